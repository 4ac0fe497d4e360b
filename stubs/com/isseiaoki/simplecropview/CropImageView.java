// Stand-in for SimpleCropView's CropImageView (com.isseiaoki:simplecropview, not served here), written from its callers.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows a bitmap with a crop frame over it. The frame starts as the whole image in FREE mode and
 * the largest centred rectangle of the chosen ratio in CUSTOM mode; dragging its edges or corners
 * moves them (a CUSTOM frame keeps its ratio). getCroppedBitmap cuts it out.
 */
public class CropImageView extends ImageView {
    /**
     * Only two modes exist here; SimpleCropView's CropMode also has fixed ratios such as SQUARE
     * and RATIO_4_3, and circle modes.
     */
    public enum CropMode {
        FREE, CUSTOM
    }

    /**
     * SimpleCropView also has counter-clockwise turns such as ROTATE_M90D; this stub has only
     * clockwise ones.
     */
    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_180D(180), ROTATE_270D(270);

        private final int degrees;

        RotateDegrees(int degrees) {
            this.degrees = degrees;
        }
    }

    private Bitmap source;
    private CropMode cropMode = CropMode.FREE;
    private int ratioX = 1;
    private int ratioY = 1;
    private final Paint framePaint = new Paint();
    /** The crop frame in bitmap pixels. */
    private final RectF frame = new RectF();
    private boolean grabLeft, grabTop, grabRight, grabBottom;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(0xFFFFFFFF);
        framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        source = bitmap;
        super.setImageBitmap(bitmap);
        resetFrame();
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        resetFrame();
        invalidate();
    }

    public void setCustomRatio(int x, int y) {
        ratioX = x;
        ratioY = y;
        setCropMode(CropMode.CUSTOM);
    }

    public void rotateImage(RotateDegrees degrees) {
        if (source == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees.degrees);
        setImageBitmap(Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true));
    }

    private void resetFrame() {
        if (source == null) {
            return;
        }
        float w = source.getWidth();
        float h = source.getHeight();
        if (cropMode == CropMode.FREE) {
            frame.set(0, 0, w, h);
            return;
        }
        float fw = w;
        float fh = w * ratioY / ratioX;
        if (fh > h) {
            fh = h;
            fw = h * ratioX / ratioY;
        }
        float left = (w - fw) / 2f;
        float top = (h - fh) / 2f;
        frame.set(left, top, left + fw, top + fh);
    }

    public Bitmap getCroppedBitmap() {
        if (source == null) {
            return null;
        }
        int left = Math.round(frame.left);
        int top = Math.round(frame.top);
        return Bitmap.createBitmap(source, left, top,
                Math.round(frame.right) - left, Math.round(frame.bottom) - top);
    }

    /** A press near the frame's edges grabs them (two at a corner); moves drag what it grabbed. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (source == null) {
            return false;
        }
        Matrix toBitmap = new Matrix();
        getImageMatrix().invert(toBitmap);
        float[] p = {event.getX() - getPaddingLeft(), event.getY() - getPaddingTop()};
        toBitmap.mapPoints(p);
        float x = p[0];
        float y = p[1];
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            float reach = toBitmap.mapRadius(24 * getResources().getDisplayMetrics().density);
            boolean alongX = y > frame.top - reach && y < frame.bottom + reach;
            boolean alongY = x > frame.left - reach && x < frame.right + reach;
            grabLeft = alongX && Math.abs(x - frame.left) < reach;
            grabRight = alongX && !grabLeft && Math.abs(x - frame.right) < reach;
            grabTop = alongY && Math.abs(y - frame.top) < reach;
            grabBottom = alongY && !grabTop && Math.abs(y - frame.bottom) < reach;
            // A press inside the frame but away from its edges grabs nothing, so the frame can't
            // be moved as a whole here, unlike SimpleCropView, where dragging inside the frame
            // moves it.
            return grabLeft || grabRight || grabTop || grabBottom;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float w = source.getWidth();
            float h = source.getHeight();
            if (cropMode == CropMode.FREE) {
                if (grabLeft) frame.left = Math.max(0, Math.min(x, frame.right - 1));
                if (grabRight) frame.right = Math.min(w, Math.max(x, frame.left + 1));
                if (grabTop) frame.top = Math.max(0, Math.min(y, frame.bottom - 1));
                if (grabBottom) frame.bottom = Math.min(h, Math.max(y, frame.top + 1));
            } else {
                // The corner opposite the grab stays; the drag gives the width (or the height), the
                // ratio the other side, within the image.
                float ax = grabLeft ? frame.right : frame.left;
                float ay = grabTop ? frame.bottom : frame.top;
                float dx = grabLeft ? ax - x : x - ax;
                float dy = grabTop ? ay - y : y - ay;
                float fw = grabLeft || grabRight ? dx : dy * ratioX / ratioY;
                float roomX = grabLeft ? ax : w - ax;
                float roomY = grabTop ? ay : h - ay;
                fw = Math.max(1, Math.min(fw, Math.min(roomX, roomY * ratioX / ratioY)));
                float fh = fw * ratioY / ratioX;
                frame.set(grabLeft ? ax - fw : ax, grabTop ? ay - fh : ay,
                        grabLeft ? ax : ax + fw, grabTop ? ay : ay + fh);
            }
            invalidate();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only the outline is drawn here; SimpleCropView also dims the area outside the frame and
        // draws guide lines and corner handles.
        if (source != null) {
            RectF f = new RectF(frame);
            getImageMatrix().mapRect(f);
            f.offset(getPaddingLeft(), getPaddingTop());
            canvas.drawRect(f, framePaint);
        }
    }
}
