// Stand-in for PageIndicatorView (com.romandanylyk:pageindicatorview, not served): a row of dots, one per
// page, the selected one in the selected colour; it follows the ViewPager named by piv_viewPager.
package com.rd;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.rd.pageindicatorview.PageIndicatorViewStyleable;

public class PageIndicatorView extends View {
    public int count;
    public int selection;
    public float radius;
    public float padding;
    public int selectedColor;
    public int unselectedColor;
    public int viewPagerId;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, PageIndicatorViewStyleable.PageIndicatorView);
        count = a.getInt(PageIndicatorViewStyleable.PageIndicatorView_piv_count, 3);
        selection = a.getInt(PageIndicatorViewStyleable.PageIndicatorView_piv_select, 0);
        radius = a.getDimension(PageIndicatorViewStyleable.PageIndicatorView_piv_radius, 4 * density);
        padding = a.getDimension(PageIndicatorViewStyleable.PageIndicatorView_piv_padding, 8 * density);
        selectedColor = a.getColor(PageIndicatorViewStyleable.PageIndicatorView_piv_selectedColor, 0xFFFFFFFF);
        unselectedColor = a.getColor(PageIndicatorViewStyleable.PageIndicatorView_piv_unselectedColor, 0x66FFFFFF);
        viewPagerId = a.getResourceId(PageIndicatorViewStyleable.PageIndicatorView_piv_viewPager, View.NO_ID);
        a.recycle();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        View pager = getRootView().findViewById(viewPagerId);
        if (pager instanceof ViewPager) {
            ((ViewPager) pager).addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    selection = count > 0 ? position % count : 0;
                    invalidate();
                }
            });
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (count * 2 * radius + Math.max(0, count - 1) * padding) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selection ? selectedColor : unselectedColor);
            canvas.drawCircle(getPaddingLeft() + radius + i * (2 * radius + padding), getPaddingTop() + radius, radius, paint);
        }
    }
}
