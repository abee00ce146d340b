package com.zalvivik.hlfengwo.shangchuanduotupian.photogallery.ui;

import android.os.Bundle;

import com.zalvivik.hlfengwo.base.BaseActivity;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;

/**
 * 提问 / 经验分享（带图片）。
 */
public class TestActivity extends BaseActivity {

    @Override
    public void setContentView() {

    }

    @Override
    public void findViewById() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public AjaxParams getJSONObject() throws JSONException {
        return null;
    }

    @Override
    public void Jump_intent(Class<?> cla, Bundle bundle) {

    }
}
