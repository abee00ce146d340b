/*
 * Shows a paged list of messages of two kinds, notice messages (type 2, shown first) and system
 * messages (type 1), chosen with a switch button. Loads, deletes and read marks run on background
 * threads that call the generated API client and post their results to the handler. The handler
 * updates the shared list disList and the adapter on the activity's thread. Pull-down refresh
 * reloads from offset 0, and reaching the last item appends the next page of five. The adapter
 * posts back to the same handler for a delete request (what 0) or a tap (what 30), and both set
 * msgId before the network call that uses it.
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

import com.zalvivik.customlibs.SwitchButton;
import com.zalvivik.hlfengwo.R;
import com.zalvivik.hlfengwo.adapter.MsgAdapter;
import com.zalvivik.hlfengwo.base.BaseActivity;
import com.zalvivik.hlfengwo.io.swagger.client.api.DefaultApi;
import com.zalvivik.hlfengwo.io.swagger.client.model.ApiError;
import com.zalvivik.hlfengwo.io.swagger.client.model.MessageList;
import com.zalvivik.hlfengwo.log.Loger;
import com.zalvivik.hlfengwo.utils.StringUtils;
import com.turing.pulltorefresh.PullToRefreshBase;
import com.turing.pulltorefresh.PullToRefreshListView;

import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;

public class MsgActivity extends BaseActivity implements View.OnClickListener{


    Context c;

    String TAG ="MsgActivity";

    private LinearLayout left_button ;
    private TextView right_button;
    private PullToRefreshListView msg_refreshlistview;
    private MsgAdapter msgAdapter;
    private SwitchButton btn_switchbutton;

    /**
     * The list loads run on this one thread. Any call (load, read or clear) starts only when no
     * load is still alive; the read and clear calls run on their own threads and do not hold it.
     */
    private Thread myNet;

    /**
     * Set true by pull-down refresh and false when the last item shows; the handler reads it to
     * decide whether new results replace disList or follow it. The reset parameters of the load
     * methods only choose the request offset.
     */
    private boolean reset;
    private boolean sreset;
    /**
     * Offset sent with the notice request: 0 on a reset, otherwise the current size of disList, so
     * with 10 items shown the next request asks for 5 starting at 10.
     */
    int start;// 下拉加载网络的数据计数

    private int type = 2;// 1:系统消息，2：通知消息

    /**
     * Offset for the system message request, set by sysMsgNetworking in the same way.
     */
    int sstart;// 下拉加载网络的数据计数

    /**
     * Id, as a string, that the delete and read calls act on; null makes the handler's case 7
     * empty the whole list.
     */
    private String msgId;// 点击的id

    /**
     * Items shown by the list; after the first successful load it is the same list object handed
     * to MsgAdapter, and later loads clear or extend it in place while also passing the new page
     * to msgAdapter.save.
     */
    List<com.zalvivik.hlfengwo.io.swagger.client.model.Message> disList;

    /**
     * Binds the views and listeners, then starts the first notice message load from offset 0,
     * matching the initial type of 2.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msgpage);
        c =this;
        left_button = (LinearLayout)findViewById(R.id.left_button);
        left_button.setVisibility(View.VISIBLE);
        right_button = (TextView)findViewById(R.id.right_button);

        msg_refreshlistview = (PullToRefreshListView)findViewById(R.id.msg_refreshlistview);
        btn_switchbutton = (SwitchButton) findViewById(R.id.btn_switchbutton);

        left_button.setOnClickListener(this);
        right_button.setOnClickListener(this);
        btn_switchbutton.setHydropowerListener(hydropowerListener);
        btn_switchbutton.setSoftFloorListener(softFloorListener);
        // Pull-down marks the next result as a replacement, empties the adapter at once and
        // reloads the current type from offset 0.
        msg_refreshlistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>(){

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                reset = true;


                if(msgAdapter!=null){
                    msgAdapter.clears();
                }

                if(type == 2){

                    msgListNetworking(true);

                }

                else if(type ==1){

                    sysMsgNetworking(true);

                }

                // Ends the refresh animation after one second whether or not the load has
                // finished; the progress dialog covers the rest of the wait.
                msg_refreshlistview.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Call onRefreshComplete when the list has been refreshed.
                        msg_refreshlistview.onRefreshComplete();
                    }
                }, 1000);
            }


        });

        // Reaching the bottom appends the next page; the progress dialog check skips the call
        // while a load is showing it, so repeated end-of-list events start no second request.
        msg_refreshlistview.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {

                reset = false;

                if(!customProDialog.isShowing()){
                    if(type == 2){

                        msgListNetworking(false);

                    }

                    else if(type ==1){

                        sysMsgNetworking(false);

                    }
                }


                msg_refreshlistview.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Call onRefreshComplete when the list has been refreshed.
                        msg_refreshlistview.onRefreshComplete();
                    }
                }, 1000);
            }
        });

        msgListNetworking(true);


    }



    /**
     * Built together with the activity on the main thread, so each branch runs there and may
     * update views. Codes: 0 delete request from the adapter, 1 and 2 notice and system pages, 30
     * item tap, 7 delete result.
     */
    Handler handler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            if (msg.what == 1 || msg.what == 2) myNet = null;// 发来结果的线程已做完，下一步不被它挡住
            switch (msg.what) {
                case 0://点击删除单条消息

                    // The adapter passes the chosen message as obj; its id is stored so that the
                    // confirm button's clearNetworking call deletes just this one.
                    com.zalvivik.hlfengwo.io.swagger.client.model.Message model = (com.zalvivik.hlfengwo.io.swagger.client.model.Message)msg.obj;

                    msgId = model.getId().toString();

                    yesOrNoDialog.showDialog("温馨提示","您确定删除此条收藏吗");

                    // The confirm and cancel listeners are set again on each request, replacing
                    // those left by any earlier use of the dialog, such as the clear-all action in
                    // onClick.
                    yesOrNoDialog.getSure_textview().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            yesOrNoDialog.dismiss();

                            clearNetworking();

                        }
                    });

                    yesOrNoDialog.getCancel_textview().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            yesOrNoDialog.dismiss();
                        }
                    });

                    break;
                case 1:
                    // A server error message arrives under the key errors and is shown instead of
                    // any list; with no error text, a null list means the call threw or got no
                    // reply, and the user sees the network toast.
                    String disNews = msg.getData().getString("errors");
                    if(!StringUtils.isEmpty(disNews)){
                        ToToast(disNews);
                    }
                    else{
                    List<com.zalvivik.hlfengwo.io.swagger.client.model.Message> newdisList = (List<com.zalvivik.hlfengwo.io.swagger.client.model.Message>)msg.obj;
                    if (newdisList!=null) {
                        // First page: disList becomes the received list itself and the adapter is
                        // built on it; later pages take the else branch.
                        if (msgAdapter==null) {
                        	  disList = newdisList;
                        	  Loger.e("555555555555555555555555555",disList.size()+"");
                              msgAdapter = new MsgAdapter(c, handler, disList);
                              msg_refreshlistview.setAdapter(msgAdapter);
                              msgAdapter.notifyDataSetChanged();
						}else {
							// reset is true after a pull-down refresh, so the new page replaces
							// the old items instead of following them.
							if(reset){
								disList.clear();
							}
							disList.addAll(newdisList);
							msgAdapter.save(newdisList);
						}
                    }
                    else{
                        ToToast("网络不给力，请稍后再试");
                    }
                    }
                    // Closes the progress dialog on every outcome, error or success.
                    customProDialog.dismiss();
                    break;
                case 2:
                    // Same handling as case 1, for system message pages.
                    String sdisNews = msg.getData().getString("errors");
                    if(!StringUtils.isEmpty(sdisNews)){
                        ToToast(sdisNews);
                    }
                    else{
                        List<com.zalvivik.hlfengwo.io.swagger.client.model.Message> newdisList = (List<com.zalvivik.hlfengwo.io.swagger.client.model.Message>)msg.obj;
                        if (newdisList!=null) {
                            if (msgAdapter==null) {
                                disList = newdisList;
                                Loger.e("555555555555555555555555555",disList.size()+"");
                                msgAdapter = new MsgAdapter(c, handler, disList);
                                msg_refreshlistview.setAdapter(msgAdapter);
                                msgAdapter.notifyDataSetChanged();
                            }else {
                                if(reset){
                                    disList.clear();
                                }
                                disList.addAll(newdisList);
                                msgAdapter.save(newdisList);
                            }
                        }
                        else{
                            ToToast("网络不给力，请稍后再试");
                        }
                    }
                    customProDialog.dismiss();
                    break;
                case 30:

                    // A tap on an item: the id is kept for the read call, then the message is
                    // passed to MsgContentActivity under the key msgmodel with request code 30.
                    com.zalvivik.hlfengwo.io.swagger.client.model.Message modela = (com.zalvivik.hlfengwo.io.swagger.client.model.Message)msg.obj;

                    msgId = modela.getId().toString();

                    // The read call runs on its own thread, and its reply is not handled, so the
                    // detail screen opens without waiting for it.
                    yueduNetworking();

                    bundle.putSerializable("msgmodel", modela);

                    JumpForResult(MsgContentActivity.class, 30,bundle);

                    break;
                case 7:

                    Bundle data = msg.getData();
                    String fieldListmsg = data.getString("errors");
                    Integer code = data.getInt("code", -1);// 请求失败时没有 code，不算成功

                    // Only code 0 counts as a finished delete; with the default of -1, a failed or
                    // unanswered call just shows the error text when there is any.
                    if(code == 0){

                        // msgId is null only after the clear-all action in onClick; otherwise just
                        // the matching items are removed.
                        if(msgId == null){
                            Loger.e("成功了吗","成功了吗");
                            if(msgAdapter != null){// 首页没加载成功时还没有列表
                                disList.clear();
                                msgAdapter.clears();
                                msgAdapter.notifyDataSetChanged();
                            }
                        }
                        else{
                            Loger.e("单条成功了吗","单条成功了吗");
                            msgAdapter.itemclears(msgId);
                            // Removes each item whose id matches; i-- after a removal makes the
                            // next pass check the item that moved into the same index, so for ids
                            // [a, b, b] and msgId b both copies go.
                            for (int i = 0; i < disList.size(); i++) {
                                if (disList.get(i).getId().toString().equals(msgId)) disList.remove(i--);
                            }
                            msgAdapter.notifyDataSetChanged();
                        }

                    }
                    else if(!StringUtils.isEmpty(fieldListmsg)){
                        ToToast(fieldListmsg);
                    }
                    break;
                default:
                    break;

            }
            // Passes the message on so that Handler's normal callback and handleMessage processing
            // still run after the switch.
            super.dispatchMessage(msg);
        }
    };

    //点击阅读
    private void yueduNetworking(){

        // Sends the read mark for msgId to the notice or system endpoint, chosen by type as read
        // when the thread runs, and is skipped while a list load is alive. Failures are only
        // printed, and the thread posts what 70 in every case.
        if(myNet==null || !myNet.isAlive()){
            Thread yueduNet = new Thread(new Runnable() {// 不占 myNet，随后的加载不被它挡住
                @Override
                public void run() {
                    final Message msg = handler.obtainMessage();
                    DefaultApi api = new DefaultApi();

                    try{

                        if(type == 2){

                            api.apiNoticeMessagesInfoPost(spImp.getData(),msgId);

                        }
                        else if(type ==1){

                            api.apiSystemMessagesInfoPost(spImp.getData(),msgId);
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    msg.what = 70;
                    handler.sendMessage(msg);
                }
            });
            yueduNet.start();
        }
    }

    //获取通知消息数据
    private void msgListNetworking(boolean reset){

        // Loads one page of five notice messages; the handler's case 1 closes this dialog when the
        // page arrives.
        customProDialog.showProDialog("正在加载");


        // The parameter picks the offset: 0 for a fresh list, else the number of items already
        // shown, e.g. 15 after three full pages.
        if(reset){
            start = 0;
        } else{
            start = disList.size();
        }

        // Runs only when no list load thread is alive; otherwise the call returns without a
        // request.
        if(myNet==null || !myNet.isAlive()){
            myNet = new Thread(new Runnable() {
                @Override
                public void run() {
                    final Message msg = handler.obtainMessage();
                    List<com.zalvivik.hlfengwo.io.swagger.client.model.Message> disResults = null;
                    Bundle data = new Bundle();

                    DefaultApi api = new DefaultApi();
                    Loger.e("start",start+"");

                    try{

                        // The arguments are the value spImp.getData() returns, the page size 5 and
                        // the offset start, read when the thread runs.
                        MessageList results = api.apiNoticeMessagesPost(spImp.getData(),5,start);


                        if (results!=null) {
                            // A null or zero error code counts as success; any other code sends
                            // the server's message under errors and leaves the list null.
                            if(results.getError().getCode() ==null || results.getError().getCode() ==0){
                                disResults = results.getResults();
                            }
                            else{
                                String errors = results.getError().getMsg().toString();
                                data.putString("errors",errors);
                            }
                        }
                    }catch (Exception e){
                        // An exception leaves both the list and the error text empty, which the
                        // handler reports with the network toast.
                        e.printStackTrace();
                    }
                    // Sent in every case, which also lets the handler clear myNet so the next load
                    // can start.
                    msg.what = 1;
                    msg.obj = disResults;
                    msg.setData(data);
                    handler.sendMessage(msg);
                }
            });
            myNet.start();
        }
    }

    //获取系统消息数据
    private void sysMsgNetworking(boolean sreset){

        // Same steps as msgListNetworking for system messages, with its own offset sstart and
        // result code 2.
        customProDialog.showProDialog("正在加载");


        if(sreset){
            sstart = 0;
        } else{
            sstart = disList.size();
        }

        if(myNet==null || !myNet.isAlive()){
            myNet = new Thread(new Runnable() {
                @Override
                public void run() {
                    final Message msg = handler.obtainMessage();
                    List<com.zalvivik.hlfengwo.io.swagger.client.model.Message> disResults = null;
                    Bundle data = new Bundle();

                    DefaultApi api = new DefaultApi();
                    Loger.e("start",sstart+"");

                    try{

                        MessageList results = api.apiSystemMessagesPost(spImp.getData(),5,sstart);


                        if (results!=null) {
                            if(results.getError().getCode() ==null || results.getError().getCode() ==0){
                                disResults = results.getResults();
                            }
                            else{
                                String errors = results.getError().getMsg().toString();
                                data.putString("errors",errors);
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    msg.what = 2;
                    msg.obj = disResults;
                    msg.setData(data);
                    handler.sendMessage(msg);
                }
            });
            myNet.start();
        }
    }

    //清空消息
    private void clearNetworking(){

        // Sends the delete for msgId, which is null for the clear-all action, to the endpoint for
        // the current type; like the read call it waits for no list load and does not occupy
        // myNet.
        if(myNet==null || !myNet.isAlive()){
            Thread clearNet = new Thread(new Runnable() {// 不占 myNet，随后的加载不被它挡住
                @Override
                public void run() {
                    final Message msg = handler.obtainMessage();
                    Bundle data = new Bundle();

                    DefaultApi api = new DefaultApi();
                    ApiError results = null;

                    try{

                        // A type other than 1 or 2 sends no request and leaves results null, so
                        // the handler gets an empty bundle.
                        switch (type) {
                            case 2://通知消息

                                results = api.apiNoticeMessagesClearPost(spImp.getData(),msgId);

                                break;

                            case 1://系统消息

                                results = api.apiSystemMessagesClearPost(spImp.getData(),msgId);

                                break;

                            default:
                                break;
                        }


                        if (results!=null) {
                            // Both branches copy the server's message and code, so the handler
                            // decides success from the code alone.
                            if (results.getCode() ==null || results.getCode()==0) {

                                String errors = results.getMsg().toString();
                                data.putString("errors",errors);
                                data.putInt("code",results.getCode());

                            } else {
                                String errors = results.getMsg().toString();
                                data.putString("errors",errors);
                                data.putInt("code",results.getCode());
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // Sent in every case; when an exception stops the steps above, the bundle has
                    // no code, which the handler reads as -1.
                    msg.what = 7;
                    msg.setData(data);
                    handler.sendMessage(msg);
                }
            });
            clearNet.start();
        }
    }

    /**
     * Left empty: onCreate does the layout, view and listener setup itself.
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
     * Starts clazz for a result, copying the extras of bundle when one is given.
     */
    private void JumpForResult(Class clazz,int requestCode , Bundle bundle){

        Intent intent = new Intent(this, clazz);

        if (bundle!=null) {
            intent.putExtras(bundle);
        }

        startActivityForResult(intent, requestCode);

    }

    private void ToToast(String s) {
        Toast.makeText(c, s, Toast.LENGTH_SHORT).show();
    }

    /**
     * The back button closes the screen; the clear button asks for confirmation, then sets msgId
     * to null so that the delete result empties the whole list.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.left_button: //返回

                finish();

                break;

            case R.id.right_button: //清空

                yesOrNoDialog.showDialog("温馨提示", "您确定清空所有数据吗？");

                yesOrNoDialog.getSure_textview().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        yesOrNoDialog.dismiss();

                        msgId = null;

                        clearNetworking();
                    }
                });

                yesOrNoDialog.getCancel_textview().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        yesOrNoDialog.dismiss();
                    }
                });

                break;

            default:
                break;
        }
    }


    /**
     * Switching to system messages empties the current list at once, sets type 1 and loads from
     * offset 0; disList stays the same object, so the adapter keeps using it.
     */
    SwitchButton.HydropowerListener hydropowerListener = new SwitchButton.HydropowerListener() {

        @Override
        public void hydropower() {

            if(msgAdapter != null){
                disList.clear();
                msgAdapter.clears();
            }

            type = 1;
            sysMsgNetworking(true);

        }
    };
    /**
     * Switching back to notice messages takes the same steps with type 2.
     */
    SwitchButton.SoftFloorListener softFloorListener = new SwitchButton.SoftFloorListener() {

        @Override
        public void softFloor() {

            if(msgAdapter != null){
                disList.clear();
                msgAdapter.clears();
            }

            type = 2;
            msgListNetworking(true);

        }
    };

}
