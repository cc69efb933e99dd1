/*
 * Binds four RecyclerView adapters inside a bare Robolectric Activity and checks their rows. show
 * lays each list out horizontally at 480x800 px so that view holders exist. rows wraps raw JSON
 * strings as DataModel items. The tests read row texts, margins and loaded images, then click a
 * row to see what the item listener receives. Backend.start is called because the image URLs in
 * the rows are served by the stub's media handler through the HTTPS proxy it sets.
 */
package com.elberix.yuwen.adapter;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elberix.yuwen.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import stubs.Backend;
import stubs.Ui;
import unnamed.DataModel;
import unnamed.UiUtils;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    Activity activity;
    String clicked;

    @After
    public void settle() {
        Ui.settle();
    }

    @Before
    public void setUp() throws Exception {
        Backend.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    // a horizontal list 480 px wide, laid out as the screen would
    RecyclerView show(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Measure and layout are run by hand; until layout creates the rows,
        // findViewHolderForAdapterPosition has nothing to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    static ArrayList<DataModel> rows(String... json) {
        ArrayList<DataModel> rows = new ArrayList<>();
        for (String j : json) {
            DataModel m = new DataModel();
            // Each row's data field carries the raw JSON text exactly as given.
            m.data = j;
            rows.add(m);
        }
        return rows;
    }

    static String text(RecyclerView list, int position, int id) {
        return Ui.texts(list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).get(0);
    }

    static String margins(View v) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        // Gives the left and right margins in px as "left,right".
        return lp.leftMargin + "," + lp.rightMargin;
    }

    static boolean fetched(ImageView v) {
        // 8 px is the width the served test image decodes to, so this tells a fetched image apart
        // from whatever drawable the view held before.
        return v.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) v.getDrawable()).getBitmap().getWidth() == 8;
    }

    @Test
    public void appTaskListBindsTasksFetchesIconsOverHttpsAndHandsOnTheTaskId() {
        // Row 0's icon is a plain http URL, while the stub is set up only as the HTTPS proxy, so
        // seeing that icon fetched means the adapter requested it over https.
        AppTaskListAdapter adapter = new AppTaskListAdapter(activity, rows(
                "{\"id\":\"1\",\"taskname\":\"下载并试玩一款应用\",\"icon\":\"http://www.task-server.example/media/task.png\",\"rewards\":\"+500金币\"}",
                "{\"id\":\"2\",\"taskname\":\"关注公众号并截图\",\"icon\":\"https://www.task-server.example/media/task.png\",\"rewards\":\"+300金币\"}"));
        // The listener gets the row position and the task id, so "1:2" is row 1 with id "2".
        adapter.setItemClickListener((view, position, taskId) -> clicked = position + ":" + taskId);
        RecyclerView list = show(adapter);
        assertEquals("关注公众号并截图", text(list, 1, R.id.title_view));
        assertEquals("+300金币", text(list, 1, R.id.reward_views));
        final ImageView icon = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.icon_view);
        Ui.waitFor(() -> fetched(icon));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("1:2", clicked);
    }

    @Test
    public void cardsAreNarrowerThanTheListWithOuterMarginsAndFetchTheirImages() {
        RecyclerView list = show(new CardAdapter(activity, Arrays.asList(
                "https://www.task-server.example/media/task.png", "https://www.task-server.example/media/task.png")));
        // Cards are the list width less 60 dp, with 30 dp outside the first card's left and the
        // last card's right; at density 1 that is a 420 px card with 30 px margins.
        int outer = UiUtils.dipToPx(activity, 30);
        View first = list.findViewHolderForAdapterPosition(0).itemView, last = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(480 - UiUtils.dipToPx(activity, 60), first.getWidth());
        assertEquals(outer + ",0", margins(first));
        assertEquals("0," + outer, margins(last));
        final ImageView image = last.findViewById(R.id.imageView);
        Ui.waitFor(() -> fetched(image));
    }

    @Test
    public void taskListBindsNameAndAwardsAndHandsOnThePosition() {
        TaskListAdapter adapter = new TaskListAdapter();
        // TaskListAdapter and HorizontalAdapter take their activity, items and listener as fields
        // rather than constructor arguments, and their listener gets only the position.
        adapter.activity = activity;
        adapter.items = rows("{\"taskname\":\"每日签到\",\"taskimg\":\"\",\"awards\":\"+10金币\",\"detail\":\"每天一次\"}",
                "{\"taskname\":\"答题\",\"taskimg\":\"\",\"awards\":\"+20金币\",\"detail\":\"答对一题\"}");
        adapter.listener = (v, position) -> clicked = "" + position;
        RecyclerView list = show(adapter);
        assertEquals("答题", text(list, 1, R.id.title));
        assertEquals("+20金币", text(list, 1, R.id.reward));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("1", clicked);
    }

    @Test
    public void horizontalListShowsEachIdAndHandsOnThePosition() {
        HorizontalAdapter adapter = new HorizontalAdapter();
        adapter.activity = activity;
        adapter.items = rows("{\"id\":\"A1\"}", "{\"id\":\"B2\"}");
        adapter.listener = (v, position) -> clicked = "" + position;
        RecyclerView list = show(adapter);
        assertEquals("A1", text(list, 0, R.id.tv));
        assertEquals("B2", text(list, 1, R.id.tv));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("0", clicked);
    }
}
