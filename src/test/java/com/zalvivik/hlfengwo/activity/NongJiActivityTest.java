/*
 * Robolectric tests for the tech-article grid and its article page. They cover filter popups that
 * reload the grid with a summary line, paging, read counts, like and favourite toggles, the back
 * key walking web history, and failures. The helpers read the grid adapter's count, and pick opens
 * a filter's popup and clicks one of its rows. Failures come from a refused port, a silent local
 * socket, a stopped server, or answer.
 */
package com.zalvivik.hlfengwo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.turing.pulltorefresh.PullToRefreshGridView;
import com.zalvivik.hlfengwo.R;
import com.zalvivik.hlfengwo.ScreenTest;
import com.zalvivik.hlfengwo.io.swagger.client.api.DefaultApi;
import com.zalvivik.hlfengwo.io.swagger.client.model.TechBrief;
import com.zalvivik.hlfengwo.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.net.ServerSocket;
import java.net.Socket;

/** A tall screen, so that a page's last cell shows after a drag up. */
@Config(qualifiers = "h1000dp")
public class NongJiActivityTest extends ScreenTest {

    private static GridView grid(NongJiActivity a) {
        return ((PullToRefreshGridView) a.findViewById(R.id.pulltorefreshgridview)).getRefreshableView();
    }

    private static int cells(NongJiActivity a) {
        // Returns 0 while no adapter is set, so waits can start before the first load.
        return grid(a).getAdapter() == null ? 0 : grid(a).getAdapter().getCount();
    }

    private static String text(android.app.Activity parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private NongJiActivity open() {
        NongJiActivity a = start(NongJiActivity.class, null);
        waitFor(() -> cells(a) == 6 && grid(a).getChildCount() > 0);
        return a;
    }

    private void pick(NongJiActivity a, int filter, int row) {
        a.findViewById(filter).performClick();
        // The filter's options are found in the app's latest popup window and clicked through the
        // ListView shadow.
        ListView options = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.qpopup_listview);
        shadowOf(options).performItemClick(row);
    }

    @Test
    public void filtersReloadWithSummaryAndPaging() {
        NongJiActivity a = open();
        // The summary line stays hidden until a filter is chosen. The drag up adds one cell to the
        // first page of 6.
        assertEquals(View.GONE, a.findViewById(R.id.cont_layout).getVisibility());
        dragUp(a.findViewById(R.id.pulltorefreshgridview));
        waitFor(() -> cells(a) == 7);
        pick(a, R.id.quanbufenlei_layout, 0);
        // The first filter narrows the grid to 3 cells and shows a summary with that count. The
        // second filter narrows it further, to 1.
        waitFor(() -> cells(a) == 3);
        assertEquals("玉米", text(a, R.id.quanbufenlei_textview));
        assertEquals(View.VISIBLE, a.findViewById(R.id.cont_layout).getVisibility());
        assertEquals("玉米相关农技共3篇", text(a, R.id.cont_textview));
        pick(a, R.id.fabushijian_layout, 0);
        waitFor(() -> cells(a) == 1);
        assertEquals("玉米栽培技术相关农技共1篇", text(a, R.id.cont_textview));
        assertEquals("玉米宽窄行种植技术", ((TechBrief) grid(a).getAdapter().getItem(0)).getTitle());
    }

    private int reads3() {
        try {
            return api.apiTechListPost(1, 0, "", 3, 3, "").getResults().get(0).getReadCount();
        } catch (Exception e) {
            // Wrapping in AssertionError lets this be called inside waitFor lambdas, which cannot
            // throw checked exceptions.
            throw new AssertionError(e);
        }
    }

    @Test
    public void articleOpensCountedAndBackWalksHistory() throws Exception {
        NongJiActivity a = open();
        grid(a).getChildAt(0).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent intent = nextStarted(a);
        assertEquals(NongJiWebViewActivity.class.getName(), intent.getComponent().getClassName());
        // Opening the article must be counted on the server, bringing the read count to 9.
        waitFor(() -> reads3() == 9);
        NongJiWebViewActivity page = Robolectric.buildActivity(NongJiWebViewActivity.class, intent).setup().get();
        assertEquals("农技详情", text(page, R.id.title_textview));
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.webview));
        String first = server.base() + "/pages/tech/3", second = server.base() + "/pages/tech/1";
        assertEquals(first, web.getLastLoadedUrl());
        // Entries are pushed into the shadow's history by hand. With two entries, the first back
        // must call goBack and keep the page; the second must finish it.
        web.pushEntryToHistory(first);
        web.getWebViewClient().shouldOverrideUrlLoading((WebView) page.findViewById(R.id.webview), second);
        assertEquals(second, web.getLastLoadedUrl());
        web.pushEntryToHistory(second);
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(page.isFinishing());
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
    }

    private TechBrief tech1(String key) throws Exception {
        return api.apiTechListPost(1, 0, key, 1, 1, "").getResults().get(0);
    }

    private NongJiWebViewActivity article(String key) throws Exception {
        Bundle extras = new Bundle();
        // The page is started with the server's current brief for that key, so its like and
        // favourite state comes from the server.
        extras.putSerializable("techBrief", tech1(key));
        return start(NongJiWebViewActivity.class, extras);
    }

    private static int icon(NongJiWebViewActivity page, int id) {
        // The drawable's source resource id shows which icon is set.
        return shadowOf(((ImageView) page.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void likeAndFavouriteFollowTheServer() throws Exception {
        String key = login("13800000001");
        NongJiWebViewActivity page = article(key);
        // A like raises the count from 1 to 2 and swaps the icon; a second tap restores both. The
        // article starts favourited, so the favourite tap removes it and drops the count to 0.
        assertEquals("1", text(page, R.id.good_textview));
        page.findViewById(R.id.make_good).performClick();
        waitForToast("点赞成功");
        assertEquals("2", text(page, R.id.good_textview));
        assertEquals(R.mipmap.icon_good, icon(page, R.id.good_imageview));
        assertTrue(tech1(key).getIsLiked());
        page.findViewById(R.id.make_good).performClick();
        waitForToast("已取消点赞");
        assertEquals("1", text(page, R.id.good_textview));
        assertEquals(R.mipmap.good, icon(page, R.id.good_imageview));
        assertEquals(R.mipmap.icon_collection, icon(page, R.id.collection_imageview));
        page.findViewById(R.id.shoucang).performClick();
        waitForToast("已取消收藏");
        assertEquals("0", text(page, R.id.collection_textview));
        assertEquals(R.mipmap.collection, icon(page, R.id.collection_imageview));
        assertFalse(tech1(key).getIsFavorited());
    }

    @Test
    public void likeWithoutSessionOpensLogin() throws Exception {
        // An empty key leaves no session, so the like must start LoginActivity.
        NongJiWebViewActivity page = article("");
        page.findViewById(R.id.make_good).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(page).getComponent().getClassName());
    }

    /** Waits, handling nothing, until the screen's handler has a message what queued. */
    private static void queued(NongJiActivity a, int what) throws InterruptedException {
        // Polls up to 200 × 50 ms, about 10 s, and returns silently if the message never gets
        // queued.
        for (int i = 0; i < 200 && !a.handler.hasMessages(what); i++) Thread.sleep(50);
    }

    private static void loadDone() {
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void filtersTappedBeforeTheirListsOrPickedAfterAFailedFirstPageDoNotCrash() throws Exception {
        // Only create has run, so both filters are tapped before their option lists exist. The
        // looper runs between the two waits, so message 1 is handled before message 2 is awaited.
        ActivityController<NongJiActivity> c = Robolectric.buildActivity(NongJiActivity.class).create();
        NongJiActivity a = c.get();
        a.findViewById(R.id.quanbufenlei_layout).performClick();
        a.findViewById(R.id.fabushijian_layout).performClick();
        queued(a, 1);
        shadowOf(Looper.getMainLooper()).idle();
        queued(a, 2);
        // The first page fails on the refused port. Each pick after that must not crash, and each
        // must let its loading dialog close.
        System.setProperty(DefaultApi.BASE_PROPERTY, "http://127.0.0.1:1");
        c.start().resume().visible();
        loadDone();
        pick(a, R.id.quanbufenlei_layout, 0);
        loadDone();
        pick(a, R.id.fabushijian_layout, 0);
        loadDone();
        System.setProperty(DefaultApi.BASE_PROPERTY, server.base());
        // With the base restored, a refresh must load with both chosen filters, giving the single
        // matching cell.
        pullDown(a.findViewById(R.id.pulltorefreshgridview));
        waitFor(() -> cells(a) == 1);
        assertEquals("玉米宽窄行种植技术", ((TechBrief) grid(a).getAdapter().getItem(0)).getTitle());
    }

    @Test
    public void aRefreshWhileAnOpenedArticlesReadCountIsOnItsWayStillLoads() throws Exception {
        NongJiActivity a = open();
        // The silent socket accepts the read-count request and never answers. After it connects,
        // the base is restored, and a refresh must still load 6 cells and close its dialog.
        try (ServerSocket slow = new ServerSocket(0)) {
            System.setProperty(DefaultApi.BASE_PROPERTY, "http://127.0.0.1:" + slow.getLocalPort());
            grid(a).getChildAt(0).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            slow.setSoTimeout(10000);
            try (Socket reading = slow.accept()) {
                System.setProperty(DefaultApi.BASE_PROPERTY, server.base());
                pullDown(a.findViewById(R.id.pulltorefreshgridview));
                waitFor(() -> cells(a) == 6);
                loadDone();
            }
        }
    }

    @Test
    public void aFailedLikeOrFavouriteChangesNothingAndAFailedPageDoesNotHideTheNext() throws Exception {
        String key = login("13800000001");
        // Two pages of the same article. With the server stopped, a failed like on one and a
        // failed favourite on the other must leave their counts and icons as they were.
        NongJiWebViewActivity page = article(key), other = article(key);
        server.stop();
        page.findViewById(R.id.make_good).performClick();
        answered(page.handler, 2);
        assertEquals("1", text(page, R.id.good_textview));
        assertEquals(R.mipmap.good, icon(page, R.id.good_imageview));
        other.findViewById(R.id.shoucang).performClick();
        answered(other.handler, 3);
        assertEquals("1", text(other, R.id.collection_textview));
        assertEquals(R.mipmap.icon_collection, icon(other, R.id.collection_imageview));

        WebView web = page.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(web);
        // A load error hides the web view. A successful page callback and a new URL must make it
        // visible again once the looper idles.
        shadow.getWebViewClient().onReceivedError(web, -2, "net::ERR_CONNECTION_REFUSED", shadow.getLastLoadedUrl());
        assertEquals(View.INVISIBLE, web.getVisibility());
        shadow.performSuccessfulPageLoadClientCallbacks();
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, server.base() + "/pages/tech/1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, web.getVisibility());
    }

    @Test
    public void aListErrorShowsTheServersMessage() throws Exception {
        NongJiActivity a = open();
        // With answer returning null for every path, the grid refresh must toast the server-busy
        // text.
        answer(path -> null);
        pullDown(a.findViewById(R.id.pulltorefreshgridview));
        waitForToast("服务器忙");
    }
}
