/*
 * Tests the account tab in three states. Logged in, the account card shows the name, role, phone
 * number, badge and red dots, and each row opens its screen. The second test switches accounts
 * across pause and resume. The third test checks the logged-out state. ROWS and SCREENS are
 * parallel arrays: when logged in, row i must open SCREENS[i], and when logged out, every row but
 * the settings row leads to the login screen.
 */
package com.zalvivik.hlfengwo.tabfragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import com.zalvivik.hlfengwo.MainTabActivity;
import com.zalvivik.hlfengwo.R;
import com.zalvivik.hlfengwo.TabScreenTest;
import com.zalvivik.hlfengwo.activity.AppSetActivity;
import com.zalvivik.hlfengwo.activity.FieldListActivity;
import com.zalvivik.hlfengwo.activity.MsgActivity;
import com.zalvivik.hlfengwo.activity.MyCollectionActivity;
import com.zalvivik.hlfengwo.activity.MyFocousActivity;
import com.zalvivik.hlfengwo.activity.MyQesonActivity;
import com.zalvivik.hlfengwo.activity.MyShareActivity;
import com.zalvivik.hlfengwo.login.LoginActivity;
import com.zalvivik.hlfengwo.sp.SpImp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class CenterFragmentTest extends TabScreenTest {
    /**
     * Matched to SCREENS by index. set_layout must stay last because the logged-out test skips the
     * final row and checks settings on its own.
     */
    private static final int[] ROWS = {R.id.myfield_layout, R.id.mycollection_layout, R.id.msg_layout,
            R.id.myfocous_layout, R.id.myqueson_layout, R.id.myshare_layout, R.id.set_layout};
    private static final Class<?>[] SCREENS = {FieldListActivity.class, MyCollectionActivity.class, MsgActivity.class,
            MyFocousActivity.class, MyQesonActivity.class, MyShareActivity.class, AppSetActivity.class};

    /**
     * Gives the resource id the ImageView's drawable was created from, read through its
     * Robolectric shadow, so it can be compared with R.mipmap ids.
     */
    private static int resId(View page, int id) {
        return shadowOf(((ImageView) page.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void loggedInTheCardShowsTheAccountAndEachRowOpensItsScreen() throws Exception {
        login("13800000004");
        MainTabActivity a = tabs(R.id.tab_center);
        View page = shown(a);
        // The card fills in after the account data arrives, so the test polls for the name before
        // checking the other fields.
        waitFor(() -> "孙丰收".equals(text(page, R.id.name_textview)));
        assertEquals("水稻种植合作社", text(page, R.id.role_textview));
        assertEquals("13800000004", text(page, R.id.personcode_textview));
        // Account 13800000004 carries the real_name badge.
        assertEquals(R.mipmap.real_name, resId(page, R.id.vip_imageview));
        assertEquals(View.GONE, page.findViewById(R.id.no_login_button).getVisibility());
        // For this account the message and field dots are on and the favourites dot is off.
        assertEquals(View.VISIBLE, page.findViewById(R.id.msg_red).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.myfiel_red).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.favorite_red).getVisibility());
        assertEquals("点击申请成为专家", text(page, R.id.expertapplystatusinfo));
        // The expert-application row only reports with a toast that the feature is not open yet.
        page.findViewById(R.id.tobeex_layout).performClick();
        waitForToast("申请系统暂未开放");
        for (int i = 0; i < ROWS.length; i++) {
            // opens must give the class name of the activity that the row launches.
            assertEquals(SCREENS[i].getName(), opens(a, page.findViewById(ROWS[i])));
        }
    }

    /** Logged out, then in again in the same run: each account shows its own badge, or none. */
    @Test
    public void theBadgeFollowsTheAccountAfterALogoutAndALogin() throws Exception {
        login("13800000004");
        // Built by hand instead of with tabs(), so the same activity can be paused and resumed
        // across the account changes.
        ActivityController<MainTabActivity> c = Robolectric.buildActivity(MainTabActivity.class).setup();
        c.get().findViewById(R.id.tab_center).performClick();
        // The page and its badge view may not exist right after the tab click.
        waitFor(() -> shown(c.get()).findViewById(R.id.vip_imageview) != null);
        View page = shown(c.get());
        // Captured once: the later assertions read this same view object, so the page must update
        // it in place when it resumes.
        ImageView badge = page.findViewById(R.id.vip_imageview);
        waitFor(() -> "孙丰收".equals(text(page, R.id.name_textview)));
        // Logs out by clearing the stored flag. The pause and resume that follow make the page
        // read the flag again.
        new SpImp(app).setIs_login(false);
        c.pause().resume();
        assertEquals(View.GONE, badge.getVisibility());
        login("13800000002");
        c.pause().resume();
        waitFor(() -> "李振农".equals(text(page, R.id.name_textview)));
        assertEquals(View.VISIBLE, badge.getVisibility());
        // Account 13800000002 must switch the badge to authority.
        assertEquals(R.mipmap.authority, resId(page, R.id.vip_imageview));
        login("13800000001");
        c.pause().resume();
        waitFor(() -> "王大田".equals(text(page, R.id.name_textview)));
        // Account 13800000001 has no badge, so the badge must be hidden again rather than left
        // over from the previous account.
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void loggedOutTheLoginButtonShowsAndRowsAskForALogin() {
        // No login has happened in this test, so the tab is in its logged-out state.
        MainTabActivity a = tabs(R.id.tab_center);
        View page = shown(a);
        // The login card is hidden while logged out.
        assertEquals(View.GONE, page.findViewById(R.id.login).getVisibility());
        assertEquals(LoginActivity.class.getName(), opens(a, page.findViewById(R.id.no_login_button)));
        // Stops before the last row, set_layout, which opens settings even without a login.
        for (int i = 0; i < ROWS.length - 1; i++) {
            assertEquals(LoginActivity.class.getName(), opens(a, page.findViewById(ROWS[i])));
        }
        assertEquals(AppSetActivity.class.getName(), opens(a, page.findViewById(R.id.set_layout)));
    }
}
