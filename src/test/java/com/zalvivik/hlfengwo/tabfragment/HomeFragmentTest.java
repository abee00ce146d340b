/*
 * Tests the home tab against the test server. The main test checks the weather for a set location,
 * the news items, the demo-field strip and the recent posts, and that each part opens its screen
 * and a pull refreshes the posts. The other tests check the strip's refresh button, weather that
 * has no background image name, and destroying the activity before the weather answer arrives.
 */
package com.zalvivik.hlfengwo.tabfragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.turing.pulltorefresh.PullToRefreshScrollView;
import com.zalvivik.hlfengwo.MainTabActivity;
import com.zalvivik.hlfengwo.R;
import com.zalvivik.hlfengwo.TabScreenTest;
import com.zalvivik.hlfengwo.activity.DisscusContentActivity;
import com.zalvivik.hlfengwo.activity.FielddetailsActivity;
import com.zalvivik.hlfengwo.activity.NewsActivity;
import com.zalvivik.hlfengwo.activity.NewsWebViewActivity;
import com.zalvivik.hlfengwo.activity.NongJiActivity;
import com.zalvivik.hlfengwo.activity.ZhuanJiaListActivity;
import com.zalvivik.hlfengwo.horizontiallistView.HorizontalListView;
import com.zalvivik.hlfengwo.io.swagger.client.JsonUtil;
import com.zalvivik.hlfengwo.io.swagger.client.model.NewsBrief;
import com.zalvivik.hlfengwo.io.swagger.client.model.WeatherResult;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class HomeFragmentTest extends TabScreenTest {

    @Test
    public void homeShowsTheServersDataAndOpensEachPart() throws Exception {
        // Fixes the device location the weather request is made for.
        locatedAt(125.3, 43.9); // 长春
        MainTabActivity a = tabs(R.id.tab_home);
        View home = shown(a);
        assertEquals("多云 -1℃", text(home, R.id.now_textview));
        assertEquals("南风 2级", text(home, R.id.fengli_textview));
        assertEquals("适宜户外活动。", text(home, R.id.shushi_textview));
        // The cloudy background must go with the 多云 report shown above.
        assertEquals(R.mipmap.cloudy, shadowOf(home.findViewById(R.id.weather).getBackground()).getCreatedFromResId());
        // The expected news is read from the same server, so the titles and URLs are not written
        // out here. The third title is shown on the page, and the second item opens with its html
        // URL.
        List<NewsBrief> news = api.apiIndexNewsPost("").getResults();
        assertEquals(news.get(2).getTitle(), text(home, R.id.thirdnews_texview));
        Intent article = opened(a, home.findViewById(R.id.two_news));
        assertEquals(NewsWebViewActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(news.get(1).getHtmlUrl(), article.getStringExtra("html"));
        assertEquals(NewsActivity.class.getName(), opens(a, home.findViewById(R.id.newsmore_textview)));
        assertEquals(NongJiActivity.class.getName(), opens(a, home.findViewById(R.id.nj_layout)));
        assertEquals(ZhuanJiaListActivity.class.getName(), opens(a, home.findViewById(R.id.zhuanjia_layout)));

        HorizontalListView fields = home.findViewById(R.id.horizontal_listview);
        // The demo-field strip fills in after its request, with two fields.
        waitFor(() -> fields.getChildCount() == 2);
        assertEquals("东岗大豆田", text(fields.getChildAt(1), R.id.field_name_textview));
        Intent field = opened(a, fields.getChildAt(1));
        assertEquals(FielddetailsActivity.class.getName(), field.getComponent().getClassName());
        // The extras must be of these exact types. getLongExtra returns the default 0 if fieldId
        // was put as an int, and shifantian is a String.
        assertEquals(2L, field.getLongExtra("fieldId", 0));
        assertEquals("4", field.getStringExtra("shifantian"));

        ListView posts = home.findViewById(R.id.dis_listview);
        // Three posts are shown, the newest first.
        waitFor(() -> posts.getChildCount() == 3);
        assertEquals("今年玉米密植的体会", text(posts.getChildAt(0), R.id.dis_tittle_textview));
        Intent post = opened(a, posts.getChildAt(0));
        assertEquals(DisscusContentActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(4, post.getIntExtra("disId", 0));

        // After a new post and a pull on the scroll view, the list still shows three posts with
        // the new one on top.
        server.store().addDiscussion(3, 2, 2, "大豆除草的时机", "苗后三叶期除草最好。", null, Collections.emptyList());
        pullDown(home.findViewById(R.id.homescrollview));
        waitFor(() -> posts.getChildCount() == 3 && "大豆除草的时机".equals(text(posts.getChildAt(0), R.id.dis_tittle_textview)));
    }

    @Test
    public void theDemoFieldsRefreshReloadsTheStrip() {
        MainTabActivity a = tabs(R.id.tab_home);
        HorizontalListView fields = shown(a).findViewById(R.id.horizontal_listview);
        waitFor(() -> fields.getChildCount() == 2);
        // Keeps the current first child. A different view object after the refresh means the strip
        // was rebuilt.
        View first = fields.getChildAt(0);
        shown(a).findViewById(R.id.shifan_refish_button).performClick();
        waitFor(() -> fields.getChildCount() == 2 && fields.getChildAt(0) != first);
    }

    @Test
    public void weatherWithoutABackgroundNameStillShows() throws Exception {
        // Takes the server's weather, clears imgBack, and serves the altered copy for the
        // WeatherInfo path only.
        WeatherResult weather = api.apiWeatherInfoPost("", "", "");
        weather.getWeather().setImgBack(null);
        answer(path -> path.endsWith("/WeatherInfo") ? JsonUtil.serialize(weather) : null);
        MainTabActivity a = start(MainTabActivity.class, null);
        // The weather text must still appear and the loading dialog must close, so a missing
        // background name does not stop the screen.
        waitFor(() -> "晴 -3℃".equals(text(shown(a), R.id.now_textview)));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void leavingWhileHomeLoadsIsQuiet() {
        synchronized (server.store()) { // the weather is still on its way
            ActivityController<MainTabActivity> tabs = Robolectric.buildActivity(MainTabActivity.class).setup();
            // The activity is paused, stopped and destroyed while the weather request is still
            // outstanding.
            tabs.pause().stop().destroy();
        }
        // Until the weather's request thread has posted its answer and ended.
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> Arrays.stream(t.getStackTrace())
                .anyMatch(e -> e.getClassName().startsWith(HomeFragment.class.getName() + "$"))));
        // The test passes if delivering the late answer throws nothing.
        shadowOf(Looper.getMainLooper()).idle(); // the weather's answer comes to a screen that has gone
    }
}
