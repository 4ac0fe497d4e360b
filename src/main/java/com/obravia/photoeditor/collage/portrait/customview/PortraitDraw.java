/*
 * Draws two bitmaps centred in the view, each with its own drag offset. onDraw first paints the
 * portrait art, scaled by ratio, into an offscreen layer and covers it with a vertical gradient
 * under SRC_IN, so only the art's opaque pixels take the gradient colours; then the person bitmap
 * goes on top at its own size. Touch moves add the finger's step to the art's offset or the
 * person's, depending on typeMove, and setColorPortrait chooses the gradient's two colours.
 */
package com.obravia.photoeditor.collage.portrait.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws the portrait art behind the cut-out person: the art's shape filled with a gradient of the
 * chosen colours, the person drawn over it unchanged. Dragging moves the art (move type 1) or the
 * person (move type 2).
 */
public class PortraitDraw extends View {

    public interface PortraitListener {
        void onPortraitChanged();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint tintPaint = new Paint();
    private PortraitListener listener;
    private Bitmap bitmapOrigin;
    private Bitmap portraitBitmap;
    /**
     * 2 drags the person; any other value, including the default 1, drags the art.
     */
    private int typeMove = 1;
    /**
     * Scales only the art; the person bitmap always draws at its pixel size.
     */
    private float ratio = 1f;
    private int startColor = Color.WHITE;
    private int endColor = Color.WHITE;
    private float portraitX;
    private float portraitY;
    private float personX;
    private float personY;
    private float lastX;
    private float lastY;

    public PortraitDraw(Context context, AttributeSet attrs) {
        super(context, attrs);
        tintPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    public void setTypeMove(int typeMove) {
        this.typeMove = typeMove;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        invalidate();
    }

    public void setPortraitListener(PortraitListener listener) {
        this.listener = listener;
    }

    public void setBitmapOrigin(Bitmap bitmap, Activity activity) {
        bitmapOrigin = bitmap;
        // A new bitmap starts centred again.
        personX = 0;
        personY = 0;
        invalidate();
    }

    public void setSizeView(int width, int height) {
        // Needs layout params already set, so the view must have been added to a parent or given
        // params first.
        getLayoutParams().width = width;
        getLayoutParams().height = height;
        requestLayout();
    }

    /** The first pair tints the art; the second pair is its shade where the first pair is plain white. */
    public void setColorPortrait(String first, String second, int viewId, String third, String fourth, int viewId2) {
        // The first pair is used unless both are white; e.g. first and second #FFFFFF with third
        // #FF0000 and fourth #0000FF give a red-to-blue gradient. Color.parseColor throws
        // IllegalArgumentException on a malformed string.
        boolean plain = Color.parseColor(first) == Color.WHITE && Color.parseColor(second) == Color.WHITE;
        startColor = Color.parseColor(plain ? third : first);
        endColor = Color.parseColor(plain ? fourth : second);
        invalidate();
        if (listener != null) {
            listener.onPortraitChanged();
        }
    }

    public void setPortraitBitmap(Bitmap bitmap) {
        portraitBitmap = bitmap;
        portraitX = 0;
        portraitY = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        if (portraitBitmap != null) {
            // A 400x300 art at ratio 1.5 in a 1000x1000 view becomes 600x450 with left 200 and top
            // 275 before the offset.
            float w = portraitBitmap.getWidth() * ratio;
            float h = portraitBitmap.getHeight() * ratio;
            float left = cx - w / 2 + portraitX;
            float top = cy - h / 2 + portraitY;
            // The layer makes SRC_IN keep pixels only where the art was drawn into it, not where
            // earlier drawing on the canvas lies.
            int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawBitmap(portraitBitmap, null, new android.graphics.RectF(left, top, left + w, top + h), paint);
            // The gradient runs from the top to the bottom of the art, wherever it has been
            // dragged.
            tintPaint.setShader(new LinearGradient(0, top, 0, top + h, startColor, endColor, Shader.TileMode.CLAMP));
            canvas.drawRect(left, top, left + w, top + h, tintPaint);
            canvas.restoreToCount(layer);
        }
        if (bitmapOrigin != null) {
            canvas.drawBitmap(bitmapOrigin, cx - bitmapOrigin.getWidth() / 2f + personX,
                    cy - bitmapOrigin.getHeight() / 2f + personY, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float dx = event.getX() - lastX;
            float dy = event.getY() - lastY;
            if (typeMove == 2) {
                personX += dx;
                personY += dy;
            } else {
                portraitX += dx;
                portraitY += dy;
            }
            invalidate();
        }
        // Stored on every event, including down, so the first move's step is measured from where
        // the finger went down.
        lastX = event.getX();
        lastY = event.getY();
        // Always true so the view keeps receiving the rest of the gesture.
        return true;
    }
}
