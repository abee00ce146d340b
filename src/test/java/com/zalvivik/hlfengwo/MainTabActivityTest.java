/*
 * Opens the main tabs through the TabScreenTest helpers and checks the shop tab title, the weather
 * shown when no location is allowed, and that a tab keeps its page view when the user leaves it
 * and comes back.
 */
package com.zalvivik.hlfengwo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import org.junit.Test;

public class MainTabActivityTest extends TabScreenTest {

    @Test
    public void theShopTabShowsItsTitle() {
        View page = shown(tabs(R.id.tab_shop));
        assertEquals("商城", text(page, R.id.title_textview));
    }

    @Test
    public void withoutLocationTheTabsAskForItAndTheWeatherIsTheServersFirstPlace() {
        MainTabActivity a = tabs(R.id.tab_home);
        // No location permission is granted in this class, so the home tab asks for fine location
        // first.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        // Without a location, the weather line shows the server's first place, "晴 -3℃".
        assertEquals("晴 -3℃", text(shown(a), R.id.now_textview));
    }

    @Test
    public void aTabKeepsItsPageWhenTheUserComesBackToIt() {
        MainTabActivity a = tabs(R.id.tab_discuss);
        View discuss = shown(a);
        a.findViewById(R.id.tab_home).performClick();
        // Waits for the switch to finish, then uses identity (== and !=) to show the same page
        // object comes back.
        waitFor(() -> shown(a) != discuss);
        a.findViewById(R.id.tab_discuss).performClick();
        waitFor(() -> shown(a) == discuss);
    }
}
