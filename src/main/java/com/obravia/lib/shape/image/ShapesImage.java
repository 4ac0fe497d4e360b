/*
 * Clips an image view to a shape chosen by number. shapePath builds the outline for the current
 * shape, sized to the smaller side and centred, and onDraw clips to it before the normal image
 * drawing. setShapeDrawable changes the number and redraws.
 */
package com.obravia.lib.shape.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView whose picture is cut to one of 47 shapes: 1 is a circle, 2 a heart, 3 a rounded
 * square, and from 4 on regular polygons and stars with more points as the number grows.
 */
public class ShapesImage extends AppCompatImageView {
    /**
     * Starts as the circle.
     */
    public int shape = 1;

    public ShapesImage(Context context) {
        super(context);
    }

    public void setShapeDrawable(int shape) {
        this.shape = shape;
        invalidate();
    }

    /** The shape's outline, centred in a w x h box. */
    public Path shapePath(float w, float h) {
        Path path = new Path();
        // r is half the smaller side, so every shape fits inside the view without being cut.
        float cx = w / 2f, cy = h / 2f, r = Math.min(w, h) / 2f;
        if (shape == 1) {
            path.addCircle(cx, cy, r, Path.Direction.CW);
        } else if (shape == 2) {
            // The heart's tip is at 0.9 r below the centre and its dip at 0.45 r above it; the two
            // mirrored curves meet at both points.
            path.moveTo(cx, cy + r * 0.9f);
            path.cubicTo(cx - r * 1.3f, cy - r * 0.1f, cx - r * 0.6f, cy - r * 1.1f, cx, cy - r * 0.45f);
            path.cubicTo(cx + r * 0.6f, cy - r * 1.1f, cx + r * 1.3f, cy - r * 0.1f, cx, cy + r * 0.9f);
            path.close();
        } else if (shape == 3) {
            // Corner radius is a quarter of r: a 200 px square has 25 px corners.
            path.addRoundRect(new RectF(cx - r, cy - r, cx + r, cy + r), r / 4f, r / 4f, Path.Direction.CW);
        } else {
            // 4, 5 -> triangle and 3-point star; 6, 7 -> square and 4-point star; and so on.
            int points = 3 + (shape - 4) / 2;
            // Shape 9 gives points = 3 + 5/2 = 5 and an odd offset, so a 5-point star with 10
            // corners.
            boolean star = (shape - 4) % 2 == 1;
            // Numbers below 4 never reach here, but 0 or negative values do: shape 0 gives a
            // single corner, an outline with no area, so nothing is drawn.
            int corners = star ? points * 2 : points;
            for (int i = 0; i < corners; i++) {
                // Starting at -pi/2 puts the first corner straight above the centre.
                double angle = -Math.PI / 2 + 2 * Math.PI * i / corners;
                // Every second corner of a star sits at half the radius, forming the inner points.
                float radius = star && i % 2 == 1 ? r * 0.5f : r;
                float x = cx + (float) (radius * Math.cos(angle)), y = cy + (float) (radius * Math.sin(angle));
                if (i == 0) path.moveTo(x, y);
                else path.lineTo(x, y);
            }
            path.close();
        }
        return path;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // save/restore keeps the clip from reaching anything drawn after this view's image; the
        // path is rebuilt on every draw.
        canvas.save();
        canvas.clipPath(shapePath(getWidth(), getHeight()));
        super.onDraw(canvas);
        canvas.restore();
    }
}
