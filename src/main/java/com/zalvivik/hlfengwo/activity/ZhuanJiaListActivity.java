/*
 * Loads two expert lists one after the other and handles follow and open-posts actions on their
 * rows. Each worker thread calls DefaultApi and always posts one message to handler, with the list
 * in obj or a server message under "errors"; the handler runs on the main thread and fills the
 * matching EListView. The authority list (message 5) is requested on create, resume and
 * pull-to-refresh, and its result message starts the experience list (message 6). Messages 31 and
 * 33 carry an ExpertBrief to open posts or to follow, and a follow's outcome returns as message 7.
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

/**
 * Lists two groups of experts and lets the user follow one or open their posts. The list requests
 * share the single worker thread in myNet; a follow runs on its own thread in focusNet.
 */
public class ZhuanJiaListActivity extends BaseActivity implements View.OnClickListener {

	private ImageView right_button;
	private Context mContext;
	private LinearLayout left_button;

	private EListView quanwei_listview, jingyan_listview;
	private LinearLayout quanwei_layout, jingyan_layout;
	private ImageView quanwei_image, jingyan_image;
	private List<ExpertBrief> expList;
	private List<ExpertBrief> jexpList;
	private String TAG = "ZhuanJiaListActivity";
	/**
	 * The two flags mean opposite things: quanweiIsclick true means the next tap hides its list,
	 * while jingyanIsclick true means the next tap shows its list.
	 */
	private boolean quanweiIsclick = true;
	private boolean jingyanIsclick = true;
	private ZhuanJiaListAdapter zhuanjiaListAdapter;
	private TextView title_textview;
	/**
	 * Shared by both list requests, so a request made while the other list's thread is alive is
	 * skipped, though the loading dialog is still shown.
	 */
	private Thread myNet;
	private Thread focusNet;
	private PullToRefreshScrollView zhuanjia_pulltorefresh;
	private LinearLayout zhuanjia_layout;
	private PopupWindow popupwindow;
	/**
	 * Set by message 33, then read both by the follow thread for the id and by message 7 to flip
	 * the follow state back.
	 */
	private ExpertBrief expertBrief;
	@Override
	public void setContentView() {

	}
	@SuppressWarnings("unchecked")
	Handler handler = new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			if (msg.what == 5) myNet = null;// 发来结果的线程已做完，经验专家的请求不被它挡住
			switch (msg.what) {
			//专家列表网络请求
			case 5:
				String expNews=msg.getData().getString("errors");
				if(!StringUtils.isEmpty(expNews)){
					ToToast(expNews);
				}else{
					expList=(List<ExpertBrief>) msg.obj;
					if (expList!=null) {
						zhuanjiaListAdapter=new ZhuanJiaListAdapter(mContext, handler, expList);
						quanwei_listview.setAdapter(zhuanjiaListAdapter);
					}else{
						ToToast("网络不给力，请稍后再试");

					}
				}
				// Runs whether or not the authority list succeeded, and only after myNet was
				// cleared above; otherwise the isAlive check could still see the finishing thread
				// and skip this request.
				jingYanNetworking(true);
				customProDialog.dismiss();
				break;
			//专家经验网络请求
			case 6:
				String jexpNews=msg.getData().getString("errors");
				if(!StringUtils.isEmpty(jexpNews)){
					ToToast(jexpNews);
				}else{
					jexpList=(List<ExpertBrief>) msg.obj;
					if (jexpList!=null) {
						Loger.e("555555555555555555555555555", jexpList.size()+"");
						for (int j = 0; j < jexpList.size(); j++) {
							List<StrKVPair> good= jexpList.get(j).getGoodAt();
							for (int k = 0; k < good.size(); k++) {
								Loger.e("goooooooooooooood", good.get(k).getStrValue());
							}
						}
						// The field ends up holding whichever list's adapter was built last; each
						// list view keeps its own adapter through setAdapter.
						zhuanjiaListAdapter=new ZhuanJiaListAdapter(mContext, handler, jexpList);
						jingyan_listview.setAdapter(zhuanjiaListAdapter);
					}else{
						ToToast("网络不给力，请稍后再试");

					}
				}
				customProDialog.dismiss();
				break;
				//查看他人动态
				case 31:
					ExpertBrief selectedExpert=(ExpertBrief) msg.obj;
					// bundle is an inherited field and is not cleared here, so keys from earlier
					// taps stay and only these three are overwritten.
					bundle.putInt("expertId", selectedExpert.getId());
					bundle.putString("expertName", selectedExpert.getName());
					bundle.putInt("askOrshare", 0);
					// This case checks getIs_login, while message 33 checks that spImp.getData()
					// is non-empty.
					if (spImp.getIs_login()) {
						JumpForResult(TestActivity.class, 31, bundle);
					}else{
						JumpForResult(LoginActivity.class, 31, bundle);
					}
					break;
					//关注
				case 33:
					expertBrief=(ExpertBrief) msg.obj;
					// spImp.getData() is the value every request here sends to the API; when it is
					// empty the user goes to login under request code 30 instead of following.
					if (!StringUtils.isEmpty(spImp.getData())) {
						foucosNetworking();
					}else{
						JumpForResult(LoginActivity.class, 30, bundle);
					}
					break;
					//关注结果
				case 7:
                    Bundle foucosBundle=msg.getData();
                    String fieldListmsg=foucosBundle.getString("errors");
					// -1 marks a missing code. For example, a network exception leaves the bundle
					// empty, so the message is null and the code is -1: the row flips back and the
					// generic toast shows. A reply with code 0 and a message only toasts that
					// message.
					Integer fieldListcode=foucosBundle.getInt("code", -1);
					if (!StringUtils.isEmpty(fieldListmsg)) {
						
						ToToast(fieldListmsg);
					}
					// 没关注成功（请求失败时没有 code）：行里先翻过的关注状态翻回去
					if (fieldListcode != 0) {
						expertBrief.setIsFollowed(!expertBrief.getIsFollowed());
						if (StringUtils.isEmpty(fieldListmsg)) ToToast("网络不给力，请稍后再试");
						// Both lists are refreshed because the handler does not track which list
						// expertBrief came from.
						quanwei_listview.invalidateViews();
						jingyan_listview.invalidateViews();
					}
					break;
			default:
				break;
			}
			// Hands on to Handler's default dispatch, which ends in handleMessage; that method is
			// not overridden here.
			super.dispatchMessage(msg);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This is Activity's setContentView(int); the no-argument override above is empty.
		setContentView(R.layout.activity_zhuanjialist);
		mContext = this;
		init();
		// On first start onResume runs right after this, so its call usually finds myNet alive and
		// only shows the dialog.
		quanWeiNetworking(true);
	}
	/**
	 * 查询专家列表网络
	 */
	private void quanWeiNetworking(final boolean reset) {
		// Shown even when the request below is skipped; the dismiss in case 5 or 6 closes it.
		customProDialog.showProDialog("正在加载");
		if(myNet == null || !myNet.isAlive()){
			myNet = new Thread(new Runnable() {
				@SuppressWarnings("unused")
				@Override
				public void run() {
					Message handmessage=handler.obtainMessage();
					 List<ExpertBrief> expResults=null;
					 Bundle data=new Bundle();
					DefaultApi api = new DefaultApi();
						try {
							// The token from spImp.getData() is sent with the call, and the 5 and
							// 0 are passed as they stand.
							ExpertList results = api.apiExpertAuthlistPost(5, 0, spImp.getData());
							if(results!=null){
								// A null code counts as success. A null getError() throws, and the
								// catch leaves both the list and the bundle empty.
								if(results.getError().getCode()==null||results.getError().getCode()==0){
									expResults=results.getResults();
								}else{
									String errors = results.getError().getMsg().toString();
									data.putString("errors", errors);
								}
							}
						} catch(Exception e) {
							e.printStackTrace();
						}
					// Exactly one message 5 is sent per run. When the call threw or returned null,
					// obj is null and there is no "errors", which the handler turns into the
					// generic network toast.
					Message msg = handler.obtainMessage();
					msg.what =5;
					msg.obj = expResults;
					msg.setData(data);
					handler.sendMessage(msg);
				}
			});
			myNet.start();
		}
	}
	/**
	 * 查询专家经验
	 */
	private void jingYanNetworking(final boolean reset) {
		customProDialog.showProDialog("正在加载");
		if(myNet == null || !myNet.isAlive()){
			myNet = new Thread(new Runnable() {
				@SuppressWarnings("unused")
				@Override
				public void run() {
					Message handmessage=handler.obtainMessage();
					 List<ExpertBrief> jexpResults=null;
					 Bundle data=new Bundle();
					DefaultApi api = new DefaultApi();
						try {
							// Same handling as the authority list, but this request posts message
							// 6, whose case does not start another request.
							ExpertList results = api.apiExpertExplistPost(5, 0, spImp.getData());
							if(results!=null){
								if(results.getError().getCode()==null||results.getError().getCode()==0){
									jexpResults=results.getResults();
								}else{
									String errors = results.getError().getMsg().toString();
									data.putString("errors", errors);
								}
							}
						} catch(Exception e) {
							e.printStackTrace();
						}
					Message msg = handler.obtainMessage();
					msg.what =6;
					msg.obj = jexpResults;
					msg.setData(data);
					handler.sendMessage(msg);
				}
			});
			myNet.start();
		}
	}
	/**
	 * 关注
	 */
		private void foucosNetworking() {
			// Skipped only while an earlier follow is still running; a running list request does
			// not hold it back.
			if(focusNet == null || !focusNet.isAlive()){
				focusNet = new Thread(new Runnable() {
					@SuppressWarnings("unused")
					@Override
					public void run() {
						Message handmessage=handler.obtainMessage();
						Bundle foucosdata=new Bundle();
						DefaultApi api = new DefaultApi();
						Loger.e("ididididi",expertBrief.getId()+"");
						try {
							// The token comes first, and the expert id is sent as a string.
							ApiError results = api.apiExpertFollowPost(spImp.getData(),expertBrief.getId().toString());
							if(results!=null){
								Integer code=results.getCode();
								// If getMsg() is null, this throws before anything is stored. If
								// the code is null, "errors" is stored but putInt throws on
								// unboxing. Either way the handler reads code -1 and flips the row
								// back.
								String	errors = results.getMsg().toString();
								foucosdata.putString("errors", errors);
								foucosdata.putInt("code", code);
							}
						} catch(Exception e) {
							e.printStackTrace();
						}
						Message msg = handler.obtainMessage();
						msg.what =7;
						msg.setData(foucosdata);
						handler.sendMessage(msg);
					}
				});
				focusNet.start();
			}
		}
	/**
	 * 弹出toast消息
	 */
	private void ToToast(String s){
		Toast.makeText(mContext, s, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void findViewById() {
		

	}

	private void init(){
		 right_button = (ImageView) findViewById(R.id.right_button);
		 zhuanjia_pulltorefresh=(PullToRefreshScrollView) findViewById(R.id.zhuanjia_pulltorefresh);
		 zhuanjia_layout=(LinearLayout) findViewById(R.id.zhuanjia_layout);
		 left_button = (LinearLayout) findViewById(R.id.left_button);
		 quanwei_listview=(EListView) findViewById(R.id.quanwei_listview);
		 jingyan_listview=(EListView) findViewById(R.id.jingyan_listview);
		quanwei_layout=(LinearLayout) findViewById(R.id.quanwei_layout);
		jingyan_layout=(LinearLayout) findViewById(R.id.jingyan_layout);
		quanwei_image=(ImageView) findViewById(R.id.quanwei_image);
		jingyan_image=(ImageView) findViewById(R.id.jingyan_image);
		title_textview = (TextView) findViewById(R.id.title_textview);
		title_textview.setText("专家");
		right_button.setVisibility(View.GONE);
		quanwei_layout.setOnClickListener(this);
		jingyan_layout.setOnClickListener(this);
		right_button.setOnClickListener(this);
		left_button.setOnClickListener(this);
		zhuanjia_pulltorefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				quanWeiNetworking(true);
				// Completes at once, without waiting for the request; the lists update later when
				// messages 5 and 6 arrive.
				zhuanjia_pulltorefresh.onRefreshComplete();
				
			}
		});
	}

	@Override
	public void setListener() {

	}

	@Override
	public AjaxParams getJSONObject() throws JSONException {
		// Returns null; nothing in this class calls it.
		return null;
	}

	@Override
	public void Jump_intent(Class<?> cla, Bundle bundle) {

	}
	private void JumpForResult(Class clazz, int requestCode, Bundle bundle) {
		Intent intent=new Intent(mContext, clazz);
		// With a null bundle the activity starts without extras.
		if (bundle!=null) {
			intent.putExtras(bundle);
		}
		startActivityForResult(intent, requestCode);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Collapses or expands the authority list and swaps its arrow icon.
		case R.id.quanwei_layout:
			if(quanweiIsclick){
				quanwei_listview.setVisibility(View.GONE);
				quanwei_image.setImageResource(R.mipmap.down_b);
				quanweiIsclick=false;
			}else{
				quanwei_listview.setVisibility(View.VISIBLE);
				quanwei_image.setImageResource(R.mipmap.up);
				quanweiIsclick=true;
			}
			break;
		case R.id.jingyan_layout:
			if(jingyanIsclick){
				jingyan_listview.setVisibility(View.VISIBLE);
				jingyan_image.setImageResource(R.mipmap.up);
				jingyanIsclick=false;
			}else{
				jingyan_listview.setVisibility(View.GONE);
				jingyan_image.setImageResource(R.mipmap.down_b);
				jingyanIsclick=true;
			}
			break;

		// Closes the screen; right_button has a listener but falls to default, and it is hidden
		// anyway.
		case R.id.left_button:
			finish();
			break;

		default:
			break;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads both lists on every return to this screen, for example after login or after the
		// posts screen.
		quanWeiNetworking(true);
	}

}
