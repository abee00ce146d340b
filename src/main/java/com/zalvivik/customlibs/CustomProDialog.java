/*
 * Shows a message-only progress-style dialog from the customprodialog layout; showProDialog sets
 * the message, or a fixed default text when it is null or empty, and shows the dialog.
 */
package com.zalvivik.customlibs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bridge.customlibs.R;

public class CustomProDialog extends Dialog {
	private Context c;
	public View view;

	public CustomProDialog(Context context) {
		this(context, 0);
	}

	public CustomProDialog(Context context, int theme) {
		super(context, theme);
		view = View.inflate(context, R.layout.customprodialog, null);
		setContentView(view);
		c = context;
	}

	public void cancel() {
		if (isShowing())
			super.cancel();
	}

	/**
	 * Showing only when hidden lets showProDialog be called again to change the text of an open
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

	public void showProDialog(String msg) {
		TextView txtMsg = (TextView) view.findViewById(R.id._txtMsg);
		if (!"".equals(msg) && null != msg)
			txtMsg.setText(msg);
		else
			txtMsg.setText("温馨提示");
		show();
	}

}
