/*
 * Shows a single-action notice dialog from the reset_dialog layout. The constructor inflates it
 * and finds the title, body and confirm TextView; showDialog fills title and body, using fixed
 * default texts for null or empty input, and shows it. Callers wire the confirm action through
 * getSure.
 */
package com.zalvivik.customlibs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bridge.customlibs.R;

public class ResetDialog extends Dialog {
	private Context c;
	public View view;
	private TextView title;
	private TextView main;
	private TextView sure;

	public ResetDialog(Context context, int theme) {
		super(context, theme);
		view = View.inflate(context, R.layout.reset_dialog, null);
		setContentView(view);
		c = context;
		title = (TextView) findViewById(R.id.title);
		main = (TextView) findViewById(R.id.main);
		sure = (TextView) findViewById(R.id.sure);
	}

	public void showDialog(String titles, String maintext) {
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
	 * Repeated show calls do nothing while the dialog is visible.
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

	public TextView getSure() {
		return sure;
	}

	public void setSure(TextView sure) {
		this.sure = sure;
	}

}
