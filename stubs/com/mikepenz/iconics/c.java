// Stand-in for Iconics' IconicsDrawable (renamed library class): no icon font here; draws its background and border brushes over its bounds.
package com.mikepenz.iconics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

public class c extends Drawable {
    // icon, contour, border and background brushes
    public final b<TextPaint> e = new b<>(new TextPaint(Paint.ANTI_ALIAS_FLAG));
    public final b<Paint> g_3 = new b<>(new Paint(Paint.ANTI_ALIAS_FLAG));
    public final b<Paint> f = new b<>(new Paint(Paint.ANTI_ALIAS_FLAG));
    public final b<Paint> i = new b<>(new Paint(Paint.ANTI_ALIAS_FLAG));

    public c(Context context) {
        f.paint.setStyle(Paint.Style.STROKE);
        i.paint.setColor(0);
        f.paint.setColor(0);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRect(getBounds(), i.paint);
        canvas.drawRect(getBounds(), f.paint);
    }

    /**
     * Alpha and filter reach only brush e, which draw never paints, so nothing visible changes
     * here, unlike Iconics' IconicsDrawable.
     */
    @Override
    public void setAlpha(int alpha) {
        e.paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        e.paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
