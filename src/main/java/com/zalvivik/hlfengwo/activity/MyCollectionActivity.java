/*
 * Shows the user's saved favorites in three tabs and lets them delete one item or clear a whole
 * tab. Tabs 1 and 3 (the select values) share one pull-to-refresh list, one
 * MyCollectionListAdapter and disList, while tab 2 has its own list view, NongJiListViewAdapter
 * and nongjiList. Each load or delete calls DefaultApi on a background thread kept in myNet and
 * posts its outcome to handler: what 3 and 4 carry list pages, 7 and 8 carry delete results.
 * handler then updates the lists and adapters on the UI thread. The adapters are given the same
 * handler, which also reacts to what 0 and 2 (confirm a delete) and 20 and 30 (open an item).
 */
package com.zalvivik.hlfengwo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvivik.hlfengwo.R;
import com.zalvivik.hlfengwo.adapter.MyCollectionListAdapter;
import com.zalvivik.hlfengwo.adapter.NongJiListViewAdapter;
import com.zalvivik.hlfengwo.base.BaseActivity;
import com.zalvivik.hlfengwo.io.swagger.client.api.DefaultApi;
import com.zalvivik.hlfengwo.io.swagger.client.model.ApiError;
import com.zalvivik.hlfengwo.io.swagger.client.model.DiscussBrief;
import com.zalvivik.hlfengwo.io.swagger.client.model.DiscussBriefList;
import com.zalvivik.hlfengwo.io.swagger.client.model.TechBrief;
import com.zalvivik.hlfengwo.io.swagger.client.model.TechList;
import com.zalvivik.hlfengwo.log.Loger;
import com.zalvivik.hlfengwo.utils.StringUtils;
import com.turing.pulltorefresh.PullToRefreshBase;
import com.turing.pulltorefresh.PullToRefreshBase.OnLastItemVisibleListener;
import com.turing.pulltorefresh.PullToRefreshBase.OnRefreshListener;
import com.turing.pulltorefresh.PullToRefreshListView;

import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;

/**
 * Screen holding the favorites tabs; it listens to its own title buttons and tab headers through
 * onClick.
 */
public class MyCollectionActivity extends BaseActivity implements OnClickListener{
	String TAG = "MyCollectionActivity";
	
	private PullToRefreshListView pull_to_refresh,pull_to_refresh2;
	Context c;
	private TextView ask_textview,teach_textview,experience_textview,title_textview;
	/**左按钮*/
	private LinearLayout left_button;
	private TextView right_button;
	/**问农技，经验帖，技术指导Linearlayout*/
	private LinearLayout ask_layout,teach_layout,experience_layout;
	private View ask_view,teach_view,experience_view;
	/**
	 * Current tab: 1 is questions, 2 is tech guides, 3 is experience posts, as set in onClick; the
	 * list loaders, the clear requests and handler all branch on it.
	 */
	private int select = 1;
	List<DiscussBrief> disList;
	List<TechBrief> nongjiList = null;
	private MyCollectionListAdapter myCollectionListAdapter ;
	private NongJiListViewAdapter nongJiListViewAdapter;
	/**
	 * Set by the refresh and scroll listeners and the tab buttons; handler reads them to decide
	 * whether a page replaces the list or is appended to it.
	 */
	private boolean  reset,nreset;
	/**
	 * Id of the favorite to delete in each tab; null means the whole tab is cleared, which the
	 * clear button sets before sending.
	 */
	private String collectionid,experienceid,teachid;
	/**
	 * Offset of the next tech page, 0 for a fresh load or the number of rows already held.
	 */
	int nstart;
	int start;
	/**
	 * The one worker slot shared by all four request methods: a new request starts only when no
	 * thread is stored or the stored one has ended, so at most one request runs at a time.
	 */
	private Thread myNet;
	/**
	 * Built with the activity, so it runs every message on the UI thread that created it; the
	 * worker threads only post to it and never touch views.
	 */
	Handler handler = new Handler(){
		public void dispatchMessage(android.os.Message msg) {
			if (msg.what == 3 || msg.what == 4 || msg.what == 7 || msg.what == 8) myNet = null;// 发来结果的线程已做完，下一步不被它挡住
			// A list for a tab left while it loaded is not shown: the new tab's request was held
			// back by that thread, so the tab shown now is loaded instead.
			if ((msg.what == 3 && select != 2) || (msg.what == 4 && msg.arg1 != select)) {
				if (select == 2) nongjiListNetworking(true); else jiaoliuNetworking(true);
				return;
			}
			switch (msg.what) {
			case 0:
				// A row asks to delete its favorite: the id is kept for the current tab, and
				// clearNetworking sends it once the user confirms.
				DiscussBrief model = (DiscussBrief) msg.obj;
				switch (select) {
				case 1:
					collectionid = model.getId().toString();
					break;
				case 3:
					experienceid = model.getId().toString();
					break;
				default:
					break;
				}
				
				yesOrNoDialog.showDialog("温馨提示", "您确定删除此条收藏吗");// 设置警告对话框

				// The confirm buttons get fresh listeners on every request, so only the latest
				// delete is wired to the dialog.
				yesOrNoDialog.getSure_textview().setOnClickListener(
						new OnClickListener() {
							public void onClick(View v) {
								yesOrNoDialog.dismiss();
								clearNetworking();
							}
						});

				yesOrNoDialog.getCancel_textview().setOnClickListener(
						new OnClickListener() {
							public void onClick(View v) {
								yesOrNoDialog.dismiss();
							
							}
						});
				break;
			case 2:
				// Same confirmation for a tech-guide row, sent through nongjiclearNetworking with
				// teachid.
				TechBrief modelnlong = (TechBrief)msg.obj;
				teachid = modelnlong.getId().toString();
				yesOrNoDialog.showDialog("温馨提示", "您确定删除此条收藏吗");// 设置警告对话框

				yesOrNoDialog.getSure_textview().setOnClickListener(
						new OnClickListener() {
							public void onClick(View v) {
								yesOrNoDialog.dismiss();
								nongjiclearNetworking();							
								
							}
						});

				yesOrNoDialog.getCancel_textview().setOnClickListener(
						new OnClickListener() {
							public void onClick(View v) {
								yesOrNoDialog.dismiss();
							
							}
						});
				break;

			
				
			case 3://  若是是农技技术指导
				Bundle data = msg.getData();
				String errors = data.getString("errors");
				if(!StringUtils.isEmpty(errors)){
					ToToast(errors);
				}else{
					TechList nongjiResult = (TechList)msg.obj;
					if(nongjiResult != null){
						
						List<TechBrief> newdataList = nongjiResult.getResults();
						if(newdataList != null){
							// The first page ever received builds the adapter around nongjiList;
							// later pages reuse the list and adapter.
							if(nongJiListViewAdapter == null){
								nongjiList = newdataList;
								nongJiListViewAdapter = new NongJiListViewAdapter(c, handler, nongjiList);
								pull_to_refresh2.setAdapter(nongJiListViewAdapter);
								nongJiListViewAdapter.notifyDataSetChanged();
								pull_to_refresh2.onRefreshComplete();
							}else{
								// A refresh or tab switch drops the old rows before the new page
								// is added; the pull indicator closes 1000 ms later.
								if(nreset){
									nongjiList.clear();
									pull_to_refresh2.postDelayed(new Runnable() {
										
										@Override
										public void run() {
											pull_to_refresh2.onRefreshComplete();
										}
									}, 1000);
								}
								// Paging appends: with 10 rows held and 10 new ones, the list
								// grows to 20, and the adapter gets the same page through save.
								nongjiList.addAll(newdataList);
								nongJiListViewAdapter.save(newdataList);
								
							}
						}else{
							ToToast("数据加载失败");
							pull_to_refresh2.onRefreshComplete();
						}
					}else pull_to_refresh2.onRefreshComplete();
					
				}
				customProDialog.dismiss();
				break;
			case 4://  若是交流，经验帖
				Bundle disNewsData = msg.getData();
				String disNews = disNewsData.getString("errors");
				if(!StringUtils.isEmpty(disNews)){
					ToToast(disNews);
					pull_to_refresh.onRefreshComplete();
				}else{
				List<DiscussBrief> newdisList = (List<DiscussBrief>) msg.obj;
					if(newdisList != null){
						// Mirrors the tech case for the shared question and experience list; an
						// empty error text with a null page means the request failed or threw, so
						// the user sees a network toast.
						if(myCollectionListAdapter == null){
							disList = newdisList;
							Loger.e("555555555555555555555555555",""+disList.size());
							myCollectionListAdapter = new MyCollectionListAdapter(c, handler,disList);
							pull_to_refresh.setAdapter(myCollectionListAdapter);
							myCollectionListAdapter.notifyDataSetChanged();
							pull_to_refresh.onRefreshComplete();
						}else{
							if(reset){
								disList.clear();
								pull_to_refresh.postDelayed(new Runnable() {
									
									@Override
									public void run() {
										pull_to_refresh.onRefreshComplete();
									}
								}, 1000);
							}
							disList.addAll(newdisList);
							myCollectionListAdapter.save(newdisList);
							
						}
					}else{
						ToToast("网络不给力，请稍后再试");
						pull_to_refresh.onRefreshComplete();
					}
				}
				customProDialog.dismiss();
				break;
			// Result of clearNetworking. A code of 0 is success; a missing code (the request threw
			// or returned null) reads as -1. A null id means every favorite in the tab was cleared;
			// otherwise only that item is removed. A tab whose list never loaded has no rows to drop.
			case 7:
				Bundle data1= msg.getData();
				String fieldListmsg = data1.getString("errors");
				Integer code = data1.getInt("code", -1);
				if (code == 0 && myCollectionListAdapter != null) {
					switch (select) {
					case 1:
						if (collectionid==null) {
							Loger.e("成功了吗", "成功了吗");
							disList.clear();
							myCollectionListAdapter.clears();
							myCollectionListAdapter.notifyDataSetChanged();
					
						}else{
							myCollectionListAdapter.itemclears(collectionid);
							// remove(i--) keeps the index on the row that slides into the gap:
							// with ids 5,7,7,9 and id 7, i=1 removes a 7, steps back to 0 and then
							// to 1, and removes the second 7 too.
							for (int i = 0; i < disList.size(); i++) {
								if (disList.get(i).getId().toString().equals(collectionid)) disList.remove(i--);
							}
							myCollectionListAdapter.notifyDataSetChanged();
						}
						
						break;
					case 3:
						if (experienceid==null) {
							// Clearing the experience tab empties only the adapter here; disList
							// is left as it was.
							myCollectionListAdapter.clears();
							myCollectionListAdapter.notifyDataSetChanged();
						}else{
							myCollectionListAdapter.itemclears(experienceid);
							for (int i = 0; i < disList.size(); i++) {
								if (disList.get(i).getId().toString().equals(experienceid)) disList.remove(i--);
							}
							myCollectionListAdapter.notifyDataSetChanged();
						}
						break;
					default:
						break;
					}
				}
				if(!StringUtils.isEmpty(fieldListmsg)){
					ToToast(fieldListmsg);
				}
				break;
			case 30://回复详情跳转
				DiscussBrief modela = (DiscussBrief) msg.obj;
				// The shared bundle is filled with the post id and the discussion screen is opened
				// with request code 30.
				bundle.putInt("disId", modela.getId());// 把经验帖的id传过去
				JumpForResult(DisscusContentActivity.class, 30, bundle);
				break;
				case 20:
				TechBrief modeln = (TechBrief) msg.obj;
				// A tech favorite opens in the web view screen with the whole TechBrief passed as
				// a Serializable extra.
				bundle.putSerializable("techBrief", modeln);
				JumpForResult(NongJiWebViewActivity.class,30,bundle);
				break;
			case 8:
				Bundle ndata= msg.getData();
				String nmsg = ndata.getString("errors");
				Integer ncode = ndata.getInt("code", -1);
				// Result of nongjiclearNetworking, handled like what 7 but for the tech list; a
				// null teachid empties both nongjiList and the adapter.
				if (ncode == 0 && nongJiListViewAdapter != null) {
					if (teachid==null) {
						Loger.e("成功了吗", "成功了吗");
						nongjiList.clear();
						nongJiListViewAdapter.clears();
						nongJiListViewAdapter.notifyDataSetChanged();

					}else{
						nongJiListViewAdapter.itemclears(teachid);
						for (int i = 0; i < nongjiList.size(); i++) {
							if (nongjiList.get(i).getId().toString().equals(teachid)) nongjiList.remove(i--);
						}
						nongJiListViewAdapter.notifyDataSetChanged();
					}
				}
				if(!StringUtils.isEmpty(nmsg)){
					ToToast(nmsg);
				}
				break;
			default:
				break;
			}
			super.dispatchMessage(msg);
		};
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycollection);
		c = MyCollectionActivity.this;
		pull_to_refresh = (PullToRefreshListView) findViewById(R.id.pull_to_refresh);
		pull_to_refresh2 = (PullToRefreshListView) findViewById(R.id.pull_to_refresh2);
		title_textview = (TextView) findViewById(R.id.title_textview);
		right_button = (TextView) findViewById(R.id.right_button);
		ask_textview = (TextView)findViewById(R.id.ask_textview); 
		teach_textview = (TextView)findViewById(R.id.teach_textview); 
		ask_view = findViewById(R.id.ask_view);
		teach_view = findViewById(R.id.teach_view);
		experience_view = findViewById(R.id.experience_view);
		experience_textview = (TextView)findViewById(R.id.experience_textview);
		left_button = (LinearLayout) findViewById(R.id.left_button);
		ask_layout = (LinearLayout) findViewById(R.id.ask_layout);
		teach_layout = (LinearLayout) findViewById(R.id.teach_layout);
		experience_layout = (LinearLayout) findViewById(R.id.experience_layout);
		title_textview.setText("我的收藏");
		right_button.setText("清空");
		right_button.setOnClickListener(this);
		left_button.setOnClickListener(this);
		ask_layout.setOnClickListener(this);
		experience_layout.setOnClickListener(this);
		teach_layout.setOnClickListener(this);
		// Pull-down on the question and experience list: the adapter is emptied and page one of
		// the current tab is requested.
		pull_to_refresh.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				reset = true;
				if(myCollectionListAdapter != null){
					myCollectionListAdapter.clears();
				}
				jiaoliuNetworking(true);
			}
		});

		pull_to_refresh.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				reset = false;
				// The bottom-of-list trigger is skipped while the progress dialog shows, since
				// every list request opens it and handler closes it, so one page is not fetched
				// twice.
				if(!customProDialog.isShowing()){
					jiaoliuNetworking(false);
				}
			}
		});
		
		pull_to_refresh2.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				nreset = true;
				if(nongJiListViewAdapter != null){
					nongJiListViewAdapter.clears();
				}
				nongjiListNetworking(true);
			}
		});

		pull_to_refresh2.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				nreset = false;
				if(!customProDialog.isShowing()){
					nongjiListNetworking(false);
				}
			}
		});
		// The screen starts on tab 1, so the first request loads favorite questions from offset 0.
		jiaoliuNetworking(true);
	}

	public void setContentView() {
		
	}

	public void findViewById() {
		
	}

	public void setListener() {
	
	}

	public AjaxParams getJSONObject() throws JSONException {
		return null;
	}
	public void Jump_intent(Class<?> cla, Bundle bundle) {
		
	}
	private void clearNetworking() {
		 // If another request is still running, this delete is dropped with no message and nothing
		 // changes.
		 if (myNet == null || !myNet.isAlive()) {
		     myNet = new Thread(new Runnable() {
		    
		       @Override
		       public void run() {
		         Message msg = handler.obtainMessage();
		         Bundle data = new Bundle();
		         DefaultApi api = new DefaultApi();
		         
		         ApiError results = null;
		     	try {	
		     		// select is read when the thread runs, so the endpoint follows the tab shown
		     		// at that moment; tab 2 matches no case and leaves results null.
		     		switch (select) {
		     		case 1:
		     			results = api.apiMyFavoriteQuestionsClearPost(spImp.getData(), collectionid);
		     			break;
		     		case 3:
		     			results = api.apiMyFavoriteExperiencesClearPost(spImp.getData(),experienceid);
		     			break;
		     		default:
		     			break;
		     		}
					
					if(results != null){
						// Both branches store the server message and code; the handler treats only
						// code 0 as success.
						if(results.getCode()==null || results.getCode()==0){
							String errors = results.getMsg().toString();
							data.putString("errors", errors);
							data.putInt("code", results.getCode());
						}else{
							String errors = results.getMsg().toString();
							data.putString("errors", errors);
							data.putInt("code", results.getCode());
						}
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}

		         // A message is sent even after an exception, so handler always gets what 7 and
		         // frees myNet.
		         msg = handler.obtainMessage();
		         msg.what = 7;
		         msg.setData(data);
		         handler.sendMessage(msg);
		       }
		     });
		     myNet.start();
		   }
	}
	private void nongjiclearNetworking() {
		 if (myNet == null || !myNet.isAlive()) {
		     myNet = new Thread(new Runnable() {
		    
		       @Override
		       public void run() {
		         Message msg = handler.obtainMessage();
		         Bundle data = new Bundle();
		         DefaultApi api = new DefaultApi();
		         ApiError results;
		     	try {	
		     		// Sends teachid as is; null asks the server to clear every tech favorite.
		     		results = api.apiMyFavoriteTechesClearPost(spImp.getData(),teachid);

					if(results != null){
						if(results.getCode()==null || results.getCode()==0){
							String errors = results.getMsg().toString();
							data.putString("errors", errors);
							data.putInt("code", results.getCode());
						}else{
							String errors = results.getMsg().toString();
							data.putString("errors", errors);
							data.putInt("code", results.getCode());
						}
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}

		         msg = handler.obtainMessage();
		         msg.what = 8;
		         msg.setData(data);
		         handler.sendMessage(msg);
		       }
		     });
		     myNet.start();
		   }
	}
	
	/**农技列表*/
	private void nongjiListNetworking(final boolean nreset) {
		customProDialog.showProDialog("正在加载");
		// With 10 tech rows held, scrolling to the end asks for up to 10 more from offset 10; the
		// parameter shadows the field, so it sets only the offset, and the field decides clearing
		// in handler.
		nstart = nreset?0:nongjiList.size();
		 // The progress dialog and offset are set before this check, so a call made while a thread
		 // runs shows the dialog with no new request; handler's reload on a stale result covers
		 // that.
		 if (myNet == null || !myNet.isAlive()) {
		     myNet = new Thread(new Runnable() {
		    
		       @Override
		       public void run() {
		         TechList results = null;
		         Message msg = handler.obtainMessage();
		         Bundle data = new Bundle();
		         DefaultApi api = new DefaultApi();
		         Loger.e("start", nstart+"");
		     	try {				    	
					results = api.apiMyFavoriteTechesPost(spImp.getData(), 10, nstart);
					// A nonzero error code is saved under "value" and "code" as strings.
					if(results.getError() != null&&!results.getError().getCode().toString().equals("0")){
						String errors = new String(results.getError().getMsg());
						data.putString("value", errors);
						data.putString("code", results.getError().getCode().toString());
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
		     	msg = handler.obtainMessage();
				msg.what = 3;
				// results stays null if the call threw, which handler answers by only closing the
				// pull indicator.
				msg.obj = results;
				msg.setData(data);
				handler.sendMessage(msg);
		       }
		     });
		     myNet.start();
		   }
	}
	
	/** 交流列表 */
	private void jiaoliuNetworking(final boolean reset) {
		customProDialog.showProDialog("正在加载");
		start = reset?0:disList.size();
		// The tab is captured now so a later tab switch cannot change which endpoint this thread
		// calls, and arg1 tells handler which tab the page belongs to.
		final int tab = select;
		 if (myNet == null || !myNet.isAlive()) {
		     myNet = new Thread(new Runnable() {
		    
		       @Override
		       public void run() {
		         List<DiscussBrief> disResults = null;
		         Message msg = handler.obtainMessage();
		         Bundle data = new Bundle();
		         DefaultApi api = new DefaultApi();
		         DiscussBriefList results = null;
		     	try {				    	
		     		switch (tab) {
		     		case 1:
		     			results = api.apiMyFavoriteQuestionsPost(spImp.getData(), 10, start);
		     			break;
		     		case 3:
		     			results = api.apiMyFavoriteExperiencesPost(spImp.getData(), 10, start);
		     			break;
		     		default:
		     			break;
		     		}
					if(results != null){
						// A null or 0 error code counts as success and hands over the page; any
						// other code sends only the server message.
						if(results.getError().getCode() == null || results.getError().getCode()==0){
							disResults = results.getResults();
							Loger.e("333333", "" + disResults.size());
						}else{
							String errors = results.getError().getMsg().toString();
							data.putString("errors", errors);
						}
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}

		         msg = handler.obtainMessage();
		         msg.what = 4;
		         msg.arg1 = tab;
		         msg.obj = disResults;
		         msg.setData(data);
		         handler.sendMessage(msg);
		       }
		     });
		     myNet.start();
		   }
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			finish();
			break;
		case R.id.right_button:
			// Clear-all: after confirmation the current tab's id is set to null, which the clear
			// requests and handler read as "remove everything".
			yesOrNoDialog.showDialog("温馨提示", "您确定清空所有数据吗？");// 设置警告对话框

			yesOrNoDialog.getSure_textview().setOnClickListener(
					new OnClickListener() {
						public void onClick(View v) {
							yesOrNoDialog.dismiss();
							switch (select) {
							case 1:
								collectionid = null;
								clearNetworking();
								break;
							case 2:
								teachid = null;
								nongjiclearNetworking();
								break;
							case 3:
								experienceid = null;
								clearNetworking();
								break;
							default:
								break;
							}
						}
					});

			yesOrNoDialog.getCancel_textview().setOnClickListener(
					new OnClickListener() {
						public void onClick(View v) {
							yesOrNoDialog.dismiss();

						}
					});
			
			break;
		// Each tab header marks itself green, greys the other two, shows the list view its tab
		// uses, empties that adapter and reloads page one.
		case R.id.ask_layout:// 请求数据 
			select = 1;
			pull_to_refresh2.setVisibility(View.GONE);
			pull_to_refresh.setVisibility(View.VISIBLE);
			ask_view.setBackgroundColor(getResources().getColor(R.color.shouyegreen));
			ask_textview.setTextColor(getResources().getColor(R.color.shouyegreen));
			experience_view.setBackgroundColor(getResources().getColor(R.color.white));
			teach_view.setBackgroundColor(getResources().getColor(R.color.white));
			experience_textview.setTextColor(getResources().getColor(R.color.black));
			teach_textview.setTextColor(getResources().getColor(R.color.black));
			if(myCollectionListAdapter != null){
				myCollectionListAdapter.clears();
			}
			reset = true;
			jiaoliuNetworking(true);
			break;
		case R.id.experience_layout:// 请求数据
			select = 3;
			pull_to_refresh2.setVisibility(View.GONE);
			pull_to_refresh.setVisibility(View.VISIBLE);
			experience_view.setBackgroundColor(getResources().getColor(R.color.shouyegreen));
			experience_textview.setTextColor(getResources().getColor(R.color.shouyegreen));
			ask_view.setBackgroundColor(getResources().getColor(R.color.white));
			teach_view.setBackgroundColor(getResources().getColor(R.color.white));
			ask_textview.setTextColor(getResources().getColor(R.color.black));
			teach_textview.setTextColor(getResources().getColor(R.color.black));
			if(myCollectionListAdapter != null){
				myCollectionListAdapter.clears();
			}
			reset = true;
			jiaoliuNetworking(true);
			break;
		case R.id.teach_layout:// 请求数据
			select = 2;
			pull_to_refresh.setVisibility(View.GONE);
			pull_to_refresh2.setVisibility(View.VISIBLE);
			teach_view.setBackgroundColor(getResources().getColor(R.color.shouyegreen));
			teach_textview.setTextColor(getResources().getColor(R.color.shouyegreen));
			experience_view.setBackgroundColor(getResources().getColor(R.color.white));
			ask_view.setBackgroundColor(getResources().getColor(R.color.white));
			experience_textview.setTextColor(getResources().getColor(R.color.black));
			ask_textview.setTextColor(getResources().getColor(R.color.black));
			if(nongJiListViewAdapter != null){
				nongJiListViewAdapter.clears();
			}
			nreset = true;
			nongjiListNetworking(true);
			break;
		default:
			break;
		}
	}
	/**
	 * Starts the target screen for a result, adding the extras only when a bundle is given.
	 */
	private void JumpForResult(Class clazz,int requestCode,Bundle bundle){
		Intent intent = new Intent(MyCollectionActivity.this, clazz);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivityForResult(intent, requestCode);
	}
	/**
	 * Short toast on this activity's context, used for server messages and load failures.
	 */
	private void ToToast(String s){
		Toast.makeText(c,s, Toast.LENGTH_SHORT).show();
	}
	@Override
	protected void onResume() {
		super.onResume();
	
	}
}
