/*
 * Builds a home screen that loads four sections in turn on background threads: weather, the top
 * news items, demonstration fields and community discussions. Each Networking method stores one
 * worker thread in myNet, calls a DefaultApi endpoint and posts the result to the handler with
 * code 1 to 4. The handler fills the views and then starts the next request, so the sections load
 * in that order, and the progress dialog is dismissed at code 4. Codes 0 and 30 open detail
 * screens for a tapped field or discussion. onClick sends the other taps to activities through
 * JumpForResult, and all of these launches share the inherited bundle.
 */
package com.zalvivik.hlfengwo.tabfragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.zalvivik.hlfengwo.MainTabActivity;
import com.zalvivik.hlfengwo.R;
import com.zalvivik.hlfengwo.activity.DisscusContentActivity;
import com.zalvivik.hlfengwo.activity.FielddetailsActivity;
import com.zalvivik.hlfengwo.activity.NewsActivity;
import com.zalvivik.hlfengwo.activity.NewsWebViewActivity;
import com.zalvivik.hlfengwo.activity.NongJiActivity;
import com.zalvivik.hlfengwo.activity.ZhuanJiaListActivity;
import com.zalvivik.hlfengwo.adapter.HomeDisListAdapter;
import com.zalvivik.hlfengwo.base.BaseFragment;
import com.zalvivik.hlfengwo.custom.EListView;
import com.zalvivik.hlfengwo.horizontiallistView.HorizontalListAdapter;
import com.zalvivik.hlfengwo.horizontiallistView.HorizontalListView;
import com.zalvivik.hlfengwo.io.swagger.client.api.DefaultApi;
import com.zalvivik.hlfengwo.io.swagger.client.model.DiscussBrief;
import com.zalvivik.hlfengwo.io.swagger.client.model.DiscussBriefList;
import com.zalvivik.hlfengwo.io.swagger.client.model.DkField;
import com.zalvivik.hlfengwo.io.swagger.client.model.FieldList;
import com.zalvivik.hlfengwo.io.swagger.client.model.NewsBrief;
import com.zalvivik.hlfengwo.io.swagger.client.model.NewsBriefList;
import com.zalvivik.hlfengwo.io.swagger.client.model.WeatherInfo;
import com.zalvivik.hlfengwo.io.swagger.client.model.WeatherResult;
import com.zalvivik.hlfengwo.log.Loger;
import com.zalvivik.hlfengwo.suyuan.NewMainActivity;
import com.zalvivik.hlfengwo.utils.StringUtils;
import com.turing.pulltorefresh.PullToRefreshBase;
import com.turing.pulltorefresh.PullToRefreshScrollView;

import java.util.List;

import org.json.JSONException;

/**
 * The class is its own OnClickListener, so the single onClick below handles all eight views
 * registered in onActivityCreated.
 */
public class HomeFragment extends BaseFragment implements
		View.OnClickListener {

	private TextView firstnews_texview;// 第一条新闻
	private TextView secondnews_texview;// 第二条新闻
	private TextView thirdnews_texview;// 第三条新闻
	private TextView date_textview;// 日期
	private TextView newsmore_textview;// 更多新闻
	private HorizontalListView horizontal_listview;// 示范田
	private LinearLayout weatherb;//天气背景图
	private ImageView weather_imageview;//天气图标
	private TextView now_textview;//现在天气
	private TextView fengli_textview;//风力
	private TextView date_yin_textview;//阴历
	private TextView zhiliang_textview;//质量
	private TextView shushi_textview;//适宜
	private EListView dis_listview;//社区交流
	private HomeDisListAdapter homeDisListAdapter;
	private ImageView shifan_refish_button;//刷新示范田
	private HorizontalListAdapter adapter;
	private LinearLayout nj_layout;//农技点播
	private LinearLayout zhuanjia_layout;//问专家
	private LinearLayout suyuan;//溯源
	private LinearLayout one_news;
	private LinearLayout two_news;
	private LinearLayout three_news;
	private LinearLayout left_button;
	/**
	 * These hold the URLs of the first three news items. Handler code 2 fills them, and a tap on
	 * the matching row sends them under "html". A shorter list leaves any older value in place.
	 */
	private String firstNewsHtml;
	private String secondNewsHtml;
	private String thirdNewsHtml;
	
	private PullToRefreshScrollView mScrollView;
	private Context mContext;
	private String TAG = "HomeFragment";
	/**
	 * This is the single worker-thread slot. Each Networking method refuses to start while the
	 * thread stored here is alive, so only one request runs at a time.
	 */
	private Thread myNet;
	/**
	 * The view is inflated once and reused when the fragment's view is recreated, so the bound
	 * views keep their loaded content.
	 */
	private View rootView;
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Inflation and Fresco setup happen only on the first call; later calls return the same
		// view.
		if (rootView == null) {
			mContext = getActivity()
					.getApplicationContext();
			Fresco.initialize(mContext);
			rootView = inflater.inflate(
					R.layout.activity_homepage, null);
		}
		// A reused view may still be attached to the previous container. ViewGroup throws if a
		// child that already has a parent is added again, so the view is detached first.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mContext = getActivity()
				.getApplicationContext();
		Fresco.initialize(mContext);
		// The location is read only here. Pull-to-refresh reuses these values, so a new location
		// is picked up only when onActivityCreated runs again.
		lo = spImp.getLongitude();
		la = spImp.getLatitude();
		Loger.e("oooooooooo",lo);
		Loger.e("oooooooooo",la);
		View view = rootView;
		mScrollView = (PullToRefreshScrollView) view
				.findViewById(R.id.homescrollview);

		weatherb = (LinearLayout) view.findViewById(R.id.weather);
		firstnews_texview = (TextView) view.findViewById(R.id.firstnews_texview);
		secondnews_texview = (TextView) view.findViewById(R.id.secondnews_texview);
		thirdnews_texview = (TextView) view.findViewById(R.id.thirdnews_texview);
		date_textview = (TextView) view.findViewById(R.id.date_textview);
		newsmore_textview = (TextView) view.findViewById(R.id.newsmore_textview);
		weather_imageview = (ImageView)view.findViewById(R.id.weather_imageview);
		now_textview = (TextView)view.findViewById(R.id.now_textview);
		fengli_textview = (TextView)view.findViewById(R.id.fengli_textview);
		date_yin_textview = (TextView)view.findViewById(R.id.date_yin_textview);
		zhiliang_textview = (TextView)view.findViewById(R.id.zhiliang_textview);
		shushi_textview = (TextView)view.findViewById(R.id.shushi_textview);
		dis_listview = (EListView)view.findViewById(R.id.dis_listview);
		shifan_refish_button = (ImageView)view.findViewById(R.id.shifan_refish_button);
		left_button = (LinearLayout)view.findViewById(R.id.left_button);
		nj_layout = (LinearLayout)view.findViewById(R.id.nj_layout);
		zhuanjia_layout = (LinearLayout)view.findViewById(R.id.zhuanjia_layout);
		suyuan = (LinearLayout)view.findViewById(R.id.suyuan);
		one_news = (LinearLayout)view.findViewById(R.id.one_news);
		two_news = (LinearLayout)view.findViewById(R.id.two_news);
		three_news = (LinearLayout)view.findViewById(R.id.three_news);

		left_button.setVisibility(View.GONE);
        one_news.setOnClickListener(this);
		two_news.setOnClickListener(this);
		three_news.setOnClickListener(this);
		shifan_refish_button.setOnClickListener(this);
		newsmore_textview.setOnClickListener(this);
		nj_layout.setOnClickListener(this);
		zhuanjia_layout.setOnClickListener(this);
		suyuan.setOnClickListener(this);
		// This starts the load chain. The handler then moves on from weather to news, fields and
		// discussions.
		weatherNetworking();
		// 下拉刷新
		mScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// The pull indicator closes at once rather than when the data arrives; the
						// progress dialog covers the wait. If a request is still running, this new
						// chain is skipped.
						weatherNetworking();
						mScrollView.onRefreshComplete();
					}
				});
		horizontal_listview = (HorizontalListView)view.findViewById(R.id.horizontal_listview);
		
	}

	private MainTabActivity.MyOnTouchListener myOnTouchListener;
	private String lo = "";
	private String la = "";
	private void weatherNetworking() {
		// The dialog is shown before the busy check, so a refresh during a running request still
		// shows it. The chain already running ends at code 4, which dismisses it.
		customProDialog.showProDialog("正在加载");
		if(myNet!=null&&myNet.isAlive())
		{
			return;
		}
		myNet = new Thread(new Runnable() {
			public void run() {
				WeatherResult results = null;
				Message msg = handler.obtainMessage();
				Bundle data = new Bundle();
				DefaultApi api = new DefaultApi();
				try {
					// The first argument is passed empty. Longitude and latitude come from the
					// values read in onActivityCreated.
					results = api.apiWeatherInfoPost("", lo, la);
					if(results!=null){
						
						// A non-zero error code stores the server message under "errors", and the
						// handler shows that message instead of the data. Unlike the other
						// requests, results is still attached as obj.
						if(results.getError().getCode() != null&&results.getError().getCode() != 0){
							String errors = results.getError().getMsg().toString();
							data.putString("errors", errors);
						}
					}
				} catch (Exception e) {
					// Any exception is only printed, including one raised while reading the error
					// object. The message below is still sent, so the chain continues.
					e.printStackTrace();
				}
				// Code 1 is sent even after a failure. If the call threw before returning, results
				// is null and the handler draws nothing.
				msg = handler.obtainMessage();
				msg.what = 1;
				msg.obj = results;
				msg.setData(data);
				handler.sendMessage(msg);
			}
		});
		myNet.start();
	}
	
	/**
	 * This follows the weather pattern with code 2, but shows no dialog. The list is attached only
	 * when the error code is null or zero; otherwise obj stays null.
	 */
	private void newsNetworking() {
		if(myNet!=null&&myNet.isAlive())
		{
			return;
		}
		myNet = new Thread(new Runnable() {
			public void run() {
				List<NewsBrief> newsResults = null;
				Message msg = handler.obtainMessage();
				Bundle data = new Bundle();
				DefaultApi api = new DefaultApi();
				try {
					NewsBriefList results = api.apiIndexNewsPost("");
					if(results!=null){
						
						if(results.getError().getCode() != null&&results.getError().getCode() != 0){
							String errors = results.getError().getMsg().toString();
							data.putString("errors", errors);
						}else{
							newsResults = results.getResults();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				msg = handler.obtainMessage();
				msg.what = 2;
				msg.obj = newsResults;
				msg.setData(data);
				handler.sendMessage(msg);
			}
		});
		myNet.start();
	}
	
	/**
	 * Code 3 loads the fields. The refresh button also calls this directly, and that path goes on
	 * to load the discussions through the handler.
	 */
	private void shifanNetworking() {
		if(myNet!=null&&myNet.isAlive())
		{
			return;
		}
		myNet = new Thread(new Runnable() {
			public void run() {
				List<DkField> fieldResults = null;
				Message msg = handler.obtainMessage();
				Bundle data = new Bundle();
				DefaultApi api = new DefaultApi();
				try {
					FieldList results =
							api.apiIndexFieldsPost("");
					if(results!=null){
						
						if(results.getError().getCode() != null&&results.getError().getCode() != 0){
							String errors = results.getError().getMsg().toString();
							data.putString("errors", errors);
						}else{
							fieldResults = results.getResults();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				msg = handler.obtainMessage();
				msg.what = 3;
				msg.obj = fieldResults;
				msg.setData(data);
				handler.sendMessage(msg);
			}
		});
		myNet.start();
	}
	
	/**
	 * This is the last step, code 4. Its message makes the handler dismiss the progress dialog.
	 */
	private void jiaoliuNetworking() {
		if(myNet!=null&&myNet.isAlive())
		{
			return;
		}
		myNet = new Thread(new Runnable() {
			public void run() {
				List<DiscussBrief> disResults = null;
				Message msg = handler.obtainMessage();
				Bundle data = new Bundle();
				DefaultApi api = new DefaultApi();
				try {
					DiscussBriefList results =
							api.apiIndexDiscussPost("");
					if(results!=null){
						
						if(results.getError().getCode() != null&&results.getError().getCode() != 0){
							String errors = results.getError().getMsg().toString();
							data.putString("errors", errors);
						}else{
							disResults = results.getResults();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				msg = handler.obtainMessage();
				msg.what = 4;
				msg.obj = disResults;
				msg.setData(data);
				handler.sendMessage(msg);
			}
		});
		myNet.start();
	}
	
	/**
	 * A no-argument Handler uses the looper of the thread that creates it, so these view updates
	 * run there rather than on the worker threads. Overriding dispatchMessage lets it see each
	 * message before handleMessage.
	 */
	Handler handler = new Handler() {
		public void dispatchMessage(Message msg) {
			if (msg.what >= 1 && msg.what <= 3) myNet = null;// 发来结果的线程已做完，下一步不被它挡住
			if (!isAdded()) return;// 页面已离开，不再更新它
			switch (msg.what) {
			// Each result case checks "errors" first. On an error only a toast appears, but the
			// next request still starts, so one failing section does not stop the others.
			case 1:
				Bundle data = msg.getData();
				String errors = data.getString("errors");
				if(!StringUtils.isEmpty(errors)){
					ToToast(errors);
				}else{
					WeatherResult model = (WeatherResult) msg.obj;
					if(model!=null){
						WeatherInfo weathermodel=model.getWeather();
							// All fields come from the single WeatherInfo inside the result. The
							// temperature and wind scale are each joined to their text with one
							// space.
							date_textview.setText(weathermodel.getDateYang());
						fb.display(weather_imageview,weathermodel.getCondIcon());
						now_textview.setText(weathermodel.getCondTxt()+" "+weathermodel.getTemp());
						fengli_textview.setText(weathermodel.getWindDir()+" "+weathermodel.getWindSc());
						date_yin_textview.setText(weathermodel.getDateYin());
						zhiliang_textview.setText(weathermodel.getAir());
						shushi_textview.setText(weathermodel.getSuggestion());
						// A value outside these six, or none, keeps the current background.
						if (weathermodel.getImgBack() != null) switch (weathermodel.getImgBack()){
							case "cloudy":
								weatherb.setBackground(getResources().getDrawable(R.mipmap.cloudy));
								break;
							case "fog":
								weatherb.setBackground(getResources().getDrawable(R.mipmap.fog));
								break;
							case "rain":
								weatherb.setBackground(getResources().getDrawable(R.mipmap.rain));
								break;
							case "snow":
								weatherb.setBackground(getResources().getDrawable(R.mipmap.snow));
								break;
							case "sunny":
								weatherb.setBackground(getResources().getDrawable(R.mipmap.sunny));
								break;
							case "thunder":
								weatherb.setBackground(getResources().getDrawable(R.mipmap.thunder));
								break;
						}
					}
				}
				// Chains to the news load whether or not the weather step succeeded.
				newsNetworking();
				break;
			case 2:
				Bundle news_Data = msg.getData();
				String news_errors = news_Data.getString("errors");
				if(!StringUtils.isEmpty(news_errors)){
					ToToast(news_errors);
				}else{
					List<NewsBrief> newsModelList = (List<NewsBrief>) msg.obj;
					if(newsModelList!=null){
						// The titles start as null, so missing items blank their rows. For
						// example, with two items the third row is cleared, but thirdNewsHtml
						// keeps any earlier URL.
						String firstNewsTitle = null;
						String secondNewsTitle = null;
						String thirdNewsTitle = null;
						// 首页只显示前三条新闻
						if (newsModelList.size() > 0) {
							 firstNewsTitle=newsModelList.get(0).getTitle();
							 firstNewsHtml=newsModelList.get(0).getHtmlUrl();
						}
						if (newsModelList.size() > 1) {
							 secondNewsTitle=newsModelList.get(1).getTitle();
							 secondNewsHtml=newsModelList.get(1).getHtmlUrl();
						}
						if (newsModelList.size() > 2) {
							 thirdNewsTitle=newsModelList.get(2).getTitle();
							 thirdNewsHtml=newsModelList.get(2).getHtmlUrl();
						}
						
						firstnews_texview.setText(firstNewsTitle);
							secondnews_texview.setText(secondNewsTitle);
							thirdnews_texview.setText(thirdNewsTitle);
					}
				}
				shifanNetworking();
				break;
			case 3:
				Bundle field_Data = msg.getData();
				String field_errors = field_Data.getString("errors");
				if(!StringUtils.isEmpty(field_errors)){
					ToToast(field_errors);
				}else{
					List<DkField> fieldList = (List<DkField>) msg.obj;
					if(fieldList!=null){
						Loger.e("==========================",""+fieldList.size());
						for (int i = 0; i < fieldList.size(); i++) {
							Loger.e("98989898989",fieldList.get(i).getFieldImg2());
						}
						// A new adapter replaces the old list on each load. It also receives this
						// handler, which matches code 0 carrying a single DkField.
						adapter = new HorizontalListAdapter(mContext,handler,fieldList);
						horizontal_listview.setAdapter(adapter);
						
					}
				}
				jiaoliuNetworking();
				break;
			case 4:
				Bundle disData = msg.getData();
				String disErrors = disData.getString("errors");
				if(!StringUtils.isEmpty(disErrors)){
					ToToast(disErrors);
				}else{
					List<DiscussBrief> disList = (List<DiscussBrief>) msg.obj;
					if(disList!=null){
						Loger.e("555555555555555555555555555",""+disList.size());
						for (int i = 0; i < disList.size(); i++) {
							Loger.e("33333",disList.get(i).getAvatar());
						}
						// As with the fields, the adapter gets the handler, and code 30 carries a
						// single DiscussBrief.
						homeDisListAdapter = new HomeDisListAdapter(mContext,handler,disList);
						dis_listview.setAdapter(homeDisListAdapter);
						
					}
				}
				// This closes the dialog for the whole chain. A chain started by the refresh
				// button dismisses it too, even though that path never showed it.
				customProDialog.dismiss();
				break;
			// Codes 0 and 30 carry one DkField or DiscussBrief, the item types given to the two
			// adapters, and open the matching detail screen with request code 0 or 30.
			case 0:
				DkField fieldInfo = (DkField) msg.obj;
				Long fieldId = fieldInfo.getFieldId();
				// These keys go into the shared bundle, so keys from earlier taps, such as "html"
				// or "disId", travel along too.
				bundle.putLong("fieldId", fieldId);
				bundle.putString("fieldName",fieldInfo.getFieldName());
				bundle.putString("shifantian","4");
				Loger.e("fieldId",""+fieldId.intValue());
				JumpForResult(FielddetailsActivity.class, 0, bundle);
				break;
			case 30:
				DiscussBrief discussBrief = (DiscussBrief) msg.obj;
				Integer idInt = discussBrief.getId();
				bundle.putInt("disId", idInt);
				JumpForResult(DisscusContentActivity.class, 30, bundle);
				break;
			}
			// Passing the message on lets the default dispatch still reach a message callback or
			// handleMessage.
			super.dispatchMessage(msg);
		}
	};

	/**
	 * Looks up a mipmap by name in this app's package. Resources.getIdentifier returns 0 when no
	 * resource has that name.
	 */
	public int getResource(String imageName) {
		int resId = getResources().getIdentifier(imageName, "mipmap",
				mContext.getPackageName());

		return resId;

	}

	@Override
	public String getJSONObject() throws JSONException {
		return null;
	}

	
	/**
	 * A null bundle starts the activity with no extras. Because the fragment starts it, the result
	 * returns to this fragment with the given request code. Fragment request codes must fit in 16
	 * bits, and 0 and 30 both do.
	 */
	private void JumpForResult(Class clazz, int requestCode, Bundle bundle) {
		Intent intent = new Intent(mContext, clazz);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivityForResult(intent, requestCode);
	}

	private void ToToast(String s) {
		// Uses the application context stored in mContext, so the toast does not depend on the
		// hosting activity.
		Toast.makeText(mContext, s, Toast.LENGTH_SHORT).show();
	}
	
	
	@Override
	public void onClick(View v) {
		// The navigation tiles open their activities with request code 0. Each news row adds its
		// stored URL under "html", and that URL is null if the row's item never arrived.
		switch(v.getId()){
		case R.id.nj_layout:
			JumpForResult(NongJiActivity.class, 0, bundle);
			break;
		case R.id.zhuanjia_layout:
			JumpForResult(ZhuanJiaListActivity.class, 0, bundle);
			break;
		case R.id.suyuan:
			JumpForResult(NewMainActivity.class, 0, bundle);	
			break;
			case R.id.newsmore_textview:
				JumpForResult(NewsActivity.class, 0, bundle);	
				break;
			case R.id.one_news:
				bundle.putString("html", firstNewsHtml);
				JumpForResult(NewsWebViewActivity.class, 0, bundle);	
				break;
			case R.id.two_news:
				bundle.putString("html", secondNewsHtml);
				JumpForResult(NewsWebViewActivity.class, 0, bundle);
				break;
			case R.id.three_news:
				bundle.putString("html", thirdNewsHtml);
				JumpForResult(NewsWebViewActivity.class, 0, bundle);	
				break;
		case R.id.shifan_refish_button:
			// This reloads only the fields and then, through code 3, the discussions. The weather
			// and news sections are left as they are.
			shifanNetworking();
			break;
		default:
			break;
			
		}
	}
	
	/**
	 * Adds nothing to the base class, so returning to this screen does not reload any section.
	 */
	@Override
	public void onResume() {
		super.onResume();
		
		
	}
	
	

	
}
