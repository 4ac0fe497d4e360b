/*
 * Cut-out editor built in code: a stretched preview of a private photo copy that the finger
 * erases, plus Save, Sticker and Background buttons. The constructor prepares the copy, masking it
 * by the person bitmap for type 3; touches then clear circles in it in place. A background given
 * through setBackgroundBitmap shows behind the transparent areas, and Save flattens the two
 * through merged. A dialog re-created through the no-argument constructor has no photo and closes
 * itself in onCreateView.
 */
package com.obravia.eraser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

/**
 * Cut-out tool. The brush erases where it goes over the photo; type 3 (remove background) first
 * keeps only the pixels the person mask covers. Save hands the cut-out back as the new photo,
 * Sticker as a sticker, Background asks for a photo to put behind it.
 */
public class CutOutDialog extends DialogFragment {
    public static final String TAG = "CutOutDialog";

    public interface CutOutListener {
        void onSave(Bitmap bitmap);

        void onDismiss();

        default void onSticker(Bitmap bitmap) {
        }

        default void onPickImage() {
        }
    }

    /**
     * Edited in place by the brush; Sticker hands out this same bitmap object.
     */
    public Bitmap cutOut;
    public Bitmap background;
    public CutOutListener listener;
    public ImageView preview;
    /**
     * CLEAR ignores the paint colour and makes every pixel under the circle fully transparent.
     */
    public final Paint eraser = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CutOutDialog() {
    }

    public CutOutDialog(Activity activity, Bitmap bitmap, int type, Bitmap people) {
        // A mutable copy, so the caller's bitmap is never erased.
        cutOut = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (type == 3 && people != null) {
            // The mask is stretched to the photo's size so mask pixel (x, y) lines up with photo
            // pixel (x, y), whatever the mask's own size.
            Bitmap mask = Bitmap.createScaledBitmap(people, cutOut.getWidth(), cutOut.getHeight(), true);
            for (int y = 0; y < cutOut.getHeight(); y++) {
                for (int x = 0; x < cutOut.getWidth(); x++) {
                    // Only fully transparent mask pixels clear the photo; a mask alpha of 1 keeps
                    // the pixel whole. One getPixel/setPixel call per pixel means about two
                    // million calls for a 1920x1080 photo.
                    if (Color.alpha(mask.getPixel(x, y)) == 0) cutOut.setPixel(x, y, Color.TRANSPARENT);
                }
            }
        }
        eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void setListener(CutOutListener listener) {
        this.listener = listener;
    }

    public void setBackgroundBitmap(Bitmap bitmap) {
        background = bitmap;
        // Before the view exists the bitmap is only stored, and it is not shown until another call
        // comes after onCreateView; merged uses it either way.
        if (preview != null) preview.setBackground(new android.graphics.drawable.BitmapDrawable(getResources(), bitmap));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (cutOut == null) {
            // Reached when the system re-creates the dialog through the no-argument constructor,
            // which leaves cutOut null.
            dismissAllowingStateLoss();
            return null;
        }
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        preview = new ImageView(getContext());
        preview.setScaleType(ImageView.ScaleType.FIT_XY);
        preview.setImageBitmap(cutOut);
        // The brush: a circle of 1/20 of the photo's width is cleared under each touch point.
        preview.setOnTouchListener((v, event) -> {
            // Guards the divisions below against a view that has not been laid out yet.
            if (v.getWidth() == 0 || v.getHeight() == 0) return false;
            // FIT_XY stretches the photo over the whole view, so touch points scale linearly: in a
            // 540 px wide view showing a 1080 px photo, x = 100 maps to 200.
            float x = event.getX() * cutOut.getWidth() / v.getWidth();
            float y = event.getY() * cutOut.getHeight() / v.getHeight();
            // DOWN, MOVE and CANCEL all erase; only lifting the finger draws nothing.
            if (event.getActionMasked() != MotionEvent.ACTION_UP) {
                // For a 1080 px wide photo the radius is 54 px, whatever the view's size.
                new Canvas(cutOut).drawCircle(x, y, cutOut.getWidth() / 20f, eraser);
                v.invalidate();
            }
            return true;
        });
        // -1 is MATCH_PARENT; height 0 with weight 1 lets the preview take all the height the
        // button row does not use.
        root.addView(preview, new LinearLayout.LayoutParams(-1, 0, 1f));
        LinearLayout buttons = new LinearLayout(getContext());
        root.addView(buttons);
        addButton(buttons, "Save", v -> {
            // merged() returns cutOut itself when no background was picked.
            if (listener != null) listener.onSave(merged());
            dismissAllowingStateLoss();
        });
        addButton(buttons, "Sticker", v -> {
            // The raw cut-out without any picked background; the dialog closes right after.
            if (listener != null) listener.onSticker(cutOut);
            dismissAllowingStateLoss();
        });
        addButton(buttons, "Background", v -> {
            // The dialog stays open so that the chosen photo can be passed in through
            // setBackgroundBitmap.
            if (listener != null) listener.onPickImage();
        });
        return root;
    }

    public void addButton(LinearLayout parent, String text, View.OnClickListener click) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(click);
        parent.addView(button);
    }

    /** The cut-out over the picked background, or the cut-out alone when none was picked. */
    public Bitmap merged() {
        if (background == null) return cutOut;
        // The background is stretched to the cut-out's size without keeping its aspect ratio; the
        // copy makes it mutable, since createScaledBitmap can return the same, possibly immutable,
        // bitmap when the sizes already match.
        Bitmap out = Bitmap.createScaledBitmap(background, cutOut.getWidth(), cutOut.getHeight(), true).copy(Bitmap.Config.ARGB_8888, true);
        // Drawn with a null paint, so the cut-out's transparent pixels let the background show
        // through.
        new Canvas(out).drawBitmap(cutOut, 0, 0, null);
        return out;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Fires on every view teardown, including after Save or Sticker and when the dialog is
        // re-created.
        if (listener != null) listener.onDismiss();
    }
}
