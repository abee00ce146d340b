/*
 * Exercises the question chat screen, where a farmer's question and the answers to it are shown in
 * one list. Each row carries a farmer side and an expert side, and only the side that matches the
 * author's role holds text. The helper question() builds the extras the field's question list
 * would pass: a session key from login, a role, and a question id. The helper send() checks one
 * full send: the toast, the cleared box, and one more row showing the text on the farmer side.
 * Tests reuse and change one bundle between starts to reach a missing question and then a stopped
 * server.
 */
package com.zalvivik.hlfengwo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalvivik.hlfengwo.R;
import com.zalvivik.hlfengwo.ScreenTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LiaotianActiviyTest extends ScreenTest {

    /**
     * Both side views exist in every row, so this lookup never needs to know which side was used.
     * The unused side simply reads as empty.
     */
    private static String side(ListView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static void send(LiaotianActiviy a, ListView list, String text) {
        // The row count is taken before sending, so the new message is expected at exactly that
        // index. For example, with 3 rows the new message is row 3.
        int rows = list.getChildCount();
        ((EditText) a.findViewById(R.id.shuru)).setText(text);
        a.findViewById(R.id.send).performClick();
        waitForToast("已发送");
        assertEquals("", ((EditText) a.findViewById(R.id.shuru)).getText().toString());
        waitFor(() -> list.getChildCount() == rows + 1);
        assertEquals(text, side(list, rows, R.id.nonghu_text));
    }

    /** A farmer's session on the question with this id, as the field's question list opens it. */
    private Bundle question(String id) throws Exception {
        Bundle b = new Bundle();
        // The session key from login is passed in the extras, not read by the screen itself.
        b.putString("keys", login("13800000001"));
        b.putString("roles", "3");
        b.putString("question_id", id);
        return b;
    }

    @Test
    public void theAnswersShowByRoleWithThePicturesAndSentAnswersAppear() throws Exception {
        Bundle b = question("1");
        LiaotianActiviy a = start(LiaotianActiviy.class, b);
        ListView list = a.findViewById(R.id.listview);
        waitFor(() -> list.getChildCount() == 3);
        assertEquals("咨询与反馈", ((TextView) a.findViewById(R.id.title_textview)).getText().toString());
        assertEquals("玉米叶片上出现黄绿相间的条纹，植株也比别的矮，这是什么病？", side(list, 0, R.id.nonghu_text));
        // The question is the farmer's message, so it fills the farmer side and leaves the expert
        // side empty. Row 1 is the opposite.
        assertEquals("", side(list, 0, R.id.zhuanjia_text));
        assertEquals("这是玉米矮花叶病，由蚜虫传毒，要尽早治蚜并拔除病株。", side(list, 1, R.id.zhuanjia_text));
        assertEquals("", side(list, 1, R.id.nonghu_text));
        // The question has one picture, so the pager has one page and one indicator.
        assertEquals(1, ((ViewPager) a.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals(1, ((RadioGroup) a.findViewById(R.id.radiogroup)).getChildCount());

        send(a, list, "叶子还在发黄");
        // A second send checks that the count taken before each send keeps the new row at the end.
        send(a, list, "已经打过药了");
    }

    @Test
    public void aQuestionOrAReplyThatFailsSaysSo() throws Exception {
        Bundle b = question("1");
        LiaotianActiviy a = start(LiaotianActiviy.class, b);
        ListView list = a.findViewById(R.id.listview);
        waitFor(() -> list.getChildCount() == 3);
        a.findViewById(R.id.send).performClick();
        waitFor(() -> ShadowToast.showedToast("请输入回复内容"));
        // An empty send only toasts. No sent toast follows, so no request reports success.
        assertFalse(ShadowToast.showedToast("已发送"));

        b.putString("question_id", "99");
        // Question 99 does not exist. Loading it toasts, and a send to it fails with its own toast
        // instead of being added to the list.
        LiaotianActiviy gone = start(LiaotianActiviy.class, b);
        waitForToast("问题不存在");
        ((EditText) gone.findViewById(R.id.shuru)).setText("还在吗");
        gone.findViewById(R.id.send).performClick();
        waitFor(() -> ShadowToast.showedToast("该交流不存在"));

        server.stop();
        b.putString("question_id", "1");
        // With the server down, loading the existing question ends in the network toast.
        start(LiaotianActiviy.class, b);
        waitForToast("网络不给力，请稍后再试");
    }
}
