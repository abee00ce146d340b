/*
 * Shows the user's shared experiences in a pull-to-refresh list, ten items per request. It uses
 * the same flow as the questions screen: a worker thread fetches a page and posts message 4, and
 * the handler builds the adapter on the first result and afterwards replaces or appends according
 * to the reset field. Both select values call the experiences API. Here myNet is cleared when a
 * result arrives, so the next load is never blocked by a finished thread object.
 */
package com.zalvivik.hlfengwo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvivik.hlfengwo.R;
import com.zalvivik.hlfengwo.adapter.MyQesonListAdapter;
import com.zalvivik.hlfengwo.base.BaseActivity;
import com.zalvivik.hlfengwo.io.swagger.client.api.DefaultApi;
import com.zalvivik.hlfengwo.io.swagger.client.model.DiscussBrief;
import com.zalvivik.hlfengwo.io.swagger.client.model.DiscussBriefList;
import com.zalvivik.hlfengwo.io.swagger.client.model.TechBrief;
import com.zalvivik.hlfengwo.log.Loger;
import com.zalvivik.hlfengwo.utils.StringUtils;
import com.turing.pulltorefresh.PullToRefreshBase;
import com.turing.pulltorefresh.PullToRefreshListView;

import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;

public class MyShareActivity extends BaseActivity implements View.OnClickListener{
	private LinearLayout left_button;
	private TextView title_textview,right_button,ask_textview,experience_textview;
	private View ask_view,experience_view;
	private LinearLayout ask_layout,experience_layout;
	private PullToRefreshListView pull_to_refresh;
	Context c;
	String TAG="MyCollectionActivity";
	private MyQesonListAdapter myCollectionListAdapter;
	private Thread myNet;
	/**
	 * Offset sent with the next request: 0 on reset, otherwise the number of items already held.
	 */
	int start;
	private int select=1;//1、3都加载我的经验分享
	/**
	 * Null until the first non-null page arrives, after which it is the list the adapter was built
	 * from.
	 */
	List<DiscussBrief> disList;
	/**
	 * The handler uses this field to decide between replacing and appending. The refresh and tab
	 * handlers set it to true and the last-item handler sets it to false.
	 */
	private boolean reset;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myqueson);
		c=this;
		pull_to_refresh=(PullToRefreshListView)this.findViewById(R.id.pull_to_refresh);
		
		title_textview=(TextView) this.findViewById(R.id.title_textview);
		right_button=(TextView) this.findViewById(R.id.right_button);
		ask_textview=(TextView) this.findViewById(R.id.ask_textview);
		ask_view=this.findViewById(R.id.ask_view);
		
		experience_view=this.findViewById(R.id.experience_view);
		experience_textview=(TextView) this.findViewById(R.id.experience_textview);
		
		
		left_button=(LinearLayout) this.findViewById(R.id.left_button);
		ask_layout=(LinearLayout) this.findViewById(R.id.ask_layout);
		experience_layout=(LinearLayout) this.findViewById(R.id.experience_layout);
		
		title_textview.setText("我的经验分享");
		right_button.setOnClickListener(this);
		left_button.setOnClickListener(this);
		ask_layout.setOnClickListener(this);
		experience_layout.setOnClickListener(this);
		
pull_to_refresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down empties the adapter first and then requests offset 0.
				reset=true;
				if(myCollectionListAdapter!=null)myCollectionListAdapter.clears();
				jiaoliuNetworking(true);
			}
		});
	pull_to_refresh.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				reset=false;
				// The dialog's visibility acts as the in-flight flag for paging.
				if(!customProDialog.isShowing())jiaoliuNetworking(false);
			}
		});
	    
		// The first load meets a null adapter, so its result creates the list.
		jiaoliuNetworking(true);
		
	}
	
	/**
	 * The base-class hooks stay empty, since onCreate does the setup inline.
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
	 * Shows the dialog and computes the offset before the thread starts. For example, 30 items
	 * held and reset false gives start 30, fetching items 30 to 39.
	 */
	private void jiaoliuNetworking(final boolean reset) {
		 customProDialog.showProDialog("正在加载");
		 start=reset?0:disList.size();
		// A load still running blocks a second thread.
		if (myNet == null || !myNet.isAlive()) {
			myNet = new Thread(new Runnable() {
				@Override
				public void run() {
					List<DiscussBrief> disResults= null;
					Message msg = handler.obtainMessage();
					Bundle data = new Bundle();
					DefaultApi api = new DefaultApi();
					DiscussBriefList results = null;
					try {
						// Both cases fetch experiences with page size 10 from offset start, which
						// the thread reads when it runs.
						switch (select) {
						case 1:
					         results  = api.apiMyExperiencesPost(spImp.getData(), 10, start);
							break;
						case 3:
					         results  = api.apiMyExperiencesPost(spImp.getData(), 10, start);
							break;

						default:
							break;
						}
						
						if (results != null) {
							// Failure is a non-null code other than 0. The server message is
							// stored under "errors" and disResults stays null.
							if (results.getError().getCode() != null
									&& results.getError().getCode().intValue() != 0) {
								String errors = results.getError().getMsg()
										.toString();
								data.putString("errors", errors);
							} else {
								disResults=results.getResults();
								Loger.e("333333", disResults.size()+"");
							}
						}
						
					} catch (Exception e) {
						// An exception leaves disResults null, which the handler answers with the
						// network toast.
						e.printStackTrace();
					}
					// The result message is posted even after a failure, so the dialog is always
					// dismissed.
					msg = handler.obtainMessage();
					msg.what = 4;
					msg.obj = disResults;
					msg.setData(data);
					handler.sendMessage(msg);
				}
			});
			myNet.start();
		}
	}
	Handler handler = new Handler() {
		// Runs on the main thread that created the handler, so the list and views can be touched
		// here.
		public void dispatchMessage(android.os.Message msg) {
			DiscussBrief modela;
			String disNews;
			List<DiscussBrief> newdisList;
			TechBrief modeln;
			if (msg.what == 4) myNet = null;// 发来结果的线程已做完，下一步不被它挡住
			switch (msg.what) {
			case 4:
                 disNews = msg.getData().getString("errors");
				// A non-empty error string is toasted and the list is kept as it was.
				if (!StringUtils.isEmpty(disNews)) {
					ToToast(disNews);
					pull_to_refresh.onRefreshComplete();
				} else {
					 newdisList=(List<DiscussBrief>) msg.obj; 
					 if(newdisList!=null){
						 // On the first page, disList and the adapter are created from the result.
						 if(myCollectionListAdapter==null){
					      disList=newdisList;
					    Loger.e("555555555555555555555555555", disList.size()+"");
					      myCollectionListAdapter=new MyQesonListAdapter(c, handler, disList);
					      pull_to_refresh.setAdapter(myCollectionListAdapter);
					      myCollectionListAdapter.notifyDataSetChanged();
					      pull_to_refresh.onRefreshComplete();
						 }else{
							 // When replacing, the old items are dropped and the refresh indicator
							 // is closed after one second. When appending, new items go after the
							 // existing ones.
							 if(reset){
								 disList.clear();
								 pull_to_refresh.postDelayed(new Runnable(){

										@Override
										public void run() {
											pull_to_refresh.onRefreshComplete();
										}}, 1000);
							 }
							 disList.addAll(newdisList);
							 // Only the new page is passed to the adapter, and disList is updated
							 // separately so the next offset stays right.
							 myCollectionListAdapter.save(newdisList);
						 }
						
					 }else{
						 ToToast("网络不给力，请稍后再试");
						 pull_to_refresh.onRefreshComplete();
					 }
				}
				// Dismissed after every result message.
				customProDialog.dismiss();
				break;
			// Message 20 opens a TechBrief in the web view, and 30 opens a discussion by its id,
			// both with request code 30 and the shared bundle field.
			case 20:
				modeln= (TechBrief) msg.obj;
				bundle.putSerializable("techBrief", modeln);
				JumpForResult(NongJiWebViewActivity.class,30, bundle);
				break;
			case 30:
				modela= (DiscussBrief) msg.obj;
				bundle.putInt("disId", modela.getId());
				JumpForResult(DisscusContentActivity.class,30, bundle);
				break;
				
			}
			super.dispatchMessage(msg);
		}
	};
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ask_layout:
			// The ask tab recolours the tabs, clears the adapter and reloads from offset 0.
			select=1;
			    ask_view.setBackgroundColor(getResources().getColor(R.color.shouyegreen));         
				ask_textview.setTextColor(getResources().getColor(R.color.shouyegreen));
				experience_view.setBackgroundColor(getResources().getColor(R.color.white));
				experience_textview.setTextColor(getResources().getColor(R.color.black));
				if(myCollectionListAdapter!=null)myCollectionListAdapter.clears();
				reset=true;
				jiaoliuNetworking(true);
			break;

		case R.id.experience_layout:
			// The experience tab only shows a toast.
			ToToast("暂无与我相关数据");
			break;	
		case R.id.left_button:
			MyShareActivity.this.finish();
			break;	
			
		}
	}
   /**
    * Opens clazz for a result, adding the bundle's extras when the bundle is not null.
    */
   private void JumpForResult(Class clazz,int requestCode,Bundle bundle) {
	    Intent intent = new Intent(this, clazz);
		if(bundle!=null){intent.putExtras(bundle);}
		startActivityForResult(intent,requestCode);
   }
	private void ToToast(String s) {
		Toast.makeText(c, s, Toast.LENGTH_SHORT).show();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	
}
