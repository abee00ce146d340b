/*
 * Shows a text-input dialog from the edit_dialog layout. The constructor inflates it and finds the
 * title, edit box and both buttons, so the getters work right away; showDialog sets the title,
 * hint and labels, clears the edit box and shows the dialog. Callers read the typed text through
 * getEditText.
 */
package com.zalvivik.customlibs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bridge.customlibs.R;

public class EditDialog extends Dialog {
	private Context c;
	public View view;
	private EditText editText;
	private TextView textView;
	private Button sureBtn;
	private Button cancelBtn;

	public EditDialog(Context context) {
		this(context, 0);
	}

	public EditDialog(Context context, int theme) {
		super(context, theme);
		view = View.inflate(context, R.layout.edit_dialog, null);
		setContentView(view);
		c = context;
		textView = (TextView) view.findViewById(R.id.edit_dialog_title_text);
		editText = (EditText) findViewById(R.id.edit_dialog_content_edit);
		sureBtn = (Button) view.findViewById(R.id.yse_but);
		cancelBtn = (Button) view.findViewById(R.id.no_but);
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

	public void showDialog(String title, String hint, String btnleft,
			String btnright) {
		this.textView.setText(title);
		this.editText.setHint(hint);
		// Clearing here keeps text from an earlier showing out of a reused dialog.
		this.editText.setText("");
		// Null or empty labels fall back to fixed default texts, for both buttons.
		if ("".equals(btnleft) || null == btnleft)
			this.sureBtn.setText("确定");
		else
			this.sureBtn.setText(btnleft);
		if ("".equals(btnright) || null == btnright)
			this.cancelBtn.setText("取消");
		else
			this.cancelBtn.setText(btnright);

		show();
	}

	public EditText getEditText() {
		return editText;
	}

	public Button getSureBtn() {
		return sureBtn;
	}

	public Button getCancelBtn() {
		return cancelBtn;
	}

	public TextView getTextView() {
		return textView;
	}
}
