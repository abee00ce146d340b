/*
 * Gives WebViewActivity a fixed asset address and title; loading and back-key handling are
 * inherited.
 */
package com.zalvivik.hlfengwo.activity;

/**
 * 用户协议：显示随应用附带的协议页面。
 */
public class AgreementWebViewActivity extends WebViewActivity {

    @Override
    protected String getUrl() {
        return "file:///android_asset/agreement.html";
    }

    @Override
    protected String getPageTitle() {
        return "用户协议";
    }
}
