/*
 * Draws everything in onDraw from three paints and the min, max and progress fields. Each setter
 * stores a value and invalidates, so a direct assignment to the public fields needs an
 * invalidate() call before it shows.
 */
package com.obravia.photoeditor.collage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A download button that fills from left to right as progress goes from the minimum to the
 * maximum, with the word "Download" on it.
 */
public class ButtonProgressBar extends View {
    public float max = 100f;
    public int min = 0;
    public int progress = 0;
    public final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ButtonProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        backPaint.setColor(Color.DKGRAY);
        fillPaint.setColor(Color.rgb(0x21, 0x96, 0xF3));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Sized in scaled pixels, so the label follows the user's font size setting.
        textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setMAX(float max) {
        this.max = max;
        invalidate();
    }

    public void setMIX(int min) {
        this.min = min;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), getHeight(), backPaint);
        float range = max - min;
        // Progress is mapped into 0..1 and clamped, and a range of zero or less draws no fill
        // rather than dividing by it. With min 0, max 100 and progress 40, the fill covers 40% of
        // the width.
        float fraction = range <= 0 ? 0 : Math.max(0, Math.min(1, (progress - min) / range));
        canvas.drawRect(0, 0, getWidth() * fraction, getHeight(), fillPaint);
        // Shifts the baseline by half of ascent plus descent to centre the glyphs vertically: an
        // ascent of -30 and a descent of 8 put the baseline 11 pixels below the middle.
        canvas.drawText("Download", getWidth() / 2f, getHeight() / 2f - (textPaint.ascent() + textPaint.descent()) / 2f, textPaint);
    }
}
