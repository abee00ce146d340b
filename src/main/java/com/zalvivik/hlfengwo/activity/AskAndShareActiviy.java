/*
 * Screen titled for a new question. On start it fetches the question list for the account and plot
 * passed in the intent on a background thread, and posts the list to the handler as what 16. The
 * handler casts the list but does nothing further with it, and only the back button has a
 * listener.
 */
package com.zalvivik.hlfengwo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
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

public class AskAndShareActiviy extends BaseActivity implements OnClickListener {
	private String TAG = "AskAndShareActiviy";
	private Context c;
	private LinearLayout left_button;
	private TextView right_button;
	private TextView title_textview;
	private TextView view;
	private String dk_id2;
	private String keys;
	EditText edittext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// findViewById sets c and the views, so it must run after setContentView and before
		// anything shows a toast.
		setContentView();
		findViewById();
		setListener();
		keys = getIntent().getStringExtra("keys");// 同咨询专家页“新问题”带的账户和地块
		dk_id2 = getIntent().getStringExtra("dk_id");
		// Called after both extras are read, since the thread reads keys and dk_id2 when it runs.
		run();
	}

	private void run() {
		new Thread() {
			public void run() {
				List<DkQuestion> qarmlist = null;
				handler.obtainMessage();
				Bundle data = new Bundle();
				DefaultApi api = new DefaultApi();
				try {
					QuestionList results = api
							.apiQuestionListPost(keys, dk_id2);
					// A missing error object or an error code of "0" counts as success; otherwise
					// the message and code go into the bundle as strings.
					if (results.getError() == null
							|| results.getError().getCode().toString()
									.equals("0")) {
						qarmlist = results.getResults();

					} else {
						String errors = new String(results.getError().getMsg());
						data.putString("value", errors);
						data.putString("code", results.getError().getCode()
								.toString());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				// 发消息来更新
				Message msg = handler.obtainMessage();
				msg.what = 16;
				// If the call threw or reported an error, qarmlist stays null, so the handler can
				// receive null.
				msg.obj = qarmlist;
				msg.setData(data);
				handler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * Created on the main thread together with the activity, so case 16 runs there.
	 */
	Handler handler = new Handler() {
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 16:
				List<DkQuestion> qarmlist = (List<DkQuestion>) msg.obj;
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
		c = this;
		right_button = (TextView) findViewById(R.id.right_button);
		title_textview = (TextView) this.findViewById(R.id.title_textview);
		left_button = (LinearLayout) this.findViewById(R.id.left_button);
		edittext = (EditText) this.findViewById(R.id.edittext);
		title_textview.setText("新问题");
		right_button.setText("提交");
	}

	@Override
	public void setListener() {
		left_button.setOnClickListener(this);
	}

	@Override
	public AjaxParams getJSONObject() throws JSONException {
		return null;
	}

	private void JumpForResult(Class clazz, int requestCode, Bundle bundle) {
		Intent intent = new Intent(this, clazz);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivityForResult(intent, requestCode);

	}

	@Override
	public void Jump_intent(Class<?> cla, Bundle bundle) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			finish();
			break;
		default:
			break;
		}
	}

	private void ToToast(String str) {
		Toast.makeText(c, str, Toast.LENGTH_SHORT).show();
	}
}
