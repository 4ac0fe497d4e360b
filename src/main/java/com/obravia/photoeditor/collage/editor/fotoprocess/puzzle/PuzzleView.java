/*
 * Draws a white frame 4 pixels wide around the whole view while showSelection is true;
 * prepareForCapture clears that flag.
 */
package com.obravia.photoeditor.collage.editor.fotoprocess.puzzle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The collage view that BitmapFileUtils.captureView draws into a bitmap. While a piece is being
 * edited it outlines the view; prepareForCapture drops that outline so it is not captured.
 */
public class PuzzleView extends View {
    public boolean showSelection = true;
    private final Paint selectionPaint = new Paint();

    public PuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectionPaint.setStyle(Paint.Style.STROKE);
        selectionPaint.setStrokeWidth(4f);
        selectionPaint.setColor(Color.WHITE);
    }

    /**
     * This only changes the flag that onDraw reads and does not call invalidate, so it must run
     * before the capture draws the view.
     */
    public void prepareForCapture() {
        showSelection = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the view's edge, so half of its width falls outside the view
        // and is clipped.
        if (showSelection) canvas.drawRect(0, 0, getWidth(), getHeight(), selectionPaint);
    }
}
