/*
 * Shows a confirmation dialog from the isubmit_dialog layout whose confirm and cancel controls are
 * TextViews. The constructor inflates the layout and finds the title, body and both controls;
 * showDialog fills title and body, with fixed default texts for null or empty input, then shows
 * the dialog. Callers attach click listeners through the getters; the setters only swap the held
 * references.
 */
package com.zalvivik.customlibs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bridge.customlibs.R;

public class IsubmitDialog extends Dialog {
    private Context c;
    public View view;
    private TextView title;
    private TextView main;
    private TextView sure_textview;
    private TextView cancel_textview;

    public IsubmitDialog(Context context, int theme) {
        super(context, theme);
        view = View.inflate(context, R.layout.isubmit_dialog, null);
        setContentView(view);
        c = context;
        title = (TextView) findViewById(R.id.title);
        main = (TextView) findViewById(R.id.main);
        sure_textview = (TextView) findViewById(R.id.sure_textview);
        cancel_textview = (TextView) findViewById(R.id.cancel_textview);
    }

    public void showDialog(String titles, String maintext) {
        // Each text is checked on its own, so a null title can still go with a custom body.
        if ("".equals(titles) || null == titles)
            title.setText("信息确认");
        else
            title.setText(titles);
        if ("".equals(maintext) || null == maintext)
            main.setText("请确认相关信息。");
        else
            main.setText(maintext);
        show();
    }

    public void cancel() {
        if (isShowing())
            super.cancel();
    }

    /**
     * Calling show while visible does nothing, so showDialog can refresh the text of an open
     * dialog.
     */
    public void show() {
        if (!isShowing())
            super.show();
    }

    public void setView(View view) {
        this.view = view;
        setContentView(view);
    }

    public View getView() {
        return view;
    }

    public TextView getSure_textview() {
        return sure_textview;
    }

    public void setSure_textview(TextView sure_textview) {
        this.sure_textview = sure_textview;
    }

    public TextView getCancel_textview() {
        return cancel_textview;
    }

    public void setCancel_textview(TextView cancel_textview) {
        this.cancel_textview = cancel_textview;
    }
}
