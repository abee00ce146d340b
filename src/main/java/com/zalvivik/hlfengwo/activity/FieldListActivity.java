/*
 * Shows the fields returned for the stored key in a pull-to-refresh list and opens other screens
 * for a chosen field. fieldListNetworking shows the progress dialog and fetches the list on a
 * background thread, then posts message 2 to the handler, which builds a new adapter and dismisses
 * the dialog. The handler is also passed to the adapter. Messages 31, 32 and 33 carry a DkField;
 * its id, and for 32 its name, go into the inherited bundle before the warning list, detail or
 * question screen opens. Pulling down repeats the fetch.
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
import com.zalvivik.hlfengwo.adapter.FieldListAdapter;
import com.zalvivik.hlfengwo.base.BaseActivity;
import com.zalvivik.hlfengwo.io.swagger.client.api.DefaultApi;
import com.zalvivik.hlfengwo.io.swagger.client.model.DkField;
import com.zalvivik.hlfengwo.io.swagger.client.model.FieldList;
import com.zalvivik.hlfengwo.log.Loger;
import com.zalvivik.hlfengwo.utils.StringUtils;
import com.turing.pulltorefresh.PullToRefreshBase;
import com.turing.pulltorefresh.PullToRefreshListView;

import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;

public class FieldListActivity extends BaseActivity implements View.OnClickListener {
    String TAG = "FieldListActivity";
    private LinearLayout left_button;
    private TextView title_textview;
    private PullToRefreshListView pull_to_refresh_field;
    Context c;
    private Thread myNet;
    private FieldListAdapter fieldListAdapter;

    /**
     * The fetch thread only posts messages, so all adapter and view changes happen here on the
     * activity's thread.
     */
    Handler handler = new Handler() {

        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    Bundle fieldListData = msg.getData();
                    String fieldListmsg = fieldListData.getString("errors");
                    // getInt returns 0 when no code was stored, so a request that threw or
                    // returned null still counts as code 0, and its null list brings up the
                    // network toast. A nonzero server code skips both branches and leaves the
                    // current list in place.
                    Integer code = fieldListData.getInt("code");
                    if (code != null) {
                        if (code == 0) {

                            List<DkField> fieldList = (List<DkField>) msg.obj;
                            if (fieldList != null) {
                                Loger.e("fieldlistsize", "");
                                // A new adapter replaces the old one on each successful load, so a
                                // refresh shows only the fresh list rather than appending to it.
                                fieldListAdapter = new FieldListAdapter(c, handler, fieldList);
                                pull_to_refresh_field.setAdapter(fieldListAdapter);
                            } else {
                                ToToast("网络不给力，请稍后再试");
                            }
                        }
                    }
                    if (!StringUtils.isEmpty(fieldListmsg)) {
                    }
                    // Dismissed for every message 2, which closes the dialog opened at the start
                    // of each fetch.
                    customProDialog.dismiss();
                    break;

                case 31:
                    DkField warnmodel = (DkField) msg.obj;
                    Long fieldId = warnmodel.getFieldId();
                    // FieldWarnListActivity reads this "fieldId" key with getLong in its onCreate.
                    bundle.putLong("fieldId", fieldId);
                    Loger.e("fieldId", "" + fieldId.intValue());
                    JumpForResult(FieldWarnListActivity.class, 0, bundle);
                    break;
                case 32:
                    DkField model = (DkField) msg.obj;
                    Long fieldId1 = model.getFieldId();
                    bundle.putLong("fieldId", fieldId1);
                    bundle.putString("fieldName", model.getFieldName());
                    Loger.e("fieldId", "" + fieldId1.intValue());
                    JumpForResult(FielddetailsActivity.class, 0, bundle);
                    break;
                case 33:
                    DkField qmodel = (DkField) msg.obj;
                    // Besides the field id under "dk_id", the question list receives the stored
                    // key and role; the same key is the first argument of the API call here.
                    bundle.putString("keys", spImp.getData());
                    bundle.putString("roles", spImp.getRole());
                    bundle.putLong("dk_id", qmodel.getFieldId());
                    JumpForResult(QensonListActiviy.class, 0, bundle);
                    break;
            }
            super.dispatchMessage(msg);
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fieldlist);
        c = this;

        left_button = (LinearLayout) this.findViewById(R.id.left_button);
        title_textview = (TextView) this.findViewById(R.id.title_textview);
        title_textview.setText("我的地块");
        pull_to_refresh_field = (PullToRefreshListView) this.findViewById(R.id.pull_to_refresh_field);
        left_button.setOnClickListener(this);
        pull_to_refresh_field.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                fieldListNetworking();
                // The header closes one second after the refresh starts, whether or not the fetch
                // has returned; the list itself is swapped when message 2 arrives.
                pull_to_refresh_field.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pull_to_refresh_field.onRefreshComplete();
                    }
                }, 1000);
            }
        });
        fieldListNetworking();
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

    /**
     * NetWorking
     */
    private void fieldListNetworking() {
        // Shown before the thread starts; only the handler's message 2 dismisses it.
        customProDialog.showProDialog("正在加载");
        if ((myNet == null) || (!myNet.isAlive())) {
            Thread myNet = new Thread(new Runnable() {
                @Override
                public void run() {
                    List<DkField> fieldList = null;
                    Message msg = handler.obtainMessage();
                    Bundle data = new Bundle();
                    DefaultApi api = new DefaultApi();
                    try {
                        FieldList results = api.apiFieldListPost(spImp.getData(), "");
                        if (results != null) {
                            // A null or zero error code counts as success, and only then is the
                            // result list kept. If the code is null, putInt's unboxing throws
                            // after fieldList is set; no code is stored, the handler reads 0, and
                            // the list still shows.
                            if ((results.getError().getCode() == null) || (results.getError().getCode() == 0)) {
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

                    // Sent after success, server error or exception alike, so each fetch ends in
                    // the handler's dismiss.
                    msg = handler.obtainMessage();
                    msg.what = 2;
                    msg.obj = fieldList;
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
    public void Jump_intent(Class<?> cla, Bundle bundle) {

    }

    /**
     * Extras from the bundle are added only when it is not null; every call in the handler passes
     * request code 0.
     */
    private void JumpForResult(Class clazz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(FieldListActivity.this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * toast
     *
     * @param s
     */
    private void ToToast(String s) {
        Toast.makeText(c, s, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
        }
    }

}
