/*
 * Shows one field's readings, monitoring points and cameras. onCreate starts a chain of REST loads
 * on worker threads, and each result comes back to handler on the main thread: the
 * monitoring-point list (what 1) picks a point and starts the device load (what 2), which fills
 * the ViewPager and its dot indicators and then starts the latest-readings load (what 3), which
 * fills value_listview. The field myNet lets only one of these loads run at a time. Separately,
 * ResourceControl walks the video resource tree through onMsg and msgHandler until it reaches a
 * camera list, which is kept in mList for live or playback viewing.
 */
package com.zalvivik.hlfengwo.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.hikvision.vmsnetsdk.CameraInfo;
import com.hikvision.vmsnetsdk.ControlUnitInfo;
import com.hikvision.vmsnetsdk.RegionInfo;
import com.zalvivik.hlfengwo.R;
import com.zalvivik.hlfengwo.adapter.FieldTimeInfoListAdapter;
import com.zalvivik.hlfengwo.adapter.FieldViewPagerAdapter;
import com.zalvivik.hlfengwo.base.BaseActivity;
import com.zalvivik.hlfengwo.custom.EListView;
import com.zalvivik.hlfengwo.haikangvidio.callback.MsgCallback;
import com.zalvivik.hlfengwo.haikangvidio.constants.Constants;
import com.zalvivik.hlfengwo.haikangvidio.data.TempData;
import com.zalvivik.hlfengwo.haikangvidio.listviewlayout.ListViewForScrollView;
import com.zalvivik.hlfengwo.haikangvidio.live.LiveActivity;
import com.zalvivik.hlfengwo.haikangvidio.playback.PlayBackActivity;
import com.zalvivik.hlfengwo.haikangvidio.resource.ResourceControl;
import com.zalvivik.hlfengwo.haikangvidio.resource.ResourceListAdapter;
import com.zalvivik.hlfengwo.haikangvidio.utils.UIUtil;
import com.zalvivik.hlfengwo.io.swagger.client.api.DefaultApi;
import com.zalvivik.hlfengwo.io.swagger.client.model.DeviceList;
import com.zalvivik.hlfengwo.io.swagger.client.model.DkMonitor;
import com.zalvivik.hlfengwo.io.swagger.client.model.DvcCjsb;
import com.zalvivik.hlfengwo.io.swagger.client.model.MonitorList;
import com.zalvivik.hlfengwo.io.swagger.client.model.TimeInfo;
import com.zalvivik.hlfengwo.io.swagger.client.model.TimeInfoList;
import com.zalvivik.hlfengwo.log.Loger;
import com.zalvivik.hlfengwo.shangchuanduotupian.photogallery.ui.TestActivity;
import com.zalvivik.hlfengwo.utils.StringUtils;
import com.zalvivik.hlfengwo.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;

/**
 * Implements MsgCallback so that ResourceControl can deliver resource-list results to onMsg after
 * rc.setCallback(this).
 */
public class FielddetailsActivity extends BaseActivity implements MsgCallback,View.OnClickListener{
	Context c;
	private LinearLayout left_button;
	private Button help_button,allvalue_button;
	private TextView title_textview;
	private EListView value_listview;
	private String key;
	private TextView right_button;
	private long fieldId;
	private String fieldName;
	private String shifantian;
	/**
	 * Stays empty until the first monitoring-point list arrives, or until a point is chosen in
	 * JianCeDianActivity (result code 11). It is sent with both the device request and the
	 * readings request.
	 */
	private String monitorId;
	private RelativeLayout topnews_relayout;
	private TextView where_textview;
	private ScrollView sv;
	private LinearLayout select_layout;
	private static final int GOTO_LIVE_OR_PLAYBACK = 11;
    private List<String> list;
	String TAG = "FielddetailsActivity";
	private ResourceControl rc;
	private ListViewForScrollView resourceListView;
	// 1: 控制中心, 2: 区域, 3: 首次获取全部
	private int pResType = 3,pCtrlUnitId,pRegionId;
	private ResourceListAdapter mAdapter;
	private MsgHandler msgHandler;
	/**
	 * Raw list of CameraInfo objects that refreshResList assigns from a worker thread; handler
	 * case 10 searches it by camera id.
	 */
	private List mList;
	private Dialog mDialog;
	private ViewPager viewpager;
	private FieldViewPagerAdapter viewpageradapter;
	private RadioGroup radiogroup;
	private FieldTimeInfoListAdapter fieldTimeInfoListAdapter;//末端需要
	/**
	 * The last monitoring-point list received; the switch-point button passes it to
	 * JianCeDianActivity.
	 */
	private List<DkMonitor> newmonitorList;
	private String monitor_name;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fielddetails);
		c=this;
		fieldId = getIntent().getExtras().getLong("fieldId");
		fieldName =getIntent().getStringExtra("fieldName");
		shifantian =getIntent().getStringExtra("shifantian");
		Loger.e("fieldId", ""+fieldId);
		left_button=(LinearLayout) findViewById(R.id.left_button);
		help_button=(Button) findViewById(R.id.help_button);
		allvalue_button=(Button) findViewById(R.id.allvalue_button);
		right_button=(TextView) findViewById(R.id.right_button);
		title_textview=(TextView) findViewById(R.id.title_textview);
		value_listview=(EListView) findViewById(R.id.value_listview);
		where_textview=(TextView) findViewById(R.id.where_textview);
		select_layout=(LinearLayout) findViewById(R.id.select_layout);
		//shifantian传过来表示从首页进入的 将按钮影藏
		if(!StringUtils.isEmpty(shifantian)){
			select_layout.setVisibility(View.GONE);
			key="indexfield";
		}else{
			key=spImp.getData();
		}
	    // mList, msgHandler and the callback must exist before reqResList starts its thread,
	    // because ResourceControl answers through onMsg, which posts to msgHandler.
	    mList = new ArrayList();
		msgHandler = new MsgHandler();
		rc = new ResourceControl();
		rc.setCallback(this);
		initData();
		reqResList();
		topnews_relayout=(RelativeLayout) findViewById(R.id.topnews_relayout);
		viewpager =(ViewPager) findViewById(R.id.viewpager);
		radiogroup =(RadioGroup) findViewById(R.id.radiogroup);
		title_textview.setText(fieldName);
		right_button.setText("切换监测点");
		left_button.setOnClickListener(this);
		right_button.setOnClickListener(this);
		help_button.setOnClickListener(this);
		allvalue_button.setOnClickListener(this);
		// Keeps the dot indicators in step with swiping: page n checks radio button n, which
		// addPointView made for the same page count.
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			    @Override
			    public void onPageSelected(int arg0) {
			     View child = radiogroup.getChildAt(arg0);
			     if(child instanceof RadioButton) {
			      ((RadioButton)child).setChecked(true);
			     }
			    }
			    @Override
			    public void onPageScrolled(int arg0, float arg1, int arg2) {
			    }
			    @Override
			    public void onPageScrollStateChanged(int arg0) {
			    }});   
			// Starts the load chain; the device and readings loads follow from the handler cases,
			// not from here.
			monitorListNetworking();
	}

	/**
	 * These BaseActivity hooks are left empty because onCreate sets the layout and finds the views
	 * itself.
	 */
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

		return null;
	}

	@Override
	public void Jump_intent(Class<?> cla, Bundle bundle) {
		
		
	}
	
	/**
	 * Handles the REST results (what 1, 2, 3) and the item requests 10 and 30. It is also handed
	 * to both adapters. Overriding dispatchMessage means every message passes through this switch
	 * before the normal dispatch.
	 */
	Handler handler = new Handler() {
		public void dispatchMessage(Message msg) {
			if (msg.what == 1 || msg.what == 2) myNet = null;// 发来结果的线程已做完，下一步不被它挡住
			switch (msg.what) {
			//监测点列表
			case 1:
				Bundle mData = msg.getData();
			    final String mmsgString = mData.getString("errors");
				Integer mcode = mData.getInt("code");
			    // Bundle.getInt returns 0 when "code" was never stored, so a request that threw or
			    // got a null response also counts as success here, with a null list in msg.obj.
			    if(mcode==null||mcode==0){
			    	final List<DkMonitor> monitorList = (List<DkMonitor>) msg.obj;
			    	if(monitorList!=null){
			    		// Only the first monitor is ever chosen, and only while monitorId is
			    		// empty. With three monitors and no selection, the first one becomes
			    		// current; after a point is picked through result 11, a reload keeps that
			    		// choice. An empty list leaves monitorId empty.
			    		for (int i = 0; i < monitorList.size(); i++) {
							if(StringUtils.isEmpty(monitorId)){
								where_textview.setText("监测点："+monitorList.get(0).getMonitorName());
								monitor_name = monitorList.get(0).getMonitorName();
								monitorId=String.valueOf(monitorList.get(0).getMonitorId());
							}
						}
			    		newmonitorList=monitorList;
			    	}else{
			    		Loger.e("kkkkkkkkkkkk", "kkkkkkkkkkkk");
			    	}
			    }
				if(!StringUtils.isEmpty(mmsgString)){}
				customProDialog.dismiss();
				// Next step in the chain; myNet was cleared above, so this load is not skipped.
				fieldDevicesNetworking();
				break;
			//请求轮播图
			case 2:
				Bundle Data = msg.getData();
			    final String msgString = Data.getString("errors");
				Integer code = Data.getInt("code");
			    if(code==null||code==0){
			    	final List<DvcCjsb> dvcCjsbList = (List<DvcCjsb>) msg.obj;
			    	if(dvcCjsbList!=null){
			    		Loger.e("dvcCjsbList", ""+dvcCjsbList.size());
			    	    // The adapter gets handler as well as the list. The dots are rebuilt only
			    	    // when there is at least one page.
			    	    viewpageradapter = new FieldViewPagerAdapter(getLayoutInflater(),handler, c,dvcCjsbList);
			            viewpager.setAdapter(viewpageradapter);
			            viewpager.setCurrentItem(0);
			            int pagesize = viewpageradapter.getCount();//获取页数
			            if( pagesize> 0){
			            	addPointView(pagesize);
			            }
			    	}else{
			    		// This is also shown when the request failed, because code then reads as 0
			    		// and the list is null.
			    		ToToast("网络不给力，请稍后再试");
			    	}
			    }
				if(!StringUtils.isEmpty(msgString)){}
				customProDialog.dismiss();
				timeInfoNetworking();
				break;
			//末端数据列表
			case 3:
				Bundle tData = msg.getData();
			    final String tmsgString = tData.getString("errors");
				Integer tcode = tData.getInt("code");
			    if(tcode==null||tcode==0){
			    	final List<TimeInfo> timeInfoList = (List<TimeInfo>) msg.obj;
			    	if(timeInfoList!=null){
			    		Loger.e("timeInfoList", ""+timeInfoList.size());
			    		fieldTimeInfoListAdapter = new  FieldTimeInfoListAdapter(c,handler, timeInfoList);
			    		value_listview.setAdapter(fieldTimeInfoListAdapter);
			    		// Saves the readings in the shared bundle under "xxx", so they go out with
			    		// any later JumpForResult.
			    		bundle.putSerializable("xxx", (Serializable) timeInfoList);//切换数据用
			    	}else{
			    		ToToast("暂无数据");
			    	}
			    }
				if(!StringUtils.isEmpty(tmsgString)){}
				customProDialog.dismiss();
				break;
			//打开摄像头预览
			case 10:
				// obj is a camera id. Every camera in mList with that id is offered live or playback
				// (message 11). mList is filled from the resource list requests, so it is empty until they finish.
				final String siteId =(String) msg.obj;
				// Example: if the resource walk has not finished, mList is still empty and the
				// toast is shown. Otherwise every camera whose id matches opens the
				// preview/playback chooser through message 11.
				if(mList.size()!=0){
				for (int i = 0; i < mList.size(); i++) {
					CameraInfo info = (CameraInfo) mList.get(i);
					if (info.getId().equals(siteId)) {
						Log.i(Constants.LOG_TAG, "get Camera:" + info.getName() + "---" + info.getDeviceID());
						onMsg(11, info);
					}
				}
				}else{
					ToToast("云台连接失败，请稍后再试");
				}
				break;
			//跳转到历史数据
			case 30:
				TimeInfo model =(TimeInfo) msg.obj;
				String type = model.getType();
				// Readings of type "AE" have no history screen. Any other type opens ShujuActiviy
				// with the field, the current monitoring point and the device name.
				if(type.equals("AE")){
					ToToast("风向暂无历史数据");
				}else{
					bundle.putString("type", type);
					bundle.putLong("dk_id", fieldId);
					bundle.putString("jiance_id", monitorId);
					bundle.putString("name_jiance", monitor_name);
					bundle.putString("key", key);
					bundle.putString("sjname", model.getName());//设备名称
					bundle.putString("dk_name",fieldName );//field名称
					JumpForResult(ShujuActiviy.class,0,bundle);
				}
				
		        break;
				default:
					
					break;
			}
			super.dispatchMessage(msg);
		}
	};
	
	
	/**
	 * Chooses the starting level of the resource walk from the intent: a control unit id, a region
	 * id, or type 3, which fetches everything.
	 */
	private void initData() {
		Intent intent = this.getIntent();
		if (intent.hasExtra("control_unit_id")) {
			pResType = 1;
			pCtrlUnitId = intent.getIntExtra("control_unit_id", 0);
			Log.i(Constants.LOG_TAG, "Getting resource from ctrlunit.parent id is " + pCtrlUnitId);
		} else if (intent.hasExtra("region_id")) {
			// Not first time enter this activity,ctrl unit or region is needed!
			pResType = 2;
			pRegionId = intent.getIntExtra("region_id", 0);
			Log.i(Constants.LOG_TAG, "Getting resource from region. parent id is " + pRegionId);
		} else {
			// We get all control units when first time entering this activity.
			pResType = 3;
			Log.i(Constants.LOG_TAG, "Getting resource for the first time.");
		}
	}

	/**获取资源列表*/
	private void reqResList() {

		// 开启线程，获取资源列表
		new Thread(new Runnable() {

			@Override
			public void run() {
				int pId = 0;

				// pId stays 0 for type 3. The request runs on a new thread because rc.reqResList
				// is called off the main thread.
				if (1 == pResType) {
					pId = pCtrlUnitId;
					Log.i("TYPE_CTRL_UNIT", "1");
					Log.i("pResType", ""+pResType);
					Log.i("pCtrlUnitId", ""+pCtrlUnitId);
				} else if (2 == pResType) {
					pId = pRegionId;
				}
				
				rc.reqResList(pResType, pId);
			}
		}).start();

	}

	/** 获取资源列表失败 */
	private void onGetResListFailed() {
		UIUtil.showToast(this, getString(R.string.fetch_reslist_failed, UIUtil.getErrorDesc()));
	}


	/**刷新资源列表*/
	private void refreshResList(final List data) {
		// An empty or null result ends the walk with a toast, and mList keeps its previous
		// contents.
		if (null == data || data.isEmpty()) {
			UIUtil.showToast(this, R.string.no_data_tip);
			return;
		}
	    // Only the first item decides the next step. Cameras are stored. A control unit or region
	    // leads to a request for that item's children, whose answer comes back through onMsg and
	    // returns here. Example: [unit A, unit B] → A's children → region R → R's cameras → mList.
	    final Object itemData = data.get(0);
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (itemData instanceof CameraInfo) {
					// 刷新摄像头列表表
					CameraInfo info =  (CameraInfo) itemData;
					mList = data;
					Loger.e("mList", ""+mList.size());
				} else {
					int pId = 0;
					
					// 请求设备下面的子资源
					if (itemData instanceof ControlUnitInfo) {
						ControlUnitInfo info = (ControlUnitInfo)itemData;
						pResType = 1;
						pId = Integer.parseInt(info.getControlUnitID());
					}

					if (itemData instanceof RegionInfo) {
						RegionInfo info = (RegionInfo)itemData;
						pResType = 2;
						pId = Integer.parseInt(info.getRegionID());
					}
					// This also changes pResType, so the walk continues one level down from the
					// item chosen above.
					rc.reqResList(pResType, pId);
				}
			}
		}).start();
	}

	@Override
	public void onMsg(int msgId, Object data) {
		// ResourceControl calls back on a worker thread. Posting to msgHandler, created in onCreate,
		// moves the handling onto the main thread.
		Message msg = Message.obtain();
		msg.what = msgId;
		msg.obj = data;
		msgHandler.sendMessage(msg);
	}

	private void gotoLiveorPlayBack(final CameraInfo info) {
		String[] datas = new String[] {"预览","回放"};
		// Single-choice list with item 0 pre-selected. A tap closes the dialog and opens the live
		// view (0) or playback (1) at once.
		mDialog = new AlertDialog.Builder(c).setSingleChoiceItems(datas, 0, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				mDialog.dismiss();
				switch (which) {
				case 0:
					gotoLive(info);
					break;
				case 1:gotoPlayback(info);
				break;
				default:
					break;
				}
			}
		}).create();
		mDialog.show();
	}

	/**
	 * 跳转到直播界面
	 */
	private void gotoLive(final CameraInfo info) {
		if (info == null) {
			Log.e(Constants.LOG_TAG, "gotoLive():: fail");
		} else {
			Intent intent = new Intent(c, LiveActivity.class);
			// The live screen gets the "indexfield" flag only when this activity was opened with
			// "shifantian". The full CameraInfo is handed over through the TempData singleton,
			// alongside the id in the intent.
			if(key.equals("indexfield")){
				intent.putExtra("indexfield", "indexfield");
			}
			intent.putExtra("camera_id", info.getId());
			TempData.getIns().setCameraInfo(info);
			c.startActivity(intent);
		}
	}

	/** 跳转到回放界面 */
	private void gotoPlayback(CameraInfo info) {
		if (info == null) {
			Log.e(Constants.LOG_TAG, "gotoPlayback():: fail");
		} else {
			Intent intent = new Intent(c, PlayBackActivity.class);
			intent.putExtra("camera_id", info.getId());
			c.startActivity(intent);
		}
	}

	/**
	 * Rebuilds one 18dp dot per page with a 5dp left margin, then checks the first dot to match
	 * setCurrentItem(0).
	 */
	private void addPointView(int count) {
		if (count > 0) {
			radiogroup.removeAllViews();
			for(int i=0; i< count; i++) {
				RadioButton radBtn = new RadioButton(c);
				// The dots are not clickable; they only reflect the page that onPageSelected
				// reports.
				radBtn.setClickable(false);
				RadioGroup.LayoutParams params=new RadioGroup.LayoutParams(
						Utils.convertDipOrPx(c, 18), Utils.convertDipOrPx(c, 18));
				params.leftMargin = Utils.convertDipOrPx(c, 5);
				radBtn.setButtonDrawable(R.drawable.point_selector_box);
				radiogroup.addView(radBtn, params);
			}
			}
			View v = radiogroup.getChildAt(0);
			((RadioButton)v).setChecked(true);
		}
	/**
	 * Guard shared by the three REST loaders. A loader starts a thread only when myNet is null or
	 * finished; otherwise it shows the progress dialog and does nothing more. handler clears it on
	 * results 1 and 2 so the next link in the chain can start.
	 */
	private Thread myNet;
	//加载field页面监测点设备数据
	private void fieldDevicesNetworking() {
		customProDialog.showProDialog("正在加载");
		// When the guard blocks, the dialog opened above stays up until some later result calls
		// dismiss.
		if(myNet==null ||!myNet.isAlive()){
			myNet = new Thread(new Runnable() {
				@Override
				public void run() {
					List<DvcCjsb> Ret=null;
					final Message message=handler.obtainMessage();
					Bundle Data = new Bundle();
					DeviceList results;
					final DefaultApi api = new DefaultApi();
					try {
						// Requests the devices for the current field and monitoring point. Any
						// exception is printed, and a message is still sent, with a null list and
						// no code.
						results = api.apiFieldDevicesPost(key, 2, fieldId, monitorId);
						if (results != null) {
							if (results.getError().getCode()==null||results.getError().getCode()==0) {
								final List<DvcCjsb> dVcCjsb = results.getResults();
								Ret=dVcCjsb;
								final String errors=results.getError().getMsg().toString();
								Data.putString("errors", errors);
								Data.putInt("code", results.getError().getCode());
								
							}else{
								final String errors=results.getError().getMsg().toString();
								Data.putString("errors", errors);
							    Data.putInt("code", results.getError().getCode());
								
							}
						}
						} catch (Exception e) {
						e.printStackTrace();
					}
					  // Result code 2 sends this to handler case 2, which sets up the pager and
					  // then starts timeInfoNetworking.
					  final Message msg = handler.obtainMessage();
					  msg.what = 2;
					  msg.obj = Ret;
					  msg.setData(Data);
					  handler.sendMessage(msg);
					}});
			myNet.start();
			}
		}
	
	//加载field页面末端数据
		private void timeInfoNetworking() {
			customProDialog.showProDialog("正在加载");
			if(myNet==null ||!myNet.isAlive()){
				myNet = new Thread(new Runnable() {
					@Override
					public void run() {
						List<TimeInfo> Ret=null;
						final Message message=handler.obtainMessage();
						Bundle Data = new Bundle();
						TimeInfoList results;
						final DefaultApi api = new DefaultApi();
						try {
							// Requests the latest readings for the same field and monitoring
							// point; the result goes to handler case 3, which ends the chain.
							results = api.apiFieldTimeInfoPost(key,String.valueOf(fieldId), monitorId);
							if (results != null) {
								if (results.getError().getCode()==null||results.getError().getCode()==0) {
									final List<TimeInfo> timeInfo = results.getResults();
									Ret=timeInfo;
									final String errors=results.getError().getMsg().toString();
									Data.putString("errors", errors);
									Data.putInt("code", results.getError().getCode());
									
								}else{
									final String errors=results.getError().getMsg().toString();
									Data.putString("errors", errors);
								    Data.putInt("code", results.getError().getCode());
									
								}
							}
							} catch (Exception e) {
							e.printStackTrace();
						}
						  final Message msg = handler.obtainMessage();
						  msg.what = 3;
						  msg.obj = Ret;
						  msg.setData(Data);
						  handler.sendMessage(msg);
						}});
				myNet.start();
				}
			}
		
		//获取监测点数据
	private void monitorListNetworking() {
		customProDialog.showProDialog("正在加载");
		if(myNet==null ||!myNet.isAlive()){
			myNet = new Thread(new Runnable() {
				@Override
				public void run() {
					List<DkMonitor> Ret=null;
					final Message message=handler.obtainMessage();
					Bundle Data = new Bundle();
					MonitorList results;
					final DefaultApi api = new DefaultApi();
					try {
						// Needs only the key and the field id. Its result, code 1, picks the
						// monitoring point that the two later loads use.
						results = api.apiMonitorListPost(key,String.valueOf(fieldId));
						if (results != null) {
							if (results.getError().getCode()==null||results.getError().getCode()==0) {
								final List<DkMonitor> timeInfo = results.getResults();
								Ret=timeInfo;
								final String errors=results.getError().getMsg().toString();
								Data.putString("errors", errors);
								Data.putInt("code", results.getError().getCode());
								
							}else{
								final String errors=results.getError().getMsg().toString();
								Data.putString("errors", errors);
							    Data.putInt("code", results.getError().getCode());
								
							}
						}
						} catch (Exception e) {
						e.printStackTrace();
					}
					  final Message msg = handler.obtainMessage();
					  msg.what = 1;
					  msg.obj = Ret;
					  msg.setData(Data);
					  handler.sendMessage(msg);
					}});
			myNet.start();
			}
		}
	@SuppressLint("HandlerLeak")
	private final class MsgHandler extends Handler {
		@Override
		public void handleMessage(final Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// 资源列表获取成功
			case 0:
			// These codes all carry a resource list in msg.obj and continue the walk in
			// refreshResList.
			case 5:
			case 9:
				refreshResList((List) msg.obj);
				break;
			// 资源列表获取失败
			case 1:
			case 2:
			case 3:
			case 4:
			case 6:
			case 7:
			case 8:
			case 10:
				onGetResListFailed();
				break;
			// 选择预览或回放
			case 11: 
				final CameraInfo cInfo = (CameraInfo) msg.obj;
				gotoLiveorPlayBack(cInfo);
				break;
			default:
				break;
			}
		}
	}
	@Override
	public void onClick(View v) {
		// The three jumps reuse the same shared bundle, so extras put there by earlier jumps or by
		// case 3 go along too.
		switch (v.getId()) {
		case R.id.left_button:
			FielddetailsActivity.this.finish();
			break;
		case R.id.help_button://求助
			// The help screen opens in ask mode (0), with the field id narrowed to int.
			bundle.putInt("askOrshare", 0);
			bundle.putInt("fieldId", (int) fieldId);
			JumpForResult(TestActivity.class,200,bundle);
			break;
		case R.id.allvalue_button://更多
			bundle.putString("monitorId", monitorId);
			bundle.putString("fieldName", fieldName);
			bundle.putString("monitor_name", monitor_name);
			JumpForResult(SetListActivity.class,100,bundle);
			break;
		case R.id.right_button://切换检测点
			// Uses request code 11; onActivityResult reacts to result code 11 from the chooser.
			bundle.putSerializable("newmonitorList", (Serializable)newmonitorList);
            JumpForResult(JianCeDianActivity.class,GOTO_LIVE_OR_PLAYBACK,bundle);
			break;
		default:
			break;
		}
	}
	//跳转方法
		private void JumpForResult(Class clazz, int requestCode, Bundle bundle) {
			Intent intent = new Intent(this, clazz);
			if (bundle != null) {
				intent.putExtras(bundle);
			}
			startActivityForResult(intent, requestCode);
		}
		//确认方法
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// Branches on resultCode, not requestCode, so any screen that returns 6 or 11 triggers
			// these actions.
			switch (resultCode) {
			case 6://取消加载
				customProDialog.dismiss();
				break;
			case 11:
				// The chooser must return "monitor_name" and "monitor_id" extras. The device load
				// then runs again for the new point and chains into the readings load.
				Bundle bundle=data.getExtras();
				monitor_name = bundle.getString("monitor_name");
				monitorId=bundle.getString("monitor_id");
				where_textview.setText("监测点："+monitor_name);
				fieldDevicesNetworking();
				break;
			default:
				break;
			}
		}
		private void ToToast(String s) {
			Toast.makeText(c, s, Toast.LENGTH_SHORT).show();
		}
	    @Override
	    protected void onResume() {
	       super.onResume();
		   // Reloads the readings each time the screen returns to the foreground. On first start
		   // the monitoring-point load usually still holds myNet, so this call only opens the
		   // progress dialog.
		   timeInfoNetworking();
		}
}
