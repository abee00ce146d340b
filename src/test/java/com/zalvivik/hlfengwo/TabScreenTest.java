/*
 * Adds tab-level helpers to ScreenTest. These set a granted location, start MainTabActivity, wait
 * for the home tab's list adapter and then switch tabs. They also find the visible page in
 * tab_content and catch the activity a tap starts. tabs() always waits for the home chain first,
 * so a later tab switch never competes with its request.
 */
package com.zalvivik.hlfengwo;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

/** The main tabs as a user meets them: the device's location, a tab picked, a tap that opens a screen. */
public abstract class TabScreenTest extends ScreenTest {

    /** Location allowed, the device last seen at (lon, lat). */
    protected void locatedAt(double lon, double lat) {
        // Grants both fine and coarse location, then sets a GPS last-known position that later
        // location reads return.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(lon);
        here.setLatitude(lat);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /** Starts the tabs, waits for the home tab's chain and clicks the tab's button. */
    protected MainTabActivity tabs(int tabId) {
        MainTabActivity a = start(MainTabActivity.class, null);
        // The home tab's list gets an adapter only once its requests have answered, so this marks
        // the end of the first load.
        loaded(() -> ((ListView) a.findViewById(R.id.dis_listview)).getAdapter() != null);
        a.findViewById(tabId).performClick();
        // The home tab returns at once. For any other tab, the wait lasts until the shown page no
        // longer holds the home scroll view.
        waitFor(() -> tabId == R.id.tab_home || shown(a).findViewById(R.id.homescrollview) == null);
        return a;
    }

    /** Waits for the condition and for the request's thread, which ends after it posts (a busy screen drops a new request). */
    protected static void loaded(BooleanSupplier condition) {
        waitFor(condition);
        // The extra 100 ms lets the request thread end after posting its result.
        SystemClock.sleep(100);
    }

    /** The shown tab's page. */
    protected static View shown(MainTabActivity a) {
        // Gives the first VISIBLE child, or null when every page is hidden.
        ViewGroup content = a.findViewById(R.id.tab_content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i).getVisibility() == View.VISIBLE) {
                return content.getChildAt(i);
            }
        }
        return null;
    }

    /** Taps the view and gives the screen it opened. */
    protected static Intent opened(Activity a, View v) {
        v.performClick();
        // peek leaves the intent in place, and nextStarted then takes it off the list.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return nextStarted(a);
    }

    protected static String opens(Activity a, View v) {
        return opened(a, v).getComponent().getClassName();
    }

    protected static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
