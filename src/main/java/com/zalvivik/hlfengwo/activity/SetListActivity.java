/*
 * Loads the sensor types for the monitor named in the intent, shows them in a pull-to-refresh list
 * with checkable rows, and saves the checked ids back to the server. The load and the save each
 * run a DefaultApi call on a background thread and hand the result to the handler as message 2 or
 * 3, which updates the views on the main thread. Both requests share the myNet thread field, so a
 * new one starts only after the previous thread has finished. Saving needs the list to be loaded
 * first, because the checked ids come from the adapter that message 2 creates.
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
import com.zalvivik.hlfengwo.adapter.FieldSetTimeInfoListAdapter;
import com.zalvivik.hlfengwo.base.BaseActivity;
import com.zalvivik.hlfengwo.io.swagger.client.api.DefaultApi;
import com.zalvivik.hlfengwo.io.swagger.client.model.ApiError;
import com.zalvivik.hlfengwo.io.swagger.client.model.SensorType;
import com.zalvivik.hlfengwo.io.swagger.client.model.SensorTypeResult;
import com.zalvivik.hlfengwo.log.Loger;
import com.zalvivik.hlfengwo.utils.StringUtils;
import com.turing.pulltorefresh.PullToRefreshBase;
import com.turing.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;

public class SetListActivity extends BaseActivity implements View.OnClickListener {

    String TAG = "FieldListActivity";
    Context c;
    private String fieldName;
    private PullToRefreshListView pull_to_refresh_field;
    private FieldSetTimeInfoListAdapter setListAdapter;
    private LinearLayout left_button;
    private String monitor_name;

    /**
     * Shared by setListNetworking and displaySetNetworking; while either thread is alive, a call
     * to the other is dropped, not queued.
     */
    private Thread myNet;
    private String monitorId;
    private TextView title_textview;
    private TextView right_button;
    private TextView where_textview;
    /**
     * ids holds the checked ids taken from the adapter on save; id is the same ids joined with
     * commas, the form that displaySetNetworking sends.
     */
    private List<String> ids;
    private String id;


    /**
     * Created while the activity is constructed on the main thread, so messages sent from the
     * worker threads are handled there, where views may be touched. The adapter is also given this
     * handler.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    Bundle data = msg.getData();
                    String errors = data.getString("errors");
                    // getInt without a default returns 0 when the key is absent, so a request that
                    // threw or returned null leaves code at 0. It then falls into the branch below
                    // with a null list, which shows the network toast. A nonzero server code only
                    // closes the progress dialog.
                    Integer code = data.getInt("code");
                    if (code == null || code == 0) {
                        List<SensorType> fieldList = (List<SensorType>) msg.obj;
                        if (fieldList != null) {
                            Loger.e("fieldlistsize","");
                            // A new adapter replaces the old one on each load, and a save reads
                            // the checks only from the newest one.
                            setListAdapter = new FieldSetTimeInfoListAdapter(c, handler, fieldList);
                            pull_to_refresh_field.setAdapter(setListAdapter);
                        } else {
                            ToToast("网络不给力，请稍后再试");
                        }
                    }
                    // Dismissed on success and on failure alike, which closes the dialog that
                    // setListNetworking showed.
                    customProDialog.dismiss();
                    break;
                case 3:
                    Bundle setData = msg.getData();
                    String setListmsg = setData.getString("errors");
                    Integer setcode = setData.getInt("code", -1);
                    // A missing code (the request threw or returned null) reads as -1 and is
                    // toasted like an error code. Only code 0 shows the dialog, and its confirm
                    // button closes this screen.
                    if (setcode == null || setcode == 0) {
                        resetDialog.showDialog("温馨提示", "保存成功");
                        resetDialog.getSure().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                    } else {
                        ToToast(StringUtils.isEmpty(setListmsg) ? "网络不给力，请稍后再试" : setListmsg);
                    }
                    break;
                case 30:
                    // Only logs how many ids are held; ids is empty until a save replaces it with
                    // the adapter's checked ids.
                    Loger.e("ids",ids.size()+"");
                    break;
            }
            // Passing the message on lets the normal Handler dispatch still run after the switch.
            super.dispatchMessage(msg);
        }
    };

    /**
     * Expects monitorId, fieldName and monitor_name as extras. If a name is missing, the location
     * label shows the text null, because string concatenation turns null into "null".
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sensortypelist);
        c = this;
        monitorId = getIntent().getStringExtra("monitorId");
        fieldName = getIntent().getStringExtra("fieldName");
        monitor_name = getIntent().getStringExtra("monitor_name");
        ids = new ArrayList<>();
        left_button = (LinearLayout) findViewById(R.id.left_button);
        title_textview = (TextView) findViewById(R.id.title_textview);
        right_button= (TextView) findViewById(R.id.right_button);
        where_textview= (TextView) findViewById(R.id.where_textview);
        right_button.setText("保存");
        title_textview.setText("设置参数");
        where_textview.setText(fieldName+monitor_name);

        pull_to_refresh_field = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_field);
        left_button.setOnClickListener(this);
        right_button.setOnClickListener(this);
        // The refresh indicator closes after a fixed second, whether or not the reload has
        // finished; the list itself is replaced only when message 2 arrives.
        pull_to_refresh_field.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                setListNetworking();
                pull_to_refresh_field.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pull_to_refresh_field.onRefreshComplete();
                    }
                }, 1000);
            }
        });
        setListNetworking();
    }

    /**
     * Left empty, like the next two hooks: onCreate sets the layout, finds the views and attaches
     * the listeners itself.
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

    // 获取传感器类型列表
    private void setListNetworking() {
        // The progress dialog is shown even when the check below skips the request; it is then
        // closed by the message from the thread that is already running.
        customProDialog.showProDialog("正在加载");
        if (myNet == null || !myNet.isAlive()) {
            myNet = new Thread(new Runnable() {
                @Override
                public void run() {
                    final Message rmsg = handler.obtainMessage();
                    Bundle data = new Bundle();
                    DefaultApi apiInstance = new DefaultApi();
                    List<SensorType> fieldList = null;
                    try {
                        // Each call in this class passes spImp.getData() as its first argument,
                        // together with monitorId.
                        SensorTypeResult results = apiInstance.apiSensorTypeListPost(spImp.getData(), monitorId);
                        if (results != null) {
                            if (results.getError().getCode() == null || results.getError().getCode() == 0) {
                                // The list is stored before the message text is read. If getMsg()
                                // is null, toString throws after the list is kept, so the list is
                                // still sent, and the missing code reads as 0 in the handler.
                                fieldList = results.getResults();
                                String errors = results.getError().getMsg().toString();
                                data.putString("errors", errors);
                                data.putInt("code", results.getError().getCode());
                            } else {
                                String errors = results.getError().getMsg().toString();
                                data.putString("errors", errors);
                                data.putInt("code", results.getError().getCode());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Sent even after an exception, so the handler can still close the progress
                    // dialog.
                    Message msg = handler.obtainMessage();
                    msg.what = 2;
                    msg.obj = fieldList;
                    msg.setData(data);
                    handler.sendMessage(msg);
                }
            });
            myNet.start();
        }
    }

    //保存
    private void displaySetNetworking() {
        // No progress dialog is shown for the save, and nothing is shown when a running thread
        // causes the save to be skipped.
        if (myNet == null || !myNet.isAlive()) {
            myNet = new Thread(new Runnable() {
                @Override
                public void run() {
                    final Message rmsg = handler.obtainMessage();
                    Bundle data = new Bundle();
                    DefaultApi apiInstance = new DefaultApi();
                    ApiError results = null;
                    try {
                        // id is the comma-joined selection that onClick builds just before this
                        // call.
                        results = apiInstance.apiSensorDisplaySetPost(spImp.getData(),monitorId, id);
                        if (results != null) {
                            if (results.getCode() == null || results.getCode() == 0) {
                                String errors = results.getMsg().toString();
                                data.putString("errors", errors);
                                data.putInt("code", results.getCode());
                            } else {
                                String errors = results.getMsg().toString();
                                data.putString("errors", errors);
                                data.putInt("code", results.getCode());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Message msg = handler.obtainMessage();
                    // Sent with no obj; the handler reads only the code and the message from the
                    // bundle.
                    msg.what = 3;
                    msg.setData(data);
                    handler.sendMessage(msg);
                }
            });
            myNet.start();
        }
    }


    @Override
    public AjaxParams getJSONObject() throws JSONException {
        return null;
    }

    @Override
    public void Jump_intent(Class<?> cla, Bundle mBundle) {

    }

    /**
     * Starts cla for a result and copies mBundle's extras onto the intent when a bundle is given.
     */
    private void JumpForResult(Class cla, int requestcode, Bundle mBundle) {
        Intent intent = new Intent(this, cla);
        if (mBundle != null) {
            intent.putExtras(mBundle);
        }
        startActivityForResult(intent, requestcode);
    }

    private void ToToast(String mString) {
        Toast.makeText(c, mString, Toast.LENGTH_SHORT).show();
    }



    /**
     * Appends every element followed by the separator, then cuts one character off the end. With
     * [3, 7] and "," the builder holds 3,7, and the result is 3,7; an empty list gives an empty
     * string. The cut removes exactly one character, the length of the "," that onClick passes.
     */
    public  String listToString(List list, String separator) {
        StringBuilder sb = new StringBuilder();
        for(int i = 0; i<list.size(); i++) {
            sb.append(list.get(i)).append(separator);
        }
        if (sb.length() == 0) {
            return "";
        }
        return sb.toString().substring(0,sb.toString().length()- 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.right_button:
                // Does nothing until the list has loaded, because setListAdapter is only created
                // when message 2 arrives with a list.
                if (setListAdapter == null) break;
                // ids now refers to the list the adapter returns, not the one created in onCreate.
                ids=setListAdapter.getCheckIds();
                 id= listToString(ids,",");
                Loger.e("ids",id);
                displaySetNetworking();
                break;
        }
    }
}
