/*
 * Collects a phone number and password, sends them to the login endpoint on a worker thread, and
 * handles the reply on the main thread through a Handler. After the request the worker posts
 * message 15. Its Bundle carries an error text under "value" when the server reports a non-zero
 * code; otherwise msg.obj carries the LoginResult. On success the handler saves the key and role,
 * marks the user as logged in, registers the phone number as the push alias with the role as its
 * only tag, and closes the screen. The progress dialog shown on the button tap is dismissed on
 * every branch.
 */
package com.zalvivik.hlfengwo.login;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.zalvivik.hlfengwo.MyApplication;
import com.zalvivik.hlfengwo.R;
import com.zalvivik.hlfengwo.activity.AgreementWebViewActivity;
import com.zalvivik.hlfengwo.base.BaseActivity;
import com.zalvivik.hlfengwo.io.swagger.client.api.DefaultApi;
import com.zalvivik.hlfengwo.io.swagger.client.model.LoginResult;
import com.zalvivik.hlfengwo.log.Loger;

import java.util.HashSet;
import java.util.Set;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener{
	private String TAG="LoginActivity";
	private LinearLayout left_button;//左边按钮
	private EditText user_edittext,password_edittext;//用户名、密码
	private Button login_button;
	
	/**
	 * mobile starts as the stored phone number from findViewById. Each login tap replaces it with
	 * the trimmed input, and the push alias uses that latest value.
	 */
	private String mobile,password;
	private Context c;

	private TextView title_textview,right_button,yonghuxieyi_textview;//标题

	private LoginResult results;//登陆返回结果

	private String keys, roles;//账户，角色

	/**
	 * The role is wrapped in a Set because JPush takes tags as a Set.
	 */
	Set<String> roless;//极光推送所需的格式

	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// 15 is the only code the worker sends. The Bundle's "value" is checked before
				// msg.obj, so a reported error wins even though the result object is also
				// attached.
				case 15:
					String errors=msg.getData().getString("value");
					if (errors!=null) {

						Loger.e("errors1", errors);
						ToToast(errors);
						customProDialog.dismiss();
					}else {
						// On success the result travels in msg.obj. It is null when the request
						// threw before any result was stored, and then the dialog is closed and the
						// failure toasted.
						LoginResult model=(LoginResult) msg.obj;
						if (model == null) {
							customProDialog.dismiss();
							ToToast("网络不给力，请稍后再试");
							break;
						}
						keys = model.getKey();
						// String.valueOf turns the role into text; for example, role 2 becomes the
						// single tag "2".
						roles = String.valueOf(model.getUserRole());
						roless = new HashSet<String>();
						roless.add(roles);
						spImp.setData(keys);
						spImp.setRole(roles);
						spImp.setIs_login(true);
						spImp.setIs_firstlogin(true);

						// Push registration is asynchronous and its callback only logs the status
						// code, so a failed registration does not undo the saved login.
						JPushInterface.setAliasAndTags(getApplicationContext(),
								mobile, roless, new TagAliasCallback() {
									@Override
									public void gotResult(int i, String s, Set<String> set) {
										Log.i("JPush","Jpush status: " + i);
										Loger.e("7777777777777777", i + "");
									}
								});
						customProDialog.dismiss();
						// The Activity closes right after saving, returning to whatever screen
						// opened it.
						finish();
					}
					break;

			default:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_login);
	}

	@Override
	public void findViewById() {
		c=this;
		mobile = spImp.getPhone();
		user_edittext = (EditText) findViewById(R.id.user_edittext);
		left_button = (LinearLayout) findViewById(R.id.left_button);
		title_textview = (TextView) findViewById(R.id.title_textview);
		right_button = (TextView) findViewById(R.id.right_button);
		yonghuxieyi_textview=(TextView)findViewById(R.id.yonghuxieyi_textview);
		title_textview.setText("登陆");
		password_edittext = (EditText) findViewById(R.id.password_edittext);
		login_button = (Button) findViewById(R.id.login_button);


	}

	@Override
	public void setListener() {
		user_edittext.setOnClickListener(this);
		password_edittext.setOnClickListener(this);
		login_button.setOnClickListener(this);
		left_button.setOnClickListener(this);
		yonghuxieyi_textview.setOnClickListener(this);
	}

	@Override
	public AjaxParams getJSONObject() throws JSONException {
		return null;
	}

	@Override
	public void Jump_intent(Class<?> cla, Bundle bundle) {
		Intent intent=new Intent(c,cla);
		if (bundle!=null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.yonghuxieyi_textview:
			Jump_intent(AgreementWebViewActivity.class,bundle);
			break;
		case R.id.login_button:
			customProDialog.showProDialog("正在登陆...");
			mobile = user_edittext.getText().toString().trim();
			password = password_edittext.getText().toString().trim();
			// Both fields are trimmed first, so input made only of spaces counts as empty and
			// shows the toast without any network call.
			if (!mobile.isEmpty() && !password.isEmpty()) {
				new Thread(){
					@Override
					public void run() {
						Message msg=handler.obtainMessage();
						Bundle data = new Bundle();
						DefaultApi api = new DefaultApi();
						// Reset before each request so that, if the call throws, msg.obj is null
						// and the handler takes its failure branch.
						results = null;// 上次登录的结果不能当作这次的
						try {
							results = api.apiLoginPost(mobile,password,1, MyApplication.Version_Name);
							// The code is compared as text against "0". Any other value, such as
							// "-1", sends the server message to the handler, while a null error
							// object counts as success.
							if (results.getError()!=null&&!results.getError().getCode().toString().equals("0")){
								String errors=new String(results.getError().getMsg());
								data.putString("value", errors);
								data.putString("code", results.getError().getCode().toString());
								msg.setData(data);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// A fresh Message is taken here and the Bundle filled above is attached to
						// it, so the first message obtained above is never sent.
						msg=handler.obtainMessage();
						msg.what=15;
						msg.obj=results;
						msg.setData(data);
						handler.sendMessage(msg);
					}
				}.start();
			} else {
				ToToast("用户名或密码不能为空");
				customProDialog.dismiss();
			}
			
			break;
		case R.id.left_button:
			finish();
			break;
		default:
			break;
		}

	}
	private void ToToast(String s) {
		Toast.makeText(c, s, Toast.LENGTH_SHORT).show();
	}
}
