/*
 * Password change screen. The submit tap checks that the old, new and repeated fields are
 * non-empty, asks for confirmation, then sends all three values with the spImp.getData() value on
 * a background thread and closes. The reply reaches the handler as what 7, with the server code
 * and message in a bundle, and the handler shows a toast. myNet keeps at most one request in
 * flight.
 */
package com.zalvivik.hlfengwo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zalvivik.hlfengwo.R;
import com.zalvivik.hlfengwo.base.BaseActivity;
import com.zalvivik.hlfengwo.io.swagger.client.api.DefaultApi;
import com.zalvivik.hlfengwo.io.swagger.client.model.ApiError;
import com.zalvivik.hlfengwo.utils.StringUtils;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;

public class EidtePassWordActivity extends BaseActivity implements OnClickListener {
	String TAG = "EidtePassWordActivity";
	Context c;
	private EditText old_edittext;
	private EditText new_edittext;
	private EditText repeat_edittext;
	private LinearLayout left_button;
	private Button do_button;
	private Thread myNet;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editepassword);
		c = this;
		old_edittext = (EditText) this.findViewById(R.id.old_edittext);
		new_edittext = (EditText) this.findViewById(R.id.new_edittext);
		repeat_edittext = (EditText) this.findViewById(R.id.repeat_edittext);
		left_button = (LinearLayout) this.findViewById(R.id.left_button);
		do_button = (Button) this.findViewById(R.id.do_button);
		left_button.setOnClickListener(this);
		do_button.setOnClickListener(this);

	}

	@Override
	public void setContentView() {

	}

	@Override
	public void findViewById() {

	}

	@Override
	public void setListener() {

	}

	private void resetPassWordNetworking() {
		// A new request starts only when no earlier one is still alive; otherwise the confirmation
		// sends nothing.
		if (myNet == null || (myNet != null && !myNet.isAlive())) {
			myNet = new Thread(new Runnable() {
				public void run() {
					handler.obtainMessage();
					ApiError results = null;
					Bundle data = new Bundle();
					DefaultApi api = new DefaultApi();
					try {
						results = api.apiResetPasswordPost(spImp.getData(),
								old_edittext.getText().toString(), new_edittext
										.getText().toString(), repeat_edittext
										.getText().toString());
						// A null result or a thrown exception leaves the bundle empty.
						if (results != null) {
							Integer code = results.getCode();
							String errors = results.getMsg().toString();
							data.putString("errors", errors);
							data.putInt("code", code);
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
					Message msg = handler.obtainMessage();
					msg.what = 7;
					msg.setData(data);
					handler.sendMessage(msg);
				}
			});
			myNet.start();
		}
	}

	@Override
	public AjaxParams getJSONObject() throws JSONException {
		return null;
	}

	@Override
	public void Jump_intent(Class<?> cla, Bundle bundle) {

	}

	private void JumpForResult(Class clazz, int requestCode, Bundle bundle) {
		Intent intent = new Intent(this, clazz);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivityForResult(intent, requestCode);

	}

	/**
	 * Created on the main thread with the activity, so the toasts from case 7 are shown there.
	 */
	Handler handler = new Handler() {
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 7:
				Bundle data = msg.getData();
				String fieldListmsg = data.getString("errors");
				// The -1 default separates "no reply" from code 0. With code 0 the server message
				// is shown; with any other code a non-empty message is shown, or else the fixed
				// network-error toast.
				Integer code = data.getInt("code", -1);
				if (code == 0) {
					ToToast(fieldListmsg);
				} else if (!StringUtils.isEmpty(fieldListmsg)) {// 消息提示
					ToToast(fieldListmsg);
				} else {
					ToToast("网络不给力，请稍后再试");
				}

				break;

			default:
				break;
			}
			super.dispatchMessage(msg);
		}
	};

	private void ToToast(String s) {
		Toast.makeText(c, s, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			finish();
			break;
		case R.id.do_button:
			// The checks run in field order and stop at the first empty field, showing its toast;
			// all three values are sent to the server unchanged.
			if (!StringUtils.isEmpty(old_edittext.getText().toString())) {
				if (!StringUtils.isEmpty(new_edittext.getText().toString())) {
					if (!StringUtils.isEmpty(repeat_edittext.getText()
							.toString())) {

						resetDialog.showDialog("温馨提示", "确定修改密码吗？");
						// Only the confirm button gets a listener here. It starts the request,
						// closes the dialog and finishes the activity; finish() does not stop the
						// thread, whose reply is still delivered to this activity's handler.
						resetDialog.getSure().setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								resetPassWordNetworking();
								resetDialog.dismiss();
								finish();
							}
						});

					} else {
						ToToast("新密码不能为空");
					}
				} else {
					ToToast("新密码不能为空");
				}
			} else {
				ToToast("原密码不能为空");
			}
			break;
		default:
			break;
		}
	}
}
