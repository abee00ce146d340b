/*
 * Robolectric tests for the news screen. They cover the channel strip, the top carousel, the paged
 * list with pull-down refresh and drag-up load-more, and articles opened in NewsWebViewActivity.
 * The helpers read the list adapter's count, not its visible children, and open waits for a first
 * page of 5 rows with some of them laid out. Failures come from answer and from stopping the
 * server.
 */
package com.zalvivik.hlfengwo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.turing.pulltorefresh.PullToRefreshListView;
import com.zalvivik.hlfengwo.R;
import com.zalvivik.hlfengwo.ScreenTest;
import com.zalvivik.hlfengwo.horizontiallistView.HorizontalListView;
import com.zalvivik.hlfengwo.io.swagger.client.JsonUtil;
import com.zalvivik.hlfengwo.io.swagger.client.api.DefaultApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;


/** A tall screen, so that a page's last row shows after a drag up. */
@Config(qualifiers = "h1000dp")
public class NewsActivityTest extends ScreenTest {

    private static ListView list(NewsActivity a) {
        return ((PullToRefreshListView) a.findViewById(R.id.news_refreshlistview)).getRefreshableView();
    }

    private static int rows(NewsActivity a) {
        // Returns 0 while no adapter is set, so waits can start before the first load.
        return list(a).getAdapter() == null ? 0 : list(a).getAdapter().getCount();
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.title_textview)).getText().toString();
    }

    private static void tap(View parent, View child) {
        // The point is the child's centre in the parent's coordinates. A down and an up at that
        // point, 50 ms apart, give the strip a plain tap.
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        parent.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private NewsActivity open() {
        NewsActivity a = start(NewsActivity.class, null);
        waitFor(() -> rows(a) == 5 && list(a).getChildCount() > 0);
        return a;
    }

    @Test
    public void channelsPagesRefreshAndCarousel() {
        NewsActivity a = open();
        HorizontalListView strip = a.findViewById(R.id.horizontal_listview);
        // Three channels in the strip and two carousel pages.
        assertEquals(3, strip.getChildCount());
        assertEquals(2, ((ViewPager) a.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals("全省秋粮收获进度过九成", title(list(a).getChildAt(0)));
        // The drag up adds one row, to 6, along with the all-loaded toast. The pull-down then
        // resets the list to its 5-row first page.
        dragUp(a.findViewById(R.id.news_refreshlistview));
        waitForToast("已经加载完所有数据");
        waitFor(() -> rows(a) == 6);
        pullDown(a.findViewById(R.id.news_refreshlistview));
        waitFor(() -> rows(a) == 5);
        // The second channel shows one article and hides topnews_relayout. Going back to the first
        // channel restores 5 rows and the carousel.
        tap(strip, strip.getChildAt(1));
        waitFor(() -> rows(a) == 1 && list(a).getChildCount() == 1
                && "耕地地力保护补贴开始发放".equals(title(list(a).getChildAt(0))));
        assertEquals(View.GONE, a.findViewById(R.id.topnews_relayout).getVisibility());
        tap(strip, strip.getChildAt(0));
        waitFor(() -> rows(a) == 5);
        assertEquals(View.VISIBLE, a.findViewById(R.id.topnews_relayout).getVisibility());
    }

    @Test
    public void articleOpensFromListAndCarousel() {
        NewsActivity a = open();
        list(a).getChildAt(1).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent fromList = nextStarted(a);
        assertEquals(NewsWebViewActivity.class.getName(), fromList.getComponent().getClassName());
        // The article URL is built from the server base plus /pages/news/ and the article id. Row
        // 1 gives 2, carousel page 0 gives 1, and the web view must load that URL.
        assertEquals(server.base() + "/pages/news/2", fromList.getStringExtra("html"));
        ViewPager pager = a.findViewById(R.id.viewpager);
        pager.getChildAt(0).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent fromTop = nextStarted(a);
        assertEquals(server.base() + "/pages/news/1", fromTop.getStringExtra("html"));
        NewsWebViewActivity page = Robolectric.buildActivity(NewsWebViewActivity.class, fromTop).setup().get();
        assertEquals(server.base() + "/pages/news/1", shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void failedPageToasts() throws Exception {
        NewsActivity a = open();
        // With answer returning null for every path, a refresh must toast the server-busy text and
        // leave no rows.
        answer(path -> null);
        pullDown(a.findViewById(R.id.news_refreshlistview));
        waitForToast("服务器忙");
        assertEquals(0, rows(a));
    }

    @Test
    public void aChannelTappedAfterTheFirstPageFailedLoadsThatChannel() throws Exception {
        // The channel list is serialized from the real server first, so only /NewsChannels is
        // answered and the first news page fails. After the base is restored, tapping channel 1
        // must load its one article.
        String channels = JsonUtil.serialize(api.apiNewsChannelsPost(""));
        answer(path -> path.endsWith("/NewsChannels") ? channels : null);
        NewsActivity a = start(NewsActivity.class, null);
        waitForToast("服务器忙");
        HorizontalListView strip = a.findViewById(R.id.horizontal_listview);
        waitFor(() -> strip.getChildCount() == 3);
        System.setProperty(DefaultApi.BASE_PROPERTY, server.base());
        tap(strip, strip.getChildAt(1));
        waitFor(() -> rows(a) == 1 && list(a).getChildCount() == 1
                && "耕地地力保护补贴开始发放".equals(title(list(a).getChildAt(0))));
    }

    @Test
    public void aPullWithoutNetworkIsToastedAndStops() {
        NewsActivity a = open();
        server.stop();
        PullToRefreshListView pull = a.findViewById(R.id.news_refreshlistview);
        pullDown(pull);
        waitForToast("数据加载失败");
        assertFalse(pull.isRefreshing());
    }
}
