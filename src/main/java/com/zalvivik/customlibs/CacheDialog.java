/*
 * Shows a two-button message dialog built from the cache_dialog layout. The constructor inflates
 * the layout and makes it the content view; showDialog then finds the title, message and button
 * views in it, fills them, sets whether the cancel area is visible and shows the dialog. The
 * button getters return null until showDialog has run once, since that is where those fields are
 * assigned.
 */
package com.zalvivik.customlibs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridge.customlibs.R;

public class CacheDialog extends Dialog {
	private Context c;
	public View view;
	private Button sureBtn;
	private Button cancelBtn;
	private CheckBox txtCheckBox;

	public CacheDialog(Context context) {
		this(context, 0);
	}

	public CacheDialog(Context context, int theme) {
		super(context, theme);
		// showDialog looks up its views in this inflated layout, which the one-argument
		// constructor inflates too.
		view = View.inflate(context, R.layout.cache_dialog, null);
		setContentView(view);
		c = context;
	}

	public void cancel() {
		if (isShowing())
			super.cancel();
	}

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

	public void showDialog(String title, String msg, String btnleft,
			String btnright, boolean on) {
		TextView txtTitle = (TextView) view.findViewById(R.id.cache_txtTitle);
		TextView txtMsg = (TextView) view.findViewById(R.id.cache_txtMsg);
		this.sureBtn = (Button) view.findViewById(R.id.cache_btnSure);
		this.cancelBtn = (Button) view.findViewById(R.id.cache_btnCancel);
		txtTitle.setText(title);
		txtMsg.setText(msg);
		// A null or empty label falls back to a fixed default text; the right button below follows
		// the same rule.
		if ("".equals(btnleft) || null == btnleft)
			this.sureBtn.setText("确定");
		else
			this.sureBtn.setText(btnleft);
		if ("".equals(btnright) || null == btnright)
			this.cancelBtn.setText("取消");
		else 
			this.cancelBtn.setText(btnright);
		RelativeLayout re = (RelativeLayout) findViewById(R.id.cache_cancelLayout);
		// The on flag hides or restores the cancel area; GONE also removes the space it takes in
		// the layout.
		if(!on)
			re.setVisibility(View.GONE);
		else
			re.setVisibility(View.VISIBLE);
		show();
	}

	public CheckBox getTxtCheckBox() {
		return txtCheckBox;
	}

	public Button getSureBtn() {
		return sureBtn;
	}

	public Button getCancelBtn() {
		return cancelBtn;
	}
}
