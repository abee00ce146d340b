/*
 * Tests for ZhuanJiaListActivity, which shows two expert lists, quanwei and jingyan, each under a
 * header that folds it. open waits until the quanwei list has a drawn child and the jingyan list
 * has an adapter. row and rowText read the first drawn child and return null while the list is
 * empty, so they can be used inside waitFor. Follow and ask taps start LoginActivity when there is
 * no session. With a session, follow calls the server and flips the label, which the test checks
 * through api, and ask starts the composer for that expert. When the server is stopped, a follow
 * tap must leave the label as it was.
 */
package com.zalvivik.hlfengwo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvivik.hlfengwo.R;
import com.zalvivik.hlfengwo.ScreenTest;
import com.zalvivik.hlfengwo.login.LoginActivity;
import com.zalvivik.hlfengwo.shangchuanduotupian.photogallery.ui.TestActivity;

import org.junit.Test;

public class ZhuanJiaListActivityTest extends ScreenTest {

    /**
     * The screen is started with null extras, so it needs no bundle.
     */
    private ZhuanJiaListActivity open() {
        ZhuanJiaListActivity a = start(ZhuanJiaListActivity.class, null);
        // The quanwei list must have a drawn child because the tests click views inside it. The
        // jingyan list starts hidden with no layout, so only its adapter can be awaited.
        waitFor(() -> row(a, R.id.quanwei_listview) != null
                && ((ListView) a.findViewById(R.id.jingyan_listview)).getAdapter() != null);
        return a;
    }

    /**
     * getChildAt(0) is the first drawn child, which equals position 0 only while the list is not
     * scrolled.
     */
    private static View row(ZhuanJiaListActivity a, int list) {
        ListView l = a.findViewById(list);
        return l.getChildCount() > 0 ? l.getChildAt(0) : null;
    }

    private static String rowText(ZhuanJiaListActivity a, int list, int id) {
        View row = row(a, list);
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void bothSectionsListTheirExpertsAndFold() {
        ZhuanJiaListActivity a = open();
        assertEquals("李振农", rowText(a, R.id.quanwei_listview, R.id.name_textview));
        View quanwei = a.findViewById(R.id.quanwei_listview), jingyan = a.findViewById(R.id.jingyan_listview);
        assertEquals(View.GONE, jingyan.getVisibility());
        // The order matters. The jingyan header tap unfolds jingyan, and the quanwei tap then
        // folds quanwei. A second quanwei tap shows it again.
        a.findViewById(R.id.jingyan_layout).performClick();
        a.findViewById(R.id.quanwei_layout).performClick();
        assertEquals(View.GONE, quanwei.getVisibility());
        // The jingyan list gets child views only after it becomes visible and lays out, so its
        // first row is polled.
        waitFor(() -> "赵老把式".equals(rowText(a, R.id.jingyan_listview, R.id.name_textview)));
        a.findViewById(R.id.quanwei_layout).performClick();
        assertEquals(View.VISIBLE, quanwei.getVisibility());
    }

    @Test
    public void followTogglesOnTheServer() throws Exception {
        String key = login("13800000001");
        ZhuanJiaListActivity a = open();
        // The first row starts as already followed for this user, so the first tap unfollows.
        TextView focus = row(a, R.id.quanwei_listview).findViewById(R.id.focus_textview);
        assertEquals("取消关注", focus.getText().toString());
        focus.performClick();
        waitForToast("已取消关注");
        assertEquals("关 注", rowText(a, R.id.quanwei_listview, R.id.focus_textview));
        // The server is read directly with the same key (page size 5, start 0), and result 0 is
        // taken as the expert in row 0.
        assertFalse(api.apiExpertAuthlistPost(5, 0, key).getResults().get(0).getIsFollowed());
        // The row is looked up again instead of reusing focus, since the list may have rebound its
        // views after the change.
        row(a, R.id.quanwei_listview).findViewById(R.id.focus_textview).performClick();
        waitForToast("关注成功");
        assertEquals("取消关注", rowText(a, R.id.quanwei_listview, R.id.focus_textview));
        assertTrue(api.apiExpertAuthlistPost(5, 0, key).getResults().get(0).getIsFollowed());
    }

    @Test
    public void followWithoutSessionOpensLogin() {
        ZhuanJiaListActivity a = open();
        row(a, R.id.quanwei_listview).findViewById(R.id.focus_textview).performClick();
        assertEquals(LoginActivity.class.getName(), started(a).getComponent().getClassName());
    }

    @Test
    public void askOpensTheComposerForThatExpert() throws Exception {
        login("13800000001");
        ZhuanJiaListActivity a = open();
        row(a, R.id.quanwei_listview).findViewById(R.id.ask_textview).performClick();
        Intent last = started(a);
        assertEquals(TestActivity.class.getName(), last.getComponent().getClassName());
        // A default of -1 makes a missing extra fail instead of matching 0. askOrshare is expected
        // to be 0 for an ask.
        assertEquals(2, last.getIntExtra("expertId", -1));
        assertEquals("李振农", last.getStringExtra("expertName"));
        assertEquals(0, last.getIntExtra("askOrshare", -1));
    }

    @Test
    public void askWithoutLoginOpensLogin() {
        ZhuanJiaListActivity a = open();
        row(a, R.id.quanwei_listview).findViewById(R.id.ask_textview).performClick();
        assertEquals(LoginActivity.class.getName(), started(a).getComponent().getClassName());
    }

    /**
     * Polls because the start may come after asynchronous work. nextStarted removes the intent
     * from the queue, so each intent is read only once.
     */
    private static Intent started(ZhuanJiaListActivity a) {
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return nextStarted(a);
    }

    @Test
    public void aFollowThatFailsGoesBackToItsLabel() throws Exception {
        login("13800000001");
        ZhuanJiaListActivity a = open();
        // The server is stopped after the list has loaded, so the rows are present but the follow
        // call fails.
        server.stop();
        row(a, R.id.quanwei_listview).findViewById(R.id.focus_textview).performClick();
        waitForToast("网络不给力，请稍后再试");
        // Idling the main looper lets any label reset posted after the toast run before the label
        // is read.
        shadowOf(a.getMainLooper()).idle();
        assertEquals("取消关注", rowText(a, R.id.quanwei_listview, R.id.focus_textview));
    }
}
