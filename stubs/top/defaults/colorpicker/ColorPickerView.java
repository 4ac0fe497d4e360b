// Stand-in for top.defaults:colorpicker's ColorPickerView (not served here): a strip of hues, dark
// at the bottom; a touch picks the colour under the finger, which getColor gives.
package top.defaults.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {
    private int color = Color.WHITE;
    private final Paint paint = new Paint();

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int colorAt(float x, float y) {
        float hue = 360f * Math.max(0f, Math.min(1f, x / Math.max(1, getWidth())));
        float value = 1f - Math.max(0f, Math.min(1f, y / Math.max(1, getHeight())));
        return Color.HSVToColor(new float[] {hue, 1f, value});
    }

    /**
     * The picker drawn here is a rectangular hue strip that darkens toward the bottom, unlike the
     * library's view, which shows a colour wheel.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        for (int x = 0; x < getWidth(); x += 4) {
            for (int y = 0; y < getHeight(); y += 4) {
                paint.setColor(colorAt(x, y));
                canvas.drawRect(x, y, x + 4, y + 4, paint);
            }
        }
    }

    /**
     * A touch here only stores the colour, unlike the library, whose subscribed colour observers
     * hear of each change.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        color = colorAt(event.getX(), event.getY());
        return true;
    }

    public int getColor() {
        return color;
    }
}
