/*
 * Gives every screen a SpImp, one shared Bundle, four dialogs in the MyDialog style and the input
 * method manager, then runs the subclass hooks from onCreate. Subclasses also supply
 * getJSONObject, which builds request parameters, and Jump_intent, which moves to another screen
 * with a Bundle.
 */
package com.zalvivik.hlfengwo.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

import com.zalvivik.customlibs.CustomProDialog;
import com.zalvivik.customlibs.IsubmitDialog;
import com.zalvivik.customlibs.ResetDialog;
import com.zalvivik.customlibs.YesOrNoDialog;
import com.zalvivik.hlfengwo.R;
import com.zalvivik.hlfengwo.sp.SpImp;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;

/**
 * 所有页面的基类：准备好偏好设置、共用的Bundle和对话框，再依次调用布局、控件、监听三个钩子。
 */
public abstract class BaseActivity extends Activity {
    protected SpImp spImp;
    /** One instance per screen, never cleared: keys put for one jump stay for the next. */
    protected Bundle bundle;
    protected CustomProDialog customProDialog;
    protected YesOrNoDialog yesOrNoDialog;
    protected ResetDialog resetDialog;
    protected IsubmitDialog isubmitDialog;
    protected InputMethodManager imm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        spImp = new SpImp(this);
        bundle = new Bundle();
        customProDialog = new CustomProDialog(this, R.style.MyDialog);
        yesOrNoDialog = new YesOrNoDialog(this, R.style.MyDialog);
        resetDialog = new ResetDialog(this, R.style.MyDialog);
        isubmitDialog = new IsubmitDialog(this, R.style.MyDialog);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The shared objects are created first so the hooks can use them. The hook order matters
        // because views exist only after setContentView, and listeners need the views that
        // findViewById has found.
        setContentView();
        findViewById();
        setListener();
    }

    /** 设置布局 */
    public abstract void setContentView();

    /** 查找控件 */
    public abstract void findViewById();

    /** 设置监听 */
    public abstract void setListener();

    /**
     * Returns the screen's request parameters as AjaxParams and may throw JSONException while
     * building them.
     */
    public abstract AjaxParams getJSONObject() throws JSONException;

    /** 页面跳转 */
    public abstract void Jump_intent(Class<?> cla, Bundle bundle);
}
