package com.obravia.photoeditor.collage.editor.filterscolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The FILTER and OVERLAY panels as the editor fills them: thumbnails of the photo, one per list
 * entry, in a FilterAdapter; a tap hands the entry's config to the FilterChangeListener, whose
 * receiver renders it on the photo.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterAdapterTest {

    @Test
    public void choosingAFilterOrOverlayGivesTheFilteredPhoto() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 30; y++) {
            for (int x = 0; x < 40; x++) {
                photo.setPixel(x, y, Color.rgb(200 - x * 3, 60 + y * 4, 90 + x * 2));
            }
        }
        Bitmap filtered = choose(activity, photo, ColorFilters.getFilters(), FilterAdapter.filterViewType, 3);
        for (int x = 0; x < 40; x += 7) {                       // "Mono": grey, from the photo
            int c = filtered.getPixel(x, 10);
            assertTrue(Color.red(c) == Color.green(c) && Color.green(c) == Color.blue(c));
        }
        assertTrue(Color.red(filtered.getPixel(0, 0)) != Color.red(filtered.getPixel(39, 0)));

        Bitmap overlaid = choose(activity, photo, Arrays.asList(ColorFilters.EFFECTS), FilterAdapter.initialSelection, 3);
        assertTrue(Color.red(overlaid.getPixel(5, 5)) < Color.red(photo.getPixel(5, 5)) * 0.6);  // "Night": darker red
        assertFalse(overlaid.sameAs(photo));
    }

    private static Bitmap choose(AppCompatActivity activity, Bitmap photo, List<ColorFilters.FilterItem> items, int type, int position) {
        Bitmap thumb = ThumbnailUtils.extractThumbnail(photo, 150, 150);
        List<Bitmap> thumbnails = type == FilterAdapter.filterViewType
                ? ColorFilters.createFilterThumbnails(thumb) : ColorFilters.createEffectThumbnails(thumb);
        assertEquals(items.size(), thumbnails.size());
        assertFalse(thumbnails.get(1).sameAs(thumbnails.get(2)));
        List<Bitmap> received = new ArrayList<>();
        FilterChangeListener receiver = name -> received.add(ColorFilters.applyFilter(photo, name));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        list.setAdapter(new FilterAdapter(thumbnails, receiver, activity, items, type));
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();

        list.getChildAt(position).performClick();
        assertEquals(1, received.size());
        assertEquals(photo.getWidth(), received.get(0).getWidth());
        return received.get(0);
    }
}
