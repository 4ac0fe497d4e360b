// Stand-in for com.rd.PageIndicatorView (com.romandanylyk:pageindicatorview, not served here): a
// row of dots, one per page, the selected one in its own colour, following the ViewPager that
// piv_viewPager names. It lays the dots out with the tree's com.rd.utils.IndicatorUtils.
package com.rd;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.rd.animation.type.AnimationType;
import com.rd.draw.data.Orientation;
import com.rd.draw.data.a;
import com.rd.pageindicatorview.PageIndicatorViewStyleable;
import com.rd.utils.IndicatorUtils;

public class PageIndicatorView extends View implements ViewPager.OnPageChangeListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int count, radius, padding, stroke, selectedColor, unselectedColor, viewPagerId;
    private final Orientation orientation;
    private final AnimationType animationType;
    private a indicator;

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray t = context.obtainStyledAttributes(attrs, PageIndicatorViewStyleable.PageIndicatorView);
        count = t.getInt(PageIndicatorViewStyleable.PageIndicatorView_piv_count, 0);
        radius = t.getDimensionPixelSize(PageIndicatorViewStyleable.PageIndicatorView_piv_radius, (int) (6 * density));
        padding = t.getDimensionPixelSize(PageIndicatorViewStyleable.PageIndicatorView_piv_padding, (int) (8 * density));
        stroke = t.getDimensionPixelSize(PageIndicatorViewStyleable.PageIndicatorView_piv_strokeWidth, 0);
        selectedColor = t.getColor(PageIndicatorViewStyleable.PageIndicatorView_piv_selectedColor, Color.WHITE);
        unselectedColor = t.getColor(PageIndicatorViewStyleable.PageIndicatorView_piv_unselectedColor, Color.GRAY);
        viewPagerId = t.getResourceId(PageIndicatorViewStyleable.PageIndicatorView_piv_viewPager, View.NO_ID);
        orientation = Orientation.values()[t.getInt(PageIndicatorViewStyleable.PageIndicatorView_piv_orientation, 0) == 1 ? 1 : 0];
        // Any value of piv_animationType other than DROP's ordinal becomes NONE here, while the
        // library also offers other kinds such as worm, slide and scale.
        animationType = t.getInt(PageIndicatorViewStyleable.PageIndicatorView_piv_animationType, 0) == AnimationType.DROP.ordinal()
                ? AnimationType.DROP : AnimationType.NONE;
        int selected = t.getInt(PageIndicatorViewStyleable.PageIndicatorView_piv_select, 0);
        t.recycle();
        indicator = build(count, selected);
    }

    private a build(int dots, int selected) {
        return new a(dots, radius, padding, stroke, getPaddingLeft(), getPaddingTop(), orientation, animationType, selected);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        View root = getRootView();
        View pager = viewPagerId == View.NO_ID ? null : root.findViewById(viewPagerId);
        if (pager instanceof ViewPager) {
            ViewPager viewPager = (ViewPager) pager;
            viewPager.addOnPageChangeListener(this);
            if (count == 0 && viewPager.getAdapter() != null) {
                indicator = build(viewPager.getAdapter().getCount(), indicator.o());
                requestLayout();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int length = IndicatorUtils.getItemCoordinate(indicator, indicator.c() - 1) + radius + stroke;
        int cross = IndicatorUtils.getItemSize(indicator) * 2 + stroke;
        int w = (orientation == Orientation.HORIZONTAL ? length : cross) + getPaddingLeft() + getPaddingRight();
        int h = (orientation == Orientation.HORIZONTAL ? cross : length) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Every dot is a plain filled circle, and a new selection shows at once. The stored
        // animation type is never read, whereas the library animates the change of selection when
        // the type is not NONE.
        for (int i = 0; i < indicator.c(); i++) {
            paint.setColor(i == indicator.o() ? selectedColor : unselectedColor);
            canvas.drawCircle(IndicatorUtils.getCoordinateX(indicator, i), IndicatorUtils.getCoordinateY(indicator, i), radius, paint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (indicator.c() > 0) {
            indicator.k(position % indicator.c());
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
