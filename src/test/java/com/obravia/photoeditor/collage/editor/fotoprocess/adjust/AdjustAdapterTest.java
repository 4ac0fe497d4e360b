/*
 * Builds the adjust list and the degree bar inside one vertical panel, selects Contrast, drags the
 * bar, and reads the stored value back by selecting Contrast again, since selecting an item is
 * what reports its value. The two lambdas are inverse mappings between an item's value and a bar
 * degree. Each uses a step of half the item's range divided by 50. The final check reads the
 * adapter's config string, so it also covers how the stored value is formatted.
 */
package com.obravia.photoeditor.collage.editor.fotoprocess.adjust;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obravia.photoeditor.collage.editor.filterscolor.DegreeSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The ADJUST panel wired as the editor wires it: the adjust list tells the AdjustListener, which
 * puts the item's value on the degree bar (-50..50); moving the bar writes the value back into the
 * selected item.
 */
@RunWith(RobolectricTestRunner.class)
public class AdjustAdapterTest {

    @Test
    public void movingTheBarChangesTheSelectedAdjustment() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DegreeSeekBar bar = new DegreeSeekBar(activity);
        bar.setDegreeRange(-50, 50);
        List<Float> reported = new ArrayList<>();
        AdjustAdapter adapter = new AdjustAdapter(activity, item -> {
            reported.add(item.value);
            // Value to degree: step = (max - midpoint) / 50 and degree = (value - min) / step -
            // 50, so a value at the item's midpoint lands on degree 0, as the assertion on the
            // first selection expects.
            bar.setCurrentDegrees((int) ((item.value - item.minValue) / ((item.maxValue - (item.minValue + item.maxValue) / 2f) / 50f)) - 50);
        });
        bar.setScrollingListener(new DegreeSeekBar.ScrollingListener() {
            @Override
            public void onScrollStart() {
            }

            @Override
            public void onScroll(int degree) {
                AdjustAdapter.AdjustItem item = adapter.getSelectedItem();
                // Degree to value: degree 10 gives 60 steps above min, that is the midpoint plus
                // ten steps; for the later 1.1 to hold with 1.0 at Contrast's midpoint, each step
                // must be 0.01.
                item.value = Math.abs(degree + 50) * ((item.maxValue - (item.minValue + item.maxValue) / 2f) / 50f) + item.minValue;
            }

            @Override
            public void onScrollEnd() {
            }
        });
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        list.setAdapter(adapter);
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        // -1 is MATCH_PARENT, so the list and the bar span the panel's width at fixed heights of
        // 120 and 80 pixels.
        panel.addView(list, -1, 120);
        panel.addView(bar, -1, 80);
        activity.setContentView(panel);
        // Runs the pending layout so the list has child views to click.
        shadowOf(Looper.getMainLooper()).idle();

        list.getChildAt(1).performClick();                      // Contrast
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Contrast", adapter.getSelectedItem().name);
        // The first report comes from selecting Contrast, before any drag.
        assertEquals(1.0f, reported.get(0), 1e-4f);
        assertEquals(0, bar.getmCurrentDegrees());

        drag(bar, 300, 300 - 10.5f * bar.pointSpacing);         // ten ticks: higher values
        assertEquals(10, bar.getmCurrentDegrees());
        // Reselecting makes the listener report the value that onScroll wrote into the item, which
        // is how this test reads it back.
        list.getChildAt(1).performClick();
        assertEquals(1.1f, reported.get(1), 1e-4f);
        assertTrue(adapter.getAdjustConfig().contains("@adjust contrast 1.100"));
    }

    private static void drag(DegreeSeekBar bar, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        // y = 40 is the middle of the bar's 80-pixel height; the move and the up come 50 and 100
        // ms after the down.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 40, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, toX, 40, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 40, 0));
    }
}
