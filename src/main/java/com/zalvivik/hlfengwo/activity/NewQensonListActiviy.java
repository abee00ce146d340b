/*
 * Sets up a new-question form whose counter shows how many of 200 characters remain, and on
 * creation fetches a question list on a worker thread. onCreate calls the layout, view-lookup and
 * listener hooks in that order before starting the fetch, because the lookups need the layout and
 * the listeners need the found views. The fetch posts message 16 carrying the list, or carrying
 * error text and a code in its bundle.
 */
package com.zalvivik.hlfengwo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvivik.hlfengwo.R;
import com.zalvivik.hlfengwo.base.BaseActivity;
import com.zalvivik.hlfengwo.io.swagger.client.api.DefaultApi;
import com.zalvivik.hlfengwo.io.swagger.client.model.DkQuestion;
import com.zalvivik.hlfengwo.io.swagger.client.model.QuestionList;

import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;

public class NewQensonListActiviy extends BaseActivity implements View.OnClickListener{
	private LinearLayout left_button;
	private TextView title_textview,right_button,view;
	EditText edittext;
	private Context c;
	/**
	 * Passed as the two arguments of the question-list request.
	 */
	private String keys,dk_id2;
	private String TAG="NewQensonListActiviy";
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();
		findViewById();
		setListener();
		run();
		
	}

	/**
	 * The worker thread always posts message 16 once, whether the request succeeded, failed or
	 * threw.
	 */
	private void run() {
		new Thread() {
			@Override
			public void run() {
				List<DkQuestion> qarmlist= null;
				Message msg = handler.obtainMessage();
				Bundle data = new Bundle();
				DefaultApi api = new DefaultApi();
				try {
					QuestionList results = api.apiQuestionListPost(keys, dk_id2);
					// An error is an existing error object whose code text isn't "0". A code of 0
					// prints as "0", so the results are taken, and a null error object also takes
					// the results.
					if (results.getError()!= null
							&& !results.getError().getCode().toString().equals("0")) {
						String errors = new String(results.getError().getMsg());
						// On error, the server message goes under "value" and the code under
						// "code".
						data.putString("value", errors);
						data.putString("code", results.getError().getCode().toString());
					} else {
						qarmlist = results.getResults();
					}
				} catch (Exception e) {
					// Any exception, such as a null code, leaves the list null while message 16
					// still goes out.
					e.printStackTrace();
				}
				msg = handler.obtainMessage();
				msg.what = 16;
				msg.obj = qarmlist;
				msg.setData(data);
				handler.sendMessage(msg);

			}
		}.start();
	}
	Handler handler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 16:
				List<DkQuestion> qarmlist;
			     // Casts msg.obj back to the list posted by run(). It is null after an error or
			     // exception.
			     qarmlist=(List<DkQuestion>) msg.obj;
				break;

			default:
				break;
			}

			super.dispatchMessage(msg);
		}
	};
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_newqeson);
	}

	@Override
	public void findViewById() {
		// The context is kept for toasts.
		c=this;
		right_button=(TextView) this.findViewById(R.id.right_button);
		title_textview=(TextView) this.findViewById(R.id.title_textview);
		left_button=(LinearLayout) this.findViewById(R.id.left_button);
		view=(TextView) this.findViewById(R.id.view);
		edittext=(EditText) this.findViewById(R.id.edittext);
		edittext.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// The counter view is looked up again on each change.
				view=(TextView) NewQensonListActiviy.this.findViewById(R.id.view);
				int num=s.length();
				// Remaining characters: 37 typed gives 200 - 37 = 163, shown as "163/200". With no
				// clamp the number goes negative past 200.
				num=200-num;
				view.setText(num+"/200");
				
			}
		});
		
		title_textview.setText("新问题");
		right_button.setText("提交");
	}

	@Override
	public void setListener() {
		// Only the back button is registered here. The submit button gets its text but no
		// listener.
		left_button.setOnClickListener(this);
	}

	@Override
	public AjaxParams getJSONObject() throws JSONException {
		return null;
	}
	 /**
	  * Starts clazz for a result, adding the bundle's extras when present.
	  */
	 private void JumpForResult(Class clazz,int requestCode,Bundle bundle) {
		    Intent intent = new Intent(this, clazz);
			if(bundle!=null){intent.putExtras(bundle);}
			startActivityForResult(intent,requestCode);
	   }
	@Override
	public void Jump_intent(Class<?> cla, Bundle bundle) {
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			// Back closes the screen.
			this.finish();
			break;

		}
	}
	private void ToToast(String str){
		Toast.makeText(c, str, Toast.LENGTH_SHORT).show();
	}

	
}
