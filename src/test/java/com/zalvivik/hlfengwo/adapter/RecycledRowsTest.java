/*
 * Checks that each screen's list adapter fully rebinds a row when it is given a convertView
 * another row already used, as ListView does while scrolling. badgeRecycled draws a row whose
 * author has a badge, asserts the badge is present, then binds another position into that same
 * view and returns its badge drawable, which must be null for a farmer author. bindNotifies wraps
 * one getView call in a DataSetObserver to catch an adapter that reports a data change while
 * binding, which would redraw the list on every bind. The alert test checks the text colour in
 * both directions, since a reused row could wrongly keep either colour.
 */
package com.zalvivik.hlfengwo.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.turing.pulltorefresh.PullToRefreshListView;
import com.zalvivik.hlfengwo.MainTabActivity;
import com.zalvivik.hlfengwo.R;
import com.zalvivik.hlfengwo.TabScreenTest;
import com.zalvivik.hlfengwo.activity.DisscusContentActivity;
import com.zalvivik.hlfengwo.activity.FieldWarnListActivity;
import com.zalvivik.hlfengwo.activity.MyCollectionActivity;
import com.zalvivik.hlfengwo.activity.MyFocousActivity;
import com.zalvivik.hlfengwo.activity.MyQesonActivity;

import org.junit.Test;

/** The screens' list adapters as the list uses them: a row bound into a view another row was drawn in. */
public class RecycledRowsTest extends TabScreenTest {

    /**
     * The PullToRefreshListView is unwrapped to the inner ListView that holds the adapter. The
     * wait requires more than one row because every use needs two positions.
     */
    private static ListView pulled(android.app.Activity a, int id) {
        ListView l = ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
        loaded(() -> l.getAdapter() != null && l.getAdapter().getCount() > 1);
        return l;
    }

    /** Binds the row at pos into the view that the row at from (an author with a badge) was drawn in; gives pos's badge. */
    private static Drawable badgeRecycled(ListView l, int from, int pos) {
        // A null convertView gives a freshly inflated row for from.
        View row = l.getAdapter().getView(from, null, l);
        assertNotNull(((ImageView) row.findViewById(R.id.vip_imageview)).getDrawable());
        // Passing the same row as convertView is the recycling step, so the adapter must clear a
        // badge left over from the previous author.
        return ((ImageView) l.getAdapter().getView(pos, row, l).findViewById(R.id.vip_imageview)).getDrawable();
    }

    /** Whether binding the row at pos tells the list its data changed. */
    private static boolean bindNotifies(ListView l, int pos) {
        // The observer is an anonymous class and cannot assign a local boolean, so the flag lives
        // in a one-element array.
        boolean[] changed = {false};
        DataSetObserver o = new DataSetObserver() {
            @Override
            public void onChanged() {
                changed[0] = true;
            }
        };
        l.getAdapter().registerDataSetObserver(o);
        l.getAdapter().getView(pos, null, l);
        // The observer is unregistered straight away, so later binds are not counted and the
        // adapter keeps no observer from the test.
        l.getAdapter().unregisterDataSetObserver(o);
        return changed[0];
    }

    @Test
    public void aFarmersPostInARecycledRowShowsNoBadgeAndABindDoesNotRedrawTheList() throws Exception {
        MainTabActivity a = tabs(R.id.tab_home);
        // Newest first: 今年玉米密植的体会 by the farmer (no badge), then the real-name farmer's question.
        ListView home = shown(a).findViewById(R.id.dis_listview);
        // On the home list, position 1 is the badged author and position 0 has no badge.
        assertNull(badgeRecycled(home, 1, 0));

        ListView discuss = ((PullToRefreshListView) shown(tabs(R.id.tab_discuss)).findViewById(R.id.disccus_refreshlistview)).getRefreshableView();
        // The test waits for exactly four rows so the positions match the fixture order.
        loaded(() -> discuss.getAdapter() != null && discuss.getAdapter().getCount() == 4);
        assertNull(badgeRecycled(discuss, 1, 0));
        assertFalse(bindNotifies(discuss, 0));

        String key = login("13800000001");
        // Favouriting post 1 on the server gives the collection screen at least two rows.
        api.apiDiscussFavoritePost(key, 1);
        ListView favourites = pulled(start(MyCollectionActivity.class, null), R.id.pull_to_refresh);
        // In favourites the order is reversed: the badged author is at 0 and the farmer at 1.
        assertNull(badgeRecycled(favourites, 0, 1));
        assertFalse(bindNotifies(favourites, 0));
        ListView mine = ((PullToRefreshListView) start(MyQesonActivity.class, null).findViewById(R.id.pull_to_refresh)).getRefreshableView();
        // My questions has only one row, so there is nothing to recycle and only the bind check
        // applies.
        loaded(() -> mine.getAdapter() != null && mine.getAdapter().getCount() == 1);
        assertFalse(bindNotifies(mine, 0));

        Bundle b = new Bundle();
        b.putInt("disId", 1);
        // Under the post: the farmer's reply, then the authority expert's.
        ListView replies = pulled(start(DisscusContentActivity.class, b), R.id.reply_listview);
        // Among the replies, position 2 is the authority expert with a badge and position 1 is the
        // farmer.
        assertNull(badgeRecycled(replies, 2, 1));
        assertFalse(bindNotifies(replies, 1));
    }

    @Test
    public void aFollowedFarmerInARecycledRowShowsNoBadge() throws Exception {
        String key = login("13800000002");
        // After this follow the list holds two rows, with the badged one at position 1.
        api.apiExpertFollowPost(key, "4");
        MyFocousActivity a = start(MyFocousActivity.class, null);
        ListView farmers = a.findViewById(R.id.nongyou_listview);
        loaded(() -> farmers.getAdapter() != null && farmers.getAdapter().getCount() == 2);
        assertNull(badgeRecycled(farmers, 1, 0));
        assertFalse(bindNotifies(farmers, 0));
    }

    @Test
    public void aTappedAlertStaysGreyAndAnUntappedOneIsNotGreyInARecycledRow() throws Exception {
        login("13800000001");
        // Adds a second warning to field 1 so the alert list has two rows.
        server.store().addWarning(1, "东区监测点空气湿度偏高", "2026-11-12 08:00");
        Bundle b = new Bundle();
        b.putLong("fieldId", 1);
        ListView l = pulled(start(FieldWarnListActivity.class, b), R.id.pull_to_refresh_field);
        View tapped = l.getAdapter().getView(0, null, l), untapped = l.getAdapter().getView(1, null, l);
        // Tapping row 0 marks it as read; row 1 stays untapped.
        tapped.performClick();
        // Binding position 1 into the tapped view must reset the colour to 0xFF333333. Binding 0
        // into the untapped view must set 0xFF777777.
        TextView second = l.getAdapter().getView(1, tapped, l).findViewById(R.id.warn_content);
        assertEquals(0xFF333333, second.getCurrentTextColor());
        TextView first = l.getAdapter().getView(0, untapped, l).findViewById(R.id.warn_content);
        assertEquals(0xFF777777, first.getCurrentTextColor());
    }
}
