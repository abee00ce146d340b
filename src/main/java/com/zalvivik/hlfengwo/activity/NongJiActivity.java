/*
 * Shows a pull-to-refresh grid of farming technique items, filtered by crop class and ordered by
 * publish time, with each request made on a background thread. Results return to the UI thread
 * through handler as numbered messages. onCreate starts a fixed chain: publish-time options (1),
 * then crop classes (2), then the first page of items (3), with each handler case starting the
 * next request. List requests share the myNet slot, and handler clears that slot on each result so
 * the chained call can start. Refreshing or picking a filter reloads from offset 0, reaching the
 * last item appends more, and tapping an item records a view and opens the detail screen.
 */
package com.zalvivik.hlfengwo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvivik.hlfengwo.R;
import com.zalvivik.hlfengwo.adapter.NongJiFaBuShiJianPopAdapter;
import com.zalvivik.hlfengwo.adapter.NongJiGridViewAdapter;
import com.zalvivik.hlfengwo.adapter.QuanBuFenLeiPopAdapter;
import com.zalvivik.hlfengwo.base.BaseActivity;
import com.zalvivik.hlfengwo.io.swagger.client.api.DefaultApi;
import com.zalvivik.hlfengwo.io.swagger.client.model.GrowClassifyList;
import com.zalvivik.hlfengwo.io.swagger.client.model.IntKVPair;
import com.zalvivik.hlfengwo.io.swagger.client.model.TechBrief;
import com.zalvivik.hlfengwo.io.swagger.client.model.TechList;
import com.zalvivik.hlfengwo.io.swagger.client.model.TechTypeList;
import com.zalvivik.hlfengwo.log.Loger;
import com.zalvivik.hlfengwo.utils.StringUtils;
import com.zalvivik.hlfengwo.utils.Utils;
import com.turing.pulltorefresh.PullToRefreshBase;
import com.turing.pulltorefresh.PullToRefreshGridView;

import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;

public class NongJiActivity extends BaseActivity implements View.OnClickListener {
	Context c;
	private Thread myNet;
	private LinearLayout left_button, right_button, quanbufenlei_layout,
			fabushijian_layout, cont_layout;
	private TextView title_textview, quanbufenlei_textview,
			fabushijian_textview, cont_textview;
	private PullToRefreshGridView pulltorefreshgridview;
	private DisplayMetrics localDisplayMetrics;
	/**
	 * Popup widths and screen height, all in pixels, computed once in onCreate.
	 */
	private int wq, wf, h;
	private PopupWindow quanbufeileiWindow, fabushijianWindow;
	private View view;
	String TAG = "NongJiActivity";
	/**
	 * Labels of the current choices, passed to the popup adapters when each popup is built.
	 */
	private String quanbufeileiName = "", fabushijianName = "";
	 private String[] fabuName = { "最新发布", "最早发布"};
	/**
	 * Sent with every list request; both stay null until the user picks an item in the matching
	 * popup.
	 */
	private Integer zuowu_id = null, paixu_id = null;
	private NongJiGridViewAdapter nongJiGridViewAdapter;
	/**
	 * The field reset is read by case 3 and is separate from nongjiListNetworking's parameter of
	 * the same name: true makes the next result replace nongjiList, false appends to it.
	 */
	private boolean loading = false, reset;
	/**
	 * Offset read by the list thread when it runs, so it is set before that thread starts.
	 */
	int start;
	/**
	 * Stays null until the first page arrives, then is the list handed to the adapter.
	 */
	List<TechBrief> nongjiList = null;
	List<IntKVPair> quanbufeileiList;
	List<IntKVPair> fabuShiJianList;
	private Integer teachId;

	// 0: item opened, 1: publish-time options loaded, 2: crop classes loaded, 3: tech list loaded
	Handler handler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			if (msg.what == 1 || msg.what == 2 || msg.what == 3) myNet = null;// 发来结果的线程已做完，下一步不被它挡住
			switch (msg.what) {
			case 0:
				// The TechBrief of the tapped grid item, carried as obj.
				TechBrief techBrief = (TechBrief) msg.obj;
				// teachId is a field because yueduNetworking's thread reads it. That thread does not
				// hold myNet, and the message it posts (7) falls to the default branch.
				teachId = techBrief.getId();
				yueduNetworking();
				Bundle bundle = new Bundle();
				bundle.putSerializable("techBrief", techBrief);
				Loger.e("techBrief.getIsLiked()", techBrief.getIsLiked() + "");
				// Opens the detail screen with the item under key "techBrief" and request code 2.
				JumpForResult(NongJiWebViewActivity.class, 2, bundle);
				break;
			case 1:
				List<IntKVPair> timelist = (List<IntKVPair>) msg.obj;
				// A null list leaves the publish-time selector gray and unclickable, so onClick
				// never opens its popup.
				if (timelist != null) {
					fabuShiJianList = timelist;
					fabushijian_layout.setClickable(true);
					fabushijian_textview.setTextColor(getResources().getColor(
							R.color.black));
				}else{
					fabushijian_layout.setClickable(false);
					fabushijian_textview.setTextColor(getResources().getColor(
							R.color.gray));
				}
				// The chain goes on even if the options failed, so the grid still loads.
				zuoWuListNetworking();
				break;
			case 2:
				List<IntKVPair> zwlist = (List<IntKVPair>) msg.obj;
				if (zwlist != null) {
					quanbufeileiList = zwlist;
					quanbufenlei_layout.setClickable(true);
					quanbufenlei_textview.setTextColor(getResources().getColor(
							R.color.black));
				}else{
					quanbufenlei_layout.setClickable(false);
					quanbufenlei_textview.setTextColor(getResources().getColor(
							R.color.gray));
				}
				// Loads the first page from offset 0 once both selectors are settled.
				nongjiListNetworking(true);
				break;
			case 3:
				// Set only when the API returned a non-"0" error code; then only the message is
				// shown and obj is ignored.
				String errors=msg.getData().getString("errors");
				if(!StringUtils.isEmpty(errors)){
					ToToast(errors);
				}else{
				TechList nongjiResult = (TechList) msg.obj;
				if (nongjiResult != null) {
					List<TechBrief> newdataList = nongjiResult.getResults();
					if (newdataList != null) {
						// The first page builds the adapter over nongjiList; later pages reuse it
						// and merge into the same list.
						if (nongJiGridViewAdapter == null) {
							nongjiList = newdataList;
							nongJiGridViewAdapter = new NongJiGridViewAdapter(
									c, handler, nongjiList);
							pulltorefreshgridview
									.setAdapter(nongJiGridViewAdapter);
							nongJiGridViewAdapter.notifyDataSetChanged();
							if (!StringUtils.isEmpty(nongjiResult.getSummary())) {
								cont_layout.setVisibility(View.VISIBLE);
								cont_textview.setText(nongjiResult.getSummary());
							} else {
								cont_layout.setVisibility(View.GONE);
							}
						} else {

							// True after a refresh, a filter change or any earlier load, so the
							// list is replaced; onLastItemVisible sets it false so the page is
							// appended.
							if (reset) {
								nongjiList.clear();
							}
							if (!StringUtils.isEmpty(nongjiResult.getSummary())) {
								cont_layout.setVisibility(View.VISIBLE);
								cont_textview.setText(nongjiResult.getSummary());
							}else{
								cont_layout.setVisibility(View.GONE);
							}
							nongjiList.addAll(newdataList);
							nongJiGridViewAdapter.save(newdataList);
							// Restores replace mode, so only a load started from onLastItemVisible
							// appends.
							reset = true;
						}
					} else {
						reset = true;
						ToToast("数据加载失败");
					}
				}
				}
				// Runs on every case-3 path, including errors and a null result, so the loading
				// dialog never stays up.
				customProDialog.dismiss();
				break;
			default:
				break;
			}
			// Handler's own dispatchMessage still runs, so handleMessage and message callbacks
			// behave as usual.
			super.dispatchMessage(msg);
		}
	};

	/**
	 * Empty overrides: layout and listeners are set up in onCreate.
	 */
	@Override
	public void setContentView() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nongji);
		c = this;
		localDisplayMetrics = getResources().getDisplayMetrics();
		// Half the screen width minus 5 px and 20 dp. For example, a width of 1080 with 20 dp at
		// 60 px gives 540 - 5 - 60 = 475.
		wq = localDisplayMetrics.widthPixels / 2 - 5
				- Utils.convertDipOrPx(c, 20);
		wf = localDisplayMetrics.widthPixels / 2 - 5
				- Utils.convertDipOrPx(c, 20);
		h = localDisplayMetrics.heightPixels;
		pulltorefreshgridview = (PullToRefreshGridView) findViewById(R.id.pulltorefreshgridview);
		title_textview = (TextView) findViewById(R.id.title_textview);
		right_button = (LinearLayout) findViewById(R.id.right_button);
		left_button = (LinearLayout) findViewById(R.id.left_button);
		cont_layout = (LinearLayout) findViewById(R.id.cont_layout);
		cont_textview = (TextView) findViewById(R.id.cont_textview);
		title_textview.setText("农技");
		quanbufenlei_layout = (LinearLayout) findViewById(R.id.quanbufenlei_layout);
		quanbufenlei_textview = (TextView) findViewById(R.id.quanbufenlei_textview);
		fabushijian_layout = (LinearLayout) findViewById(R.id.fabushijian_layout);
		fabushijian_textview = (TextView) findViewById(R.id.fabushijian_textview);
		right_button.setOnClickListener(this);
		left_button.setOnClickListener(this);
		quanbufenlei_layout.setOnClickListener(this);
		fabushijian_layout.setOnClickListener(this);
		pulltorefreshgridview
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
					@Override
					public void onRefresh(PullToRefreshBase<GridView> refreshView) {
						// Sets the field to replace mode and empties the adapter before reloading
						// from 0.
						reset = true;
						if (nongJiGridViewAdapter != null) {
							nongJiGridViewAdapter.clears();
						}
						nongjiListNetworking(true);
						// Ends the refresh animation after one second, whether or not the request
						// has returned.
						pulltorefreshgridview.postDelayed(new Runnable() {
							@Override
							public void run() {
								pulltorefreshgridview.onRefreshComplete();
							}
						}, 1000);
					}
				});
		pulltorefreshgridview
				.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
					@Override
					public void onLastItemVisible() {
						reset = false;
						// The showing loading dialog serves as the busy check, so no second page
						// request starts while one runs.
						if (!customProDialog.isShowing()) {
							nongjiListNetworking(reset);
						}
						pulltorefreshgridview.postDelayed(new Runnable() {
							@Override
							public void run() {
								pulltorefreshgridview.onRefreshComplete();
							}
						}, 1000);
					}
				});
		// Starts the load chain that case 1 and case 2 continue.
		timeListNetworking();
	}

	@Override
	public void findViewById() {
	}

	@Override
	public void setListener() {
	}

	@Override
	public void Jump_intent(Class<?> cla, Bundle bundle) {
	}

	@Override
	public AjaxParams getJSONObject() throws JSONException {
		return null;
	}

	private void zuoWuListNetworking() {
		// The list requests share myNet, so only one runs at a time. A call made while it is alive
		// is dropped, not queued.
		if (myNet == null || !myNet.isAlive()) {
			myNet = new Thread(new Runnable() {
				@Override
				public void run() {
					// Stays null if the call throws or returns null, which makes case 2 gray out
					// the crop-class selector.
					List<IntKVPair> zuowulist = null;
					Message msg = handler.obtainMessage();
					Bundle data = new Bundle();
					DefaultApi api = new DefaultApi();
					try {
						GrowClassifyList results = api
								.apiDiscussGrowClassfiesPost("");
						if (results != null) {
							zuowulist = results.getResults();
						}
					} catch (Exception e) {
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
	private void timeListNetworking() {
		if (myNet == null || !myNet.isAlive()) {
			myNet = new Thread(new Runnable() {
				@Override
				public void run() {
					// Stays null on failure, which makes case 1 gray out the publish-time
					// selector.
					List<IntKVPair> timelist = null;
					Message msg = handler.obtainMessage();
					Bundle data = new Bundle();
					DefaultApi api = new DefaultApi();
					try {
						TechTypeList results = api.apiTechTypesPost("");
						if (results != null) {
							timelist = results.getResults();
						}
					} catch (Exception e) {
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
	 * Records a view of the item in teachId, but is skipped whenever a list request holds myNet.
	 */
	private void yueduNetworking() {
		if (myNet == null || !myNet.isAlive()) {
			Thread yueduNet = new Thread(new Runnable() {// 不占 myNet，回来后的刷新不被它挡住
				@Override
				public void run() {
					Message msg = handler.obtainMessage();
					DefaultApi api = new DefaultApi();
					try {
						 // teachId is read when the thread runs, after case 0 has set it.
						 api.apiTechViewPost(teachId,spImp.getData());
					} catch (Exception e) {
						e.printStackTrace();
					}
					msg = handler.obtainMessage();
					msg.what = 7;
					handler.sendMessage(msg);
				}
			});
			yueduNet.start();
		}
	}
	private void nongjiListNetworking(boolean reset) {
		// The dialog is shown before the myNet check, and case 3 dismisses it.
		customProDialog.showProDialog("正在加载");
		// Zero on reset, otherwise the number of items already held. For example, 12 loaded items
		// give start 12.
		start = reset ? 0 : nongjiList.size();
		if (myNet == null || !myNet.isAlive()) {
			myNet = new Thread(new Runnable() {
				@Override
				public void run() {
					TechList results=null;
					Message msg = handler.obtainMessage();
					Bundle data = new Bundle();
					DefaultApi api = new DefaultApi();
					Loger.e("start", start+"");
					try {
						 // A null result throws at the error check, which is caught, so case 3
						 // receives null obj and only dismisses the dialog.
						 results = api.apiTechListPost(6, start,spImp.getData(), paixu_id, zuowu_id, "");
						 // A non-"0" error code puts its text under "errors", which case 3 shows
						 // instead of reading obj.
						 if(results.getError()!=null&&!results.getError().getCode().toString().equals("0")){
								String errors= new String(results.getError().getMsg());
								data.putString("errors",errors);
								data.putString("code", results.getError().getCode().toString());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					msg = handler.obtainMessage();
					msg.what = 3;
					msg.obj = results;
					msg.setData(data);
					handler.sendMessage(msg);
				}
			});
			myNet.start();
		}
	}

	/**
	 * Needs quanbufeileiList non-null; onClick opens it only then.
	 */
	private void initfenleiPopWindow() {
		Loger.e("1232131", quanbufeileiList.size() + "");
		View contentView = LayoutInflater.from(c).inflate(
				R.layout.layout_jiaoliu_feilei_popwindow, null);
		// The height fits the items at 28 dp each, or 5/6 of the screen height minus 27 dp if they
		// would overflow. For example, with 1920 px height and 3 px per dp, 10 items take 840 px
		// and fit under 1839. 30 items take 2520, so the height becomes 1839 * 5 / 6 = 1532.
		int itemHeight = Utils.convertDipOrPx(c, 28);
		int count = quanbufeileiList.size();
		int totalHeight = itemHeight * count;
		int maxHeight = h - Utils.convertDipOrPx(c, 27);
		int windowHeight = totalHeight > maxHeight ? (maxHeight * 5 / 6)
				: totalHeight;
		// A new window is built on each click, so the list and the selected name are current.
		quanbufeileiWindow = new PopupWindow(
				findViewById(R.id.quanbufenlei_layout), wq, windowHeight);
		quanbufeileiWindow.setContentView(contentView);
		ListView popup_listview = (ListView) contentView
				.findViewById(R.id.qpopup_listview);
		QuanBuFenLeiPopAdapter popadapter = new QuanBuFenLeiPopAdapter(c,
				quanbufeileiList, quanbufeileiName);
		popup_listview.setAdapter(popadapter);
		popup_listview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Keeps the picked label so the next popup can mark it, and sends its key
						// as zuowu_id.
						quanbufeileiName = quanbufeileiList.get(position)
								.getStrValue();
						quanbufenlei_textview.setText(quanbufeileiName);
						zuowu_id = quanbufeileiList.get(position).getIntKey();
						quanbufeileiWindow.dismiss();
						// A new filter discards the current items, if a first page has loaded, and
						// reloads from offset 0.
						if (nongJiGridViewAdapter != null) {
							nongjiList.clear();
							nongJiGridViewAdapter.clears();
						}
						nongjiListNetworking(true);
					}
				});
		quanbufeileiWindow.setBackgroundDrawable(getResources().getDrawable(
				R.color.white));
		// With a background set, focusable plus outside-touchable lets a tap outside the window
		// dismiss it.
		quanbufeileiWindow.setFocusable(true);
		quanbufeileiWindow.setOutsideTouchable(true);
		quanbufeileiWindow.showAsDropDown(quanbufenlei_layout, 0, 0);
	}

	/**
	 * Same layout and sizing as the crop popup, but it lists publish-time options and sets
	 * paixu_id. It needs fabuShiJianList to be non-null, which onClick ensures.
	 */
	private void fabushijianPopWindow() {
		View contentView = LayoutInflater.from(c).inflate(
				R.layout.layout_jiaoliu_feilei_popwindow, null);
		int itemHeight = Utils.convertDipOrPx(c, 28);
		int count = fabuShiJianList.size();
		int totalHeight = itemHeight * count;
		int maxHeight = h - Utils.convertDipOrPx(c, 27);
		int windowHeight = totalHeight > maxHeight ? (maxHeight * 5 / 6)
				: totalHeight;
		fabushijianWindow = new PopupWindow(
				findViewById(R.id.fabushijian_layout), wf, windowHeight);
		fabushijianWindow.setContentView(contentView);
		ListView popup_listview = (ListView) contentView
				.findViewById(R.id.qpopup_listview);
		NongJiFaBuShiJianPopAdapter popadapter = new NongJiFaBuShiJianPopAdapter(c,
				fabuShiJianList, fabushijianName);
		popup_listview.setAdapter(popadapter);
		popup_listview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						fabushijianName = fabuShiJianList.get(position)
								.getStrValue();
						fabushijian_textview.setText(fabushijianName);
						// The picked option's key sets the ordering sent with each later list
						// request.
						paixu_id = fabuShiJianList.get(position).getIntKey();
						fabushijianWindow.dismiss();
						// Clears items only once a first page has built the adapter, then reloads
						// from offset 0.
						if (nongJiGridViewAdapter != null) {
							nongjiList.clear();
							nongJiGridViewAdapter.clears();
						}
						nongjiListNetworking(true);
					}
				});
		fabushijianWindow.setBackgroundDrawable(getResources().getDrawable(
				R.color.white));
		fabushijianWindow.setFocusable(true);
		fabushijianWindow.setOutsideTouchable(true);
		fabushijianWindow.showAsDropDown(fabushijian_layout, 0, 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.quanbufenlei_layout:
			if (quanbufeileiList != null) initfenleiPopWindow();// 分类表到达前点击不弹出
			break;
		case R.id.fabushijian_layout:
			if (fabuShiJianList != null) fabushijianPopWindow();
			break;
		case R.id.left_button:
			// The back button closes the activity.
			finish();
			break;
		default:
			break;
		}
	}
	/**
	 * Starts the target activity for a result, adding the extras only when a bundle is given.
	 */
	private void JumpForResult(Class clazz, int requestCode, Bundle bundle) {
		Intent intent = new Intent(this, clazz);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivityForResult(intent, requestCode);
	}
	/**
	 * Short toast shown from the UI thread for API errors and load failures.
	 */
	private void ToToast(String s) {
		Toast.makeText(c, s, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Nothing reloads on return, so the grid keeps the items it already had.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}

}
