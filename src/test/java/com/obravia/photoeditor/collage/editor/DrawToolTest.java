/*
 * Two parts. The first builds the colour and magic-brush lists as plain horizontal RecyclerViews
 * and checks that a click on a row sends that row's item to the listener. The second opens the
 * editor's brush tool and draws two green strokes by dispatching touches mapped from photo pixels
 * into view coordinates. It then switches to erase, widens the eraser and erases one stroke before
 * saving. The pixel checks read the editor's current bitmap after saving.
 */
package com.obravia.photoeditor.collage.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.MotionEvent;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obravia.PersonPhoto;
import com.obravia.photoeditor.collage.IdRes;
import com.obravia.photoeditor.collage.editor.fotoprocess.draw.ColorAdapter;
import com.obravia.photoeditor.collage.editor.fotoprocess.draw.MagicBrushAdapter;
import com.obravia.photoeditor.collage.main.activity.EditImageActivity;
import com.obravia.photoeditor.collage.main.activity.EditImageActivityTest;
import com.obravia.photoeditor.collage.main.adapter.EditTool;
import com.obravia.photoeditor.collage.util.ColorUtils;
import com.obravia.photoeditor.collage.view.DrawingView;
import com.obravia.photoeditor.collage.view.MagicBrushItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/** The brush panel's colour and magic-brush lists, set up as the editor sets them up; drawing and erasing in the editor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawToolTest {
    @Test
    public void chosenColourAndMagicBrushReachTheirListeners() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> colours = new ArrayList<>();
        List<MagicBrushItem> brushes = new ArrayList<>();
        RecyclerView colourList = list(activity);
        // Each adapter reports a chosen item through the listener given here, which appends it to
        // a list.
        colourList.setAdapter(new ColorAdapter(activity.getApplicationContext(), colours::add));
        RecyclerView brushList = list(activity);
        brushList.setAdapter(new MagicBrushAdapter(activity.getApplicationContext(), brushes::add));
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // Both lists need a measured and laid-out parent. Without one, getChildAt returns no rows
        // to click.
        root.addView(colourList, new LinearLayout.LayoutParams(1000, 150));
        root.addView(brushList, new LinearLayout.LayoutParams(1000, 150));
        activity.setContentView(root);
        root.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1000, 300);

        // The third colour row must report the third entry of ColorUtils.getColorList(); the
        // second brush row reports the second brush.
        colourList.getChildAt(2).findViewById(IdRes.color).performClick();
        brushList.getChildAt(1).findViewById(IdRes.magicBrush).performClick();

        assertEquals(List.of(ColorUtils.getColorList().get(2)), colours);
        assertEquals(1, brushes.size());
        // assertSame: the listener gets the very object in the static magicBrushItems list, not a
        // copy.
        assertSame(MagicBrushAdapter.magicBrushItems.get(1), brushes.get(0));
    }

    @Test
    public void eraseTabKeepsTheStrokesAndTheEraserRemovesOnlyWhereItPasses() throws Exception {
        // Item 6 of the editor's colour list is the green the assertions below expect.
        EditImageActivity editor = EditImageActivityTest.openTool(EditTool.BRUSH);
        editor.drawToolList.findViewHolderForAdapterPosition(6).itemView.findViewById(IdRes.color).performClick(); // #00FF00
        DrawingView drawing = editor.photoEditorView.getDrawingView();
        // Two strokes in green, along photo rows 10 and 30.
        swipe(drawing, 10);
        swipe(drawing, 30);

        // Switching to erase must keep both strokes.
        editor.findViewById(IdRes.erase).performClick();
        PersonPhoto.idle(); // the screen lays out: the colour list is hidden and the photo area grows
        assertEquals(2, drawing.strokes.size());
        SeekBar eraserSize = editor.findViewById(IdRes.eraseSize);
        // setProgress alone does not end a drag. The test calls onStopTrackingTouch itself, as a
        // finished drag would, so the new eraser size takes effect.
        eraserSize.setProgress(90);
        shadowOf(eraserSize).getOnSeekBarChangeListener().onStopTrackingTouch(eraserSize);
        // The eraser runs only along row 10.
        swipe(drawing, 10);
        editor.findViewById(IdRes.imgSaveBrush).performClick();
        PersonPhoto.settle();

        Bitmap applied = editor.photoEditorView.getCurrentBitmap();
        // Where the eraser passed, the pixel at (8, 10) shows white and (30, 10) is no longer
        // green. Row 30 keeps its stroke.
        assertEquals(Color.WHITE, applied.getPixel(8, 10));
        assertNotEquals(Color.GREEN, applied.getPixel(30, 10));
        assertEquals(Color.GREEN, applied.getPixel(8, 30));
        assertEquals(Color.GREEN, applied.getPixel(30, 30));
    }

    /** A stroke across the photo along its row y (photo pixels), where the view shows it. */
    private static void swipe(DrawingView drawing, float y) {
        // viewToBitmap maps view points to photo pixels, so its inverse places photo x 2..58 on
        // row y where the view shows them.
        Matrix bitmapToView = new Matrix();
        drawing.viewToBitmap.invert(bitmapToView);
        float[] points = {2, y, 58, y};
        bitmapToView.mapPoints(points);
        drawing.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, points[0], points[1], 0));
        drawing.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, points[2], points[3], 0));
        drawing.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, points[2], points[3], 0));
    }

    private static RecyclerView list(AppCompatActivity activity) {
        // A horizontal list, the same layout the tests lay out at 1000 × 150.
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        return list;
    }
}
