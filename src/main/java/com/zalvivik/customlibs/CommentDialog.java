/*
 * Shows a comment-entry dialog whose edit box is capped at 140 weighted units, with a counter of
 * how many remain. showDialog finds the views, fills the counter, attaches the text watcher and
 * shows the dialog; after each edit the watcher trims the text and refreshes the counter through
 * calculateLength. getEditContent and the button getters return null until showDialog has run.
 */
package com.zalvivik.customlibs;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bridge.customlibs.R;

public class CommentDialog extends Dialog {
	private Context c;
	public View view;
	private EditText txtMsg;
	private TextView mTextView;
	/**
	 * The limit is in weighted units from calculateLength, not in chars, so 280 ASCII characters
	 * reach it.
	 */
	private static final int MAX_COUNT = 140;
	private Button sureBtn;
	private Button cancelBtn;

	public CommentDialog(Context context) {
		this(context, 0);
	}

	public CommentDialog(Context context, int theme) {
		super(context, theme);
		view = View.inflate(context, R.layout.commentdialog, null);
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

	public void showDialog(String title, String msg, String btnright, boolean on) {
		TextView txtTitle = (TextView) view.findViewById(R.id.comment_txtTitle);
		this.txtMsg = (EditText) view.findViewById(R.id.comment_edit);
		// The counter and edit box must be found before setLeftCount, which reads both.
		this.mTextView = (TextView) findViewById(R.id.count);
		setLeftCount();
		this.sureBtn = (Button) view.findViewById(R.id.comment_btnSure);
		this.cancelBtn = (Button) view.findViewById(R.id.comment_btnCancel);
		txtTitle.setText(title);
		txtMsg.addTextChangedListener(mTextWatcher);
		if ("".equals(btnright) || null == btnright)
			this.sureBtn.setText("确定");
		else
			this.sureBtn.setText(btnright);
		show();
	}

	public EditText getEditContent() {
		return txtMsg;
	}

	public Button getSureBtn() {
		return sureBtn;
	}

	public Button getCancelBtn() {
		return cancelBtn;
	}

	private TextWatcher mTextWatcher = new TextWatcher() {
		private int editStart;
		private int editEnd;

		public void afterTextChanged(Editable s) {
			editStart = txtMsg.getSelectionStart();
			editEnd = txtMsg.getSelectionEnd();
			// The watcher is detached while trimming so the deletes below do not call
			// afterTextChanged again, then reattached afterwards.
			txtMsg.removeTextChangedListener(mTextWatcher);
			// Deletes one char before the cursor per pass until the weighted length fits; with 141
			// units and the cursor after a Chinese char, one pass removes it and leaves 140.
			while (calculateLength(s.toString()) > MAX_COUNT) {
				s.delete(editStart - 1, editEnd);
				editStart--;
				editEnd--;
			}
			txtMsg.setSelection(editStart);
			txtMsg.addTextChangedListener(mTextWatcher);
			setLeftCount();
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			Log.d("TAG", "[TextWatcher][onTextChanged]" + s);
		}
	};

	// ASCII characters count as half a unit, all others as one
	private long calculateLength(CharSequence c) {
		double len = 0;
		for (int i = 0; i < c.length(); i++) {
			int tmp = (int) c.charAt(i);
			if (tmp > 0 && tmp < 127) {
				len += 0.5;
			} else {
				len++;
			}
		}
		// Half units round up at .5: "abc" sums to 1.5 and is returned as 2.
		return Math.round(len);
	}

	private void setLeftCount() {
		// Shows 140 minus the weighted length, so "ab中" (2 units) shows 138.
		mTextView.setText(String.valueOf((MAX_COUNT - getInputCount())));
	}

	private long getInputCount() {
		return calculateLength(txtMsg.getText().toString());
	}

}
