/*
 * Shows a discussion list that can be filtered by crop category, discussion category and an order
 * key, and, behind a switch, two expert lists with follow and ask actions. Each network call runs
 * on a background thread and posts its result to the single handler under a message code. The
 * handler updates the views on the main thread and starts the next call, so the opening load runs
 * crop categories, then discussion types, then order types, then the first page of discussions.
 * The discussion and expert requests keep their thread in myNet and refuse to start while it is
 * alive. Follow requests run on their own thread. Picking a filter in a popup empties the list and
 * reloads it, and taps inside list rows come back as handler messages 30, 31 and 33.
 */
package com.zalvivik.hlfengwo.tabfragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvivik.customlibs.SwitchButton;
import com.zalvivik.hlfengwo.R;
import com.zalvivik.hlfengwo.activity.DisscusContentActivity;
import com.zalvivik.hlfengwo.adapter.DisscussListAdapter;
import com.zalvivik.hlfengwo.adapter.FaBuShiJianPopAdapter;
import com.zalvivik.hlfengwo.adapter.JiaoLiuFenLeiPopAdapter;
import com.zalvivik.hlfengwo.adapter.QuanBuFenLeiPopAdapter;
import com.zalvivik.hlfengwo.adapter.ZhuanJiaListAdapter;
import com.zalvivik.hlfengwo.base.BaseFragment;
import com.zalvivik.hlfengwo.custom.EListView;
import com.zalvivik.hlfengwo.io.swagger.client.api.DefaultApi;
import com.zalvivik.hlfengwo.io.swagger.client.model.ApiError;
import com.zalvivik.hlfengwo.io.swagger.client.model.DiscussBrief;
import com.zalvivik.hlfengwo.io.swagger.client.model.DiscussBriefList;
import com.zalvivik.hlfengwo.io.swagger.client.model.DiscussTypeList;
import com.zalvivik.hlfengwo.io.swagger.client.model.ExpertBrief;
import com.zalvivik.hlfengwo.io.swagger.client.model.ExpertList;
import com.zalvivik.hlfengwo.io.swagger.client.model.GrowClassifyList;
import com.zalvivik.hlfengwo.io.swagger.client.model.IntKVPair;
import com.zalvivik.hlfengwo.io.swagger.client.model.OrderTypeList;
import com.zalvivik.hlfengwo.io.swagger.client.model.StrKVPair;
import com.zalvivik.hlfengwo.log.Loger;
import com.zalvivik.hlfengwo.login.LoginActivity;
import com.zalvivik.hlfengwo.shangchuanduotupian.photogallery.ui.TestActivity;
import com.zalvivik.hlfengwo.utils.StringUtils;
import com.zalvivik.hlfengwo.utils.Utils;
import com.turing.pulltorefresh.PullToRefreshBase;
import com.turing.pulltorefresh.PullToRefreshListView;
import com.turing.pulltorefresh.PullToRefreshScrollView;

import java.util.List;

import org.json.JSONException;

public class DiscussCenterFragment extends BaseFragment implements View.OnClickListener{
	private LinearLayout quanbufenlei_layout;// 全部分类LinearLayout
	private TextView quanbufenlei_textview;// 全部分类TextView
	private LinearLayout jiaoliufenlei_layout;// 交流分类LinearLayout
	private TextView jiaoliufenlei_textview;// 交流分类TextView
	private LinearLayout fabushijian_layout;// 发布时间LinearLayout
	private TextView fabushijian_textview;// 发布时间TextView
	private ImageView right_button;// 右上角按钮
	private PullToRefreshListView refreshListView;
	private PullToRefreshScrollView zhuanjia_pulltorefresh;
	private SwitchButton btn_switchbutton;
	private LinearLayout zhuanjia_layout;
	private LinearLayout disccus_layout;
	private EListView quanwei_listview;
	private EListView jingyan_listview;
	private LinearLayout quanwei_layout;
	private LinearLayout jingyan_layout;
	private ImageView quanwei_image;
	private ImageView jingyan_image;

	private String TAG = "DiscussCenterFragment";
	private View rootView;
	private Context mContext;
	private DisplayMetrics localDisplayMetrics;
	/**
	 * Screen height in pixels, read in onActivityCreated; the filter popups cap their height
	 * against it.
	 */
	private int h,w;
	/**
	 * Crop categories from the opening lookup; null until case 2 receives a list, and the crop
	 * popup opens only once it is set. Each row's int key becomes zuowu_id and its string value
	 * becomes the header label.
	 */
	List<IntKVPair> quanbufeileiList;
	List<IntKVPair> jiaoliufenleiList;
	/**
	 * Order choices from the time lookup; their string keys, not their labels, become time_id.
	 */
	List<StrKVPair> fabuShiJianList;
	/**
	 * Discussion rows loaded so far. It is null before the first successful page; after that case
	 * 4 clears or extends it, and its size becomes the offset of the next page.
	 */
	List<DiscussBrief> disList;
	/**
	 * Authority experts from case 5; jexpList below holds the experience experts from case 6.
	 */
	private List<ExpertBrief> expList;
	private List<ExpertBrief> jexpList;
	private String tab;

	private boolean loading = false;
	/**
	 * Label of the current choice in each popup, handed to that popup's adapter together with its
	 * list; empty until a row is tapped.
	 */
	private String quanbufeileiName = "";
	private String jiaoliufenleiName = "";
	private String fabushijianName = "";
	/**
	 * The two toggles run opposite ways: a tap while quanweiIsclick is true hides the authority
	 * list, but a tap while jingyanIsclick is true shows the experience list.
	 */
	private boolean quanweiIsclick = true;
	private boolean jingyanIsclick = true;
	/**
	 * Crop and discussion type filters sent with every page request; null means nothing has been
	 * picked, and the header keeps its default name.
	 */
	private Integer zuowu_id=null;
	private Integer disscus_id=null;
	/**
	 * Order key sent with every page request until a row in the time popup replaces it.
	 */
	private String time_id="publish";

	/**
	 * Each popup is built anew on every open, so these fields hold only the latest instance, for
	 * its item click and dismiss.
	 */
	private PopupWindow quanbufeileiWindow;
	private PopupWindow jiaoliufenleiWindow;
	private PopupWindow fabushijianWindow;
	private PopupWindow popupwindow;
	/**
	 * Created from the first non-null page in case 4 and reused after that; while it is null,
	 * onResume does not reload.
	 */
	private DisscussListAdapter disscussListAdapter;
	/**
	 * Replaced in case 5 and again in case 6, so once both loads finish it refers to the
	 * experience list's adapter.
	 */
	private ZhuanJiaListAdapter zhuanjiaListAdapter;
	/**
	 * Read by handler case 4 to decide whether new results replace the list or append to it. It is
	 * set by the two refresh listeners and onResume, not by jiaoliuNetworking's parameter.
	 */
	boolean reset;
	/**
	 * Offset of the next discussion page. It is written on the calling thread before the request
	 * thread reads it: 0 on reset, otherwise the number of rows already held.
	 */
	int start;
	/**
	 * The discussion and expert list requests store their thread here and start only when it is
	 * null or finished. Case 5 clears it so that the chained experience request can start.
	 */
	private Thread myNet;
	/** The follow request's own thread, so a follow is not dropped while a list request runs. */
	private Thread focusNet;
	/**
	 * Expert row whose follow button was tapped. Case 33 sets it; the follow thread reads it, and
	 * case 7 reads it to undo the toggle when the follow fails.
	 */
	private ExpertBrief expertBrief;


	/**
	 * The inflated view is kept in rootView for the life of the fragment instance, so views,
	 * labels and adapters survive when the fragment's view is torn down and rebuilt.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Loger.e(TAG, "onCreateView");   //用于debug
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.activity_jiaoliupage, null);

		}

		// A kept view may still sit in its old container, and adding a view that already has a
		// parent throws, so it is detached first.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// 获得上下文对象和获得分辨率

		mContext = getActivity().getApplicationContext();
		localDisplayMetrics = getResources().getDisplayMetrics();
		h = localDisplayMetrics.heightPixels;


		quanbufenlei_layout = (LinearLayout) rootView
				.findViewById(R.id.quanbufenlei_layout);
		quanbufenlei_textview = (TextView) rootView
				.findViewById(R.id.quanbufenlei_textview);
		jiaoliufenlei_layout = (LinearLayout) rootView
				.findViewById(R.id.jiaoliufenlei_layout);
		jiaoliufenlei_textview = (TextView) rootView
				.findViewById(R.id.jiaoliufenlei_textview);
		fabushijian_layout = (LinearLayout) rootView
				.findViewById(R.id.fabushijian_layout);
		fabushijian_textview = (TextView) rootView
				.findViewById(R.id.fabushijian_textview);
		right_button = (ImageView) rootView
				.findViewById(R.id.right_button);
		refreshListView=(PullToRefreshListView) rootView
				.findViewById(R.id.disccus_refreshlistview);
		zhuanjia_pulltorefresh=(PullToRefreshScrollView) rootView
				.findViewById(R.id.zhuanjia_pulltorefresh);
		btn_switchbutton=(SwitchButton)rootView
				.findViewById(R.id.btn_switchbutton);
		zhuanjia_layout=(LinearLayout)rootView
				.findViewById(R.id.zhuanjia_layout);
		disccus_layout=(LinearLayout)rootView
				.findViewById(R.id.disccus_layout);
		quanwei_listview=(EListView)rootView
				.findViewById(R.id.quanwei_listview);
		jingyan_listview=(EListView)rootView
				.findViewById(R.id.jingyan_listview);
		quanwei_layout=(LinearLayout)rootView
				.findViewById(R.id.quanwei_layout);
		jingyan_layout=(LinearLayout)rootView
				.findViewById(R.id.jingyan_layout);
		quanwei_image=(ImageView)rootView
				.findViewById(R.id.quanwei_image);
		jingyan_image=(ImageView)rootView
				.findViewById(R.id.jingyan_image);

		// With no filter chosen the headers show their default names; on a rebuilt view a picked
		// label stays, because the view is reused.
		if (zuowu_id==null){
			quanbufenlei_textview.setText("作物类别");
		}
		if (disscus_id==null){
			jiaoliufenlei_textview.setText("交流类别");
		}
		// Turning the switch to the expert side loads the authority experts; turning it back only
		// swaps which panel is visible.
		btn_switchbutton.setHydropowerListener(hydropowerListener);  //switch自定义的switch监听
		btn_switchbutton.setSoftFloorListener(softFloorListener);
		quanbufenlei_layout.setOnClickListener(this);
		quanwei_layout.setOnClickListener(this);
		jingyan_layout.setOnClickListener(this);
		jiaoliufenlei_layout.setOnClickListener(this);
		fabushijian_layout.setOnClickListener(this);
		right_button.setOnClickListener(this);
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Setting the field reset makes case 4 clear disList before it adds the new page.
				// Clearing the adapter first empties the visible rows while the request runs.
				reset = true;
				if (disscussListAdapter!=null){
					disscussListAdapter.clears();
				}
				jiaoliuNetworking(true);   //刷新1

			}
		});
		refreshListView
				.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
					@Override
					public void onLastItemVisible() {
						reset = false;
						// A showing progress dialog means a request is in flight, so reaching the
						// bottom again does not start another.
						if (!customProDialog.isShowing()) {   //进度菊花显示则不执行
							jiaoliuNetworking(false);      //刷新2
						}

					}
				});

		zhuanjia_pulltorefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				quanWeiNetworking(true);
				// The pull header is closed at once instead of waiting for the expert results.
				zhuanjia_pulltorefresh.onRefreshComplete();  //拉拽取消动画

			}
		});
        // Starts the opening chain: crop categories (message 2), then discussion types (0), then
        // order types (1), then the first page (4). Each step is started from the handler case of
        // the step before it.
        zuoWuListNetworking();  //作物类别

	}


	/**
	 * Posts the crop category list as message 2, or null if the call threw or returned nothing, so
	 * that case 2 can grey out the header.
	 */
	private void zuoWuListNetworking() {  //作物分类
		if (myNet==null||!myNet.isAlive()) {
			// The new thread is held in a local variable, so the myNet field keeps its old value;
			// this call is skipped only while a list request tracked there is running.
			Thread myNet = new Thread(new Runnable() {
				@Override
				public void run() {
					List<IntKVPair> zuowulist=null;
					Message msg = handler.obtainMessage();
					Bundle data = new Bundle();

					DefaultApi api = new DefaultApi();
					try{
						// spImp.getData() is passed to every API call in this class; case 33
						// treats an empty value as not logged in.
						GrowClassifyList results = api.apiDiscussGrowClassfiesPost(spImp.getData());
						if(null!=results){
							zuowulist=results.getResults();

						}

					}catch (Exception e){
						e.printStackTrace();
					}

					msg = handler.obtainMessage();
					msg.what = 2;
					msg.obj = zuowulist;
					msg.setData(data);
					handler.sendMessage(msg);
				}
			});
			myNet.start();
		}
	}


	/**
	 * Follows the same pattern as the crop lookup and posts the order types as message 1, whose
	 * case starts the first discussion page.
	 */
	private void timeListNetworking() {    //发布时间列表
		if (myNet==null||!myNet.isAlive()) {
			Thread myNet = new Thread(new Runnable() {
				@Override
				public void run() {
					List<StrKVPair> timelist=null;
					Message msg = handler.obtainMessage();
					Bundle data = new Bundle();

					DefaultApi api = new DefaultApi();
					try{
						OrderTypeList results = api.apiDiscussOrderTypesPost(spImp.getData());
						if(null!=results){
							timelist=results.getResults();

						}

					}catch (Exception e){
						e.printStackTrace();
					}

					msg = handler.obtainMessage();
					msg.what = 1;
					msg.obj = timelist;
					msg.setData(data);
					handler.sendMessage(msg);
				}
			});
			myNet.start();
		}
	}

	/**
	 * Follows the same pattern and posts the discussion types as message 0, whose case starts the
	 * order type lookup.
	 */
	private void disTypeNetworking() {    //交流类别获取列表
		if (myNet==null||!myNet.isAlive()) {
			Thread myNet = new Thread(new Runnable() {
				@Override
				public void run() {
					List<IntKVPair> distypelist=null;
					Message msg = handler.obtainMessage();
					Bundle data = new Bundle();

					DefaultApi api = new DefaultApi();
					try{
						DiscussTypeList results = api.apiDiscussTypesPost(spImp.getData());
						if(null!=results){
							distypelist=results.getResults();

						}

					}catch (Exception e){
						e.printStackTrace();
					}


					msg = handler.obtainMessage();
					msg.what = 0;
					msg.obj = distypelist;
					msg.setData(data);
					handler.sendMessage(msg);
				}
			});
			myNet.start();
		}
	}

	/**
	 * Loads one page of discussions for the current crop, type and order filters and posts it as
	 * message 4. The dialog is shown before the gate, so it appears even when this call is turned
	 * away.
	 */
	private void jiaoliuNetworking(boolean reset){   //交流区  fenleiliebiao连接
		customProDialog.showProDialog("正在加载");
		// With reset false, disList must already be set. Example: once pages have brought in 10
		// rows, a bottom-reached load sends start 10, while a pull refresh sends 0.
		start=reset?0:disList.size();
		if (myNet==null||!myNet.isAlive()) {
			myNet = new Thread(new Runnable() {
				@Override
				public void run() {
					List<DiscussBrief> disResults=null;

					Message msg =handler.obtainMessage();
					Bundle data = new Bundle();
					DefaultApi api = new DefaultApi();
					Loger.e("start",start+"");
					Loger.e("disscus_id",disscus_id+"");
					Loger.e("zuowu_id",String.valueOf(zuowu_id));
					Loger.e("time_id",time_id);
					try{
						// A non-null, non-zero error code puts the server's message under the
						// errors key, and case 4 then shows that message instead of touching the
						// list; otherwise the results travel as msg.obj.
						DiscussBriefList results=api.apiDiscussListPost(5,start,spImp.getData(),disscus_id,zuowu_id,time_id,"");
						if(null!=results){
							if (results.getError().getCode()!=null&&results.getError().getCode()!=0){
								String errors=results.getError().getMsg().toString();
								data.putString("errors", errors);
							}else {
								disResults= results.getResults();
								Loger.e("333333",disResults.size()+"");

							}
						}
					}catch (Exception e){
						e.printStackTrace();
					}
					msg=handler.obtainMessage();
					msg.what=4;
					msg.obj=disResults;
					msg.setData(data);
					handler.sendMessage(msg);
				}
			});
			myNet.start();
		} else {// 另一个请求还在进行，这次不发：对话框和下拉头不留着
			customProDialog.dismiss();
			refreshListView.onRefreshComplete();
		}
	}

	/**
	 * Loads the authority experts and posts them as message 5, whose case then starts the
	 * experience expert request.
	 */
	private void quanWeiNetworking(boolean reset){ //专家列表网络连接
		customProDialog.showProDialog("正在加载");
		// start is set here the same way as in jiaoliuNetworking, but this request passes the
		// fixed values 5 and 0 and does not read it.
		start=reset?0:disList.size();
		if (myNet==null||!myNet.isAlive()) {
			myNet = new Thread(new Runnable() {
				@Override
				public void run() {
					List<ExpertBrief> expResults=null;
					Message msg =handler.obtainMessage();
					Bundle data = new Bundle();
					DefaultApi api = new DefaultApi();
					try{
						ExpertList results=api.apiExpertAuthlistPost(5,0,spImp.getData());
						if(null!=results){
							if (results.getError().getCode()!=null&&results.getError().getCode()!=0){
								String errors=results.getError().getMsg().toString();
								data.putString("errors", errors);
								// Both branches store the error code, so case 5 can tell a server
								// refusal (non-zero) apart from success. A call that threw stores
								// no code, and it also reads back as 0.
								data.putInt("code",results.getError().getCode());
							}else {
								expResults= results.getResults();
								String errors=results.getError().getMsg().toString();
								data.putString("errors", errors);
								data.putInt("code",results.getError().getCode());
							}
						}
					}catch (Exception e){
						e.printStackTrace();
					}
					msg=handler.obtainMessage();
					msg.what=5;
					msg.obj=expResults;
					msg.setData(data);
					handler.sendMessage(msg);
				}
			});
			myNet.start();
		}
	}

	/**
	 * Loads the experience experts and posts them as message 6; the reset argument is not read.
	 */
	private void jingYanNetworking(boolean reset){//专家列表网络连接
		customProDialog.showProDialog("正在加载");
		if (myNet==null||!myNet.isAlive()) {
			myNet = new Thread(new Runnable() {
				@Override
				public void run() {
					List<ExpertBrief> jexpResults=null;
					Message msg =handler.obtainMessage();
					Bundle data = new Bundle();
					DefaultApi api = new DefaultApi();
					try{
						ExpertList results=api.apiExpertExplistPost(5,0,spImp.getData());
						if(null!=results){
							if (results.getError().getCode()!=null&&results.getError().getCode()!=0){
								String errors=results.getError().getMsg().toString();
								data.putString("errors", errors);
							}else {
								jexpResults= results.getResults();

							}
						}
					}catch (Exception e){
						e.printStackTrace();
					}
					msg=handler.obtainMessage();
					msg.what=6;
					msg.obj=jexpResults;
					msg.setData(data);
					handler.sendMessage(msg);
				}
			});
			myNet.start();
		}
	}

	/**
	 * Sends a follow request for expertBrief on focusNet and posts message 7. When the call throws
	 * or returns null, the bundle carries no code, and case 7 then reads the code as -1.
	 */
	private void foucosNetworking(){//专家关注
		if (focusNet==null||!focusNet.isAlive()) {
			focusNet = new Thread(new Runnable() {
				@Override
				public void run() {
					Message msg =handler.obtainMessage();
					Bundle data = new Bundle();
					DefaultApi api = new DefaultApi();
					Integer code;
					try{
						ApiError results=api.apiExpertFollowPost(spImp.getData(),expertBrief.getId().toString());
						if(null!=results){
							code=results.getCode();
							String errors=results.getMsg().toString();
							data.putString("errors", errors);
							data.putInt("code",code);
						}
					}catch (Exception e){
						e.printStackTrace();
					}
					msg=handler.obtainMessage();
					msg.what=7;
					msg.setData(data);
					handler.sendMessage(msg);
				}
			});
			focusNet.start();
		}
	}

	/**
	 * Every background result and every row action passes through this handler, which uses the
	 * looper of the thread that creates the fragment. Work for a fragment that is no longer
	 * attached is dropped, but only after myNet has been cleared.
	 */
	Handler handler = new Handler() {
		public void dispatchMessage(Message msg) {
			if (msg.what == 5) myNet = null;// 发来结果的线程已做完，经验专家的请求不被它挡住
			if (!isAdded()) return;// 页面已离开，不再更新它
			switch (msg.what) {
				// Discussion types: a list enables the header and turns it black, null disables it
				// and turns it grey. Either way the chain goes on to the order types.
				case 0:
					List<IntKVPair> distypelist=(List<IntKVPair>) msg.obj;
					if (distypelist!=null){
						jiaoliufenleiList=distypelist;
					jiaoliufenlei_layout.setClickable(true);
					jiaoliufenlei_textview
							.setTextColor(getResources().getColor(R.color.black));

					}else{
						jiaoliufenlei_layout.setClickable(false);
						jiaoliufenlei_textview
								.setTextColor(getResources().getColor(R.color.gray));
					}
					timeListNetworking();      //发布时间列表
					break;
				case 1:
					List<StrKVPair> timelist=(List<StrKVPair>) msg.obj;
					if (timelist!=null){
						fabuShiJianList=timelist;
						fabushijian_layout.setClickable(true);
						fabushijian_textview
								.setTextColor(getResources().getColor(R.color.black));

					}else{
						fabushijian_layout.setClickable(false);
						fabushijian_textview
								.setTextColor(getResources().getColor(R.color.gray));
					}

					// Both outcomes of the order lookup still load the first page of discussions.
					jiaoliuNetworking(true);
					break;
				// Crop categories get the same enable-or-grey handling, then the discussion type
				// lookup starts.
				case 2:
					List<IntKVPair> zwlist=(List<IntKVPair>) msg.obj;
					if (zwlist!=null){
						quanbufeileiList=zwlist;
						quanbufenlei_layout.setClickable(true);
						quanbufenlei_textview
								.setTextColor(getResources().getColor(R.color.black));

					}else{
						quanbufenlei_layout.setClickable(false);
						quanbufenlei_textview
								.setTextColor(getResources().getColor(R.color.gray));
					}
					disTypeNetworking();   //交流类别
					break;
				// Handles a discussion page. An error string closes the pull header and leaves the
				// list alone. A null list means the call failed. Otherwise the first result
				// creates the adapter, and later results extend or replace the rows.
				case 4:
					Bundle disNewsData= msg.getData();
					String disNews=disNewsData.getString("errors");
					if (!StringUtils.isEmpty(disNews)){ToToast(disNews); refreshListView.onRefreshComplete(); }
					else{
						List<DiscussBrief> newdisList = (List<DiscussBrief>) msg.obj;
						if (newdisList !=null) {
							// On the first page, disList takes the result list itself and the
							// adapter is built around it.
							if (disscussListAdapter ==null) {

								disList = newdisList;
								Loger.e("555555555555555555555555555", disList.size()+"");
								disscussListAdapter = new DisscussListAdapter(mContext, handler, disList);
								refreshListView.setAdapter(disscussListAdapter);
								disscussListAdapter.notifyDataSetChanged();
								refreshListView.onRefreshComplete();
							}else{
										// This reads the field reset, so a refresh or onResume
										// replaces the rows while a bottom-reached load appends.
										// The pull header closes a second later rather than at
										// once.
										if (reset) {
											disList.clear();
											refreshListView .postDelayed(new Runnable() {
													@Override
													public void run() {
														refreshListView.onRefreshComplete();
												}
											}, 1000);
										}
									disList.addAll(newdisList);
									// save hands only the new page to the adapter, while disList
									// has already grown by the same rows.
									disscussListAdapter.save(newdisList);

							}
						}else {
							ToToast("网络不给力，请稍后再试");
							refreshListView.onRefreshComplete();
						}
					}
					// Every path of case 4 reaches this line, so the dialog shown by
					// jiaoliuNetworking always closes.
					customProDialog.dismiss();  //进度条消失
					break;
				// Handles the authority experts. getInt returns 0 when no code was stored, so a
				// call that threw lands in the code 0 branch with a null list and shows the
				// network toast. A non-zero server code leaves the list unchanged.
				case 5:
					Bundle expData=msg.getData();
					String expNews=expData.getString("errors");
					Integer code=expData.getInt("code");
					if (code==null ) {
						expList = (List<ExpertBrief>) msg.obj;
						if (expList != null) {
							zhuanjiaListAdapter = new ZhuanJiaListAdapter(mContext, handler, expList);
							quanwei_listview.setAdapter(zhuanjiaListAdapter);
						} else {
							ToToast("网络不给力，请稍后再试");
						}
					}else if (code==0){
						expList = (List<ExpertBrief>) msg.obj;
						if (expList != null) {
							zhuanjiaListAdapter = new ZhuanJiaListAdapter(mContext, handler, expList);
							quanwei_listview.setAdapter(zhuanjiaListAdapter);
						} else {
							ToToast("网络不给力，请稍后再试");
						}
					}
					if (!StringUtils.isEmpty(expNews)){
					}
					// Chained after each authority result; myNet was cleared at the top, so the
					// experience request is not turned away by the thread that just finished.
					jingYanNetworking(true);  //专家到经验
					customProDialog.dismiss();
					break;
				// Handles the experience experts, which are shown only when no error string came
				// back; each expert's goodAt values are logged before the adapter is built.
				case 6:
					Bundle jexpData=msg.getData();
					String jexpNews=jexpData.getString("errors");
					if (StringUtils.isEmpty(jexpNews)){
						jexpList=(List<ExpertBrief>) msg.obj;
						if (jexpList !=null) {
							Loger.e("555555555555555555555555555", jexpList.size()+"");
                            for (int i=0;i<jexpList.size();i++){
								List<StrKVPair>good =jexpList.get(i).getGoodAt();
								for (int j=0;j<good.size();j++){
									Loger.e("goooooooooooooood",good.get(j).getStrValue());
								}
							}
							zhuanjiaListAdapter = new ZhuanJiaListAdapter(mContext, handler, jexpList);
							jingyan_listview.setAdapter(zhuanjiaListAdapter);
						}else {
							ToToast("网络不给力，请稍后再试");
						}
					}
					customProDialog.dismiss();
					break;
				// Handles a follow result. Because -1 is the default, a call that never returned a
				// code counts as a failure and the toggle is undone; code 0 keeps the toggle.
				case 7:
					Bundle data=msg.getData();
					String fieldListmsg=data.getString("errors");

					Integer ecode=data.getInt("code", -1);
					if (ecode==null ) {
						ToToast(fieldListmsg);
					}else if (ecode==0){
						ToToast(fieldListmsg);
					}
					if (!StringUtils.isEmpty(fieldListmsg)){ToToast(fieldListmsg); }
					// 没关注成功（请求失败时没有 code）：行里先翻过的关注状态翻回去
					if (ecode != 0) {
						expertBrief.setIsFollowed(!expertBrief.getIsFollowed());
						if (StringUtils.isEmpty(fieldListmsg)) ToToast("网络不给力，请稍后再试");
						// Redrawing both lists makes the restored follow state visible in
						// whichever list holds the row.
						quanwei_listview.invalidateViews();
						jingyan_listview.invalidateViews();
					}
					break;
				// This class's threads do not send codes 30, 31 and 33; the list adapters are
				// given this handler, and msg.obj carries the tapped row. Code 30 opens the
				// discussion detail with the row's id under request code 30.
				case 30:
					DiscussBrief dismodel=(DiscussBrief)msg.obj;
					Integer disId=dismodel.getId();
					bundle.putInt("disId",disId);
					JumpForResult(DisscusContentActivity.class, 30, bundle);
					break;
				// Asks a question of one expert: the expert's id and name go into the bundle with
				// askOrshare 0. A user who is not logged in goes to login instead, under the same
				// request code 31.
				case 31:	Loger.e("7777777777777", ",,,,,,,,,,");
					ExpertBrief expert =(ExpertBrief)msg.obj;

					bundle.putInt("expertId", expert.getId());
					bundle.putString("expertName", expert.getName());
					bundle.putInt("askOrshare", 0);
					if (spImp.getIs_login()) {
						JumpForResult(TestActivity.class, 31, bundle);
					} else {
						JumpForResult(LoginActivity.class, 31, bundle);
					}
					break;
				// Handles a follow tap: the row is kept for case 7, and with no stored data value
				// the login screen opens instead of a request.
				case 33:
					expertBrief=(ExpertBrief) msg.obj;
					if (!StringUtils.isEmpty(spImp.getData())) {
						foucosNetworking();
					}else   JumpForResult(LoginActivity.class, 30, bundle);
					break;
				default:
					break;
			}
			// The base dispatch runs last, so Runnables posted to this handler still execute for
			// an attached fragment.
			super.dispatchMessage(msg);
		}
	};

	/**
	 * Starts clazz from the fragment so that the result comes back with requestCode. The shared
	 * bundle is never cleared here, so keys such as disId put by earlier jumps travel along with
	 * later ones.
	 */
	private void JumpForResult(Class clazz, int requestCode, Bundle bundle) {
		Intent intent = new Intent(mContext, clazz);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivityForResult(intent, requestCode);
	}

	@Override
	public String getJSONObject() throws JSONException {

		return null;
	}

	/**
	 * The filter headers open their popups, the two section headers toggle their list and arrow,
	 * and the top-right button opens the action menu.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.quanbufenlei_layout:
				initfenleiPopWindow();
				break;

			case R.id.jiaoliufenlei_layout:
				initjiaoliufenleiPopWindow();
				break;

			case R.id.fabushijian_layout:
				fabushijianPopWindow();
				break;
			case R.id.quanwei_layout:
				if (quanweiIsclick){
					quanwei_listview.setVisibility(View.GONE);
					quanwei_image.setImageResource(R.mipmap.down_b);
					quanweiIsclick=false;
				}else {
					quanwei_listview.setVisibility(View.VISIBLE);
					quanwei_image.setImageResource(R.mipmap.up);
					quanweiIsclick=true;
				}

				break;
			case R.id.jingyan_layout:
				if (jingyanIsclick){
					jingyan_listview.setVisibility(View.VISIBLE);
					jingyan_image.setImageResource(R.mipmap.up);
					jingyanIsclick=false;
				}else {
					jingyan_listview.setVisibility(View.GONE);
					jingyan_image.setImageResource(R.mipmap.down_b);
					jingyanIsclick=true;
				}
				break;
			case R.id.right_button:
				initPopWindow();
				break;
			default:
				break;
		}

	}

	/**
	 * Shows the expert panel and starts the authority-then-experience load every time the switch
	 * turns to it.
	 */
	SwitchButton.HydropowerListener hydropowerListener=new SwitchButton.HydropowerListener() {
		@Override
		public void hydropower() {
			disccus_layout.setVisibility(View.GONE);
			zhuanjia_layout.setVisibility(View.VISIBLE);
			quanWeiNetworking(true);

		}
	};
	SwitchButton.SoftFloorListener softFloorListener=new SwitchButton.SoftFloorListener() {
		@Override
		public void softFloor() {
			disccus_layout.setVisibility(View.VISIBLE);
			zhuanjia_layout.setVisibility(View.GONE);
		}
	};
	/**
	 * 全部分类点击事件
	 */
	private void initfenleiPopWindow() {
		// Opens nothing until case 2 has delivered the categories.
		if (quanbufeileiList == null) return;// 列表还没到
		View contentView = LayoutInflater.from(mContext).inflate(
				R.layout.layout_jiaoliu_feilei_popwindow, null);
		// The popup is 28dp per row, capped when that is taller than the screen minus 27dp.
		// Example: if these convert to 84 and 81 pixels on a 1920 pixel screen, 12 rows give 1008,
		// which is under 1839, so 1008 is used; 30 rows give 2520, so the height becomes 1839*5/6
		// = 1532 after integer division.
		int h2=Utils.convertDipOrPx(mContext, 28);
		int num=quanbufeileiList.size();
		int h3=h2*num;
		int h4=h-Utils.convertDipOrPx(mContext, 27);
		int h5;
		if (h3>h4){
			h5=h4*5/6;
		}else {
			h5=h3;
		}
		quanbufeileiWindow = new PopupWindow(findViewById(R.id.quanbufenlei_layout), Utils
				.convertDipOrPx(mContext, 105), h5);
		quanbufeileiWindow.setContentView(contentView);
		ListView popup_listview = (ListView) contentView
				.findViewById(R.id.qpopup_listview);
		QuanBuFenLeiPopAdapter popadapter = new QuanBuFenLeiPopAdapter(mContext,
				quanbufeileiList, quanbufeileiName);
		popup_listview.setAdapter(popadapter);
		popup_listview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						quanbufeileiName = quanbufeileiList.get(position).getStrValue();
						quanbufenlei_textview.setText(quanbufeileiName);
						zuowu_id=quanbufeileiList.get(position).getIntKey();
						quanbufeileiWindow.dismiss();
						// The lists are emptied before the reload, so case 4 ends with only the
						// new filter's rows whether the reset field is true or false.
						if (disList != null) disList.clear();
						if (disscussListAdapter != null) disscussListAdapter.clears();
						jiaoliuNetworking(true);
					}
				});
		quanbufeileiWindow.setBackgroundDrawable(getResources().getDrawable(
				R.color.white));
		quanbufeileiWindow.setFocusable(true);
		quanbufeileiWindow.setOutsideTouchable(true);

		quanbufeileiWindow.showAsDropDown(quanbufenlei_layout, 0, 0);
	}

	/**
	 * 交流分类
	 */
	private void initjiaoliufenleiPopWindow() {
		if (jiaoliufenleiList == null) return;// 列表还没到
		Loger.e("1232131",jiaoliufenleiList.size()+"");
		View contentView = LayoutInflater.from(mContext).inflate(
				R.layout.layout_jiaoliu_feilei_popwindow, null);
		// Uses the same sizing and reload as the crop popup; the picked key becomes the discussion
		// type filter.
		int h2=Utils.convertDipOrPx(mContext, 28);
		int num=jiaoliufenleiList.size();
		int h3=h2*num;
		int h4=h-Utils.convertDipOrPx(mContext, 27);
		int h5;
		if (h3>h4){
			h5=h4*5/6;
		}else {
			h5=h3;
		}
		jiaoliufenleiWindow = new PopupWindow(findViewById(R.id.jiaoliufenlei_layout), Utils
				.convertDipOrPx(mContext, 105), h5);
		jiaoliufenleiWindow.setContentView(contentView);
		ListView popup_listview = (ListView) contentView
				.findViewById(R.id.qpopup_listview);
		JiaoLiuFenLeiPopAdapter popadapter = new JiaoLiuFenLeiPopAdapter(mContext,
				jiaoliufenleiList, jiaoliufenleiName);
		popup_listview.setAdapter(popadapter);
		popup_listview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						jiaoliufenleiName = jiaoliufenleiList.get(position).getStrValue();
						jiaoliufenlei_textview.setText(jiaoliufenleiName);
						disscus_id=jiaoliufenleiList.get(position).getIntKey();
						jiaoliufenleiWindow.dismiss();
						if (disList != null) disList.clear();
						if (disscussListAdapter != null) disscussListAdapter.clears();

						jiaoliuNetworking(true);
					}
				});
		jiaoliufenleiWindow.setBackgroundDrawable(getResources().getDrawable(
				R.color.white));
		jiaoliufenleiWindow.setFocusable(true);
		jiaoliufenleiWindow.setOutsideTouchable(true);

		jiaoliufenleiWindow.showAsDropDown(jiaoliufenlei_layout, 0, 0);
	}

	/**
	 * 发布时间
	 */
	private void fabushijianPopWindow() {
		if (fabuShiJianList == null) return;// 列表还没到
		Loger.e("1232131",fabuShiJianList.size()+"");
		View contentView = LayoutInflater.from(mContext).inflate(
				R.layout.layout_jiaoliu_feilei_popwindow, null);
		// Uses the same sizing as the crop popup; a picked row changes the order key and reloads
		// from the first page.
		int h2=Utils.convertDipOrPx(mContext, 28);
		int num=fabuShiJianList.size();
		int h3=h2*num;
		int h4=h-Utils.convertDipOrPx(mContext, 27);
		int h5;
		if (h3>h4){
			h5=h4*5/6;
		}else {
			h5=h3;
		}
		fabushijianWindow = new PopupWindow(findViewById(R.id.fabushijian_layout), Utils
				.convertDipOrPx(mContext, 105), h5);
		fabushijianWindow.setContentView(contentView);
		ListView popup_listview = (ListView) contentView
				.findViewById(R.id.qpopup_listview);
		FaBuShiJianPopAdapter popadapter = new FaBuShiJianPopAdapter(mContext,
				fabuShiJianList, fabushijianName);
		popup_listview.setAdapter(popadapter);
		popup_listview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						fabushijianName = fabuShiJianList.get(position).getStrValue();
						time_id=fabuShiJianList.get(position).getStrKey();
						fabushijian_textview.setText(fabushijianName);
						fabushijianWindow.dismiss();
						if (disList != null) disList.clear();
						if (disscussListAdapter != null) disscussListAdapter.clears();

						jiaoliuNetworking(true);
					}
				});
		fabushijianWindow.setBackgroundDrawable(getResources().getDrawable(
				R.color.white));
		fabushijianWindow.setFocusable(true);
		fabushijianWindow.setOutsideTouchable(true);

		fabushijianWindow.showAsDropDown(fabushijian_layout, 0, 0);
	}

	/**
	 * 右上角按钮
	 */
	private void initPopWindow() {
		// Action menu of 99 by 105dp with search, ask and share. Ask and share both open the
		// composer under request code 0 and differ only in askOrshare, 0 or 1; both go to login
		// first when the user is not logged in.
		View contentView = LayoutInflater.from(mContext).inflate(
				R.layout.layout_rihgtop_pop, null);
		popupwindow = new PopupWindow(findViewById(R.id.right_button), Utils
				.convertDipOrPx(mContext, 99), Utils.convertDipOrPx(mContext, 105));
		popupwindow.setContentView(contentView);
		LinearLayout sc_layout = (LinearLayout) contentView
				.findViewById(R.id.search);
		LinearLayout share = (LinearLayout) contentView
				.findViewById(R.id.share);
		LinearLayout ask = (LinearLayout) contentView
				.findViewById(R.id.ask);
		sc_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ToToast("收索系统暂未开放");
				popupwindow.dismiss();
			}
		});
		ask.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				bundle.putInt("askOrshare",0);
				if (spImp.getIs_login()) {
					JumpForResult(TestActivity.class, 0, bundle);
				} else {
					JumpForResult(LoginActivity.class, 0, bundle);
				}

				popupwindow.dismiss();

			}
		});
		share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				bundle.putInt("askOrshare",1);
				if (spImp.getIs_login()) {
					JumpForResult(TestActivity.class, 0, bundle);
				} else {
					JumpForResult(LoginActivity.class, 0, bundle);
				}

				popupwindow.dismiss();

			}
		});
		popupwindow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.bg_white));
		popupwindow.setFocusable(true);
		popupwindow.setOutsideTouchable(true);
		// 产生背景变暗效果
		popupwindow.showAsDropDown(right_button,
				Utils.convertDipOrPx(mContext, -79),
				Utils.convertDipOrPx(mContext, 20));
		// Dims the page while the menu is open. The dismiss listener restores full opacity whether
		// the menu closes through an item or an outside tap.
		backgroundAlpha(0.5f);
		popupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// popupwindow隐藏时恢复屏幕正常亮度
				backgroundAlpha(1f);

			}
		});
	}

	/**
	 * Sets the alpha of the activity's whole window, so 0.5 makes the page behind the popup half
	 * transparent; FLAG_DIM_BEHIND is added on each call.
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		getActivity().getWindow().setAttributes(lp);
	}

	/**
	 * Shows a short toast through the application context saved in onActivityCreated, which must
	 * already have run.
	 */
	private void ToToast(String s) {
		Toast.makeText(mContext, s, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Reloads from the first page whenever the fragment resumes after a first page has loaded;
	 * before that, the opening chain does the loading.
	 */
	@Override
	public void onResume() { //从内部activity跳转回来时刷新
		super.onResume();
		if (disscussListAdapter!=null){
			disscussListAdapter.clears();  ///先清空后刷新
			reset = true;
		     jiaoliuNetworking(true);
		}
	}

}
