/*
 * Shows the signed-in user's followed experts in three collapsible lists and lets a row unfollow
 * an expert or open a question to one. Loading is a chain on one worker-thread field: the first
 * request posts message 5, whose handling fills the first list and starts the second request.
 * Message 6 fills the second list and starts the third, and message 8 fills the third and closes
 * the progress dialog. Each request method starts a thread only when myNet is null or finished, so
 * the handler clears myNet before starting the next link. An unfollow posts message 7, which on
 * code 0 reruns the whole chain and otherwise restores the row's follow flag.
 */
package com.zalvivik.hlfengwo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvivik.hlfengwo.R;
import com.zalvivik.hlfengwo.adapter.ZhuanJiaListAdapter;
import com.zalvivik.hlfengwo.base.BaseActivity;
import com.zalvivik.hlfengwo.custom.EListView;
import com.zalvivik.hlfengwo.io.swagger.client.api.DefaultApi;
import com.zalvivik.hlfengwo.io.swagger.client.model.ApiError;
import com.zalvivik.hlfengwo.io.swagger.client.model.ExpertBrief;
import com.zalvivik.hlfengwo.io.swagger.client.model.ExpertList;
import com.zalvivik.hlfengwo.io.swagger.client.model.StrKVPair;
import com.zalvivik.hlfengwo.log.Loger;
import com.zalvivik.hlfengwo.login.LoginActivity;
import com.zalvivik.hlfengwo.shangchuanduotupian.photogallery.ui.TestActivity;
import com.zalvivik.hlfengwo.utils.StringUtils;
import com.turing.pulltorefresh.PullToRefreshBase;
import com.turing.pulltorefresh.PullToRefreshScrollView;

import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;

public class MyFocousActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout quanwei_layout, jingyan_layout, nongyou_layout;
	private EListView quanwei_listview, jingyan_listview, nongyou_listview;
	private TextView title_textview;
	private ImageView quanwei_image, jingyan_image, nongyou_image,
			right_button;
	/**
	 * Each flag flips on every header click, but the meanings differ: for the first section true
	 * means its list is showing, while for the other two true means it is hidden.
	 */
	private boolean quanweiIsclick = true;
	private boolean jingyanIsclick = true;
	private boolean nongyouIsclick = true;
	private PopupWindow popupwindow;
	private LinearLayout zhuanjia_layout;
	private PullToRefreshScrollView zhuanjia_pulltorefresh;
	/**
	 * Last lists received for each section; each is replaced, not merged, on every load.
	 */
	private List<ExpertBrief> expList, jexpList, nongList;
	/**
	 * Shared by all four request methods; while it holds a live thread, any new request call is
	 * skipped.
	 */
	private Thread myNet;
	private ZhuanJiaListAdapter zhuanjiaListAdapter;
	private Context mContext;
	private LinearLayout left_button;
	private String TAG = "MyFocousActivity";
	/**
	 * Row chosen for unfollow in case 33; the worker thread reads its id, and case 7 flips its
	 * isFollowed flag when the call did not succeed.
	 */
	private ExpertBrief expertBrief;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myfocous);
		mContext = this;
		right_button = (ImageView) findViewById(R.id.right_button);
		zhuanjia_pulltorefresh = (PullToRefreshScrollView) findViewById(R.id.zhuanjia_pulltorefresh);
		zhuanjia_layout = (LinearLayout) findViewById(R.id.zhuanjia_layout);
		left_button = (LinearLayout) findViewById(R.id.left_button);
		quanwei_listview = (EListView) findViewById(R.id.quanwei_listview);
		jingyan_listview = (EListView) findViewById(R.id.jingyan_listview);
		nongyou_listview = (EListView) findViewById(R.id.nongyou_listview);
		quanwei_layout = (LinearLayout) findViewById(R.id.quanwei_layout);
		jingyan_layout = (LinearLayout) findViewById(R.id.jingyan_layout);
		nongyou_layout = (LinearLayout) findViewById(R.id.nongyou_layout);
		quanwei_image = (ImageView) findViewById(R.id.quanwei_image);
		jingyan_image = (ImageView) findViewById(R.id.jingyan_image);
		nongyou_image = (ImageView) findViewById(R.id.nongyou_image);
		title_textview = (TextView) findViewById(R.id.title_textview);
		title_textview.setText("我的关注");
		right_button.setVisibility(View.GONE);
		quanwei_layout.setOnClickListener(this);
		jingyan_layout.setOnClickListener(this);
		nongyou_layout.setOnClickListener(this);
		right_button.setOnClickListener(this);
		left_button.setOnClickListener(this);

		// The refresh spinner is closed at once; the reload itself goes on in the background under
		// the progress dialog.
		zhuanjia_pulltorefresh
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						quanWeiNetworking(true);
						zhuanjia_pulltorefresh.onRefreshComplete();
					}
				});
		quanWeiNetworking(true);
	}

	/**
	 * 获取关注的权威专家的联网操作
	 */
	private void quanWeiNetworking(boolean reset) {
		// Shown before the guard check; the handler closes it in cases 5, 6 and 8.
		customProDialog.showProDialog("正在加载");
		if (myNet == null || !myNet.isAlive()) {
			myNet = new Thread(new Runnable() {
				@Override
				public void run() {
					List<ExpertBrief> expResults = null;
					Message msg;
					String errors;
					handler.obtainMessage();
					Bundle data = new Bundle();
					DefaultApi api = new DefaultApi();
					// Any exception leaves expResults null and stores no "errors" entry, yet a
					// message is still sent, so the handler shows the network toast and the chain
					// still moves on to the next section.
					try {
						ExpertList results = api
								.apiMyFollowedAuthExpertsPost(spImp.getData(),
										5, 0);
						if (results != null) {
							// A null or 0 error code counts as success; any other code sends the
							// server message to the handler under "errors" instead of a list.
							if (results.getError().getCode() == null
									|| results.getError().getCode() == 0) {
								expResults = results.getResults();
							} else {
								errors = results.getError().getMsg().toString();
								data.putString("errors", errors);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					msg = handler.obtainMessage();
					msg.what = 5;
					msg.obj = expResults;
					msg.setData(data);
					handler.sendMessage(msg);
				}
			});
			myNet.start();
		}
	}

	/**
	 * 获取关注的经验专家的联网操作
	 */
	private void jingYanNetworking(boolean reset) {
		// Second link of the load chain, started only from handler case 5; it repeats the first
		// method's pattern with apiMyFollowedExpExpertsPost and replies with what 6.
		customProDialog.showProDialog("正在加载");
		if (myNet == null || !myNet.isAlive()) {
			myNet = new Thread(new Runnable() {
				@Override
				public void run() {
					List<ExpertBrief> jexpResults = null;
					Message msg;
					String errors;
					handler.obtainMessage();
					Bundle data = new Bundle();
					DefaultApi api = new DefaultApi();
					try {
						ExpertList results = api
								.apiMyFollowedExpExpertsPost(spImp.getData(),
										5, 0);
						if (results != null) {
							if (results.getError().getCode() == null
									|| results.getError().getCode() == 0) {
								jexpResults = results.getResults();
							} else {
								errors = results.getError().getMsg().toString();
								data.putString("errors", errors);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					msg = handler.obtainMessage();
					msg.what = 6;
					msg.obj = jexpResults;
					msg.setData(data);
					handler.sendMessage(msg);
				}
			});
			myNet.start();
		}
	}

	/**
	 * 获取关注的农友的联网操作
	 */
	private void nongYouNetworking(boolean reset) {
		// Last link, started only from case 6; same pattern with apiMyFollowedFarmersPost,
		// replying with what 8, whose case does not clear myNet.
		customProDialog.showProDialog("正在加载");
		if (myNet == null || !myNet.isAlive()) {
			myNet = new Thread(new Runnable() {
				@Override
				public void run() {
					List<ExpertBrief> jexpResults = null;
					Message msg;
					String errors;
					handler.obtainMessage();
					Bundle data = new Bundle();
					DefaultApi api = new DefaultApi();
					try {
						ExpertList results = api
								.apiMyFollowedFarmersPost(spImp.getData(), 5, 0);
						if (results != null) {
							if (results.getError().getCode() == null
									|| results.getError().getCode() == 0) {
								jexpResults = results.getResults();
							} else {
								errors = results.getError().getMsg().toString();
								data.putString("errors", errors);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					msg = handler.obtainMessage();
					msg.what = 8;
					msg.obj = jexpResults;
					msg.setData(data);
					handler.sendMessage(msg);
				}
			});
			myNet.start();
		}
	}

	/**
	 * 取消关注的联网操作
	 */
	private void foucosNetworking() {
		// Sends the follow request for expertBrief, with no progress dialog. The server's code and
		// message travel to case 7; if the call throws or returns null, the bundle stays empty and
		// case 7 treats that as a failure.
		if (myNet == null || !myNet.isAlive()) {
			myNet = new Thread(new Runnable() {
				@Override
				public void run() {
					Message msg;
					Integer code;
					String errors;
					handler.obtainMessage();
					Bundle data = new Bundle();
					DefaultApi api = new DefaultApi();
					Loger.e("ididididi", expertBrief.getId() + "");
					try {
						ApiError results = api.apiExpertFollowPost(
								spImp.getData(), expertBrief.getId().toString());
						if (results != null) {
							code = results.getCode();
							errors = results.getMsg().toString();
							data.putString("errors", errors);
							data.putInt("code", code);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					msg = handler.obtainMessage();
					msg.what = 7;
					msg.setData(data);
					handler.sendMessage(msg);
				}
			});
			myNet.start();
		}
	}

	private void ToToast(String s) {
		Toast.makeText(mContext, s, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Created on the main thread, so every message is handled there and may touch views;
	 * overriding dispatchMessage sends all messages through this switch first.
	 */
	Handler handler = new Handler() {
		public void dispatchMessage(Message msg) {
			if (msg.what == 5 || msg.what == 6 || msg.what == 7) myNet = null;// 发来结果的线程已做完，下一步不被它挡住
			switch (msg.what) {
			case 5:
				String expNews = msg.getData().getString("errors");
				if (!StringUtils.isEmpty(expNews)) {
					ToToast(expNews);
				} else {
					expList = (List<ExpertBrief>) msg.obj;
					if (expList != null) {
						zhuanjiaListAdapter = new ZhuanJiaListAdapter(mContext,
								handler, expList);
						quanwei_listview.setAdapter(zhuanjiaListAdapter);
					} else {
						ToToast("网络不给力，请稍后再试");
					}
				}
				// Runs whether the first list loaded or not, so one failed section does not stop
				// the other two from loading.
				jingYanNetworking(true);
				customProDialog.dismiss();
				break;
			case 6:
				String jexpNews = msg.getData().getString("errors");
				if (!StringUtils.isEmpty(jexpNews)) {
					ToToast(jexpNews);
				} else {
					jexpList = (List<ExpertBrief>) msg.obj;
					if (jexpList != null) {
						Loger.e("555555555555555555555555555",
								jexpList.size() + "");
						// Logging only; the adapter set below does not depend on this loop.
						for (int i = 0; i < jexpList.size(); i++) {
							List<StrKVPair> good = jexpList.get(i).getGoodAt();
							for (int j = 0; j < good.size(); j++) {
								Loger.e("goooooooooooooood",
										good.get(j).getStrValue());
							}
						}
						// A fresh adapter for each load, handed this handler along with the list.
						zhuanjiaListAdapter = new ZhuanJiaListAdapter(mContext,
								handler, jexpList);
						jingyan_listview.setAdapter(zhuanjiaListAdapter);
					} else {
						ToToast("网络不给力，请稍后再试");
					}
				}
				nongYouNetworking(true);
				customProDialog.dismiss();
				break;
			case 7:
				String fieldListmsg = msg.getData().getString("errors");
				// A failed request stores no "code", which reads as -1. On success the lists reload;
				// otherwise the row's label goes back.
				Integer code = msg.getData().getInt("code", -1);
				// Example: a reply with code 0 and a message shows the message and reloads; a
				// reply with code 3 and an empty message flips the flag back and shows the generic
				// network toast.
				if (!StringUtils.isEmpty(fieldListmsg)) {
					ToToast(fieldListmsg);
				}
				// Reloading from the first section refreshes all three lists, because cases 5 and
				// 6 start the next two requests.
				if (code == 0) quanWeiNetworking(true);
				else {// 没取消成功：行里先翻过的关注状态翻回去
					expertBrief.setIsFollowed(!expertBrief.getIsFollowed());
					if (StringUtils.isEmpty(fieldListmsg)) ToToast("网络不给力，请稍后再试");
					// All three lists are redrawn because the handler does not record which list
					// held the row.
					quanwei_listview.invalidateViews();
					jingyan_listview.invalidateViews();
					nongyou_listview.invalidateViews();
				}
				break;
			case 8:
				String nNews = msg.getData().getString("errors");
				if (!StringUtils.isEmpty(nNews)) {
					ToToast(nNews);
				} else {
					nongList = (List<ExpertBrief>) msg.obj;
					if (nongList != null) {
						Loger.e("555555555555555555555555555",
								nongList.size() + "");
						for (int i = 0; i < nongList.size(); i++) {
							List<StrKVPair> good = nongList.get(i).getGoodAt();
							for (int j = 0; j < good.size(); j++) {
								Loger.e("goooooooooooooood",
										good.get(j).getStrValue());
							}
						}
						zhuanjiaListAdapter = new ZhuanJiaListAdapter(mContext,
								handler, nongList);
						nongyou_listview.setAdapter(zhuanjiaListAdapter);
					} else {
						ToToast("网络不给力，请稍后再试");
					}
				}
				customProDialog.dismiss();
				break;
			// Builds the question extras from the posted row (expertId, expertName, askOrshare 0),
			// then opens TestActivity when logged in or LoginActivity otherwise, both under
			// request code 31.
			case 31: // Fawen
				ExpertBrief selectedExpert = (ExpertBrief) msg.obj;
				bundle.putInt("expertId", selectedExpert.getId());
				bundle.putString("expertName", selectedExpert.getName());
				bundle.putInt("askOrshare", 0);
				if (spImp.getIs_login()) {
					JumpForResult(TestActivity.class, 31, bundle);
				} else {
					JumpForResult(LoginActivity.class, 31, bundle);
				}
				break;
			// Cases 31 and 33 expect an ExpertBrief in msg.obj; here an empty spImp.getData()
			// sends the user to login with request code 30 instead of calling the server.
			case 33:
				expertBrief = (ExpertBrief) msg.obj;
				if (!StringUtils.isEmpty(spImp.getData())) {
					// 取消关注专家的联网操作
					foucosNetworking();
				} else {
					JumpForResult(LoginActivity.class, 30, bundle);
				}
				break;
			default:
				break;
			}
			// Default dispatch runs after the switch; the base Handler's handleMessage does
			// nothing, so no second handling occurs.
			super.dispatchMessage(msg);
		};
	};

	/**
	 * Left empty, like the three overrides below; layout, views and listeners are set up in
	 * onCreate instead.
	 */
	@Override
	public void Jump_intent(Class<?> cla, Bundle bundle) {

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

	@Override
	public AjaxParams getJSONObject() throws JSONException {
		// This screen builds its requests through DefaultApi, not AjaxParams.
		return null;
	}

	/**
	 * 跳转界面
	 * 
	 * @param clazz
	 * @param bundle
	 */
	private void JumpForResult(Class clazz, int requestCode, Bundle bundle) {
		// A null bundle opens the target with no extras.
		Intent intent = new Intent(mContext, clazz);
		if (bundle != null)
			intent.putExtras(bundle);
		startActivityForResult(intent, requestCode);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Example: the first click on this header hides its list and shows down_b, while the first
		// click on either other header shows that list with the up icon, because all three flags
		// start true.
		case R.id.quanwei_layout:
			if (quanweiIsclick) {
				quanwei_listview.setVisibility(View.GONE);
				quanwei_image.setImageResource(R.mipmap.down_b);
				quanweiIsclick = false;
			} else {
				quanwei_listview.setVisibility(View.VISIBLE);
				quanwei_image.setImageResource(R.mipmap.up);
				quanweiIsclick = true;
			}
			break;
		case R.id.jingyan_layout:
			if (jingyanIsclick) {
				jingyan_listview.setVisibility(View.VISIBLE);
				jingyan_image.setImageResource(R.mipmap.up);
				jingyanIsclick = false;
			} else {
				jingyan_listview.setVisibility(View.GONE);
				jingyan_image.setImageResource(R.mipmap.down_b);
				jingyanIsclick = true;
			}
			break;
		case R.id.nongyou_layout:
			if (nongyouIsclick) {
				nongyou_listview.setVisibility(View.VISIBLE);
				nongyou_image.setImageResource(R.mipmap.up);
				nongyouIsclick = false;
			} else {
				nongyou_listview.setVisibility(View.GONE);
				nongyou_image.setImageResource(R.mipmap.down_b);
				nongyouIsclick = true;
			}
			break;
		case R.id.left_button:
			// Closes this screen and returns to the previous one.
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every return to the screen; on first start onCreate and onResume both ask,
		// and the myNet guard drops the second request while the first thread still runs.
		quanWeiNetworking(true);
	}
}
