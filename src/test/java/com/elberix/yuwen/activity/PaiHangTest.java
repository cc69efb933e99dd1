/*
 * Checks the ranking list against the Backend stub: three users ordered by coins from highest,
 * each row's name, coins and avatar, and a single divider decoration. Raising one user to 60000
 * coins before opening puts that user first.
 */
package com.elberix.yuwen.activity;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;

import com.elberix.yuwen.R;
import com.elberix.yuwen.adapter.MainListAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.Backend;
import stubs.Ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PaiHangTest {

    @After
    public void settle() {
        Ui.settle();
    }

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
    }

    /**
     * Returns the holder bound at adapter position i, or null if that row is not laid out; the
     * cast assumes MainListAdapter's holder type.
     */
    MainListAdapter.MainItemViewHolder row(RecyclerView list, int i) {
        return (MainListAdapter.MainItemViewHolder) list.findViewHolderForAdapterPosition(i);
    }

    @Test
    public void showsRowsHighestFirstWithAvatarsAndDividers() {
        Backend.user("wx_u1003").coins = 60000;
        PaiHang paihang = Robolectric.buildActivity(PaiHang.class, new Intent()).setup().get();
        final RecyclerView list = paihang.findViewById(R.id.main_list);
        // Counts as ready only when three rows are laid out and no avatar still shows the
        // R.mipmap.pic drawable.
        Ui.waitFor(() -> {
            if (list.getChildCount() < 3) return false;
            for (int i = 0; i < 3; i++) {
                if (shadowOf(row(list, i).avatar.getDrawable()).getCreatedFromResId() == R.mipmap.pic) return false;
            }
            return true;
        });
        assertEquals(3, list.getAdapter().getItemCount());
        String[][] want = {{"小刚", "60000"}, {"小明", "50000"}, {"小红", "1200"}};
        for (int i = 0; i < 3; i++) {
            assertEquals(want[i][0], row(list, i).name.getText().toString());
            assertEquals(want[i][1], row(list, i).coins.getText().toString());
            // Rows are checked in rank order, but the avatar paths run u1 to u3, so this shows
            // only that each image was requested, not which row used it.
            assertTrue(Backend.paths().contains("/media/u" + (i + 1) + ".png"));
        }
        assertEquals(1, list.getItemDecorationCount());
        assertTrue(list.getItemDecorationAt(0) instanceof DividerItemDecoration);
    }
}
