/*
 * Paged list of warnings for one field, with pull-to-refresh and load-more at the end of the list.
 * warnListNetworking asks for 10 warnings from offset start: 0 for a fresh load, or the current
 * length of warnList for the next page. It posts the WarnList to the handler as message 2. The
 * handler builds the adapter on the first result; after that it appends to warnList and the
 * adapter, clearing the rows first when the reset field is true. A tapped warning arrives as
 * message 32: its id is sent to apiWarnInfoPost on a separate thread, and its content is shown in
 * a dialog.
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
import com.zalvivik.hlfengwo.adapter.FieldWarnListAdapter;
import com.zalvivik.hlfengwo.base.BaseActivity;
import com.zalvivik.hlfengwo.io.swagger.client.api.DefaultApi;
import com.zalvivik.hlfengwo.io.swagger.client.model.DkWarn;
import com.zalvivik.hlfengwo.io.swagger.client.model.WarnList;
import com.zalvivik.hlfengwo.log.Loger;
import com.zalvivik.hlfengwo.utils.StringUtils;
import com.turing.pulltorefresh.PullToRefreshBase;
import com.turing.pulltorefresh.PullToRefreshListView;

import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;

public class FieldWarnListActivity extends BaseActivity implements View.OnClickListener {
    String TAG = "FieldListActivity";
    private LinearLayout left_button;
    private TextView title_textview;
    private PullToRefreshListView pull_to_refresh_field;
    Context c;
    private Thread myNet;
    private FieldWarnListAdapter fieldWarnListAdapter;
    /**
     * Holds every row loaded so far; its size is the offset for the next page, so it is cleared on
     * refresh before new rows are added.
     */
    List<DkWarn> warnList = null;
    /**
     * Set once in onCreate from the intent extra and read by every list request.
     */
    private long fieldId;
    /**
     * Written on the main thread before the fetch thread starts and read by that thread as the
     * request offset.
     */
    int start;
    /**
     * True when the next response should replace the rows and false when it should be appended;
     * the listeners set it before each request.
     */
    private boolean reset;
    private String warnId;

    Handler handler = new Handler() {

        public void dispatchMessage(Message msg) {
            switch (msg.what) {

                case 2:
                    Bundle data = msg.getData();
                    String forBrifreplayNews = data.getString("errors");
                    if (!StringUtils.isEmpty(forBrifreplayNews)) {
                    }
                    // When obj is null (the request threw or returned null), the refresh header
                    // is closed and the dialog dismissed, with no toast.
                    WarnList newsResult = (WarnList) msg.obj;
                    if (newsResult != null) {
                        List<DkWarn> newdataList = newsResult.getResults();
                        Loger.e("newdataList", "" + (newdataList != null ? newdataList.size() : 0));
                        if (newdataList != null) {
                            // 10 is the page size sent in each request, so a shorter page, e.g. 7
                            // rows, means the end has been reached.
                            if (newdataList.size() < 10) {
                                ToToast("已经加载完所有数据");
                            }
                            if (fieldWarnListAdapter == null) {
                                // On the first result, warnList is this page and the adapter is
                                // built from it.
                                warnList = newdataList;
                                fieldWarnListAdapter = new FieldWarnListAdapter(c, handler, warnList);
                                pull_to_refresh_field.setAdapter(fieldWarnListAdapter);
                                pull_to_refresh_field.onRefreshComplete();// 首页曾失败、由下拉刷新建起列表时也收起刷新头
                                // 刷新适配器
                                fieldWarnListAdapter.notifyDataSetChanged();
                            } else {
                                // 判断是否是刷新新数据
                                if (reset) {
                                    Loger.e("newdataList2", ""+newdataList.size());
                                    // A refresh empties the rows before the new page is added, and
                                    // the header closes one second later.
                                    warnList.clear();
                                    // 通知系统刷新界面
                                    pull_to_refresh_field.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            pull_to_refresh_field.onRefreshComplete();
                                        }
                                    }, 1000);
                                }
                                // After appending, the next offset is the new size, e.g. two full
                                // pages give start 20 for the third request.
                                warnList.addAll(newdataList);
                                fieldWarnListAdapter.save(newdataList);
                                // Reset goes back to true after each page, and the last-item
                                // listener sets it to false again before the next load-more.
                                reset = true;
                            }
                        } else {
                            // A response without a result list closes the header after one second
                            // and shows the failure toast.
                            pull_to_refresh_field.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    pull_to_refresh_field.onRefreshComplete();
                                }
                            }, 1000);
                            ToToast("数据加载失败");
                        }
                    } else {
                        pull_to_refresh_field.onRefreshComplete();
                    }

                    // Dismissed for every message 2; warnListNetworking opened the dialog.
                    customProDialog.dismiss();
                    break;
                case 32:
                    DkWarn model = (DkWarn) msg.obj;
                    // The id is kept in a field because warnselectNetworking's thread reads it
                    // from there.
                    warnId = model.getId();
                    warnselectNetworking();
                    isubmitDialog.showDialog("警报", model.getContent());
                    // The confirm button only closes the dialog.
                    isubmitDialog.getSure_textview().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            isubmitDialog.cancel();
                        }
                    });
                    break;
            }
            super.dispatchMessage(msg);
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fieldwarnlist);
        c = this;
        // FieldListActivity puts this key as a long; getLong returns 0 if it is missing.
        fieldId = getIntent().getExtras().getLong("fieldId");

        left_button = (LinearLayout) this.findViewById(R.id.left_button);
        title_textview = (TextView) this.findViewById(R.id.title_textview);
        title_textview.setText("警报");
        pull_to_refresh_field = (PullToRefreshListView) this.findViewById(R.id.pull_to_refresh_field);
        left_button.setOnClickListener(this);
        pull_to_refresh_field.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The adapter is cleared at once, so old rows disappear while the first page
                // reloads from offset 0.
                reset = true;
                if (fieldWarnListAdapter != null)
                    fieldWarnListAdapter.clears();
                warnListNetworking(true);
            }
        });
        pull_to_refresh_field.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                reset = false;
                // Load-more waits while the progress dialog shows, so a page request is not
                // started during a running load.
                if ((!customProDialog.isShowing())) {
                    warnListNetworking(false);
                }
            }
        });
        warnListNetworking(true);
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
    private void warnListNetworking(boolean reset) {
        customProDialog.showProDialog("正在加载");
        if (reset) {
            start = 0;
        } else {
            // warnList is read here, so load-more relies on a first page having set it.
            start = warnList.size();
        }
        if ((myNet == null) || (!myNet.isAlive())) {
            Thread myNet = new Thread(new Runnable() {
                @Override
                public void run() {
                    WarnList result = null;
                    Message msg = handler.obtainMessage();
                    Bundle data = new Bundle();
                    DefaultApi api = new DefaultApi();

                    try {
                        // Arguments: the stored key, the field id as text, page size 10, offset
                        // start, and an empty string.
                        result = api.apiWarnListPost(spImp.getData(), String.valueOf(fieldId), 10, start, "");
                        if (result != null) {
                            // Both branches store the same message and code; the handler checks
                            // only the returned object, not the code.
                            if ((result.getError().getCode() == null) || (result.getError().getCode() == 0)) {
                                String errors = result.getError().getMsg().toString();
                                data.putString("errors", errors);
                                data.putInt("code", result.getError().getCode());
                            } else {
                                String errors = result.getError().getMsg().toString();
                                data.putString("errors", errors);
                                data.putInt("code", result.getError().getCode());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Sent even when the call threw, with a null object, so the handler can still
                    // close the header and the dialog.
                    msg = handler.obtainMessage();
                    msg.what = 2;
                    msg.obj = result;
                    msg.setData(data);
                    handler.sendMessage(msg);
                }
            });
            myNet.start();
        }

    }

    /**
     * NetWorking
     */
    private void warnselectNetworking() {
        if ((myNet == null) || (!myNet.isAlive())) {
            Thread myNet = new Thread(new Runnable() {
                @Override
                public void run() {
                    DefaultApi api = new DefaultApi();
                    try {
                        // The response is not read and no message is posted; only the server call
                        // itself is made.
                        api.apiWarnInfoPost(warnId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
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
     * Extras are added only from a non-null bundle before the target starts with the request code.
     */
    private void JumpForResult(Class clazz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(FieldWarnListActivity.this, clazz);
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
