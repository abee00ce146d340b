/*
 * Loads a page into a WebView during the base activity's setup steps. findViewById sets the title
 * from getPageTitle and loads getUrl, so subclasses change only those two hooks. The back key
 * steps through page history before leaving, while the top-left button closes the screen at once.
 */
package com.zalvivik.hlfengwo.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvivik.hlfengwo.R;
import com.zalvivik.hlfengwo.base.BaseActivity;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;

/**
 * 网页：显示传入的"result"地址（关于我们）。返回键先在网页历史里后退。
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener {
    protected WebView webview;
    private LinearLayout left_button;
    private TextView title_textview;

    /** 要显示的网页地址 */
    protected String getUrl() {
        return getIntent().getStringExtra("result");
    }

    /** 标题 */
    protected String getPageTitle() {
        return "关于我们";
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_webview);
    }

    @Override
    public void findViewById() {
        left_button = (LinearLayout) findViewById(R.id.left_button);
        title_textview = (TextView) findViewById(R.id.title_textview);
        webview = (WebView) findViewById(R.id.webview);
        title_textview.setText(getPageTitle());
        webview.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of passing them
        // to an external browser.
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl(getUrl());
    }

    @Override
    public void setListener() {
        left_button.setOnClickListener(this);
    }

    @Override
    public AjaxParams getJSONObject() throws JSONException {
        return null;
    }

    @Override
    public void Jump_intent(Class<?> cla, Bundle bundle) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_button) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key so the activity stays open. When there is no history
        // left, default back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
