/*
 * Fades the FrameLayout's children into transparency along chosen edges. dispatchDraw draws the
 * children into an offscreen layer, clears everything below the custom bottom, then erases
 * gradients of each enabled edge's size with DST_OUT. Flags and sizes are set separately, and an
 * edge fades only when its flag is on and its size is above zero. Each setter triggers a redraw.
 */
package com.obravia.fadingedgelayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose children fade out toward the edges that are turned on. setValuesBottomCustom
 * moves the bottom edge up to a given y: what lies below it is cut, and the bottom fade ends there.
 */
public class FadingEdgeLayout extends FrameLayout {
    /**
     * All edges start off and all sizes start at zero, so nothing fades until both setters have
     * been called.
     */
    private boolean fadeTop, fadeLeft, fadeBottom, fadeRight;
    private int sizeTop, sizeLeft, sizeBottom, sizeRight;
    /**
     * Any negative value means "no custom bottom", and the view's own height is used.
     */
    private int customBottom = -1;
    private final Paint paint = new Paint();

    public FadingEdgeLayout(Context context) {
        super(context);
    }

    public FadingEdgeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFadeEdges(boolean top, boolean left, boolean bottom, boolean right) {
        fadeTop = top;
        fadeLeft = left;
        fadeBottom = bottom;
        fadeRight = right;
        invalidate();
    }

    public void setFadeSizes(int top, int left, int bottom, int right) {
        sizeTop = top;
        sizeLeft = left;
        sizeBottom = bottom;
        sizeRight = right;
        invalidate();
    }

    public void setValuesBottomCustom(int bottom) {
        customBottom = bottom;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // Clamped to the height: customBottom 2000 on a 1500 px view gives 1500, so nothing is
        // cut.
        int bottom = customBottom >= 0 ? Math.min(customBottom, h) : h;
        // The offscreen layer makes CLEAR and DST_OUT erase only the children's pixels, not
        // whatever is drawn behind this view.
        int layer = canvas.saveLayer(0, 0, w, h, null);
        super.dispatchDraw(canvas);
        // fade() leaves its gradient on the shared paint, so the shader is reset before the flat
        // clear.
        paint.setShader(null);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        if (bottom < h) {
            canvas.drawRect(0, bottom, w, h, paint);
        }
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        if (fadeTop && sizeTop > 0) {
            fade(canvas, 0, 0, w, sizeTop, 0, 0, 0, sizeTop);
        }
        if (fadeBottom && sizeBottom > 0) {
            // With bottom 800 and size 100, the rect spans 700 to 800 and is erased fully at 800,
            // fading to none at 700.
            fade(canvas, 0, bottom - sizeBottom, w, bottom, 0, bottom, 0, bottom - sizeBottom);
        }
        if (fadeLeft && sizeLeft > 0) {
            fade(canvas, 0, 0, sizeLeft, h, 0, 0, sizeLeft, 0);
        }
        if (fadeRight && sizeRight > 0) {
            fade(canvas, w - sizeRight, 0, w, h, w, 0, w - sizeRight, 0);
        }
        // Composites the faded layer back onto the canvas; the layer must be restored so later
        // drawing is not trapped in it.
        canvas.restoreToCount(layer);
    }

    /** Erases the rect, fully at (x0, y0) and not at all at (x1, y1). */
    private void fade(Canvas canvas, int l, int t, int r, int b, float x0, float y0, float x1, float y1) {
        // The alpha of black drives DST_OUT, so 255 erases fully and 0 keeps the pixel; CLAMP
        // holds the end colours past the two points.
        paint.setShader(new LinearGradient(x0, y0, x1, y1, Color.BLACK, Color.TRANSPARENT, Shader.TileMode.CLAMP));
        canvas.drawRect(l, t, r, b, paint);
    }
}
