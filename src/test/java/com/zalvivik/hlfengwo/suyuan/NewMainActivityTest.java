/*
 * Opens the home tab and taps the traceability shortcut, checking that the intent names
 * NewMainActivity. It then builds that screen from the same intent and checks its title. Last, it
 * checks that the back button finishes the screen.
 */
package com.zalvivik.hlfengwo.suyuan;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.zalvivik.hlfengwo.MainTabActivity;
import com.zalvivik.hlfengwo.R;
import com.zalvivik.hlfengwo.TabScreenTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NewMainActivityTest extends TabScreenTest {

    @Test
    public void theHomeShortcutOpensTraceability() {
        MainTabActivity a = tabs(R.id.tab_home);
        Intent open = opened(a, shown(a).findViewById(R.id.suyuan));
        assertEquals(NewMainActivity.class.getName(), open.getComponent().getClassName());
        // opened only hands back the intent. The screen is built here from that intent by hand so
        // it can be inspected.
        NewMainActivity screen = Robolectric.buildActivity(NewMainActivity.class, open).setup().get();
        assertEquals("溯源", ((TextView) screen.findViewById(R.id.title_textview)).getText().toString());
        screen.findViewById(R.id.left_button).performClick();
        assertEquals(true, screen.isFinishing());
    }
}
