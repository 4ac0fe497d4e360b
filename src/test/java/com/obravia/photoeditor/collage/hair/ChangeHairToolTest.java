/*
 * Opens the hair colour dialog on a generated person photo with its segmentation masks, picks one
 * colour, saves, and samples the saved picture at three points given for a 200-pixel-wide picture.
 * The point inside the masked region must gain green, and the two points outside must keep the
 * background colour. The saved bitmap reaches the test through the dialog's callback list.
 */
package com.obravia.photoeditor.collage.hair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obravia.PersonPhoto;
import com.obravia.libappglobal.utils.DialogFragmentUtils;
import com.obravia.photoeditor.collage.hair.libchangehaircolor.DialogChangeHair;
import com.obravia.photoeditor.collage.hair.libchangehaircolor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/** Hair colour: a chosen colour tints the segmented region of the saved picture; the rest stays the photo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChangeHairToolTest {

    @Test
    public void chosenColourTintsOnlyTheMaskedRegion() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Bitmap photo = PersonPhoto.make();
        DialogChangeHair dialog = new DialogChangeHair(photo, PersonPhoto.segment(photo).getMasks(), activity);
        List<Bitmap> saved = new ArrayList<>();
        dialog.setCallback(saved::add);
        DialogFragmentUtils.showFragmentSafely(activity.getSupportFragmentManager(), dialog, "CHANGE_HAIR");
        PersonPhoto.settle();

        RecyclerView colours = dialog.requireView().findViewById(R.id.lv_color_hair);
        // Measured and laid out by hand at 1000 by 100 pixels so the adapter binds enough holders
        // for position 8 to exist; findViewHolderForAdapterPosition returns null for positions
        // that are not bound.
        colours.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        colours.layout(0, 0, 1000, 100);
        colours.findViewHolderForAdapterPosition(8).itemView.performClick(); // #96b589, a green
        PersonPhoto.settle();
        dialog.requireView().findViewById(R.id.img_save_change_hair).performClick();
        PersonPhoto.settle();

        assertEquals(1, saved.size());
        Bitmap out = saved.get(0);
        // Scales the sample points to the output size: a 400-pixel-wide result gives s = 2, so the
        // inside point becomes (80, 300).
        float s = out.getWidth() / 200f;
        int inside = out.getPixel((int) (40 * s), (int) (150 * s));
        assertEquals(PersonPhoto.BACKGROUND, out.getPixel((int) (150 * s), (int) (50 * s)));
        assertEquals(PersonPhoto.BACKGROUND, out.getPixel((int) (100 * s), (int) (150 * s)));
        // The inside pixel must be at least 10 greener than the figure's own colour, so an
        // unchanged figure pixel fails.
        assertTrue(Integer.toHexString(inside), Color.green(inside) > Color.green(PersonPhoto.FIGURE) + 10);
    }
}
