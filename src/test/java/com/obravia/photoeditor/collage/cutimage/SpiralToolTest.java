/*
 * Opens SpiralDialog on a photo and its segmented person, then picks the first spiral style in the
 * style list and saves. It checks that the person is drawn over the style's back layer.
 * PersonPhoto.settle runs between steps so the dialog's background work and posted UI work finish
 * before the next action.
 */
package com.obravia.photoeditor.collage.cutimage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.obravia.PersonPhoto;
import com.obravia.photoeditor.collage.IdRes;
import com.obravia.photoeditor.collage.cutimage.activity.SpiralDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/** Spiral: the saved picture has the chosen spiral art around the segmented person, the person in front of its back layer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpiralToolTest {

    @Test
    public void savedSpiralHasThePersonInFront() throws Exception {
        // The read-images permission is granted before the dialog is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Bitmap photo = PersonPhoto.make();
        Bitmap person = PersonPhoto.segment(photo).getForeground();
        List<Bitmap> saved = new ArrayList<>();
        // saved::add receives the bitmap that Save hands back.
        SpiralDialog dialog = SpiralDialog.newInstance(activity, photo, person, saved::add);
        PersonPhoto.settle();
        // The list has no parent laid out here, so it is measured and laid out by hand at 320 ×
        // 80. Without this, no view holder exists at position 0.
        dialog.spiralContentList.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
        dialog.spiralContentList.layout(0, 0, 320, 80);
        // A click on the first item picks the first default style.
        dialog.spiralContentList.findViewHolderForAdapterPosition(0).itemView.performClick();
        PersonPhoto.settle();
        dialog.requireView().findViewById(IdRes.img_save_group).performClick();
        PersonPhoto.settle();

        assertEquals(1, saved.size());
        Bitmap out = saved.get(0);
        // The expected points are given for a picture 200 wide, and s scales them to the real
        // width. For a width of 400, s is 2 and (40, 140) becomes (80, 280).
        float s = out.getWidth() / 200f;
        // The first default style: a solid blue back layer behind the person, a yellow frame in front.
        assertEquals(PersonPhoto.FIGURE, out.getPixel((int) (40 * s), (int) (140 * s)));
        // A point away from the person must show the back layer's solid colour, rgb(30, 60, 220).
        assertEquals(Color.rgb(30, 60, 220), out.getPixel((int) (150 * s), (int) (50 * s)));
    }
}
