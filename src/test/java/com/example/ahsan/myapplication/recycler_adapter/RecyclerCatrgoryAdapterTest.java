/*
 * Tests that the category adapter filters its names on a background thread and that a tap hands
 * the name in the tapped row to the callback. The adapter starts with three categories, and the
 * callback adds each name it receives to tapped. filter waits for the filter's completion callback
 * and then reads the names back from the laid-out rows.
 */
package com.example.ahsan.myapplication.recycler_adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ahsan.myapplication.dataModel.DataModelCategoryName;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecyclerCatrgoryAdapterTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> tapped = new ArrayList<>();
    /**
     * tapped::add is the adapter's click callback, so tapped records every category name that is
     * handed on.
     */
    private final RecyclerCatrgoryAdapter adapter = new RecyclerCatrgoryAdapter(new ArrayList<>(List.of(
            new DataModelCategoryName("Sports"), new DataModelCategoryName("Science"),
            new DataModelCategoryName("Music"))), tapped::add);
    private RecyclerView list;

    @Before
    public void showCategories() {
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Filters by text, waits for the result to be shown and returns the shown categories. */
    private List<String> filter(String text) throws InterruptedException {
        boolean[] done = {false};
        // Filtering runs off the main thread and publishes on the main looper, and the listener
        // sets done when the result has been published.
        adapter.getFilter().filter(text, count -> done[0] = true);
        for (int i = 0; i < 500 && !done[0]; i++) {
            Thread.sleep(10);
            idle();
        }
        // One more pass lets the RecyclerView lay out the published rows before they are read.
        idle();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return shown;
    }

    @Test
    public void filterThenTapHandsTheShownCategoryOn() throws Exception {
        // A leading space and mixed case still match, so " sC" keeps only Science.
        assertEquals(List.of("Science"), filter(" sC"));
        // Row 0 is now Science, not Sports, so the tap has to follow the filtered list.
        list.getChildAt(0).performClick();
        assertEquals(List.of("Science"), tapped);
    }

    @Test
    public void filterWithNoMatchShowsNoneAndEmptyRestoresAll() throws Exception {
        assertEquals(List.of(), filter("zzz"));
        // An empty filter restores all three categories in their original order.
        assertEquals(List.of("Sports", "Science", "Music"), filter(""));
    }
}
