package com.obravia.photoeditor.collage.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obravia.photoeditor.collage.IdRes;
import com.obravia.photoeditor.collage.editor.fotoprocess.draw.ColorAdapter;
import com.obravia.photoeditor.collage.editor.fotoprocess.draw.MagicBrushAdapter;
import com.obravia.photoeditor.collage.util.ColorUtils;
import com.obravia.photoeditor.collage.view.MagicBrushItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The brush panel's colour and magic-brush lists, set up as the editor sets them up. */
@RunWith(RobolectricTestRunner.class)
public class DrawToolTest {
    @Test
    public void chosenColourAndMagicBrushReachTheirListeners() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> colours = new ArrayList<>();
        List<MagicBrushItem> brushes = new ArrayList<>();
        RecyclerView colourList = list(activity);
        colourList.setAdapter(new ColorAdapter(activity.getApplicationContext(), colours::add));
        RecyclerView brushList = list(activity);
        brushList.setAdapter(new MagicBrushAdapter(activity.getApplicationContext(), brushes::add));
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(colourList, new LinearLayout.LayoutParams(1000, 150));
        root.addView(brushList, new LinearLayout.LayoutParams(1000, 150));
        activity.setContentView(root);
        root.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1000, 300);

        colourList.getChildAt(2).findViewById(IdRes.color).performClick();
        brushList.getChildAt(1).findViewById(IdRes.magicBrush).performClick();

        assertEquals(List.of(ColorUtils.getColorList().get(2)), colours);
        assertEquals(1, brushes.size());
        assertSame(MagicBrushAdapter.magicBrushItems.get(1), brushes.get(0));
    }

    private static RecyclerView list(AppCompatActivity activity) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        return list;
    }
}
