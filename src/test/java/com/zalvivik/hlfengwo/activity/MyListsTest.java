/*
 * Robolectric screen tests for the signed-in user's list screens: favourites, own questions and
 * shares, follows, and messages. Each test drives a screen with taps, long presses, confirm
 * dialogs, pull-down refreshes and drag-up load-more, then checks row counts, started intents and
 * the server's state through api. The static helpers build on each other: list unwraps the
 * pull-to-refresh view, rows waits for a row count, row scrolls a position into view, and
 * scrollToEndAndDragUp uses row before dragging. Failures are made by pointing
 * DefaultApi.BASE_PROPERTY at a refused port or a silent local socket, and server.base() is
 * restored before the next expected success.
 */
package com.zalvivik.hlfengwo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.turing.pulltorefresh.PullToRefreshListView;
import com.zalvivik.hlfengwo.R;
import com.zalvivik.hlfengwo.ScreenTest;
import com.zalvivik.hlfengwo.io.swagger.client.api.DefaultApi;
import com.zalvivik.hlfengwo.io.swagger.client.model.TechBrief;
import com.zalvivik.hlfengwo.shangchuanduotupian.photogallery.ui.TestActivity;
import com.zalvivik.hlfengwo.sp.SpImp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.net.Socket;

public class MyListsTest extends ScreenTest {

    /**
     * All counts and children are read from the inner ListView that the pull-to-refresh wrapper
     * holds, not from the wrapper itself.
     */
    private static ListView list(Activity a, int id) {
        return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
    }

    /** Waits until the list holds n rows and shows some of them. */
    private static ListView rows(Activity a, int id, int n) {
        ListView l = list(a, id);
        // Besides the adapter count, visible children must exist exactly when n is nonzero. A
        // count of 10 is not accepted while layout still shows nothing, and n = 0 passes only once
        // getCount() and getChildCount() are both 0.
        waitFor(() -> l.getAdapter() != null && l.getCount() == n && (n == 0) == (l.getChildCount() == 0));
        return l;
    }

    /** The row at pos, scrolled into view. */
    private static View row(ListView l, int pos) {
        l.setSelection(pos);
        shadowOf(Looper.getMainLooper()).idle();
        // getChildAt indexes visible children only, so the adapter position is shifted by the
        // first visible one: pos 10 with first visible 4 gives child 6.
        return l.getChildAt(pos - l.getFirstVisiblePosition());
    }

    /** A fling to the last row, then a drag up there (load more). */
    private static void scrollToEndAndDragUp(Activity a, int id) {
        ListView l = list(a, id);
        // Scrolling to the last row first puts the list at its end, so the following drag up
        // reaches the load-more edge.
        row(l, l.getCount() - 1);
        dragUp(a.findViewById(id));
    }

    private static void tap(View v) {
        v.performClick();
        // Idling the main looper runs the work the click posted before the caller asserts
        // anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void longPress(View v) {
        v.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void confirm(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        // The latest dialog's message must match exactly before its confirm button is clicked. No
        // idle follows, so callers wait on a toast or a row count afterwards.
        assertEquals(text, ((TextView) d.findViewById(R.id.main)).getText().toString());
        d.findViewById(R.id.sure_textview).performClick();
    }

    @Test
    public void favouritesOpenRemoveAndClearPerTab() throws Exception {
        // The returned key is reused for direct api calls that check what reached the server.
        String key = login("13800000001");
        MyCollectionActivity a = start(MyCollectionActivity.class, null);
        // With nothing added, the default tab holds one favourite, and tapping it must open
        // DisscusContentActivity with disId 3.
        ListView l = rows(a, R.id.pull_to_refresh, 1);
        tap(l.getChildAt(0));
        Intent i = nextStarted(a);
        assertEquals(DisscusContentActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(3, i.getIntExtra("disId", 0));
        longPress(l.getChildAt(0));
        confirm("您确定删除此条收藏吗");
        waitForToast("删除成功");
        rows(a, R.id.pull_to_refresh, 0);
        // Querying the server shows the delete was sent, not only dropped from the adapter.
        assertEquals(0, api.apiMyFavoriteQuestionsPost(key, 10, 0).getResults().size());

        // teach_layout shows a second list, pull_to_refresh2, whose rows open
        // NongJiWebViewActivity with a serialized TechBrief instead of an int id.
        tap(a.findViewById(R.id.teach_layout));
        ListView t = rows(a, R.id.pull_to_refresh2, 1);
        tap(t.getChildAt(0));
        i = nextStarted(a);
        assertEquals(NongJiWebViewActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(1, ((TechBrief) i.getSerializableExtra("techBrief")).getId().intValue());
        tap(a.findViewById(R.id.right_button));
        confirm("您确定清空所有数据吗？");
        waitForToast("已清空");
        rows(a, R.id.pull_to_refresh2, 0);
        assertEquals(0, api.apiMyFavoriteTechesPost(key, 10, 0).getResults().size());

        // After the clear on the teach tab, the experience tab still shows its row (disId 2), so
        // the clear touches only the current tab's list.
        tap(a.findViewById(R.id.experience_layout));
        tap(rows(a, R.id.pull_to_refresh, 1).getChildAt(0));
        assertEquals(2, nextStarted(a).getIntExtra("disId", 0));
    }

    /** 我发布的 tapped again: the first page again, then load more from there. */
    private static void reloadAndPageOn(Activity a) {
        // A second tap on ask_layout must reload from the first page: 10 rows, not the 11 already
        // shown. One drag up then adds exactly one more.
        tap(a.findViewById(R.id.ask_layout));
        rows(a, R.id.pull_to_refresh, 10);
        scrollToEndAndDragUp(a, R.id.pull_to_refresh);
        rows(a, R.id.pull_to_refresh, 11);
    }

    @Test
    public void myQuestionsTenAPageAndMySharesOpenTheirPosts() throws Exception {
        login("13800000001");
        // Ten added questions plus the one already on the server make 11. A first page of 10
        // therefore leaves one row for load more.
        for (int k = 0; k < 10; k++) {
            server.store().addDiscussion(1, 1, null, "", "问题" + k, null, null);
        }
        MyQesonActivity a = start(MyQesonActivity.class, null);
        ListView l = rows(a, R.id.pull_to_refresh, 10);
        scrollToEndAndDragUp(a, R.id.pull_to_refresh);
        rows(a, R.id.pull_to_refresh, 11);
        // Row 10 is the last row after paging and must open disId 1.
        tap(row(l, 10));
        assertEquals(1, nextStarted(a).getIntExtra("disId", 0));
        reloadAndPageOn(a);
        tap(a.findViewById(R.id.experience_layout));
        // The experience tab has nothing for this user, so a toast is expected instead of rows.
        waitForToast("暂无与我相关数据");

        // The share screen uses the same layout ids; its single existing row opens disId 4.
        MyShareActivity s = start(MyShareActivity.class, null);
        assertEquals("我的经验分享", ((TextView) s.findViewById(R.id.title_textview)).getText().toString());
        tap(rows(s, R.id.pull_to_refresh, 1).getChildAt(0));
        assertEquals(4, nextStarted(s).getIntExtra("disId", 0));
        // Ten added shares give the share list the same 10-then-11 shape that reloadAndPageOn
        // expects.
        for (int k = 0; k < 10; k++) {
            server.store().addDiscussion(1, 2, null, "经验" + k, "内容", null, null);
        }
        reloadAndPageOn(s);
    }

    /** A delete before load more: the next page starts after the rows that are left. */
    @Test
    public void aDeletedFavouriteOrMessageIsNotCountedWhenPagingOn() throws Exception {
        String key = login("13800000001");
        // Each added question is favourited by id 1001 + k. With the existing favourite there are
        // 12, so the first page shows 10.
        for (int k = 0; k < 11; k++) {
            server.store().addDiscussion(3, 1, null, "", "问题" + k, null, null);
            api.apiDiscussFavoritePost(key, 1001 + k);
        }
        MyCollectionActivity a = start(MyCollectionActivity.class, null);
        longPress(rows(a, R.id.pull_to_refresh, 10).getChildAt(0));
        confirm("您确定删除此条收藏吗");
        waitForToast("删除成功");
        // After the delete, the screen shows 9 rows and the server holds 11. Load more must ask
        // from offset 9, which returns 2 rows for 11 in total; an offset of 10 would return only
        // 1.
        rows(a, R.id.pull_to_refresh, 9);
        scrollToEndAndDragUp(a, R.id.pull_to_refresh);
        rows(a, R.id.pull_to_refresh, 11);

        // Five added notices plus two existing ones make 7, and the first page shows 5. A delete
        // leaves 4 shown and 6 stored, so the next page must start at 4 and bring 2.
        for (int k = 0; k < 5; k++) {
            server.store().addMessage(1, "notice", "通知" + k, "内容" + k);
        }
        MsgActivity m = start(MsgActivity.class, null);
        longPress(rows(m, R.id.msg_refreshlistview, 5).getChildAt(0));
        // The message screen uses the same confirmation text as the favourites screen.
        confirm("您确定删除此条收藏吗");
        rows(m, R.id.msg_refreshlistview, 4);
        scrollToEndAndDragUp(m, R.id.msg_refreshlistview);
        rows(m, R.id.msg_refreshlistview, 6);
    }

    @Test
    public void myFollowsAskUnfollowAndReloadOnReturn() throws Exception {
        String key = login("13800000004");
        api.apiExpertFollowPost(key, "2");
        // An ActivityController is kept so the same instance can later be paused, stopped and
        // restarted.
        ActivityController<MyFocousActivity> c = Robolectric.buildActivity(MyFocousActivity.class).setup();
        MyFocousActivity a = c.get();
        ListView quanwei = a.findViewById(R.id.quanwei_listview), jingyan = a.findViewById(R.id.jingyan_listview),
                nongyou = a.findViewById(R.id.nongyou_listview);
        waitFor(() -> nongyou.getAdapter() != null);
        tap(a.findViewById(R.id.jingyan_layout));
        tap(a.findViewById(R.id.nongyou_layout));
        // The two tab taps make each of the three lists load; each must show exactly one row.
        waitFor(() -> quanwei.getChildCount() == 1 && jingyan.getChildCount() == 1 && nongyou.getChildCount() == 1);

        // The ask button on the quanwei row must start TestActivity with the expert's id, name and
        // askOrshare 0.
        tap(quanwei.getChildAt(0).findViewById(R.id.ask_textview));
        Intent i = nextStarted(a);
        assertEquals(TestActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(2, i.getIntExtra("expertId", 0));
        assertEquals("李振农", i.getStringExtra("expertName"));
        assertEquals(0, i.getIntExtra("askOrshare", -1));

        TextView follow = jingyan.getChildAt(0).findViewById(R.id.focus_textview);
        tap(follow);
        waitForToast("已取消关注");
        assertEquals("关 注", follow.getText().toString());
        // The label change alone is not enough; the server must also report no followed jingyan
        // experts.
        assertEquals(0, api.apiMyFollowedExpExpertsPost(key, 5, 0).getResults().size());

        // The follows change on the server while the screen is stopped. The final wait passes only
        // if the restart reloads the lists, because nongyou and jingyan showed rows before.
        c.pause().stop();
        api.apiExpertFollowPost(key, "1");
        c.restart().start().resume();
        waitFor(() -> nongyou.getCount() == 0 && jingyan.getCount() == 0);
    }

    private static String title(ListView l, int pos) {
        // The row is scrolled into view first, since only visible rows have child views to read.
        return ((TextView) row(l, pos).findViewById(R.id.titlle_textview)).getText().toString();
    }

    @Test
    public void messagesPageReadDeleteSwitchAndClear() throws Exception {
        String key = login("13800000001");
        for (int k = 0; k < 5; k++) {
            server.store().addMessage(1, "notice", "通知" + k, "内容" + k);
        }
        MsgActivity a = start(MsgActivity.class, null);
        ListView l = rows(a, R.id.msg_refreshlistview, 5);
        scrollToEndAndDragUp(a, R.id.msg_refreshlistview);
        // The drag up adds 2 rows to the 5 added notices. Rows 5 and 6 are the two messages that
        // already existed.
        rows(a, R.id.msg_refreshlistview, 7);
        assertEquals("李振农回复了您的问题", title(l, 5));
        assertEquals("赵老把式关注了您", title(l, 6));

        // The title view is captured before the tap, so its color can be read after the row is
        // opened.
        TextView read = row(l, 5).findViewById(R.id.titlle_textview);
        tap(row(l, 5));
        assertEquals(0xff777777, read.getCurrentTextColor());
        Intent i = nextStarted(a);
        // Polls the notice at offset 5 with page size 5, i.e. row 5, until the server marks it
        // read. The checked exception is rethrown unchecked because the lambda cannot throw it.
        waitFor(() -> {
            try {
                return api.apiNoticeMessagesPost(key, 5, 5).getResults().get(0).getIsReaded();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // The started intent's extras are reused to open MsgContentActivity, whose detail must
        // show that message's content.
        MsgContentActivity m = start(MsgContentActivity.class, i.getExtras());
        assertEquals("消息详情", ((TextView) m.findViewById(R.id.title_textview)).getText().toString());
        assertEquals("这是玉米矮花叶病，由蚜虫传毒，要尽早治蚜并拔除病株。",
                ((TextView) m.findViewById(R.id.context_textview)).getText().toString());

        // Deleting row 6 leaves 6 rows, and row 5 must keep the read color after the list is
        // redrawn.
        longPress(row(l, 6));
        confirm("您确定删除此条收藏吗");
        rows(a, R.id.msg_refreshlistview, 6);
        assertEquals(0xff777777, ((TextView) row(l, 5).findViewById(R.id.titlle_textview)).getCurrentTextColor());
        assertEquals(6, api.apiNoticeMessagesPost(key, 10, 0).getResults().size());

        // btn_switchbutton switches to system messages, of which 2 exist. Clearing them must leave
        // the 6 notices stored on the server.
        tap(a.findViewById(R.id.btn_switchbutton));
        rows(a, R.id.msg_refreshlistview, 2);
        assertEquals("系统升级通知", title(l, 0));
        tap(a.findViewById(R.id.right_button));
        confirm("您确定清空所有数据吗？");
        rows(a, R.id.msg_refreshlistview, 0);
        assertEquals(0, api.apiSystemMessagesPost(key, 5, 0).getResults().size());
        assertEquals(6, api.apiNoticeMessagesPost(key, 10, 0).getResults().size());
    }

    @Test
    public void systemMessagesLoadTheNextPageAfterARefresh() throws Exception {
        login("13800000001");
        // Four added system messages plus two existing ones make 6. The refresh must again show 5,
        // and one drag up must then add exactly the sixth.
        for (int k = 0; k < 4; k++) {
            server.store().addMessage(1, "system", "系统" + k, "内容" + k);
        }
        MsgActivity a = start(MsgActivity.class, null);
        rows(a, R.id.msg_refreshlistview, 2);
        tap(a.findViewById(R.id.btn_switchbutton));
        ListView l = rows(a, R.id.msg_refreshlistview, 5);
        pullDown(a.findViewById(R.id.msg_refreshlistview));
        rows(a, R.id.msg_refreshlistview, 5);
        scrollToEndAndDragUp(a, R.id.msg_refreshlistview);
        rows(a, R.id.msg_refreshlistview, 6);
        // The sixth row is an already-existing system message.
        assertEquals("欢迎使用智慧农业", title(l, 5));
    }

    @Test
    public void favouritesLoadTheNextPageAfterASwitchOfTab() throws Exception {
        String key = login("13800000001");
        // Ten favourited shares plus the existing one make 11 on the experience tab. The default
        // tab loads first, so the switch of tab is what starts paging.
        for (int k = 0; k < 10; k++) {
            server.store().addDiscussion(3, 2, null, "经验" + k, "内容", null, null);
            api.apiDiscussFavoritePost(key, 1001 + k);
        }
        MyCollectionActivity a = start(MyCollectionActivity.class, null);
        rows(a, R.id.pull_to_refresh, 1);
        tap(a.findViewById(R.id.experience_layout));
        ListView l = rows(a, R.id.pull_to_refresh, 10);
        scrollToEndAndDragUp(a, R.id.pull_to_refresh);
        rows(a, R.id.pull_to_refresh, 11);
        tap(row(l, 10));
        assertEquals(2, nextStarted(a).getIntExtra("disId", 0));
    }

    @Test
    public void aFailedRefreshOfMyQuestionsClosesItsHeader() throws Exception {
        login("13800000001");
        MyQesonActivity a = start(MyQesonActivity.class, null);
        rows(a, R.id.pull_to_refresh, 1);
        PullToRefreshListView pull = a.findViewById(R.id.pull_to_refresh);
        // SpImp's data is set to empty before the refresh, which must end in the expired-login
        // toast. Stopping the server then makes the next refresh fail on the network instead; both
        // cases must end the refreshing state.
        new SpImp(app).setData("");
        pullDown(pull);
        waitForToast("登录已失效，请重新登录");
        waitFor(() -> !pull.isRefreshing());
        server.stop();
        pullDown(pull);
        waitForToast("网络不给力，请稍后再试");
        waitFor(() -> !pull.isRefreshing());
    }

    @Test
    public void aRefreshWhileAnOpenedMessagesReadMarkIsOnItsWayStillLoads() throws Exception {
        login("13800000001");
        MsgActivity a = start(MsgActivity.class, null);
        ListView l = rows(a, R.id.msg_refreshlistview, 2);
        // Port 0 gives a free port. The socket there accepts the read-mark request but never
        // answers, so that request hangs. Once it has connected, the base is restored, and the
        // refresh must still load 2 rows and close the dialog. The 10-second accept timeout bounds
        // the wait.
        try (ServerSocket slow = new ServerSocket(0)) {
            System.setProperty(DefaultApi.BASE_PROPERTY, "http://127.0.0.1:" + slow.getLocalPort());
            tap(l.getChildAt(0));
            slow.setSoTimeout(10000);
            try (Socket reading = slow.accept()) {
                System.setProperty(DefaultApi.BASE_PROPERTY, server.base());
                pullDown(a.findViewById(R.id.msg_refreshlistview));
                rows(a, R.id.msg_refreshlistview, 2);
                waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            }
        }
    }

    @Test
    public void aClearThatFailsKeepsTheMessagesAndAClearWithoutAListDoesNotCrash() throws Exception {
        String key = login("13800000001");
        MsgActivity a = start(MsgActivity.class, null);
        ListView l = rows(a, R.id.msg_refreshlistview, 2);
        // Port 1 on localhost refuses connections, so the delete fails and both rows must remain.
        System.setProperty(DefaultApi.BASE_PROPERTY, "http://127.0.0.1:1");
        longPress(l.getChildAt(0));
        confirm("您确定删除此条收藏吗");
        settle();
        assertEquals(2, l.getCount());

        // A second screen started while requests still fail has no list. A clear from it must
        // still reach the server once the base is restored, without crashing.
        MsgActivity failed = start(MsgActivity.class, null);
        waitForToast("网络不给力，请稍后再试");
        System.setProperty(DefaultApi.BASE_PROPERTY, server.base());
        tap(failed.findViewById(R.id.right_button));
        confirm("您确定清空所有数据吗？");
        waitFor(() -> {
            try {
                return api.apiNoticeMessagesPost(key, 5, 0).getResults().isEmpty();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        settle();
    }

    /** Network up: requests reach the replacement server; down: they fail to connect. */
    private void network(boolean up) {
        // Switching the base property affects only requests made after the call.
        System.setProperty(DefaultApi.BASE_PROPERTY, up ? server.base() : "http://127.0.0.1:1");
    }

    @Test
    public void aFavouriteWhoseDeleteFailsStays() throws Exception {
        login("13800000001");
        MyCollectionActivity a = start(MyCollectionActivity.class, null);
        ListView l = rows(a, R.id.pull_to_refresh, 1);
        network(false);
        longPress(l.getChildAt(0));
        confirm("您确定删除此条收藏吗");
        // After answered returns for the handler's message 7, the failed delete must have left the
        // one row.
        answered(a.handler, 7);
        assertEquals(1, l.getCount());

        network(true);
        MyCollectionActivity b = start(MyCollectionActivity.class, null);
        rows(b, R.id.pull_to_refresh, 1);
        tap(b.findViewById(R.id.teach_layout));
        ListView t = rows(b, R.id.pull_to_refresh2, 1);
        network(false);
        tap(b.findViewById(R.id.right_button));
        confirm("您确定清空所有数据吗？");
        // The same holds for a failed clear on the teach tab: its row stays.
        answered(b.handler, 8);
        assertEquals(1, t.getCount());
    }

    @Test
    public void favouritesAfterAFailedLoadClearAndRefreshAndAFailedRefreshEnds() throws Exception {
        login("13800000001");
        network(false);
        // The first load fails, so clear and refresh run on a screen that never had rows. The
        // refresh must end with 0 rows, and a refresh that fails must end too.
        MyCollectionActivity a = start(MyCollectionActivity.class, null);
        waitForToast("网络不给力，请稍后再试");
        network(true);
        tap(a.findViewById(R.id.right_button));
        confirm("您确定清空所有数据吗？");
        waitForToast("已清空");
        PullToRefreshListView p = a.findViewById(R.id.pull_to_refresh);
        pullDown(p);
        rows(a, R.id.pull_to_refresh, 0);
        waitFor(() -> !p.isRefreshing());
        network(false);
        pullDown(p);
        waitFor(() -> !p.isRefreshing());
    }

    @Test
    public void aFavouritesTabChosenWhileAnotherLoadsShowsItsOwnRows() throws Exception {
        login("13800000001");
        MyCollectionActivity a;
        // The start and the tab switch run while this thread holds the store's monitor. The tapped
        // row must then be the experience tab's own (disId 2), not one from the default tab's
        // load.
        synchronized (server.store()) {
            a = start(MyCollectionActivity.class, null);
            tap(a.findViewById(R.id.experience_layout));
        }
        tap(rows(a, R.id.pull_to_refresh, 1).getChildAt(0));
        assertEquals(2, nextStarted(a).getIntExtra("disId", 0));
    }

    @Test
    public void mySharesRefreshEndsAfterAFailedLoadAndAFailedRefresh() throws Exception {
        login("13800000001");
        network(false);
        // The share screen must end its refresh both after a first load that failed and after a
        // refresh that fails.
        MyShareActivity s = start(MyShareActivity.class, null);
        waitForToast("网络不给力，请稍后再试");
        network(true);
        PullToRefreshListView p = s.findViewById(R.id.pull_to_refresh);
        pullDown(p);
        rows(s, R.id.pull_to_refresh, 1);
        waitFor(() -> !p.isRefreshing());
        network(false);
        pullDown(p);
        waitFor(() -> !p.isRefreshing());
    }
}
