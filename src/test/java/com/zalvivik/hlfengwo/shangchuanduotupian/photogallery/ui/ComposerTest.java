/*
 * Drives the ask and share composer end to end against the test server. compose() starts
 * TestActivity with the given extras and checks the validation toasts. It then fills in the title,
 * crop and text, and feeds a gallery pick back as a file URI. Last, it publishes and waits for the
 * success toast. The test publishes a field question and then a share with the same picture, and
 * reads both back through the api client. This checks that they reached the discussion, personal
 * and field lists with the exact uploaded bytes.
 */
package com.zalvivik.hlfengwo.shangchuanduotupian.photogallery.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalvivik.hlfengwo.R;
import com.zalvivik.hlfengwo.ScreenTest;
import com.zalvivik.hlfengwo.io.swagger.client.model.DiscussBrief;
import com.zalvivik.hlfengwo.io.swagger.client.model.DkQuestion;
import com.zalvivik.hlfengwo.server.ApiServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/** The ask / share composer (TestActivity) publishing with a picture from the gallery. */
public class ComposerTest extends ScreenTest {

    /**
     * Reads the stream to its end and closes it, so neither a classpath resource nor a URL
     * connection's stream is left open.
     */
    private static byte[] bytes(InputStream in) throws Exception {
        try (InputStream i = in) {
            return i.readAllBytes();
        }
    }

    /**
     * A null title selects the question form, which has no title field. The toast asserted right
     * after the first publish click names the first empty field that the form checks.
     */
    private TestActivity compose(Bundle extras, String title, String text, byte[] photo) throws Exception {
        TestActivity a = start(TestActivity.class, extras);
        // Publishing with every field empty must be refused with a toast. That toast is the title
        // prompt when a title is expected, and the content prompt otherwise.
        a.findViewById(R.id.right_button).performClick();
        if (title != null) {
            assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
            ((EditText) a.findViewById(R.id.title_edittext)).setText(title);
        } else {
            assertEquals("请输入问题内容", ShadowToast.getTextOfLatestToast());
        }
        // The click is repeated on every poll until a popup is showing, so the test does not
        // depend on when the crop choice becomes available.
        waitFor(() -> {
            a.findViewById(R.id.zuowu_layout).performClick();
            PopupWindow pop = shadowOf(app).getLatestPopupWindow();
            return pop != null && pop.isShowing();
        });
        ListView crops = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.qpopup_listview);
        // Position 1 of the crop popup is 大豆, as the next assertion checks.
        crops.performItemClick(null, 1, 1);
        assertEquals("大豆", ((TextView) a.findViewById(R.id.zuowu_textview)).getText().toString());
        ((EditText) a.findViewById(R.id.content_edittext)).setText(text);

        a.findViewById(R.id.addphoto_textview).performClick();
        // The add-photo click must launch a pick intent. Its result is then delivered by hand as
        // RESULT_OK carrying a file URI, as a gallery would.
        Intent pick = nextStarted(a);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File file = File.createTempFile("photo", ".png");
        Files.write(file.toPath(), photo);
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Exactly one child in photo_layout means the single picked photo was added, with no
        // duplicate.
        assertEquals(1, ((LinearLayout) a.findViewById(R.id.photo_layout)).getChildCount());

        a.findViewById(R.id.right_button).performClick();
        waitForToast("发布成功");
        // RESULT_OK tells the screen that opened the composer that the post went out.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        return a;
    }

    @Test
    public void aFieldQuestionAndAShareWithPicturesReachTheLists() throws Exception {
        // login returns the key that the api calls below authenticate with.
        String key = login("13800000001");
        byte[] photo = bytes(ApiServer.class.getResourceAsStream("files/photo_leaf.png"));
        Bundle ask = new Bundle();
        // askOrshare 0 opens the question form, and fieldId 1 ties the question to field 1, which
        // the field question list checks below.
        ask.putInt("askOrshare", 0);
        ask.putInt("fieldId", 1);
        TestActivity a = compose(ask, null, "豆荚发黑怎么办？", photo);
        assertEquals("提问", ((TextView) a.findViewById(R.id.title_textview)).getText().toString());

        // The newest entry of this discussion query must be the question just posted. Its first
        // image URL must serve back byte for byte the photo that was uploaded.
        DiscussBrief q = api.apiDiscussListPost(5, 0, key, 1, 2, "publish", "").getResults().get(0);
        assertEquals("豆荚发黑怎么办？", q.getContent());
        assertArrayEquals(photo, bytes(new URL(q.getImgs().get(0).getImgUrl()).openStream()));
        assertEquals(q.getId(), api.apiMyQuestionsPost(key, 10, 0).getResults().get(0).getId());
        // The question list of field "1" must point at the same question and reuse its image URL.
        DkQuestion fq = api.apiQuestionListPost(key, "1").getResults().get(0);
        assertEquals(q.getId(), fq.getQuestionId());
        assertEquals(q.getImgs().get(0).getImgUrl(), fq.getImg());

        Bundle share = new Bundle();
        // askOrshare 1 opens the share form, which asks for a title before the content.
        share.putInt("askOrshare", 1);
        compose(share, "轮作的好处", "玉米大豆轮作，病害少了。", photo);
        DiscussBrief s = api.apiMyExperiencesPost(key, 10, 0).getResults().get(0);
        assertEquals("轮作的好处", s.getTitle());
        assertEquals("大豆", s.getGrowClassify());
        assertEquals(1, s.getImgs().size());
        // The share must also top the discussion list when that query is run with 2 in place of 1
        // and without the second filter.
        assertEquals(s.getId(), api.apiDiscussListPost(5, 0, key, 2, null, "publish", "").getResults().get(0).getId());
    }
}
