/*
 * Shows a date-picking dialog from the dialog_datepicker_more layout. The constructor inflates it
 * and looks up both buttons, the date text and the DatePicker at once, so the getters work before
 * the dialog is shown; callers attach their own listeners and read the picker through them. The
 * setters only replace the held references and do not change what the layout displays.
 */
package com.zalvivik.customlibs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.bridge.customlibs.R;

public class DataSubmitDialog extends Dialog {
	private Context c;
	public View view;
	Button sure_button;
	Button change_button;
	TextView date_textview;
	DatePicker datepicker;

	public DataSubmitDialog(Context context, int theme) {
		super(context, theme);
		view = View.inflate(context, R.layout.dialog_datepicker_more, null);
		setContentView(view);
		c = context;
		// These lookups run after setContentView, since findViewById searches the dialog's content
		// view.
		sure_button = (Button) findViewById(R.id.sure_button);
		change_button = (Button) findViewById(R.id.change_button);
		date_textview = (TextView) findViewById(R.id.date_textview);
		datepicker = (DatePicker) findViewById(R.id.datepicker);
	}

	public void showDialog(String title) {
		show();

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

	public DatePicker getDatepicker() {
		return datepicker;
	}

	public void setDatepicker(DatePicker datepicker) {
		this.datepicker = datepicker;
	}

	public Button getSure_button() {
		return sure_button;
	}

	public void setSure_button(Button sure_button) {
		this.sure_button = sure_button;
	}

	public TextView getDate_textview() {
		return date_textview;
	}

	public void setDate_textview(TextView date_textview) {
		this.date_textview = date_textview;
	}

	public Button getChange_button() {
		return change_button;
	}

	public void setChange_button(Button change_button) {
		this.change_button = change_button;
	}

}
