/*
 * Checks that each of the home screen's three entries starts its own screen. The "status" extra
 * that opened the home screen is passed on to the task and profile screens, but not to the ranking
 * screen. Each getNextStartedActivity call removes that intent from the shadow's queue, so each
 * assertion sees only the intent from the click just made.
 */
package com.elberix.yuwen.activity;

import android.content.Intent;

import com.elberix.yuwen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    @Test
    public void entriesOpenTheirScreensWithStatus() {
        // setup() runs create, start and resume, so the click listeners exist before the first
        // performClick.
        HomePage home = Robolectric.buildActivity(HomePage.class,
                new Intent().putExtra("status", "1")).setup().get();

        home.findViewById(R.id.home_renwu).performClick();
        Intent renwu = shadowOf(home).getNextStartedActivity();
        assertEquals(RenWu.class.getName(), renwu.getComponent().getClassName());
        assertEquals("1", renwu.getStringExtra("status"));

        home.findViewById(R.id.home_paihang).performClick();
        Intent paihang = shadowOf(home).getNextStartedActivity();
        assertEquals(PaiHang.class.getName(), paihang.getComponent().getClassName());
        assertFalse(paihang.hasExtra("status"));

        home.findViewById(R.id.home_mine).performClick();
        Intent mine = shadowOf(home).getNextStartedActivity();
        assertEquals(Mine.class.getName(), mine.getComponent().getClassName());
        assertEquals("1", mine.getStringExtra("status"));
    }
}
