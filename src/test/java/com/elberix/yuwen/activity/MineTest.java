/*
 * Checks the profile screen for a signed-in user: the placeholder avatar at create, then the
 * coins, name and avatar image loaded after resume, and the entries that open other screens. It
 * also checks which entries status "0" hides, and that the placeholder shows again when no login
 * is stored.
 */
package com.elberix.yuwen.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elberix.yuwen.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.Backend;
import stubs.SignIn;
import stubs.Ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineTest {

    @After
    public void settle() {
        Ui.settle();
    }

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
        SignIn.as(RuntimeEnvironment.getApplication(), "wx_u1001");
    }

    @Test
    public void showsUserAvatarCoinsAndEntriesOpenTheirScreens() {
        // The controller is kept so the avatar can be read after create() alone, before start and
        // resume.
        ActivityController<Mine> c = Robolectric.buildActivity(Mine.class, new Intent().putExtra("status", "1"));
        final Mine mine = c.create().get();
        final ImageView head = mine.findViewById(R.id.civ_head_image);
        final Drawable placeholder = head.getDrawable();
        assertEquals(R.drawable.default_profile_img, shadowOf(placeholder).getCreatedFromResId());
        c.start().resume().visible();
        final TextView coins = mine.findViewById(0x7f080059);
        // Waits until the coins show 50000 and the avatar drawable is no longer the placeholder
        // instance; the check is by identity, not by content.
        Ui.waitFor(() -> "50000".contentEquals(coins.getText()) && head.getDrawable() != placeholder);
        assertTrue(head.getDrawable() instanceof BitmapDrawable);
        // Backend.paths() lists the request paths the stub received, so this shows the avatar was
        // fetched from the stub's media path.
        assertTrue(Backend.paths().contains("/media/u1.png"));
        assertEquals("小明", ((TextView) mine.findViewById(R.id.username)).getText().toString());

        int[] ids = {R.id.layout_coin, R.id.layout_help, R.id.layout_service, R.id.layout_about, R.id.layout_agreement};
        Class<?>[] screens = {TiXian.class, Help.class, Service.class, About.class, Agreement.class};
        // Each click's intent is taken off the queue, so entry i is checked against screens[i]
        // alone.
        for (int i = 0; i < ids.length; i++) {
            mine.findViewById(ids[i]).performClick();
            Intent next = shadowOf(mine).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }

        Mine off = Robolectric.buildActivity(Mine.class, new Intent().putExtra("status", "0")).setup().get();
        for (int id : ids) {
            // With status "0", only the coin and help entries are hidden, along with the info
            // block; the other entries stay visible.
            boolean hidden = id == R.id.layout_coin || id == R.id.layout_help;
            assertEquals(hidden ? View.GONE : View.VISIBLE, off.findViewById(id).getVisibility());
        }
        assertEquals(View.GONE, off.findViewById(R.id.layout_info).getVisibility());

        // before any login (no head image URL) the screen opens with the placeholder
        RuntimeEnvironment.getApplication().getSharedPreferences("share", 0).edit().clear().commit();
        Mine guest = Robolectric.buildActivity(Mine.class, new Intent().putExtra("status", "1")).setup().get();
        ImageView guestHead = guest.findViewById(R.id.civ_head_image);
        assertEquals(R.drawable.default_profile_img, shadowOf(guestHead.getDrawable()).getCreatedFromResId());
    }
}
