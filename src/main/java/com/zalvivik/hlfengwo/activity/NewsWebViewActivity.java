/*
 * Overrides only the address and title hooks, so loading, the back key and the close button behave
 * as in WebViewActivity.
 */
package com.zalvivik.hlfengwo.activity;

/**
 * 新闻详情：显示传入的"html"地址。
 */
public class NewsWebViewActivity extends WebViewActivity {

    @Override
    protected String getUrl() {
        return getIntent().getStringExtra("html");
    }

    @Override
    protected String getPageTitle() {
        return "新闻详情";
    }
}
