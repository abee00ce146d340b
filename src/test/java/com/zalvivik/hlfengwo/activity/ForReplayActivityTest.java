/*
 * Sends a comment on one reply of a discussion post and checks how the post shows it, and checks
 * that the comment screen stays open when a send fails. The helper comment() plays the round trip.
 * It builds the comment screen from the intent the post started, sends through either the button
 * or the keyboard's send action, then hands the finished screen's result back to the post. The
 * post then reloads its replies, and the newest row shows the comment with a reply prefix naming
 * who was answered.
 */
package com.zalvivik.hlfengwo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.turing.pulltorefresh.PullToRefreshListView;
import com.zalvivik.hlfengwo.R;
import com.zalvivik.hlfengwo.ScreenTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The tall screen lets the header and both reply rows lay out as list children, and firstReply and
 * the row taps depend on those children.
 */
@Config(qualifiers = "h1000dp")
public class ForReplayActivityTest extends ScreenTest {

    /** Writes the comment in the screen the post opened, sends it with the button or the keyboard, and hands the result back. */
    private static void comment(DisscusContentActivity post, Intent opened, String text, boolean keyboard) {
        // The extras from the post's intent fill the hint with the name of the person being
        // answered, so the hint is checked against the reply that was tapped.
        ForReplayActivity reply = Robolectric.buildActivity(ForReplayActivity.class, opened).setup().get();
        EditText box = reply.findViewById(R.id.forreply_edittext);
        assertEquals("写评论", ((TextView) reply.findViewById(R.id.title_textview)).getText().toString());
        assertEquals("回复：李振农", box.getHint().toString());
        box.setText(text);
        if (keyboard) {
            // The keyboard's send action takes the same path as the button, and the test calls one
            // or the other.
            box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        } else {
            reply.findViewById(R.id.right_button).performClick();
        }
        waitFor(reply::isFinishing);
        ShadowActivity shadow = shadowOf(reply);
        // A sent comment finishes the screen with result code 11. Handing that result back is what
        // makes the post reload its replies.
        assertEquals(11, shadow.getResultCode());
        shadowOf(post).receiveResult(opened, shadow.getResultCode(), shadow.getResultIntent());
    }

    private static String firstReply(ListView l) {
        // Child 0 is the post's header, so child 1 is the newest reply. When fewer than two
        // children exist, an empty string comes back, which keeps the wait condition from failing
        // before the list is laid out.
        return l.getChildCount() < 2 ? "" : ((TextView) l.getChildAt(1).findViewById(R.id.content_textview)).getText().toString();
    }

    @Test
    public void aCommentOnAReplyIsSentAndShowsOnThePost() throws Exception {
        login("13800000001");
        Bundle b = new Bundle();
        b.putInt("disId", 1);
        DisscusContentActivity post = start(DisscusContentActivity.class, b);
        ListView l = ((PullToRefreshListView) post.findViewById(R.id.reply_listview)).getRefreshableView();
        waitFor(() -> l.getChildCount() == 3);
        // Child 2 is the older reply on post 1. Its reply label opens the comment screen for that
        // reply.
        l.getChildAt(2).findViewById(R.id.reply_textview).performClick();
        waitFor(() -> shadowOf(post).peekNextStartedActivity() != null);
        Intent opened = nextStarted(post);
        assertEquals(ForReplayActivity.class.getName(), opened.getComponent().getClassName());

        comment(post, opened, "用什么药好？", false);
        waitFor(() -> firstReply(l).equals("回复 李振农：用什么药好？"));
        // The same intent is reused, so the second comment answers the same reply, and again it
        // becomes the newest row.
        comment(post, opened, "已经买到了", true);
        waitFor(() -> firstReply(l).equals("回复 李振农：已经买到了"));
        assertTrue(org.robolectric.shadows.ShadowToast.showedToast("回复成功"));
    }

    @Test
    public void aCommentThatIsNotTakenKeepsTheScreenAndItsText() throws Exception {
        login("13800000001");
        Bundle b = new Bundle();
        b.putString("rb_name", "李振农");
        b.putInt("replayId", 1);
        // Started directly with the reply id and name extras, as the post would pass them.
        ForReplayActivity reply = start(ForReplayActivity.class, b);
        reply.findViewById(R.id.right_button).performClick();
        waitForToast("请输入回复内容");
        assertFalse(reply.isFinishing());
        EditText box = reply.findViewById(R.id.forreply_edittext);
        box.setText("用什么药好？");
        server.stop();
        reply.findViewById(R.id.right_button).performClick();
        waitForToast("网络不给力，请稍后再试");
        assertFalse(reply.isFinishing());
        // After a network failure the screen stays open and the typed text is kept for another
        // try.
        assertEquals("用什么药好？", box.getText().toString());
    }
}
