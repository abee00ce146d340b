/*
 * Settings screen that shows the signed-in mobile number, the cache size and whether a newer app
 * version exists, and sends taps to password change, feedback, the about page, cache clearing,
 * update download and logout. onCreate fills the views and starts the version check. Background
 * threads call DefaultApi and post their results to the handler as what 1 (logout) or 2 (version);
 * the handler runs on the main thread and updates the fields and views. The version fields set by
 * case 2 are read later by the update tap, so until the check answers, that tap reports the app as
 * current.
 */
package com.zalvivik.hlfengwo.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvivik.hlfengwo.MyApplication;
import com.zalvivik.hlfengwo.R;
import com.zalvivik.hlfengwo.base.BaseActivity;
import com.zalvivik.hlfengwo.base.CleanMessageUtil;
import com.zalvivik.hlfengwo.io.swagger.client.api.DefaultApi;
import com.zalvivik.hlfengwo.io.swagger.client.model.ApiError;
import com.zalvivik.hlfengwo.io.swagger.client.model.PersonalResult;
import com.zalvivik.hlfengwo.io.swagger.client.model.StrKVPair;
import com.zalvivik.hlfengwo.log.Loger;
import com.zalvivik.hlfengwo.utils.StringUtils;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;

public class AppSetActivity extends BaseActivity implements OnClickListener {
	String TAG = "AppSetActivity";
	Context c;
	private LinearLayout appup_layout;
	private LinearLayout left_button;
	private LinearLayout edit_password_layout;
	private LinearLayout outlogin_layout;
	private LinearLayout about_layout;
	private LinearLayout report_layout;
	private TextView zhanghao_textview;
	private TextView datasize_textview;
	private TextView title_textview;
	private LinearLayout clear_layout;
	private String datasize;
	private ImageView upapp_imageview;
	private PersonalResult results;
	/**
	 * Holds the logout thread; a new one starts only when none exists or the previous one has
	 * ended, so repeated taps do not send parallel requests.
	 */
	private Thread myNet;
	private com.zalvivik.hlfengwo.io.swagger.client.model.Message msgmodel;
	private StrKVPair versionre;
	/**
	 * After handler case 2 these hold the first differing numeric segment of the server and
	 * installed versions; both stay 0 until then, and newVersionCode - oldVersionCode > 0 means an
	 * update exists.
	 */
	private int newVersionCode, oldVersionCode;
	private String versionName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appset);
		c = this;
		// Serializable extra from the caller; it is dereferenced below only when the stored login
		// flag is set, so a logged-in launch needs it.
		results = (PersonalResult) getIntent().getSerializableExtra("results");
		getCurrentVersion();
		Loger.e("..............", "" + versionName);
		left_button = (LinearLayout) this.findViewById(R.id.left_button);
		upapp_imageview = (ImageView) this.findViewById(R.id.upapp_imageview);
		outlogin_layout = (LinearLayout) this
				.findViewById(R.id.outlogin_layout);
		title_textview = (TextView) this.findViewById(R.id.title_textview);
		datasize_textview = (TextView) this
				.findViewById(R.id.datasize_textview);
		about_layout = (LinearLayout) this.findViewById(R.id.about_layout);
		appup_layout = (LinearLayout) this.findViewById(R.id.appup_layout);
		report_layout = (LinearLayout) this.findViewById(R.id.report_layout);
		clear_layout = (LinearLayout) this.findViewById(R.id.clear_layout);
		edit_password_layout = (LinearLayout) findViewById(R.id.edit_password_layout);
		zhanghao_textview = (TextView) this
				.findViewById(R.id.zhanghao_textview);
		if (spImp.getIs_login()) {
			zhanghao_textview.setText("" + results.getAccountInfo().getMobile());
		} else {
			outlogin_layout.setVisibility(View.GONE);
			edit_password_layout.setVisibility(View.GONE);
		}
		// If the size lookup throws, datasize stays null and the label gets null text.
		try {
			datasize = CleanMessageUtil.getTotalCacheSize(c);
		} catch (Exception e) {
			e.printStackTrace();
		}
		datasize_textview.setText(datasize);
		Loger.e("缓存", datasize);
		title_textview.setText("设置");
		versionNetworking();
		left_button.setOnClickListener(this);
		outlogin_layout.setOnClickListener(this);
		about_layout.setOnClickListener(this);
		appup_layout.setOnClickListener(this);
		report_layout.setOnClickListener(this);
		clear_layout.setOnClickListener(this);
		edit_password_layout.setOnClickListener(this);
		appup_layout.setOnClickListener(this);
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

	private void logoutNetworking() {
		customProDialog.showProDialog("正在退出");
		if (myNet == null || (myNet != null && !myNet.isAlive())) {
			myNet = new Thread(new Runnable() {

				public void run() {
					handler.obtainMessage();
					ApiError results = null;
					Bundle data = new Bundle();
					DefaultApi api = new DefaultApi();
					try {
						// Sends the value from spImp.getData(), the number 1 and the app version
						// name. A nonzero reply code copies the message and code into the bundle
						// for the handler.
						results = api.apiLogoutPost(spImp.getData(), 1,
								MyApplication.Version_Name);
						if (results != null && results.getCode() != null
								&& results.getCode() != 0) {
							String errors = results.getMsg().toString();
							Integer code = results.getCode();
							data.putString("errors", errors);
							data.putInt("code", code);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// When the call throws or returns code 0, the bundle stays empty; handler case
					// 1 then reads code as 0 and clears the stored login either way.
					Message msg = handler.obtainMessage();
					msg.what = 1;
					msg.obj = results;
					msg.setData(data);
					handler.sendMessage(msg);

				}
			});
			myNet.start();
		}
	}

	private void versionNetworking() {
		if (myNet == null || (myNet != null && !myNet.isAlive())) {
			Thread versionNet = new Thread(new Runnable() {// 不占 myNet：检查版本时点退出也能发出退出请求

				public void run() {
					handler.obtainMessage();
					StrKVPair results = null;
					Bundle data = new Bundle();
					DefaultApi api = new DefaultApi();
					try {
						// The reply's key is used as the server version name and its value as the
						// download URL in handler case 2.
						results = api.apiAppVersionCheckPost(1);
					} catch (Exception e) {
						e.printStackTrace();
					}
					Message msg = handler.obtainMessage();
					msg.what = 2;
					msg.obj = results;
					msg.setData(data);
					handler.sendMessage(msg);

				}
			});
			versionNet.start();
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
	 * Built in a field initializer, so it is created on the main thread with the activity and may
	 * touch views; super.dispatchMessage afterwards still passes each message on to handleMessage.
	 */
	Handler handler = new Handler() {
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Bundle data = msg.getData();
				String errors = data.getString("errors");
				// getInt yields 0 for a missing key, so an empty bundle counts as code 0 and
				// clears the login, the stored data and the first-login flag; the screen always
				// closes afterwards.
				Integer code = data.getInt("code");
				if (code == 0 || code == null) {
					spImp.setIs_login(false);
					spImp.setData("");
					spImp.setIs_firstlogin(false);
				}
				// 消息提示
				if (!StringUtils.isEmpty(errors)) {
					ToToast(errors);
				}
				customProDialog.dismiss();
				finish();
				break;
			case 2:

				versionre = (StrKVPair) msg.obj;
				if (versionre != null) {
					// 逐段比较，两者存第一个不同的段："1.10" 对 "1.9.1" 比的是 10 和 9
					String[] newParts = versionre.getStrKey().split("\\."), oldParts = versionName.split("\\.");
					// Reset before each comparison so values from an earlier check cannot carry
					// over.
					newVersionCode = oldVersionCode = 0;
					// Stops at the first unequal segment, and missing segments count as 0: "2.0"
					// against "2.0.0" compares 2=2, 0=0, 0=0 and ends equal, so no update is
					// shown.
					for (int i = 0; newVersionCode == oldVersionCode && i < Math.max(newParts.length, oldParts.length); i++) {
						newVersionCode = segment(newParts, i);
						oldVersionCode = segment(oldParts, i);
					}
					// The download URL replaces the field default whenever a reply arrives, even
					// when no update is found.
					apkUrl = versionre.getStrValue();
					// Only a strictly higher server segment shows the update badge; a lower server
					// version, such as "1.9" against installed "1.10", hides it just like an equal
					// one.
					if (newVersionCode - oldVersionCode > 0) {
						upapp_imageview.setVisibility(View.VISIBLE);
						ToToast("发现新版本" + versionre.getStrKey());
					} else {
						upapp_imageview.setVisibility(View.GONE);
					}
					Loger.e("newVersionCode", newVersionCode + "");
					Loger.e("downloadUrl", apkUrl);
				}
				customProDialog.dismiss();
				break;
			default:
				break;
			}
			super.dispatchMessage(msg);
		}
	};
	private static final String savePath = "/sdcard/afinal/";
	private String apkUrl = "http://down1.cnmo.com/cnmo-app/a236/xiaomizb_3.8.0.apk";// 接收下载的变量
	private DownloadService.DownloadBinder binder;
	/**
	 * Bound once the update download starts. On connection it casts the binder to
	 * DownloadService.DownloadBinder and calls start; a disconnect is ignored.
	 */
	ServiceConnection conn = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			binder = (DownloadService.DownloadBinder) service;
			binder.start();
		}
	};

	private void ToToast(String s) {
		Toast.makeText(c, s, Toast.LENGTH_SHORT).show();
	}

	// 版本号第 i 段开头的数字（"1-beta" 为 1），缺这一段或没有数字为 0
	private static int segment(String[] parts, int i) {
		// The regex cuts from the first non-digit to the end, so "3-beta" gives "3" and "rc1"
		// gives an empty string, hence 0.
		String digits = i < parts.length ? parts[i].replaceAll("\\D.*", "") : "";
		return digits.isEmpty() ? 0 : Integer.parseInt(digits);
	}

	/**
	 * Reads the installed versionName; if the package lookup fails, the field stays null.
	 */
	private void getCurrentVersion() {
		PackageInfo info;
		try {
			info = getPackageManager().getPackageInfo(getPackageName(), 0);
			// 当前应用的版本名称
			versionName = info.versionName;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace(System.err);
		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.edit_password_layout:
			// bundle is inherited state passed on unchanged; request code 10 is shared by every
			// screen opened from here.
			JumpForResult(EidtePassWordActivity.class, 10, bundle);
			break;
		case R.id.report_layout:
			JumpForResult(FanKuiActivity.class, 10, bundle);
			break;
		case R.id.clear_layout:

			yesOrNoDialog.showDialog("清理缓存", "缓存共" + datasize
					+ ",确定清理吗？");

			// Listeners are set again on every tap because the same dialog instance also serves
			// the update prompt.
			yesOrNoDialog.getSure_textview().setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					CleanMessageUtil.clearAllCache(getApplicationContext());
					yesOrNoDialog.dismiss();
					// The label gets a fixed value; the cache size is not measured again after
					// clearing.
					datasize_textview.setText("0k");
				}
			});
			yesOrNoDialog.getCancel_textview().setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					yesOrNoDialog.dismiss();
				}
			});
			break;
		case R.id.appup_layout:
			// Both fields are 0 until the version reply arrives, so an early tap shows the
			// already-latest toast.
			if (newVersionCode - oldVersionCode > 0) {
				yesOrNoDialog.showDialog("版本更新", "新版本V" + versionre.getStrKey());
				yesOrNoDialog.getSure_textview().setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						// The cache is cleared before the download begins.
						CleanMessageUtil
								.clearAllCache(getApplicationContext());
						yesOrNoDialog.dismiss();
						// startService keeps the download service running on its own. bindService
						// with BIND_AUTO_CREATE triggers conn, whose onServiceConnected calls
						// binder.start(); the apkUrl extra carries the URL set by handler case 2.
						Intent it = new Intent(AppSetActivity.this,
								DownloadService.class);
						it.putExtra("apkUrl", apkUrl);
						startService(it);
						bindService(it, conn, BIND_AUTO_CREATE);
					}
				});
				yesOrNoDialog.getCancel_textview().setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						yesOrNoDialog.dismiss();
					}
				});
			} else {
				ToToast("当前已是最新版本");
			}
			break;
		case R.id.about_layout:
			// The about page URL is the base taken from the system property named by
			// DefaultApi.BASE_PROPERTY, falling back to DefaultApi.DEFAULT_BASE, plus a fixed
			// path.
			bundle.putString("result",System.getProperty(DefaultApi.BASE_PROPERTY, DefaultApi.DEFAULT_BASE)+"/jsp/html/about.html");
			JumpForResult(WebViewActivity.class, 10,bundle);
			break;
		case R.id.outlogin_layout:
			// The screen closes once handler case 1 handles the reply.
			logoutNetworking();
			break;
		case R.id.left_button:
			finish();
			break;

		default:
			break;
		}

	}
}
