/*
 * Robolectric tests for QensonListActiviy. Each test starts the screen with a session key, a role
 * string and a field id, waits for the list adapter, then checks the title, the rows and the
 * activity each tap starts. The role decides what is shown. Role "3" gets a right button that
 * opens the composer, while role "2" gets a different title and no button. Tapping a row starts
 * LiaotianActiviy carrying the question id, role and key. The failure test stops the base class's
 * server part way, so the second start of the same bundle fails on the connection instead of on
 * the session.
 */
package com.zalvivik.hlfengwo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvivik.hlfengwo.R;
import com.zalvivik.hlfengwo.ScreenTest;
import com.zalvivik.hlfengwo.shangchuanduotupian.photogallery.ui.TestActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class QensonListActiviyTest extends ScreenTest {

    /**
     * The extras go under the exact names the screen reads: "keys", "roles" and "dk_id", with
     * dk_id put as a long. A non-null adapter is the only readiness signal, so callers must not
     * read rows before this returns.
     */
    private QensonListActiviy open(String key, String roles, long field) {
        Bundle b = new Bundle();
        b.putString("keys", key);
        b.putString("roles", roles);
        b.putLong("dk_id", field);
        QensonListActiviy a = start(QensonListActiviy.class, b);
        ListView list = a.findViewById(R.id.refreshlisview);
        waitFor(() -> list.getAdapter() != null);
        return a;
    }

    @Test
    public void aFarmerListsHisFieldsQuestionsAndOpensOneInTheChat() throws Exception {
        // login returns the session key, and the chat intent is expected to carry that same key
        // back unchanged.
        String key = login("13800000001");
        QensonListActiviy a = open(key, "3", 1);
        assertEquals("咨询专家", ((TextView) a.findViewById(R.id.title_textview)).getText().toString());
        ListView list = a.findViewById(R.id.refreshlisview);
        assertEquals(1, list.getAdapter().getCount());
        // A null convertView makes the adapter inflate a fresh row, so the check does not depend
        // on the list having laid out its children.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("玉米叶片上出现黄绿相间的条纹，植株也比别的矮，这是什么病？",
                ((TextView) row.findViewById(R.id.titlle_textview)).getText().toString());
        row.performClick();
        // The chat activity is started asynchronously, so the test polls until an intent is queued
        // before taking it.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent chat = nextStarted(a);
        assertEquals(LiaotianActiviy.class.getName(), chat.getComponent().getClassName());
        // question_id arrives as a string, not as a number.
        assertEquals("1", chat.getStringExtra("question_id"));
        assertEquals("3", chat.getStringExtra("roles"));
        assertEquals(key, chat.getStringExtra("keys"));
    }

    @Test
    public void anExpertSeesContactTheFarmerWithoutNewQuestionAndAFarmersNewQuestionOpensTheComposer() throws Exception {
        // The expert screen uses its own login; the farmer login below replaces that session for
        // the second screen.
        QensonListActiviy expert = open(login("13800000002"), "2", 1);
        assertEquals("联系农户", ((TextView) expert.findViewById(R.id.title_textview)).getText().toString());
        assertEquals(View.GONE, expert.findViewById(R.id.right_button).getVisibility());

        String key = login("13800000001");
        QensonListActiviy farmer = open(key, "3", 1);
        TextView newQuestion = farmer.findViewById(R.id.right_button);
        assertEquals("新问题", newQuestion.getText().toString());
        newQuestion.performClick();
        Intent composer = nextStarted(farmer);
        assertEquals(TestActivity.class.getName(), composer.getComponent().getClassName());
        // dk_id went in as a long but is expected here as the string "1".
        assertEquals("1", composer.getStringExtra("dk_id"));
        assertEquals(key, composer.getStringExtra("keys"));
    }

    @Test
    public void aFailedLoadClosesTheDialogAndSaysWhy() {
        Bundle b = new Bundle();
        // The key is empty and no roles extra is given, so the server rejects the session. The
        // screen must toast the session error and dismiss its progress dialog.
        b.putString("keys", "");
        b.putLong("dk_id", 1);
        start(QensonListActiviy.class, b);
        waitForToast("登录已失效，请重新登录");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // With the server stopped, the same bundle now fails at the connection, which gives the
        // network toast. The dialog must be closed on this path as well.
        server.stop();
        start(QensonListActiviy.class, b);
        waitForToast("网络不给力，请稍后再试");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
