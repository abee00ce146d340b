/*
 * Drives the discussion detail screen through a test server to check the post header, paged
 * replies, sending a reply, likes and favourites. Each test first opens the screen with a post id
 * in the "disId" extra. The private helpers then read the result back. They unwrap the
 * pull-to-refresh list, build each reply row through the adapter, and read the resource a drawable
 * was created from. Tests that need a session call login first and then open a fresh screen,
 * because a screen opened before the login keeps acting as logged out. Stopping the server turns
 * every later call into a network failure, which the last two tests use.
 */
package com.zalvivik.hlfengwo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.turing.pulltorefresh.PullToRefreshListView;
import com.zalvivik.hlfengwo.R;
import com.zalvivik.hlfengwo.ScreenTest;
import com.zalvivik.hlfengwo.horizontiallistView.HorizontalListView;
import com.zalvivik.hlfengwo.login.LoginActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** A tall screen, so the post and a page of replies show at once. */
@Config(qualifiers = "h1000dp")
public class DisscusContentActivityTest extends ScreenTest {

    /**
     * Returns only once the reply list has an adapter, which is when the first page is in.
     * Assertions on replies or counts made right after a start would otherwise race the load.
     */
    private DisscusContentActivity open(int id) {
        Bundle b = new Bundle();
        b.putInt("disId", id);
        DisscusContentActivity a = start(DisscusContentActivity.class, b);
        waitFor(() -> list(a).getAdapter() != null);
        return a;
    }

    /**
     * The pull-to-refresh wrapper holds the real ListView, and both the adapter and the child rows
     * are read from that inner view.
     */
    private static ListView list(DisscusContentActivity a) {
        return ((PullToRefreshListView) a.findViewById(R.id.reply_listview)).getRefreshableView();
    }

    /** The reply rows' texts, or null before the first page. */
    private static String[] replies(DisscusContentActivity a) {
        ListView l = list(a);
        if (l.getAdapter() == null) return null;
        // Adapter position 0 is not a reply, so it is skipped and every index is shifted by one.
        // For example, a count of 4 gives three replies, read from positions 1 to 3.
        String[] rows = new String[l.getAdapter().getCount() - 1];
        for (int i = 0; i < rows.length; i++) {
            // Passing a null convertView makes the adapter build a new row, so replies can be read
            // even when they are scrolled off screen.
            View row = l.getAdapter().getView(i + 1, null, l);
            rows[i] = ((TextView) row.findViewById(R.id.content_textview)).getText().toString();
        }
        return rows;
    }

    private static String text(DisscusContentActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int icon(DisscusContentActivity a, int id) {
        // Compares icons by the resource id the Robolectric shadow recorded when the drawable was
        // created, because two drawables cannot be compared directly.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aShareShowsItsTitleLineTagsCountsAndPicturesAndAQuestionHidesTheTitleLine() {
        // Post 2 is a share. It has a title line, crop and stage tags, no problem tag, and a strip
        // of two pictures.
        DisscusContentActivity share = open(2);
        assertEquals("经验分享详情", text(share, R.id.title_textview));
        assertEquals("大豆高产的三个要点", text(share, R.id.quesontitlle_textview));
        assertEquals("赵老把式", text(share, R.id.name_textview));
        assertEquals("2026-11-05 16:20", text(share, R.id.time_textview));
        assertEquals("一是选好品种，二是适期早播，三是花荚期及时追肥浇水。", text(share, R.id.content));
        assertEquals("大豆", text(share, R.id.grow_type));
        assertEquals("播种期", text(share, R.id.grow_time));
        assertEquals(View.GONE, share.findViewById(R.id.growproblem_type).getVisibility());
        assertEquals("2", text(share, R.id.good_textview));
        assertEquals("1", text(share, R.id.collection_textview));
        assertEquals("1", text(share, R.id.reply_textview));
        HorizontalListView strip = share.findViewById(R.id.horizontal_listview);
        assertEquals(View.VISIBLE, strip.getVisibility());
        assertEquals(2, strip.getAdapter().getCount());

        // Post 1 is a question. It drops the title line and shows a problem tag instead.
        DisscusContentActivity question = open(1);
        assertEquals("问题详情", text(question, R.id.title_textview));
        assertEquals(View.GONE, question.findViewById(R.id.quesontitlle_textview).getVisibility());
        assertEquals("病虫害", text(question, R.id.growproblem_type));
    }

    @Test
    public void repliesComeThreeAPageWithLoadMoreAndPullToRefresh() throws Exception {
        String key = login("13800000003");
        // The replies are stored straight through the server store before the screen opens.
        // Because the list is newest first, the last one stored ("补充3") heads the first page.
        for (int i = 1; i <= 3; i++) server.store().call("DiscussReply", Map.of("key", key, "id", "1", "content", "补充" + i));
        DisscusContentActivity a = open(1);
        assertEquals("补充3", replies(a)[0]);
        // A page holds three replies, so the two seeded replies on post 1 are not loaded yet.
        assertEquals(3, replies(a).length);
        // Loading more pulls in the two older replies. Because fewer than a full page come back,
        // the screen toasts that everything is loaded.
        dragUp(a.findViewById(R.id.reply_listview));
        waitForToast("已经加载完所有数据");
        waitFor(() -> replies(a).length == 5);
        assertEquals("这是玉米矮花叶病，由蚜虫传毒，要尽早治蚜并拔除病株。", replies(a)[4]);
        // A pull down refreshes from the first page, so the list shrinks back to three replies
        // rather than adding rows.
        pullDown(a.findViewById(R.id.reply_listview));
        waitFor(() -> replies(a) != null && replies(a).length == 3);
    }

    @Test
    public void aReplyIsRefusedWhenEmptyGatedByLoginAndOtherwiseStoredAndListed() throws Exception {
        DisscusContentActivity a = open(4);
        EditText box = a.findViewById(R.id.reply_edittext);
        // With an empty box the send is refused locally, before any login check.
        a.findViewById(R.id.send_btn).performClick();
        assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());
        box.setText("学到了");
        a.findViewById(R.id.send_btn).performClick();
        // With text but no session, the screen sends the user to the login screen instead of
        // posting.
        assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());

        login("13800000004");
        // Post 4 starts with no replies, so after a send the new reply is the only row.
        DisscusContentActivity in = open(4);
        ((EditText) in.findViewById(R.id.reply_edittext)).setText("学到了");
        in.findViewById(R.id.send_btn).performClick();
        waitFor(() -> ShadowToast.showedToast("回复成功"));
        waitFor(() -> replies(in).length == 1 && "学到了".equals(replies(in)[0]));
        // The box is cleared only after a reply that was stored.
        assertEquals("", ((EditText) in.findViewById(R.id.reply_edittext)).getText().toString());
    }

    @Test
    public void likesAndFavouritesFollowTheServerAndNeedASession() throws Exception {
        // Opened with no session, a tap on like leads to the login screen.
        DisscusContentActivity out = open(1);
        out.findViewById(R.id.good).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(out).getComponent().getClassName());

        String key = login("13800000002");
        DisscusContentActivity a = open(1);
        // The server's state for this user decides the starting count and icon, so each click
        // toggles. Here the count goes 1 to 2 with the liked icon, then back to 1 with the plain
        // icon.
        assertEquals("1", text(a, R.id.good_textview));
        a.findViewById(R.id.good).performClick();
        waitFor(() -> "2".equals(text(a, R.id.good_textview)));
        assertEquals(R.mipmap.icon_good, icon(a, R.id.good_imageview));
        a.findViewById(R.id.good).performClick();
        waitFor(() -> "1".equals(text(a, R.id.good_textview)));
        assertEquals(R.mipmap.good, icon(a, R.id.good_imageview));

        // This user starts with post 1 favourited. A tap removes it, the count drops from 1 to 0,
        // and the server confirms the change.
        assertEquals(R.mipmap.icon_collection, icon(a, R.id.collection_imageview));
        a.findViewById(R.id.collection).performClick();
        waitFor(() -> "0".equals(text(a, R.id.collection_textview)));
        assertEquals(R.mipmap.collection, icon(a, R.id.collection_imageview));
        assertFalse(api.apiDiscussInfoBasicPost(1, key).getResult().getIsFavorited());

        // the expert likes the farmer's reply (newest first: reply 2, then reply 1 with one like)
        ListView l = list(a);
        // Three children are the header at index 0 and the two replies below it.
        waitFor(() -> l.getChildCount() == 3);
        View row = l.getChildAt(1);
        row.findViewById(R.id.good_imageview).performClick();
        waitForToast("点赞成功");
        waitFor(() -> "1".equals(((TextView) l.getChildAt(1).findViewById(R.id.good_textview)).getText().toString()));
        assertEquals("1", ((TextView) l.getChildAt(2).findViewById(R.id.good_textview)).getText().toString());
        // The newest reply on the server now carries the single like given here.
        assertEquals(1, (int) api.apiDiscussInfoRepliesPost(1, 3, 0, key).getResults().get(0).getLcount());
    }

    @Test
    public void aLikeOrFavouriteThatFailsChangesNothing() throws Exception {
        login("13800000002");
        DisscusContentActivity a = open(1);
        // With the server down, both calls fail. The counts and icons stay where they were, so the
        // screen changes them only after the server agrees.
        server.stop();
        a.findViewById(R.id.good).performClick();
        a.findViewById(R.id.collection).performClick();
        settle();
        assertEquals("1", text(a, R.id.good_textview));
        assertEquals(R.mipmap.good, icon(a, R.id.good_imageview));
        assertEquals("1", text(a, R.id.collection_textview));
        assertEquals(R.mipmap.icon_collection, icon(a, R.id.collection_imageview));
    }

    @Test
    public void withoutDetailOrRepliesARefreshReplyOrLikeDoesNotCrash() throws Exception {
        login("13800000004");
        server.stop();
        Bundle b = new Bundle();
        b.putInt("disId", 1);
        DisscusContentActivity a = start(DisscusContentActivity.class, b);
        // The first page never arrives here, so the test cannot wait for an adapter. It waits for
        // the loading dialog to close instead.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        pullDown(a.findViewById(R.id.reply_listview));
        ((EditText) a.findViewById(R.id.reply_edittext)).setText("学到了");
        a.findViewById(R.id.send_btn).performClick();
        a.findViewById(R.id.good).performClick();
        settle();
        // The screen has no detail and no replies, yet refresh, send and like each end in the
        // network toast without a crash, and the unsent text stays in the box.
        assertEquals("网络不给力，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertEquals("学到了", ((EditText) a.findViewById(R.id.reply_edittext)).getText().toString());
    }
}
