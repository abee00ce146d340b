/*
 * Tests the discussion tab against the test server. The helpers work on the ListView inside the
 * PullToRefreshListView: rows counts the adapter items, and shows waits until the count, the
 * layout and the first title agree. pick clicks a filter and taps one option in its popup, and
 * menu opens the top-right popup. The tests cover paging by five and stacked filters, reloading
 * when the user returns, and failure paths where filters grey out and refresh spinners stop. They
 * also cover the expert panel's follow and ask actions.
 */
package com.zalvivik.hlfengwo.tabfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.turing.pulltorefresh.PullToRefreshListView;
import com.zalvivik.hlfengwo.MainTabActivity;
import com.zalvivik.hlfengwo.R;
import com.zalvivik.hlfengwo.TabScreenTest;
import com.zalvivik.hlfengwo.io.swagger.client.JsonUtil;
import com.zalvivik.hlfengwo.io.swagger.client.model.DiscussBrief;
import com.zalvivik.hlfengwo.login.LoginActivity;
import com.zalvivik.hlfengwo.shangchuanduotupian.photogallery.ui.TestActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;

/** A tall screen, so that a page's last row shows after a drag up. */
@Config(qualifiers = "h1600dp")
public class DiscussCenterFragmentTest extends TabScreenTest {

    private static ListView list(View page) {
        // The adapter belongs to the inner refreshable ListView, not to the pull-to-refresh
        // wrapper.
        return ((PullToRefreshListView) page.findViewById(R.id.disccus_refreshlistview)).getRefreshableView();
    }

    private static int rows(View page) {
        // Before the first page arrives there is no adapter, which counts as 0 rows so that shows
        // can poll from the start.
        return list(page).getAdapter() == null ? 0 : list(page).getAdapter().getCount();
    }

    /** Waits for n rows, the first with the title (unless null). */
    private static void shows(View page, int n, String first) {
        // Also waits until no layout is pending, so the rows are laid out before the next drag or
        // click acts on them.
        loaded(() -> rows(page) == n && !list(page).isLayoutRequested()
                && (first == null || first.equals(((DiscussBrief) list(page).getAdapter().getItem(0)).getTitle())));
    }

    /** Opens a filter's popup and picks its option at the position. */
    private void pick(View page, int filter, int position) {
        page.findViewById(filter).performClick();
        ListView options = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.qpopup_listview);
        // Only the position matters here. The view and the id are dummy values.
        options.performItemClick(null, position, 0);
    }

    private View menu(View page) {
        page.findViewById(R.id.right_button).performClick();
        // Every call clicks right_button again and returns the content of the newest popup.
        return shadowOf(app).getLatestPopupWindow().getContentView();
    }

    @Test
    public void theListPagesByFiveAndFiltersFromItsPopups() {
        View page = shown(tabs(R.id.tab_discuss));
        // Four seeded posts fit within one page of five.
        shows(page, 4, "今年玉米密植的体会");
        // Two more posts make six in all. The refresh shows the first page of five, newest first,
        // and the drag up loads the sixth.
        server.store().addDiscussion(1, 2, 2, "大豆追肥", "花荚期追肥。", null, Collections.emptyList());
        server.store().addDiscussion(1, 2, 3, "水稻育秧", "大棚育秧。", null, Collections.emptyList());
        pullDown(page.findViewById(R.id.disccus_refreshlistview));
        // Posted in the same minute: the later one first.
        shows(page, 5, "水稻育秧");
        dragUp(page.findViewById(R.id.disccus_refreshlistview));
        shows(page, 6, null);
        // The filters stack on one another. Crop 玉米 at position 0 leaves 2 posts. Sorting by 回复最多
        // at position 1 reorders the same 2. Type 提问 then leaves 1.
        pick(page, R.id.quanbufenlei_layout, 0);
        assertEquals("玉米", text(page, R.id.quanbufenlei_textview));
        shows(page, 2, "今年玉米密植的体会");
        pick(page, R.id.fabushijian_layout, 1);
        assertEquals("回复最多", text(page, R.id.fabushijian_textview));
        shows(page, 2, "玉米叶片上出现黄绿相间的条纹，植株也比别的矮，这是什么病？");
        pick(page, R.id.jiaoliufenlei_layout, 0);
        assertEquals("提问", text(page, R.id.jiaoliufenlei_textview));
        shows(page, 1, "玉米叶片上出现黄绿相间的条纹，植株也比别的矮，这是什么病？");
    }

    @Test
    public void theListReloadsWhenTheUserComesBackAndThenPagesOn() {
        // Built by hand so the activity can be stopped and restarted like a user leaving and
        // coming back.
        ActivityController<MainTabActivity> tabs = Robolectric.buildActivity(MainTabActivity.class).setup();
        tabs.get().findViewById(R.id.tab_discuss).performClick();
        waitFor(() -> shown(tabs.get()).findViewById(R.id.disccus_refreshlistview) != null);
        View page = shown(tabs.get());
        shows(page, 4, null);
        server.store().addDiscussion(3, 2, 2, "大豆除草的时机", "苗后三叶期除草。", null, Collections.emptyList());
        server.store().addDiscussion(3, 2, 3, "水稻晒田", "分蘖末期晒田。", null, Collections.emptyList());
        // Coming back must reload the list. The count goes from 4 to a first page of 5, starting
        // with the newest post, and paging still works afterwards.
        tabs.pause().stop().restart().start().resume();
        shows(page, 5, "水稻晒田");
        dragUp(page.findViewById(R.id.disccus_refreshlistview));
        shows(page, 6, null);
    }

    @Test
    public void filtersWhoseListsFailedAreGreyedOut() {
        MainTabActivity a = tabs(R.id.tab_home);
        // The server is stopped before the tab opens, so every request the tab makes fails.
        server.stop();
        a.findViewById(R.id.tab_discuss).performClick();
        waitForToast("网络不给力，请稍后再试");
        View page = shown(a);
        // Each filter whose list failed must be unclickable, and its label, the layout's first
        // child, must be drawn in R.color.gray.
        for (int filter : new int[] {R.id.quanbufenlei_layout, R.id.jiaoliufenlei_layout, R.id.fabushijian_layout}) {
            assertFalse(page.findViewById(filter).isClickable());
            assertEquals(app.getResources().getColor(R.color.gray),
                    ((TextView) ((android.view.ViewGroup) page.findViewById(filter)).getChildAt(0)).getCurrentTextColor());
        }
    }

    @Test
    public void theExpertPanelFollowsAndAsks() throws Exception {
        login("13800000001");
        MainTabActivity a = tabs(R.id.tab_discuss);
        View page = shown(a);
        shows(page, 4, null);
        // The switch hides the discussion list and shows the expert panel.
        page.findViewById(R.id.btn_switchbutton).performClick();
        assertEquals(View.GONE, page.findViewById(R.id.disccus_layout).getVisibility());
        ListView experts = page.findViewById(R.id.quanwei_listview);
        // Waits for the single expert row and the experience list's adapter before tapping.
        loaded(() -> experts.getChildCount() == 1 && ((ListView) page.findViewById(R.id.jingyan_listview)).getAdapter() != null);
        // The seeded expert starts out followed by this account, so the first tap cancels the
        // follow.
        experts.getChildAt(0).findViewById(R.id.focus_textview).performClick();
        waitForToast("已取消关注");
        Intent ask = opened(a, experts.getChildAt(0).findViewById(R.id.ask_textview));
        assertEquals(TestActivity.class.getName(), ask.getComponent().getClassName());
        // Asking an expert opens the composer with that expert's id, 2.
        assertEquals(2, ask.getIntExtra("expertId", 0));
        // A follow that fails puts the label back.
        server.stop();
        experts.getChildAt(0).findViewById(R.id.focus_textview).performClick();
        waitForToast("网络不给力，请稍后再试");
        // Runs pending main-thread work so the label is read only after the failure has been
        // handled.
        shadowOf(a.getMainLooper()).idle();
        assertEquals("关 注", ((TextView) experts.getChildAt(0).findViewById(R.id.focus_textview)).getText().toString());
    }

    @Test
    public void theTopRightMenuSearchesAsksAndShares() throws Exception {
        MainTabActivity a = tabs(R.id.tab_discuss);
        View page = shown(a);
        // Each menu() call opens a fresh popup. Search only shows a toast.
        menu(page).findViewById(R.id.search).performClick();
        waitForToast("收索系统暂未开放");
        // Logged out, the ask entry leads to login. After logging in, the share entry opens the
        // composer with askOrshare 1.
        assertEquals(LoginActivity.class.getName(), opens(a, menu(page).findViewById(R.id.ask)));
        login("13800000001");
        Intent share = opened(a, menu(page).findViewById(R.id.share));
        assertEquals(TestActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(1, share.getIntExtra("askOrshare", -1));
    }

    @Test
    public void aFilterTappedBeforeItsListOrAfterAFailedFirstPageDoesNotCrash() throws Exception {
        MainTabActivity a = tabs(R.id.tab_home);
        // The crop list is fetched here through the api, so the held answer below can serve it.
        String crops = JsonUtil.serialize(api.apiDiscussGrowClassfiesPost(null));
        CountDownLatch hold = new CountDownLatch(1);
        // Holds every request until the latch opens. After that, only the crop-list path is
        // answered with a body.
        answer(path -> {
            try {
                hold.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            return path.endsWith("/DiscussGrowClassfies") ? crops : null;
        });
        try {
            a.findViewById(R.id.tab_discuss).performClick();
            waitFor(() -> shown(a).findViewById(R.id.disccus_refreshlistview) != null);
            View page = shown(a);
            for (int filter : new int[] {R.id.quanbufenlei_layout, R.id.jiaoliufenlei_layout, R.id.fabushijian_layout}) {
                // Tapping each filter while its list is still held must not crash.
                page.findViewById(filter).performClick();
            }
            hold.countDown(); // the crop list comes; the rest, and the first page, fail
            waitForToast("服务器忙");
            // The crop filter becomes clickable once its list arrives, even though the first page
            // failed.
            assertTrue(page.findViewById(R.id.quanbufenlei_layout).isClickable());
            pick(page, R.id.quanbufenlei_layout, 0);
            assertEquals("玉米", text(page, R.id.quanbufenlei_textview));
            // The loading dialog must close after the failures.
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Opens the latch even if an assertion failed, so request threads waiting in await are
            // released.
            hold.countDown();
        }
    }

    @Test
    public void aPullThatIsNotSentOrFailsStopsSpinning() {
        MainTabActivity a = tabs(R.id.tab_discuss);
        View page = shown(a);
        shows(page, 4, null);
        PullToRefreshListView pull = page.findViewById(R.id.disccus_refreshlistview);
        // Toggling the switch twice returns to the list while the experts are still loading. A
        // pull at that moment must not leave the spinner running.
        synchronized (server.store()) { // the experts are still loading
            page.findViewById(R.id.btn_switchbutton).performClick();
            page.findViewById(R.id.btn_switchbutton).performClick();
            pullDown(pull);
            assertFalse(pull.isRefreshing());
        }
        // After the block ends the experience list loads. Then a pull with the server down fails
        // and must also stop spinning.
        loaded(() -> ((ListView) page.findViewById(R.id.jingyan_listview)).getAdapter() != null);
        server.stop();
        pullDown(pull);
        waitForToast("网络不给力，请稍后再试");
        assertFalse(pull.isRefreshing());
    }
}
