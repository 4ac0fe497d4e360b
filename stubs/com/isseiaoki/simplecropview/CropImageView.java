// Stand-in for SimpleCropView's CropImageView (com.isseiaoki:simplecropview, not served here), written from its callers.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows a bitmap with a crop frame over it. The frame is the whole image in FREE mode and the
 * largest centred rectangle of the chosen ratio in CUSTOM mode; getCroppedBitmap cuts it out.
 */
public class CropImageView extends ImageView {
    public enum CropMode {
        FREE, CUSTOM
    }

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
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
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

    /** The crop frame in bitmap pixels. */
    private RectF frame() {
        float w = source.getWidth();
        float h = source.getHeight();
        if (cropMode == CropMode.FREE) {
            return new RectF(0, 0, w, h);
        }
        float fw = w;
        float fh = w * ratioY / ratioX;
        if (fh > h) {
            fh = h;
            fw = h * ratioX / ratioY;
        }
        float left = (w - fw) / 2f;
        float top = (h - fh) / 2f;
        return new RectF(left, top, left + fw, top + fh);
    }

    public Bitmap getCroppedBitmap() {
        if (source == null) {
            return null;
        }
        RectF f = frame();
        return Bitmap.createBitmap(source, Math.round(f.left), Math.round(f.top),
                Math.round(f.width()), Math.round(f.height()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (source != null) {
            RectF f = frame();
            getImageMatrix().mapRect(f);
            f.offset(getPaddingLeft(), getPaddingTop());
            canvas.drawRect(f, framePaint);
        }
    }
}
