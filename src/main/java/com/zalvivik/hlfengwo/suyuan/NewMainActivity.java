/*
 * Screen with a back button and the title 溯源 over the activity_suyuan layout; it makes no
 * requests. The BaseActivity hooks here set the layout, bind the two views and set the title, and
 * wire the back button so that a click finishes the activity.
 */
package com.zalvivik.hlfengwo.suyuan;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvivik.hlfengwo.R;
import com.zalvivik.hlfengwo.base.BaseActivity;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;

/**
 * 溯源（系统暂未开放）
 */
public class NewMainActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout left_button;
    private TextView title_textview;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_suyuan);
    }

    @Override
    public void findViewById() {
        left_button = (LinearLayout) findViewById(R.id.left_button);
        title_textview = (TextView) findViewById(R.id.title_textview);
        title_textview.setText("溯源");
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
        // The back button is the only view with a listener, so any other id is ignored.
        if (v.getId() == R.id.left_button) {
            finish();
        }
    }
}
