/*
 * Shows a news screen that loads its data through background threads, each of which posts one
 * message to the main-thread handler, where every view update happens. Startup fetches the channel
 * list, fills the horizontal channel strip, and then requests the first news page for the current
 * channel. News pages come back as message 3, five items at a time. The first page creates the
 * list adapter; later pages either replace or extend the list, depending on the reset flag. Top
 * stories fill a ViewPager, with a row of radio-button dots kept in step by the page listener.
 * Messages 4 and 10 carry a tapped news brief or a URL string, and open NewsWebViewActivity with
 * it.
 */
package com.zalvivik.hlfengwo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvivik.hlfengwo.R;
import com.zalvivik.hlfengwo.adapter.NewsAdapter;
import com.zalvivik.hlfengwo.adapter.ViewPagerAdapter;
import com.zalvivik.hlfengwo.base.BaseActivity;
import com.zalvivik.hlfengwo.horizontiallistView.HorizontalListView;
import com.zalvivik.hlfengwo.horizontiallistView.NewsHorizontalListAdapter;
import com.zalvivik.hlfengwo.io.swagger.client.api.DefaultApi;
import com.zalvivik.hlfengwo.io.swagger.client.model.NewsBrief;
import com.zalvivik.hlfengwo.io.swagger.client.model.NewsChannel;
import com.zalvivik.hlfengwo.io.swagger.client.model.NewsChannelList;
import com.zalvivik.hlfengwo.io.swagger.client.model.NewsList;
import com.zalvivik.hlfengwo.log.Loger;
import com.zalvivik.hlfengwo.utils.StringUtils;
import com.zalvivik.hlfengwo.utils.Utils;
import com.turing.pulltorefresh.PullToRefreshBase;
import com.turing.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;

/**
 * 新闻资讯
 */

public class NewsActivity extends BaseActivity implements View.OnClickListener {

    String TAG = "NewsActivity";
    private LinearLayout left_button;
    private HorizontalListView horizontal_listview;
    private PullToRefreshListView news_refreshlistview;
    private TextView tips, title_textview, context;
    private ViewPager viewpager;
    private RadioGroup radiogroup;
    private RelativeLayout topnews_relayout;
    private NewsHorizontalListAdapter adapter;
    private ViewPagerAdapter viewpageradapter;
    private NewsAdapter nadapter;
    /**
     * Channel sent with every list request. It stays null until the channel list arrives, where
     * handler case 2 sets it to 1. Channel 1 is the one that shows the top-news area.
     */
    private Integer channelid;
    /**
     * Read by handler case 3: true makes the next page replace the list, false makes it append.
     */
    private boolean reset;// 是否重置
    private boolean loading = false;
    Context c;
    private Thread myNet;
    /**
     * Offset of the next list request, read by the worker thread: 0 on a reset, otherwise the
     * number of items already held.
     */
    int start;
    /**
     * Stays null until the first page arrives, when it becomes the list the news adapter is built
     * on. Later pages are cleared and added in place.
     */
    List<NewsBrief> newsBriefList = null;
    private boolean isVisibility = false;
    /**
     * Collects each top story's HTML URL in pager order, rebuilt whenever a page carries top
     * stories.
     */
    private List<String> list;
    /**
     * Handles worker results and adapter events on the main thread. Codes: 0 chosen channel, 2
     * channel list, 3 news page, 4 tapped news brief, 10 tapped URL.
     */
    Handler handler = new Handler() {
        public void dispatchMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:// 新闻频道
                    NewsChannel model = (NewsChannel) msg.obj;
                    channelid = model.getId();
                    break;
                case 2:// 新闻频道列表
                    // With no channel chosen yet, channel 1 is used, so the first list request has
                    // a channel.
                    if (channelid == null) {
                        channelid = 1;
                    }
                    List<NewsChannel> newsChannelsmodel = (List<NewsChannel>) msg.obj;
                    if (newsChannelsmodel != null) {
                        adapter = new NewsHorizontalListAdapter(c, handler, newsChannelsmodel);
                        horizontal_listview.setAdapter(adapter);
                    }
                    customProDialog.dismiss();
                    // The first news page is requested only after the channel list has been
                    // handled, so channelid is already set when the worker reads it.
                    newsListNetworking(true);
                    break;
                case 3:// 新闻列表
                    Bundle msgData = msg.getData();
                    String errors = msgData.getString("errors");
                    // newsListNetworking puts the server message under "errors" when the response
                    // has a non-zero code. In that case the result object is ignored and only the
                    // refresh spinner is closed.
                    if (!StringUtils.isEmpty(errors)) {
                        ToToast(errors);
                        news_refreshlistview.onRefreshComplete();
                    } else {
                        NewsList newsResult = (NewsList) msg.obj;
                        if (newsResult != null) {
                            List<NewsBrief> newdataList = newsResult.getNews();
                            if (newdataList != null) {
                                // Pages are requested five at a time, so a shorter page is treated
                                // as the last one. For example, 3 items trigger the "all loaded"
                                // toast.
                                if (newdataList.size() < 5) {
                                    ToToast("已经加载完所有数据");
                                }
                                // First page ever: the received list itself becomes newsBriefList
                                // and the adapter is built around it.
                                if (nadapter == null) {
                                    newsBriefList = newdataList;
                                    nadapter = new NewsAdapter(c, handler, newsBriefList);
                                    news_refreshlistview.setAdapter(nadapter);
                                    nadapter.notifyDataSetChanged();
                                    news_refreshlistview.onRefreshComplete();
                                } else {
                                    // On a reset the old items are dropped before the new ones are
                                    // added, and the refresh spinner closes one second later.
                                    if (reset) {
                                        newsBriefList.clear();
                                        news_refreshlistview.postDelayed(new Runnable() {
                                            public void run() {
                                                news_refreshlistview.onRefreshComplete();
                                            }
                                        }, 1000);
                                    }
                                    newsBriefList.addAll(newdataList);
                                    nadapter.save(newdataList);
                                    // After every page past the first, reset returns to true. Only
                                    // a bottom-of-list load, which sets it false again, makes the
                                    // next page append.
                                    reset = true;
                                }
                            } else {
                                news_refreshlistview.postDelayed(new Runnable() {
                                    public void run() {
                                        news_refreshlistview.onRefreshComplete();
                                    }
                                }, 1000);
                                ToToast("数据加载失败");
                            }
                            // Each page that carries top stories rebuilds the pager adapter and
                            // the dots, and returns to the first page.
                            List<NewsBrief> topsBriefList = newsResult.getTops();
                            if (topsBriefList != null) {
                                isVisibility = true;
                                list = new ArrayList<>();
                                for (int i = 0; i < topsBriefList.size(); i++) {
                                    list.add(topsBriefList.get(i).getHtmlUrl());
                                }
                                viewpageradapter = new ViewPagerAdapter(getLayoutInflater(), handler, c, topsBriefList);
                                viewpager.setAdapter(viewpageradapter);
                                viewpager.setCurrentItem(0);
                                
                                // One dot per pager page: 4 top stories give 4 radio buttons.
                                int pagesize = viewpageradapter.getCount();
                                if (pagesize > 0) {
                                    addPointView(pagesize);
                                }
                            }
                        } else {
                            news_refreshlistview.onRefreshComplete();
                            ToToast("数据加载失败");
                        }
                    }
                    // The loading dialog closes on every outcome of a list request, including
                    // errors.
                    customProDialog.dismiss();
                    break;
                case 4:// 点击某条新闻
                    NewsBrief newsBrief = (NewsBrief) msg.obj;
                    Bundle bundle = new Bundle();
                    bundle.putString("html", newsBrief.getHtmlUrl());
                    // List taps use request code 2; pager taps below use request code 10.
                    JumpForResult(NewsWebViewActivity.class, 2, bundle);
                    break;
                case 10:
                    String html = (String) msg.obj;
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("html", html);
                    JumpForResult(NewsWebViewActivity.class, 10, bundle1);
                    break;
            }
            // The default dispatch still runs after the switch, so handleMessage and any posted
            // callback are not bypassed.
            super.dispatchMessage(msg);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds views and registers listeners, then starts the channel request that drives the
        // rest of the loading chain.
        setContentView(R.layout.activity_news);
        c = this;
        left_button = (LinearLayout) findViewById(R.id.left_button);
        horizontal_listview = (HorizontalListView) findViewById(R.id.horizontal_listview);
        tips = (TextView) findViewById(R.id.tips);
        title_textview = (TextView) findViewById(R.id.title_textview);
        news_refreshlistview = (PullToRefreshListView) findViewById(R.id.news_refreshlistview);
        topnews_relayout = (RelativeLayout) findViewById(R.id.topnews_relayout);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        radiogroup = (RadioGroup) findViewById(R.id.radiogroup);
        context = (TextView) findViewById(R.id.context);
        title_textview.setText("新闻资讯");
        left_button.setOnClickListener(this);
        // 下拉刷新
        news_refreshlistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down refresh empties the adapter and reloads from offset 0.
                reset = true;
                if (nadapter != null)
                    nadapter.clears();
                newsListNetworking(true);
            }
        });

        // 底部加载更多
        news_refreshlistview.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Sets append mode for the next page. The load is skipped while the progress
                // dialog is showing, which lasts from a request's start until the handler
                // dismisses it, so repeated last-item callbacks do not stack requests.
                reset = false;
                if (!customProDialog.isShowing()) {
                    newsListNetworking(false);
                }
            }
        });

        // horizontal_listview点击监听
        horizontal_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                customProDialog.showProDialog("正在加载");
                // The tapped channel is taken here: message 0 arrives only after the list request
                // below has read channelid.
                channelid = ((NewsChannel) parent.getItemAtPosition(position)).getId();
                // Channel 1 shows the top-news area; every other channel hides it.
                if (channelid == 1) {
                    topnews_relayout.setVisibility(View.VISIBLE);
                } else {
                    topnews_relayout.setVisibility(View.GONE);
                }
                if (nadapter != null) {// 第一页没拿到时还没有列表
                    newsBriefList.clear();
                    nadapter.clears();
                    nadapter.notifyDataSetChanged();
                }
                newsListNetworking(true);
                adapter.changeSelected(position);
            }
        });

        //选择监听
        horizontal_listview.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Unlike the click listener, this reads no channel from the position, so it
                // reloads whichever channel is already in channelid.
                customProDialog.showProDialog("正在加载");
                if (channelid == 1) {
                    topnews_relayout.setVisibility(View.VISIBLE);
                } else {
                    topnews_relayout.setVisibility(View.GONE);
                }
                if (nadapter != null) {// 第一页没拿到时还没有列表
                    newsBriefList.clear();
                    nadapter.clears();
                    nadapter.notifyDataSetChanged();
                }
                newsListNetworking(true);
                adapter.changeSelected(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                // Checks the dot matching the new page. getChildAt returns null past the last dot,
                // which the instanceof test rejects.
                View v = radiogroup.getChildAt(arg0);
                if (v instanceof RadioButton)
                    ((RadioButton) v).setChecked(true);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        newsChannelNetworking();
    }

    /**
     * These BaseActivity hooks are left empty; onCreate does the view setup and listener
     * registration itself.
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
     * Rebuilds the dot row: each dot is an 18dp square with a 5dp left margin. Dots are not
     * clickable, so they only reflect the pager position.
     */
    private void addPointView(int count) {

        if (count > 0) {
            radiogroup.removeAllViews();
            for (int i = 0; i < count; i++) {
                RadioButton radBtn = new RadioButton(c);
                radBtn.setClickable(false);
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                        Utils.convertDipOrPx(c, 18), Utils.convertDipOrPx(c, 18));
                params.leftMargin = Utils.convertDipOrPx(c, 5);
                radBtn.setButtonDrawable(R.drawable.point_selector_box);
                radiogroup.addView(radBtn, params);
            }
        }
        // Checks the first dot to match setCurrentItem(0) in the handler.
        View v = radiogroup.getChildAt(0);
        ((RadioButton) v).setChecked(true);
    }

    // ========================新闻频道列表=============================
    private void newsChannelNetworking() {
        // Fetches the channel list off the main thread and always posts message 2, even after an
        // error response or an exception. The handler therefore always dismisses the dialog and
        // goes on to the news request; on failure the channel list is null and the strip is left
        // as it was.
        customProDialog.showProDialog("正在加载");
        if (myNet == null || !myNet.isAlive()) {
            Thread myNet = new Thread(new Runnable() {
                @Override
                public void run() {
                    List<NewsChannel> newsChannels = null;
                    NewsActivity.this.handler.obtainMessage();
                    Bundle data = new Bundle();
                    DefaultApi api = new DefaultApi();
                    try {
                        NewsChannelList results = api.apiNewsChannelsPost("");
                        // A response counts as success when it has no error object or its error
                        // code reads "0". Only then are the channels taken.
                        if (results.getError() != null && !results.getError().getCode().toString().equals("0")) {
                            String errors = new String(results.getError().getMsg());
                            data.putString("value", errors);
                            data.putString("code", results.getError().getCode().toString());
                        } else {
                            newsChannels = results.getResults();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Message msg = handler.obtainMessage();
                    msg.what = 2;
                    msg.obj = newsChannels;
                    msg.setData(data);
                    handler.sendMessage(msg);
                }
            });
            myNet.start();
        }
    }

    // =================新闻列表================
    private void newsListNetworking(final boolean reset) {
        // The reset parameter only picks the offset here; the field of the same name drives the
        // handler. For example, 10 items held and reset false gives start 10, so the next five
        // items are requested from position 10. An append needs newsBriefList to exist, meaning a
        // first page has already arrived.
        customProDialog.showProDialog("正在加载");
        start = reset ? 0 : newsBriefList.size();
        if (myNet == null || !myNet.isAlive()) {
            Thread myNet = new Thread(new Runnable() {
                @Override
                public void run() {
                    NewsList results = null;
                    handler.obtainMessage();
                    Bundle data = new Bundle();
                    DefaultApi api = new DefaultApi();
                    // Logs the channel the worker is about to send.
                    Loger.e("channelid===============", "" + String.valueOf(channelid));
                    try {
                        // 5 is the page size that handler case 3 compares against; start and
                        // channelid come from the activity fields at the moment the thread runs.
                        results = api.apiNewsListPost(5, start, "", channelid, "");
                        if (results.getError() != null && !results.getError().getCode().toString().equals("0")) {
                            String errors = new String(results.getError().getMsg());
                            data.putString("errors", errors);
                            data.putString("code", results.getError().getCode().toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Message 3 is always posted. After an exception the result is null, which the
                    // handler reports as a failed load.
                    Message msg = handler.obtainMessage();
                    msg.what = 3;
                    msg.obj = results;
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
            // The back button closes the screen.
            case R.id.left_button:
                finish();
                break;
        }
    }

    /**
     * Starts the given activity for a result, copying the bundle into the intent extras; a null
     * bundle starts it with no extras.
     */
    private void JumpForResult(Class clazz, final int requestCode, final Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        this.startActivityForResult(intent, requestCode);
    }

    /**
     * Shows a short toast using the activity context.
     */
    private void ToToast(String s) {
        Toast.makeText(c, s, Toast.LENGTH_SHORT).show();
    }
}
