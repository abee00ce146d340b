/*
 * Shows the article from the TechBrief extra in a WebView and lets a signed-in user like or
 * favorite it. A tap on the like or favorite bar runs one server call on a worker thread. That
 * thread packs the reply's code and message into a Bundle and posts message 2 or 3. The Handler
 * then flips the local state, count and icon on the main thread. Both calls share the myNet field,
 * so only one request runs at a time. Without a stored login value, a tap opens the login screen
 * instead.
 */
package com.zalvivik.hlfengwo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvivik.hlfengwo.R;
import com.zalvivik.hlfengwo.base.BaseActivity;
import com.zalvivik.hlfengwo.io.swagger.client.api.DefaultApi;
import com.zalvivik.hlfengwo.io.swagger.client.model.ApiError;
import com.zalvivik.hlfengwo.io.swagger.client.model.TechBrief;
import com.zalvivik.hlfengwo.log.Loger;
import com.zalvivik.hlfengwo.login.LoginActivity;
import com.zalvivik.hlfengwo.utils.StringUtils;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;

public class NongJiWebViewActivity extends BaseActivity implements View.OnClickListener {
    String TAG = "NongJiWebViewActivity";
    WebView webview;
    private LinearLayout left_button;
    private TextView title_textview;
    private String html;
    private ProgressBar bar;
    private LinearLayout bottom;
    private LinearLayout make_good, shoucang,share;
    private ImageView good_imageview,collection_imageview;
    private TextView good_textview;
    private TextView collection_textview;
    /**
     * True while the article counts as liked; seeded from getIsLiked and flipped by each
     * successful like reply.
     */
    private boolean isclick = false;
    private TechBrief techBrief;
    /**
     * Favorite state, kept the same way as isclick but for the favorite button.
     */
    Boolean isselect = false;
    /**
     * Counts shown beside the icons. They start from the brief's fcount and lcount and move by one
     * per successful reply, without re-reading the server.
     */
    private Integer favorCont;
    private Integer likeCont;
    private int n = 0;
    Context c;
    /**
     * 开启线程请求网络
     */
    private Thread myNet;
    /**
     * Runs on the main thread. Message 2 answers a like request and 3 a favorite request; each
     * toggles its state only when the bundle's code is 0. Example: likeCont 5 with isclick false
     * and code 0 gives 6, the filled icon and isclick true; the next successful reply gives 5
     * again.
     */
    Handler handler = new Handler() {
        public void dispatchMessage(android.os.Message msg) {
            if (msg.what == 2 || msg.what == 3) myNet = null;// 发来结果的线程已做完，下一步不被它挡住
            switch (msg.what) {
                case 2:
                    Bundle data = msg.getData();
                    String fieldListmsg = data.getString("errors");
                    // A bundle without a code (the request threw or returned null) reads as -1,
                    // so nothing changes.
                    Integer code=data.getInt("code", -1);
                    if(code==null||code==0) {
                        if (!isclick) {
                            likeCont = likeCont + 1;
                            good_textview.setText("" + String.valueOf(likeCont));
                            good_imageview.setImageResource(R.mipmap.icon_good);
                            isclick = true;
                        } else {
                            likeCont = likeCont - 1;
                            good_textview.setText("" + String.valueOf(likeCont));
                            good_imageview.setImageResource(R.mipmap.good);
                            isclick = false;
                        }
                    }
                    // The server message is toasted whenever present, after a success as well as
                    // after an error.
                    if (!StringUtils.isEmpty(fieldListmsg))
                        ToToast(fieldListmsg);
                    break;
                case 3:
                    Bundle fdata = msg.getData();
                    String ffieldListmsg = fdata.getString("errors");
                    Integer fcode=fdata.getInt("code", -1);
                    if(fcode==null||fcode==0) {
                        if (!isselect) {
                            favorCont = favorCont + 1;
                            collection_textview.setText("" + String.valueOf(favorCont));
                            collection_imageview.setImageResource(R.mipmap.icon_collection);
                            isselect = true;
                        } else {
                            favorCont = favorCont - 1;
                            collection_textview.setText("" + String.valueOf(favorCont));
                            collection_imageview.setImageResource(R.mipmap.collection);
                            isselect = false;
                        }
                    }
                    if (!StringUtils.isEmpty(ffieldListmsg))
                        ToToast(ffieldListmsg);
                    break;
            }
            super.dispatchMessage(msg);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_webview);
        c=this;
        // The TechBrief extra is required: its URL, both counts and both flags seed this screen.
        techBrief = (TechBrief) getIntent().getSerializableExtra("techBrief");
        html = techBrief.getHtmlUrl();
        likeCont = techBrief.getLcount();
        favorCont = techBrief.getFcount();
        webview = (WebView) findViewById(R.id.webview);
        bar = (ProgressBar) findViewById(R.id.myProgressBar);

        left_button = (LinearLayout) findViewById(R.id.left_button);
        bottom = (LinearLayout) findViewById(R.id.bottom);
        make_good = (LinearLayout) findViewById(R.id.make_good);
        shoucang = (LinearLayout) findViewById(R.id.shoucang);
        good_imageview = (ImageView) findViewById(R.id.good_imageview);
        collection_imageview = (ImageView) findViewById(R.id.collection_imageview);
        share = (LinearLayout) findViewById(R.id.share);

        good_textview = (TextView) findViewById(R.id.good_textview);
        good_textview.setText(""+techBrief.getLcount());

        Loger.e("techBrief.getIsLiked()",""+techBrief.getIsLiked());
        // Icons and flags start from the server's view of this user, so the first successful reply
        // moves each to the other state.
        if (techBrief.getIsLiked()){
            good_imageview.setImageResource(R.mipmap.icon_good);
            isclick = true;
        }else {
            good_imageview.setImageResource(R.mipmap.good);
            isclick = false;
        }

        if (techBrief.getIsFavorited()){
            collection_imageview.setImageResource(R.mipmap.icon_collection);
            isselect = true;
        }else {
            collection_imageview.setImageResource(R.mipmap.collection);
            isselect = false;
        }

        collection_textview = (TextView) findViewById(R.id.collection_textview);
        collection_textview.setText(""+techBrief.getFcount());
        title_textview = (TextView) findViewById(R.id.title_textview);
        title_textview.setText("农技详情");
        left_button.setOnClickListener(this);
        make_good.setOnClickListener(this);
        shoucang.setOnClickListener(this);
        init();
    }

    /**
     * The no-argument hooks from BaseActivity are left empty; onCreate sets the layout and binds
     * the views itself.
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
     * Sets up the WebView and loads html last, so both clients are already attached when the first
     * page reports progress and errors.
     */
    private void init() {
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.getSettings().setSupportMultipleWindows(true);
        // LOAD_NO_CACHE makes each open fetch the page from the network rather than from a cached
        // copy.
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links load inside this same WebView; returning true stops the system from
                // handing the URL to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Hidden until the next page starts loading (onPageStarted shows it again).
                webview.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url,
                                      Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                webview.setVisibility(View.VISIBLE);
            }
        });
        webview.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides at 100; below that its progress is set on every callback.
                if (newProgress == 100) {
                    bar.setVisibility(View.GONE);
                } else {
                    // Only an INVISIBLE bar is shown again. A bar set to GONE by an earlier page
                    // reaching 100 stays hidden, while its progress is still updated.
                    if (View.INVISIBLE == bar.getVisibility()) {
                        bar.setVisibility(View.VISIBLE);
                    }
                    bar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });


        webview.loadUrl(html);

    }


    /**
     * 点赞，收藏监听按钮
     * @param view
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.make_good:
                //如果token为空,则跳转到登录界面
                if(!StringUtils.isEmpty(spImp.getData())){
                    /**
                     * 点赞
                     */
                    likeNetworking();
                }else {
                    // Without a stored value the login screen opens for result with request code
                    // 0, passing the inherited bundle field.
                    JumpForResult(LoginActivity.class,0,bundle);
                }
                break;
            case R.id.shoucang:
                if(!StringUtils.isEmpty(spImp.getData())){
                    /**
                     * 收藏
                     */
                    favoriteNetworking();
                }else {
                    JumpForResult(LoginActivity.class,0,bundle);
                }

                break;
            case R.id.left_button:
                finish();
                break;
        }
    }
    /**
     * 获取服务端数据
     */
    private void likeNetworking() {
        // A new request starts only when there is no worker or the last one has ended, so taps
        // during any pending like or favorite call are ignored. The Handler also clears myNet when
        // a reply arrives.
        if(myNet==null||!myNet.isAlive()){
            myNet=new Thread(new Runnable() {
                @Override
                public void run() {
                    Message msg = handler.obtainMessage();
                    Bundle data = new Bundle();
                    DefaultApi api = new DefaultApi();
                    try {
                        // spImp.getData() is sent along with the article id; onClick has already
                        // checked that it is non-empty.
                        ApiError results = api.apiTechLikePost(spImp.getData(), techBrief.getId());
                        //返回数据判断，错误信息输出
                        if (results != null) {
                            // Both branches store the same message and code, so success and error
                            // replies reach the Handler alike. A null reply or an exception leaves
                            // the bundle empty, which the Handler reads as code -1, so nothing
                            // changes.
                            if (results.getCode() != null && results.getCode() != 0) {
                                String errors = results.getMsg().toString();
                                data.putString("errors", errors);
                                data.putInt("code",results.getCode());
                            }else {
                                String errors = results.getMsg().toString();
                                data.putString("errors", errors);
                                data.putInt("code",results.getCode());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    msg = handler.obtainMessage();
                    // Message 2 is sent in every case, failures included, so the Handler always
                    // hears back and releases myNet.
                    msg.what = 2;
                    msg.setData(data);
                    handler.sendMessage(msg);
                }
            });
            myNet.start();
        }
    }

    /**
     * 获取服务端数据
     */
    private void favoriteNetworking(){
        // Same flow as likeNetworking, but it calls the favorite endpoint and replies with message
        // 3. It shares myNet, so it also waits for a running like request.
        if(myNet==null||!myNet.isAlive()){
            myNet=new Thread(new Runnable() {
                @Override
                public void run() {
                    Message msg = handler.obtainMessage();
                    Bundle data = new Bundle();
                    DefaultApi api = new DefaultApi();
                    try {
                        ApiError results = api.apiTechFavoritePost(spImp.getData(), techBrief.getId());
                        //返回数据判断，错误信息输出
                        if (results != null) {
                            if (results.getCode() != null && results.getCode() != 0) {
                                String errors = results.getMsg().toString();
                                data.putString("errors", errors);
                                data.putInt("code",results.getCode());
                            }else {
                                String errors = results.getMsg().toString();
                                data.putString("errors", errors);
                                data.putInt("code",results.getCode());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    msg = handler.obtainMessage();
                    msg.what = 3;
                    msg.setData(data);
                    handler.sendMessage(msg);
                }
            });
            myNet.start();
        }
    }
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void JumpForResult(Class clazz, int requestCode, Bundle mBundle) {
        // Explicit intent to the given screen; extras are added only when a bundle is given.
        Intent intent = new Intent(NongJiWebViewActivity.this, clazz);
        if (mBundle != null) {
            intent.putExtras(mBundle);
        }
        startActivityForResult(intent,requestCode);
    }
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back walks the WebView history first and closes the screen only from the first page.
            if (webview.canGoBack()) {
                webview.goBack();
                return true;
            }else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Short toast on the Context c saved in onCreate.
     */
    private void ToToast(String s) {
        Toast.makeText(c, s, Toast.LENGTH_SHORT).show();

    }
}
