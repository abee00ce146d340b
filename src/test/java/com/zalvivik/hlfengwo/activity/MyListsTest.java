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
import com.zalvivik.hlfengwo.io.swagger.client.model.TechBrief;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MyListsTest extends ScreenTest {

    private static ListView list(Activity a, int id) {
        return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
    }

    /** Waits until the list holds n rows and shows some of them. */
    private static ListView rows(Activity a, int id, int n) {
        ListView l = list(a, id);
        waitFor(() -> l.getAdapter() != null && l.getCount() == n && (n == 0) == (l.getChildCount() == 0));
        return l;
    }

    private static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void confirm(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(text, ((TextView) d.findViewById(R.id.main)).getText().toString());
        d.findViewById(R.id.sure_textview).performClick();
    }

    @Test
    public void favouritesOpenRemoveAndClearPerTab() throws Exception {
        String key = login("13800000001");
        MyCollectionActivity a = start(MyCollectionActivity.class, null);
        ListView l = rows(a, R.id.pull_to_refresh, 1);
        tap(l.getChildAt(0));
        Intent i = nextStarted(a);
        assertEquals(DisscusContentActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(3, i.getIntExtra("disId", 0));
        l.getChildAt(0).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        confirm("您确定删除此条收藏吗");
        waitForToast("删除成功");
        rows(a, R.id.pull_to_refresh, 0);
        assertEquals(0, api.apiMyFavoriteQuestionsPost(key, 10, 0).getResults().size());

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

        tap(a.findViewById(R.id.experience_layout));
        tap(rows(a, R.id.pull_to_refresh, 1).getChildAt(0));
        assertEquals(2, nextStarted(a).getIntExtra("disId", 0));
    }
}
