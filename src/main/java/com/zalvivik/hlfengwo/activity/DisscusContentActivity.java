/*
 * Shows one discussion post, picked by the "disId" extra, with its author, tags, counts, images
 * and a paged list of replies, and lets the user reply, like, favorite and like single replies.
 * Each server call runs on a new worker thread that calls DefaultApi and posts a Message whose
 * what code (0, 1, 3, 7, 12, 13) picks a branch in the main-thread handler, which then updates the
 * views. Loading is chained: onCreate asks for the post, the post branch then asks for the first
 * reply page, and sending a reply or getting result code 11 reloads that first page. The fields
 * disinfos, replayList, reset, isselect and isclick carry state from one thread's result to later
 * taps. Actions that need an account first check the stored login data and, if it is missing, open
 * LoginActivity for a result.
 */
package com.zalvivik.hlfengwo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvivik.hlfengwo.R;
import com.zalvivik.hlfengwo.adapter.DisReplayListAdapter;
import com.zalvivik.hlfengwo.base.BaseActivity;
import com.zalvivik.hlfengwo.horizontiallistView.DisContentHorizontalListAdapter;
import com.zalvivik.hlfengwo.horizontiallistView.HorizontalListView;
import com.zalvivik.hlfengwo.io.swagger.client.api.DefaultApi;
import com.zalvivik.hlfengwo.io.swagger.client.model.ApiError;
import com.zalvivik.hlfengwo.io.swagger.client.model.DiscussBrief;
import com.zalvivik.hlfengwo.io.swagger.client.model.DiscussBriefResult;
import com.zalvivik.hlfengwo.io.swagger.client.model.ImageResult;
import com.zalvivik.hlfengwo.io.swagger.client.model.ReplyBrief;
import com.zalvivik.hlfengwo.io.swagger.client.model.ReplyBriefList;
import com.zalvivik.hlfengwo.log.Loger;
import com.zalvivik.hlfengwo.login.LoginActivity;
import com.zalvivik.hlfengwo.utils.StringUtils;
import com.zalvivik.hlfengwo.utils.Utils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.turing.pulltorefresh.PullToRefreshBase;
import com.turing.pulltorefresh.PullToRefreshListView;

import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;

//经验分享详情
public class DisscusContentActivity extends BaseActivity implements View.OnClickListener{

    String TAG = "DisscusContentActivity";              //日志标签
    Context c;                                         //上下文对象

    private ImageView test;
    private ImageView right_button;                  //跳转键
    private TextView title_textview;                 //标题

    private RoundedImageView touxiang_draweeview;             //用户头像
    private TextView name_textview;                  //分享人名称
    private TextView time_textview;                  //分享时间
    private TextView quesontitlle_textview;          //问答标题（只有提问时显示标题，分享经验时隐藏）
    private TextView content;                        //内容
    private EditText reply_edittext;                 //回复内容
    private Button send_btn;                         //发送按钮
    private LinearLayout dikuai;
    private LinearLayout good;                       //赞
    private LinearLayout collection;                 //收藏
    private ImageView collection_imageview;               //收藏图标
    private ImageView good_imageview;                //赞的图标
    private ImageView vip_imageview;                 //认证类型图标
    private TextView grow_time;                      //成长时期类型
    private TextView grow_type;                      //成长类型
    private TextView growproblem_type;               //问题类型
    private TextView good_textview;                  //点赞数目
    private TextView collection_textview;            //收藏数目
    private TextView reply_textview;                 //回复数目
    private TextView dis_type;                       //分享类型
    private PullToRefreshListView reply_listview;
    private ListView listView;
    //回复者列表适配器
    private DisReplayListAdapter disReplayListAdapter;
    /**
     * Post detail set by handler branch 0; the like and favorite threads read its id, so both need
     * the detail to have arrived first.
     */
    private DiscussBrief disinfos;
    private DisContentHorizontalListAdapter disContentHorizontalListAdapter;
    private HorizontalListView horizontal_listview;
    /**
     * Replies shown so far; on the first page it becomes the same list object that is handed to
     * the reply adapter, and its size is the offset for the next page.
     */
    List<ReplyBrief> replayList=null;
    /**
     * Post id read from the launching intent; sent with the detail, reply and reply-list requests.
     */
    private Integer disId;
    private FinalBitmap fb;
    /**
     * Guard checked before each request starts; only likereplayNetworking assigns its thread to
     * this field, while the other methods hold their thread in a local of the same name.
     */
    private Thread myNet;
    /**
     * Read by handler branch 3: true makes the next page replace replayList, false makes it
     * append; the handler sets it back to true after each appended page.
     */
    private boolean reset;

    private PopupWindow popupwindow;
    private LinearLayout left_button;
    /**
     * Reply text captured in onClick and sent by fordisreplayNetworking.
     */
    private String replycont;
    /**
     * Id of the reply being answered, set in handler branch 30 and put in the shared bundle as
     * "replayId".
     */
    private Integer replayId;
    private String rb_name;
    private String forplaycontext;

    /**
     * Empty override of the BaseActivity hook; navigation in this screen goes through
     * JumpForResult.
     */
    @Override
    public void Jump_intent(Class<?> cls,Bundle bundle){
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        c = this;
        // Image loader used later to fill the author avatar from a URL.
        fb = FinalBitmap.create(c);
        // Bundle.getInt gives 0 when the key is absent, so a missing extra asks for post id 0.
        disId=(getIntent().getExtras()).getInt("disId");
        // Order matters: the layout must be set before views are looked up, views before listeners
        // are attached, and all three before the first request posts results that touch them.
        setContentView();
        findViewById();
        setListener();
        disNetworking();
    }

    //初始化布局文件
    @Override
    public void setContentView() {
        setContentView(R.layout.activity_jiaoliuxiangqing);
    }

    //初始化控件
    @Override
    public void findViewById() {

         /*
         * 下拉刷新和上拉加载
         */
        reply_listview =(PullToRefreshListView) findViewById(R.id.reply_listview);
        // The header is added here, before any adapter is set in handler branch 3; older ListView
        // versions accept headers only before setAdapter, and the header takes list position 0.
        View headerView = View.inflate(getApplicationContext(), R.layout.layout_list_head, null);
        listView = reply_listview.getRefreshableView();
        listView.addHeaderView(headerView);
        right_button= (ImageView) findViewById(R.id.right_button);       //跳转键
        // The top-right button starts hidden, so the popup menu from initPopWindow opens only if
        // this button is shown again.
        right_button.setVisibility(View.GONE);
        collection_imageview= (ImageView) findViewById(R.id.collection_imageview);
        good_imageview= (ImageView) findViewById(R.id.good_imageview);
        vip_imageview= (ImageView) findViewById(R.id.vip_imageview);
        title_textview=(TextView)findViewById(R.id.title_textview);//标题

        name_textview=(TextView)findViewById(R.id.name_textview);//用户名
        time_textview=(TextView)findViewById(R.id.time_textview);//发表时间
        reply_edittext=(EditText)findViewById(R.id.reply_edittext);//回复内容
        send_btn=(Button)findViewById(R.id.send_btn);
        quesontitlle_textview=(TextView)findViewById(R.id.quesontitlle_textview);//问答标题
        content=(TextView)findViewById(R.id.content);//问答内容

        touxiang_draweeview=(RoundedImageView)findViewById(R.id.touxiang_draweeview);//用户头像
        horizontal_listview=(HorizontalListView)findViewById(R.id.horizontal_listview);//图片的横向列表
        left_button=(LinearLayout)findViewById(R.id.left_button);
        good=(LinearLayout)findViewById(R.id.good);
        collection=(LinearLayout)findViewById(R.id.collection);
        grow_time=(TextView)findViewById(R.id.grow_time);
        collection_textview=(TextView)findViewById(R.id.collection_textview);
        reply_textview=(TextView)findViewById(R.id.reply_textview);
        good_textview=(TextView)findViewById(R.id.good_textview);
        growproblem_type=(TextView)findViewById(R.id.growproblem_type);
        grow_type=(TextView)findViewById(R.id.grow_type);
        dis_type=(TextView)findViewById(R.id.dis_type);
        dikuai=(LinearLayout)findViewById(R.id.dikuai);
        // Placeholder title; handler branch 0 replaces it once the post type is known.
        title_textview.setText("问题详情");
    }

    //设置监听器
    @Override
    public void setListener()
    {
        right_button.setOnClickListener(this);
        left_button.setOnClickListener(this);
        send_btn.setOnClickListener(this);
        good.setOnClickListener(this);
        collection.setOnClickListener(this);
        reply_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Makes handler branch 3 replace the list with the fresh first page instead of
                // appending.
                reset = true;
                // The adapter is cleared before the reload, so the fresh first page is not shown
                // after the stale rows. It is null while no reply page has loaded yet.
                if (disReplayListAdapter != null) disReplayListAdapter.clears();
                replayListNetworking(true);
                // The refresh indicator closes after a fixed 1000 ms, not when the page arrives,
                // so it can close before or after the data lands.
                reply_listview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reply_listview.onRefreshComplete();
                    }
                }, 1000);
            }
        });
        reply_listview.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Lets handler branch 3 append this page; replayListNetworking(false) reads
                // replayList.size(), so this path expects a first page to have loaded.
                reset = false;
                Loger.e("上啦加载了","上啦加载了");
                replayListNetworking(false);
                reply_listview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reply_listview.onRefreshComplete();
                    }
                }, 1000);
            }
        });
    }

    @Override
    public AjaxParams getJSONObject() throws JSONException {
        // Returns null; requests here are built through DefaultApi calls, not AjaxParams.
        return null;
    }

    /*****************************************************
     *
     * 子线程从服务器获取分享详情
     *
     *****************************************************/
    int start;
    private void disNetworking()
    {
        // The dialog is dismissed by handler branch 0, which runs whether or not the request
        // worked.
        customProDialog.showProDialog("正在加载");
        // The new thread is stored in a local, so the field myNet keeps whatever value it had
        // before.
        if(myNet == null || !myNet.isAlive()){
            Thread myNet = new Thread(new Runnable() {
                @Override
                public void run() {
                    DiscussBriefResult results=null;
                    DiscussBrief disinfo=null;
                    handler.obtainMessage();
                    Bundle data = new Bundle();

                    DefaultApi api = new DefaultApi();
                    try {
                        results = api.apiDiscussInfoBasicPost(disId,spImp.getData());
                        if(results!=null){
                            // A non-null, non-zero error code means failure: only the message goes
                            // into the bundle and disinfo stays null; otherwise the payload is
                            // taken.
                            if(results.getError().getCode()!= null&&results.getError().getCode()!=0){
                                String errors = results.getError().getMsg().toString();
                                data. putString("errors",errors);
                            }else{
                                disinfo = results.getResult();
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Message msg = handler.obtainMessage();
                    msg.what = 0;
                    msg.obj = disinfo;
                    msg.setData(data);
                    // Sent to the main thread because views can only be touched there; what 0
                    // selects the detail branch.
                    handler.sendMessage(msg);
                }
            });
            myNet.start();
        }
    }
     /*****************************************************
     *
     * 子线程回复经验分享
     *
     *****************************************************/
    private void fordisreplayNetworking()
     {
        // The dialog is dismissed by handler branch 1.
        customProDialog.showProDialog("正在加载");
        if(myNet == null || !myNet.isAlive()){
            Thread myNet = new Thread(new Runnable() {
                @Override
                public void run() {
                    ApiError results=null;
                    handler.obtainMessage();
                    Bundle data = new Bundle();

                    DefaultApi api = new DefaultApi();
                    try {
                        // Sends the stored login data, the typed text and the post id; this is a
                        // reply to the post, not to a single reply.
                        results = api.apiDiscussReplyPost(spImp.getData(),replycont,disId);
                        if(results!=null){
                            // Any non-null response stores its message whatever the code, so
                            // branch 1 sees a message unless the call threw or returned null.
                            String errors =  results.getMsg().toString();
                            data. putString("errors",errors);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Message msg = handler.obtainMessage();
                    msg.what = 1;
                    msg.obj = results;
                    msg.setData(data);
                    handler.sendMessage(msg);
                }
            });

            myNet.start();
        }
    }
    //子线程从服务器获取回复者列表
    private void replayListNetworking(final boolean reset){
        // The dialog is dismissed at the end of handler branch 3 in every case.
        customProDialog.showProDialog("正在加载");
        // Offset of the first wanted reply: 0 on reset, otherwise the count already held, e.g.
        // after one full page of 3 the next request starts at 3.
        start=reset?0:replayList.size();
        if(myNet == null || !myNet.isAlive()){
            Thread myNet = new Thread(new Runnable() {
                @Override
                public void run() {
                    ReplyBriefList results=null;
                    Message msg = handler.obtainMessage();
                    Bundle data = new Bundle();
                    DefaultApi api = new DefaultApi();
                    Loger.e("start", "" + start);
                    try {
                        // Asks for 3 replies from offset start; handler branch 3 treats a page
                        // shorter than 3 as the last one.
                        results = api.apiDiscussInfoRepliesPost(disId, 3, start, spImp.getData());
                        if (results.getError() != null) {
                                // A code other than "0" puts the message under "value" and the
                                // code under "code" in the bundle.
                                if (!results.getError().getCode().toString().equals("0")) {
                                    String errors = new String(results.getError().getMsg());
                                    data.putString("value", errors);
                                    data.putString("code", results.getError().getCode().toString());
                                }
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
    // 点赞
    private void likeNetworking() {

        // No progress dialog here; handler branch 12 shows feedback only as a toast and the
        // toggled icon.
        if(myNet == null || !myNet.isAlive()){
            Thread myNet = new Thread(new Runnable() {
                @Override
                public void run() {
                    handler.obtainMessage();
                    Bundle data = new Bundle();
                    DefaultApi api = new DefaultApi();
                    try {
                        // disinfos.getId() needs the post detail; if it has not loaded, the
                        // exception is caught, no code is stored and branch 12 reads -1, so
                        // nothing toggles.
                        ApiError results = api.apiDiscussLikePost(spImp.getData(),disinfos.getId());
                        if(results!=null){
                            // Both branches store the same two values; branch 12 decides success
                            // from the stored code, with 0 meaning the like took effect.
                            if(results.getCode()!= null&&results.getCode()!=0){
                                String errors = results.getMsg().toString();
                                data. putString("errors",errors);
                                data.putInt("code", results.getCode());
                            }else{
                                String errors = results.getMsg().toString();
                                data. putString("errors",errors);
                                data.putInt("code", results.getCode());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Message msg = handler.obtainMessage();
                    // what 12 selects the like branch, which flips isselect and likeCont on code
                    // 0.
                    msg.what = 12;
                    msg.setData(data);
                    handler.sendMessage(msg);
                }
            });
            myNet.start();
        }
    }
    /**
     * Whether the current user has liked the post; set from the detail, flipped by branch 12 on
     * success.
     */
    boolean isselect;
    /**
     * Like count shown in good_textview; seeded from the detail and moved by one on each
     * successful toggle.
     */
    Integer likeCont;
    /**
     * Whether the post is favorited; set from the detail, flipped by branch 13 on success, and
     * used to label the popup's favorite item.
     */
    boolean isclick = false;

    //收藏
    private void favoriteNetworking() {

        if(myNet == null || !myNet.isAlive()){
            Thread myNet = new Thread(new Runnable() {
                @Override
                public void run() {
                    handler.obtainMessage();
                    Bundle data = new Bundle();
                    DefaultApi api = new DefaultApi();
                    try {
                        // Same flow as likeNetworking but for favorites; the result reaches branch
                        // 13, which flips isclick and favorCont on code 0.
                        ApiError results = api.apiDiscussFavoritePost(spImp.getData(),disinfos.getId());
                        if(results!=null){
                            if(results.getCode()!= null&&results.getCode()!=0){
                                String errors = results.getMsg().toString();
                                data. putString("errors",errors);
                                data.putInt("code", results.getCode());
                            }else{
                                String errors = results.getMsg().toString();
                                data. putString("errors",errors);
                                data.putInt("code", results.getCode());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Message msg = handler.obtainMessage();
                    msg.what = 13;
                    msg.setData(data);
                    handler.sendMessage(msg);
                }
            });
            myNet.start();
        }
    }
    /**
     * Favorite count shown in collection_textview; seeded from the detail and moved by one on each
     * successful toggle.
     */
    Integer favorCont;
    /**
     * Reply picked for a like by handler branch 300; read by the thread started in
     * likereplayNetworking.
     */
    ReplyBrief goodreplyBrief;
    //点赞回复
    private void likereplayNetworking(){
        if(myNet==null||!myNet.isAlive()){
            // Unlike the other request methods, this assigns the field, so while this thread is
            // alive the guard stops any new request.
            myNet = new Thread(new Runnable() {
                @Override
                public void run() {
                    handler.obtainMessage();
                    Bundle data =new Bundle();
                    DefaultApi api =new DefaultApi();
                    try {
                        // Sends the like for the reply picked in branch 300; code and message both
                        // go to branch 7 whatever the code.
                        ApiError results =api.apiDiscussReplyLikePost(spImp.getData(),goodreplyBrief.getId());
                        if(results !=null){
                            Integer code =results.getCode();
                            String errors=results.getMsg().toString();
                            data.putString("errors",errors);
                            data.putInt("code", code);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Message msg = handler.obtainMessage();
                    msg.what=7;
                    msg.setData(data);
                    handler.sendMessage(msg);

                }
            });
            myNet.start();
        }
    }
    /*****************************************************
     *
     * 弹出窗口（Window）的处理
     *
     *****************************************************/
    private void initPopWindow() {
        View contentView = LayoutInflater.from(c).inflate(R.layout.layout_rihgtop_pop, null);
        // Popup sized 99 x 105 dp, converted to pixels for this screen.
        popupwindow = new PopupWindow(findViewById(R.id.right_button), Utils.convertDipOrPx(c, 99),Utils.convertDipOrPx(c, 105));
        popupwindow.setContentView(contentView);
        LinearLayout sc_layout = (LinearLayout) contentView.findViewById(R.id.search);
        LinearLayout layout = (LinearLayout) contentView.findViewById(R.id.share);
        LinearLayout layout1 = (LinearLayout) contentView.findViewById(R.id.ask);

        ImageView search_image= (ImageView) contentView.findViewById(R.id.search_image);
        ImageView share_image= (ImageView) contentView.findViewById(R.id.share_image);
        ImageView ask_image= (ImageView) contentView.findViewById(R.id.ask_image);
        search_image.setImageResource(R.mipmap.collection_s);
        share_image.setImageResource(R.mipmap.share_s);
        ask_image.setImageResource(R.mipmap.report);
        final TextView search_textview=(TextView)contentView.findViewById(R.id.search_textview);
        TextView share_textview=(TextView)contentView.findViewById(R.id.share_textview);
        TextView ask_textview=(TextView)contentView.findViewById(R.id.ask_textview);
        // Label shows the action to offer: "favorite" when not yet favorited, "cancel favorite"
        // when already favorited.
        if(!isclick){
            search_textview.setText("收藏");

        }else{
            search_textview.setText("取消收藏");
        }

        share_textview.setText("分享");
        ask_textview.setText("举报");
        sc_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // A non-empty stored login value counts as logged in; otherwise the user is sent
                // to login and no request is made.
                if(!StringUtils.isEmpty(spImp.getData())){
                    favoriteNetworking();
                    // The label flips at once, before the server answers; isclick itself changes
                    // only later in branch 13 on code 0.
                    if(isclick){
                        search_textview.setText("收藏");
                    }else{
                        search_textview.setText("取消收藏");
                    }
                }else{
                    JumpForResult(LoginActivity.class, 0,bundle);
                }

                // Closing the popup fires the dismiss listener below, which restores full window
                // opacity.
                popupwindow.dismiss();
            }
        });


        // 设置好参数之后再show
        popupwindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_white));
        popupwindow.setFocusable(true);
        popupwindow.setOutsideTouchable(true);
        //控制弹出的位置
        popupwindow.showAsDropDown(right_button, Utils.convertDipOrPx(c, -79), Utils.convertDipOrPx(c, 20));

        // Dims the whole window while the popup is open; the dismiss listener sets it back to 1.
        backgroundAlpha(0.5f);
        //添加pop窗口关闭事件，主要是实现关闭时改变背景的透明度
        popupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /*****************************************************
     *
     * 设置窗口背景透明度
     *
     *****************************************************/
    public void backgroundAlpha(float bgAlpha)
    {
        // Alpha 0.5 on popup show and 1 on dismiss; FLAG_DIM_BEHIND is added each time, and the
        // new attributes take effect only through setAttributes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }
    /*****************************************************
     *
     * 一些输出方法
     *
     *****************************************************/
    //输出指定字符到屏幕
    private void ToToast(String value)
    {
        Toast.makeText(c, value, Toast.LENGTH_SHORT).show();
    }

    // 跳转并获取结果
    private void JumpForResult(Class cls, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        // A null bundle just starts the activity without extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on resultCode, not requestCode, so the request codes passed to JumpForResult do
        // not choose the handling here.
        switch (resultCode) {
            case 6:
                customProDialog.dismiss();
                break;
            case 11:
                // Result code 11 means a reply may have been posted, so the list is cleared and
                // reloaded from offset 0.
                reset = true;
                if (disReplayListAdapter != null) disReplayListAdapter.clears();
                Loger.e("eeeee","eeeeeeee");
                replayListNetworking(true);
                break;
            default:
                break;
        }
    }
    /*****************************************************
     *
     * 处理线程事务
     *
     *****************************************************/

    Handler handler = new Handler() {
        // Overrides dispatchMessage to handle each what code, then calls super, which still passes
        // the message on to handleMessage.
        public void dispatchMessage(Message msg) {
            String fieldListmsg;
            switch (msg.what) {
                case 0://分享经验详情
                    Bundle disinfoData = msg.getData();
                    String disinfoNews = disinfoData.getString("errors");
                    disinfos =(DiscussBrief) msg.obj;
                    if(disinfos!=null){
                        Loger.e("777777777777",disinfos.getAvatar());
                        // A post of type "提问" (question) gets the question title and hides
                        // quesontitlle_textview; any other type gets the experience title and
                        // shows the post title there.
                        if(!StringUtils.isEmpty(disinfos.getDiscussType())&&disinfos.getDiscussType().equals("提问")){
                        title_textview.setText("问题详情");
                            quesontitlle_textview.setVisibility(View.GONE);
                        }else {
                            title_textview.setText("经验分享详情");
                            quesontitlle_textview.setVisibility(View.VISIBLE);
                            quesontitlle_textview.setText(disinfos.getTitle());
                        }
                        fb.display(touxiang_draweeview,disinfos.getAvatar());
                        name_textview.setText(disinfos.getAuthorName());
                        time_textview.setText(disinfos.getTime());
                        content.setText(disinfos.getContent());
                        Loger.e("030030",disinfos.getGrowTime());
                        // Each tag view is filled when its value is non-empty and hidden
                        // otherwise, so empty tags leave no blank chip.
                        if(!StringUtils.isEmpty(disinfos.getGrowTime())){
                            grow_time.setText(disinfos.getGrowTime());
                        }else{
                            grow_time.setVisibility(View.GONE);
                          Loger.e("040404",disinfos.getGrowTime());
                        }
                        if(!StringUtils.isEmpty(disinfos.getGrowProblem())){
                            growproblem_type.setText(disinfos.getGrowProblem());
                        }else{
                            growproblem_type.setVisibility(View.GONE);
                        }
                        if(!StringUtils.isEmpty(disinfos.getGrowClassify())){
                            grow_type.setText(disinfos.getGrowClassify());
                        }else{
                            grow_type.setVisibility(View.GONE);
                        }
                        if(!StringUtils.isEmpty(disinfos.getDiscussType())){
                            dis_type.setText(disinfos.getDiscussType());
                        }else{
                            dis_type.setVisibility(View.GONE);
                        }
                        good_textview.setText(disinfos.getLcount()+"");
                        collection_textview.setText(disinfos.getFcount()+"");
                        reply_textview.setText(disinfos.getRcount()+"");
                          // Counts are copied into fields so branches 12 and 13 can move them by
                          // one without reloading the detail.
                          likeCont =disinfos.getLcount();
                        favorCont =disinfos.getFcount();
                        Loger.e("likeCont",""+likeCont+"");
                        // Seeds the toggle state so the first tap on like or favorite sends the
                        // request for the opposite action.
                        if(disinfos.getIsLiked()){
                            good_imageview.setImageResource(R.mipmap.icon_good);
                            isselect=true;

                        }else{
                            good_imageview.setImageResource(R.mipmap.good);
                            isselect=false;
                        }
                        if(disinfos.getIsFavorited()){
                            collection_imageview.setImageResource(R.mipmap.icon_collection);
                            isclick=true;
                        }else{
                            collection_imageview.setImageResource(R.mipmap.collection);
                            isclick=false;
                        }
                        String type = disinfos.getTypeIcon();
                        // Only "1", "2" and "4" set a badge; any other value leaves the layout's
                        // default image.
                        switch (type) {
                            case "1":
                                vip_imageview.setImageResource(R.mipmap.authority);
                                break;
                            case "2":
                                vip_imageview.setImageResource(R.mipmap.experience);
                                break;
                            case "4":
                                vip_imageview.setImageResource(R.mipmap.real_name);
                                break;
                        }


                        List<ImageResult> imageList= disinfos.getImgs();
                        // An empty image list hides the horizontal strip; otherwise a new adapter
                        // with this handler is set each time the detail loads.
                        if(imageList.size()!=0){
                            horizontal_listview.setVisibility(View.VISIBLE);
                            disContentHorizontalListAdapter=new DisContentHorizontalListAdapter(c,handler,imageList);
                            horizontal_listview.setAdapter(disContentHorizontalListAdapter);
                        }else{
                            horizontal_listview.setVisibility(View.GONE);
                        }


                    }else {
                        if(!StringUtils.isEmpty(disinfoNews)){

                        }
                    }
                    // The first reply page is requested even when the detail failed, so replies
                    // can still load.
                    customProDialog.dismiss();
                    replayListNetworking(true);
                    break;

                case 1:
                    //发表回复
                    Bundle forreplayData = msg.getData();
                    String forreplayNews = forreplayData.getString("errors");
                        // No message means the request threw: the reply did not go out and stays typed.
                        ToToast(forreplayNews != null ? forreplayNews : "网络不给力，请稍后再试");
                        if (forreplayNews != null) reply_edittext.setText("");
                        customProDialog.dismiss();
                        // After a reply the list reloads from offset 0 so the new reply appears.
                        reset = true;
                        if (disReplayListAdapter != null) disReplayListAdapter.clears();
                        replayListNetworking(true);
                    break;


                case 3://获取回复者列表
                    Bundle msgData = msg.getData();
                    String errors = msgData.getString("errors");
                    // Reads the "errors" key; replayListNetworking stores its failure text under
                    // "value" and "code".
                    if (!StringUtils.isEmpty(errors)) {
                        ToToast(errors);
                    } else {
                        ReplyBriefList replayResult = (ReplyBriefList) msg.obj;
                        if (replayResult != null) {
                            List<ReplyBrief> newdataList = replayResult.getResults();
                            if (newdataList != null) {
                                // Fewer than 3 rows, the page size, means the server has no more;
                                // e.g. 2 rows shows the toast but still adds them.
                                if ((newdataList.size()) < 3) {
                                    ToToast("已经加载完所有数据");
                                }
                                // First page: replayList becomes the page list and a new adapter
                                // is built on it; later pages go to the else branch.
                                if (disReplayListAdapter == null) {
                                    replayList = newdataList;
                                    for(int i=0;i<newdataList.size();i++){
                                        Loger.e("是否是否",""+newdataList.get(i));
                                    }
                                    disReplayListAdapter = new DisReplayListAdapter(c, handler, replayList);
                                    reply_listview.setAdapter(disReplayListAdapter);
                                    disReplayListAdapter.notifyDataSetChanged();
                                } else {
                                    // On reset, the existing rows are dropped so the new first
                                    // page replaces them instead of being added after them.
                                    if (reset) {
                                        replayList.clear();
                                    }
                                    Loger.e("212312312", "121323");
                                    replayList.addAll(newdataList);
                                    // The page is added to replayList and also handed to the
                                    // adapter's save method.
                                    disReplayListAdapter.save(newdataList);
                                    // Back to replacing by default, so only an explicit load-more
                                    // (reset false) appends the next page.
                                    reset = true;
                                }
                            } else {
                                // A response with no result list counts as a failed load.
                                reset = true;
                                ToToast("数据加载失败");
                            }
                        }
                    }
                    customProDialog.dismiss();
                    break;



                case 7:// 点赞回复的结果
                    Bundle rdata = msg.getData();
                    String rmsg = rdata.getString("errors");
                    // Bundle.getInt defaults to 0, so a failed request reads as code 0 but has no
                    // message and shows no toast; only a code-0 answer with a message is shown.
                    Integer rcode = rdata.getInt("code");
                    if((rcode==null||rcode == 0) && !StringUtils.isEmpty(rmsg)){
                        ToToast(rmsg);
                    }
                    break;
                case 12://点赞
                    Bundle data = msg.getData();
                    fieldListmsg = data.getString("errors");
                    // Example: with likeCont 5 and isselect false, code 0 makes the count 6, sets
                    // the filled icon and isselect true; a second success goes back to 5.
                    Integer code = data.getInt("code", -1);// 请求失败时没有 code，不算成功
                    if(code==null||code == 0){
                        if(!isselect){
                            likeCont =likeCont+1;
                            good_textview.setText(""+likeCont);
                            good_imageview.setImageResource(R.mipmap.icon_good);
                            isselect = true;

                        }else{
                            likeCont = likeCont-1;
                            good_textview.setText(""+likeCont);
                            good_imageview.setImageResource(R.mipmap.good);
                            isselect = false;
                        }

                    }
                    // The server message is shown whatever the code, so a failure still tells the
                    // user why.
                    if (!StringUtils.isEmpty(fieldListmsg)) {
                        ToToast(fieldListmsg);
                    }
                    break;
                case 13://收藏
                    Bundle fdata = msg.getData();
                    String ffieldListmsg = fdata.getString("errors");
                    // Same -1 default as the like branch: a request that threw stores no code and
                    // does not toggle the favorite.
                    Integer fcode = fdata.getInt("code", -1);
                    // Example: with favorCont 2 and isclick false, code 0 shows 3 and the filled
                    // icon; a second success goes back to 2.
                    if(fcode==null||fcode == 0){
                        if(!isclick){
                            favorCont =favorCont+1;
                            collection_textview.setText(""+favorCont);
                            collection_imageview.setImageResource(R.mipmap.icon_collection);
                            isclick = true;

                        }else{
                            favorCont = favorCont-1;
                            collection_textview.setText(""+favorCont);
                            collection_imageview.setImageResource(R.mipmap.collection);
                            isclick = false;
                        }

                    }
                    if (!StringUtils.isEmpty(ffieldListmsg)) {
                        ToToast(ffieldListmsg);
                    }
                    break;
                case 30:// 回复某条回复
                    Loger.e("55555", "999999999");
                    // Expects msg.obj to be the ReplyBrief being answered; its author name and id
                    // go into the shared bundle for ForReplayActivity.
                    ReplyBrief replyBrief = (ReplyBrief)msg.obj;
                    rb_name = replyBrief.getAuthorName();
                    replayId = replyBrief.getId();
                    bundle.putString("rb_name",rb_name);
                    bundle.putInt("replayId",replayId);
                    // Logged-in users open the reply screen with request code 11; others go to
                    // login first.
                    if(spImp.getIs_login()) {
                        JumpForResult(ForReplayActivity.class, 11,bundle);
                    }else{
                        JumpForResult(LoginActivity.class, 50,bundle);
                    }
                    break;
                case 300:// 点赞回复
                    // Expects msg.obj to be the ReplyBrief to like; it is kept in a field so the
                    // worker thread can read its id.
                    goodreplyBrief = (ReplyBrief)msg.obj;
                    if(!StringUtils.isEmpty(spImp.getData())){
                        likereplayNetworking();
                    }else{
                        JumpForResult(LoginActivity.class, 30,bundle);
                    }
                    break;
            }
            super.dispatchMessage(msg);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_btn:
                // The text is captured here, on the main thread, so the worker thread sends this
                // value and not later edits.
                replycont =reply_edittext.getText().toString();
                if(!StringUtils.isEmpty(replycont)){
                    // Sending checks spImp.getIs_login(), while like and favorite check for
                    // non-empty spImp.getData().
                    if(spImp.getIs_login()) {
                        fordisreplayNetworking();
                    }else{
                        JumpForResult(LoginActivity.class, 21,bundle);
                    }
                }else{
                    ToToast("请输入回复内容");
                }
                // The hint is reset on every press, whether or not anything was sent.
                reply_edittext.setHint("请输入回复内容");
                break;
            case R.id.good:
                if(!StringUtils.isEmpty(spImp.getData())){
                    likeNetworking();
                }else{
                    JumpForResult(LoginActivity.class, 0,bundle);
                }
                break;
            case R.id.collection:
                if(!StringUtils.isEmpty(spImp.getData())){
                    // Same request as the popup's favorite item; the result is handled in branch
                    // 13.
                    favoriteNetworking();
                }else{
                    JumpForResult(LoginActivity.class, 0,bundle);
                }
                break;
            case R.id.left_button:
                finish();
                break;
            case R.id.right_button:
                initPopWindow();
                break;
        }
    }
}
