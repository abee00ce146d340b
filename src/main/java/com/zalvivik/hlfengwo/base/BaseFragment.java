/*
 * Gives each tab page a SpImp, a loading dialog and a FinalBitmap once it is attached, plus a
 * Bundle made at construction and a findViewById that searches the tab's own view.
 */
package com.zalvivik.hlfengwo.base;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import com.zalvivik.customlibs.CustomProDialog;
import com.zalvivik.hlfengwo.R;
import com.zalvivik.hlfengwo.sp.SpImp;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONException;

/**
 * 四个标签页的基类：偏好设置、共用的Bundle、加载对话框和图片加载器在onAttach里准备好。
 */
public abstract class BaseFragment extends Fragment {
    protected SpImp spImp;
    /** One instance per tab, never cleared: keys put for one jump stay for the next. */
    protected Bundle bundle = new Bundle();
    protected CustomProDialog customProDialog;
    protected FinalBitmap fb;

    @Override
    public void onAttach(Activity activity) {
        // These fields stay null until the fragment is attached, so nothing may use them from a
        // constructor.
        super.onAttach(activity);
        spImp = new SpImp(activity);
        customProDialog = new CustomProDialog(activity, R.style.MyDialog);
        fb = FinalBitmap.create(activity);
    }

    /** Looks the id up in this tab's view. */
    public View findViewById(int id) {
        return getView() == null ? null : getView().findViewById(id);
    }

    /**
     * Unlike BaseActivity's version, returns the request body as a String.
     */
    public abstract String getJSONObject() throws JSONException;
}
