/*
 * Shows a pick-list of monitoring points, passed in the launching Intent under "newmonitorList",
 * in a small window pinned near the bottom of the screen. DkMonitorAdapter is given the handler
 * and reports a chosen item back as message 0. The handler adds that item's name and id to the
 * incoming extras bundle and returns it with result code 11. The close button finishes without
 * setting a result, so the caller gets the default cancelled result.
 */
package com.zalvivik.hlfengwo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.zalvivik.hlfengwo.R;
import com.zalvivik.hlfengwo.adapter.DkMonitorAdapter;
import com.zalvivik.hlfengwo.custom.EListView;
import com.zalvivik.hlfengwo.io.swagger.client.model.DkMonitor;

import java.util.List;

public class JianCeDianActivity extends Activity implements View.OnClickListener{
	private EListView listview;
	private DkMonitorAdapter jianCeAdapter;
	private Button change_button;//关闭按钮
	Bundle bundle;//传递的值
	private List<DkMonitor> list; //监测点集合
	private Context context;//上下文
	String monitor_name;
	private String monitor_id;
	
	 /**
	  * The handler is passed to DkMonitorAdapter. A message with what 0 carries the chosen DkMonitor
	  * in obj.
	  */
	 Handler handler=new Handler(){
		 // Runs on the UI thread, because the handler was created during activity construction; it
		 // only reacts to what 0, so other message codes pass straight through.
		 @Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 0:
				DkMonitor model=(DkMonitor) msg.obj;
				monitor_name=model.getMonitorName(); 
				monitor_id=model.getMonitorId().toString();
				// The bundle is the one read from the launching Intent in onCreate, so the caller
				// gets back its own extras with these two keys added or overwritten.
				bundle.putString("monitor_name", monitor_name);
				
				bundle.putString("monitor_id", monitor_id);
				ToSetResult(bundle, 11);
				break;
			default:
				break;
			}
			 super.dispatchMessage(msg);
		}
	 };
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this extra the adapter is never set and the list stays empty, but the close
		// button still works.
		list=(List<DkMonitor>) getIntent().getSerializableExtra("newmonitorList");
		bundle=getIntent().getExtras();
		setContentView(R.layout.activity_addfriends_dialog);
		context=this;
		listview=(EListView) findViewById(R.id.listview);
		this.change_button=(Button) findViewById(R.id.change_button);
		this.change_button.setOnClickListener(this);
		// The adapter gets the handler so that a tap on a row reaches the handler's case 0.
		if(list != null)
		{
			jianCeAdapter=new DkMonitorAdapter(context,handler, list);
			listview.setAdapter(jianCeAdapter);
		}
	}
	
	 @Override
	 public void onAttachedToWindow() {

         super.onAttachedToWindow();

         View view = getWindow().getDecorView();

         WindowManager.LayoutParams lp = (WindowManager.LayoutParams) view

                         .getLayoutParams();

         lp.gravity = Gravity.BOTTOM;

         WindowManager windowManager = getWindowManager();

         int width = windowManager.getDefaultDisplay().getWidth();

         int height = windowManager.getDefaultDisplay().getHeight();

         // This always works out to 10: a height of 1920 gives 1920 - 1910 = 10, so with BOTTOM
         // gravity the window sits 10 pixels above the bottom edge.
         int y = height - (height - 10);

         lp.y = y;

         // The window is 30 pixels narrower than the display, for example 1050 on a display 1080
         // wide.
         lp.width = width-30;

         // The window is already attached at this point, so the changed params only take effect
         // through updateViewLayout.
         getWindowManager().updateViewLayout(view, lp);

 }
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.change_button:
			finish();
			break;

		default:
			break;
		}
		
	}
	/**
	 * setResult must come before finish so the result is delivered with this activity's exit.
	 */
	private void ToSetResult(Bundle bundle,int resultcode)
	{
		Intent intent=new Intent();
		intent.putExtras(bundle);
		JianCeDianActivity.this.setResult(resultcode, intent);
		JianCeDianActivity.this.finish();
	}
	private void ToToast(String str)
	{
		Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
	}

}
