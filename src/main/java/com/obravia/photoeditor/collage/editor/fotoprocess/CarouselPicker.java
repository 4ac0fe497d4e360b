/*
 * A ViewPager that shows all its pages at once as a strip of evenly spaced items, rather than one
 * full-width page at a time. Its page margin is set negative so each page starts only itemWidth dp
 * after the previous one. Child clipping is turned off so neighbors outside the current page stay
 * drawn, and every page is kept instantiated. Entries are either images or color strings, and
 * CarouselAdapter inflates one view per entry, showing the icon for images or a filled color view
 * for colors.
 */
package com.obravia.photoeditor.collage.editor.fotoprocess;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obravia.photoeditor.collage.ColorRes;
import com.obravia.photoeditor.collage.IdRes;
import com.obravia.photoeditor.collage.LayoutRes;
import com.obravia.photoeditor.collage.util.DpUtils;

import java.util.List;

public class CarouselPicker extends ViewPager {

    public Context context;
    public int itemWidth;

    /**
     * Delegates to the attribute constructor with no attributes, so itemWidth falls back to its
     * default of 15.
     */
    public CarouselPicker(Context context) {
        this(context, null);
        this.context = context;

    }

    public CarouselPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        readAttributes(attrs);
    }


    /**
     * Called from the constructor after context is assigned, because obtainStyledAttributes is
     * called on that field.
     */
    public final void readAttributes(AttributeSet attributeSet) {
        setClipChildren(false);
        setFadingEdgeLength(0);

        int[] attrsArray = new int[]{
                ColorRes.item_width,  // 0
        };

        TypedArray ta = context.obtainStyledAttributes(attributeSet, attrsArray, 0, 0);

        // Index 0 matches the single entry in attrsArray; without the attribute, the step between
        // items is 15 dp.
        itemWidth = ta.getInt(0, 15);

        ta.recycle();

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int h;

            // Each child is measured with an unspecified height so it reports its natural height.
            // The tallest one becomes the pager's exact height, so the pager wraps its content
            // instead of filling the parent.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            h = child.getMeasuredHeight();
            if (h > height) {
                height = h;
            }
        }

        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The margin cancels all but itemWidth of each page width. Example: a measured width of
        // 1080 px and an itemWidth of 15 dp at density 3 (45 px) give a margin of -1035, so each
        // next page begins 45 px after the previous one.
        setPageMargin(-getMeasuredWidth() + DpUtils.dpToPx(context, itemWidth));
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        // Keeping as many offscreen pages as there are items keeps every page alive, which the
        // strip needs because all pages are visible at once; the adapter must not be null here.
        setOffscreenPageLimit(adapter.getCount());
    }

    public interface Item {
        Bitmap getBitmap2();

        boolean isImage();

        Drawable getDrawable();

        String getColor();
    }

    public static class ImageItem implements Item {

        public Drawable image;

        public Bitmap bitmap;

        /**
         * The drawable must be a BitmapDrawable, since the cast throws ClassCastException for any
         * other Drawable type.
         */
        public ImageItem(Drawable image) {
            this.image = image;

            this.bitmap = ((BitmapDrawable) image).getBitmap();
        }

        @Override
        public Bitmap getBitmap2() {
            return bitmap;
        }


        @Override
        public boolean isImage() {
            return true;
        }

        @Override
        public String getColor() {
            return null;
        }

        @Override
        public Drawable getDrawable() {
            return image;
        }
    }

    public static class ColorItem implements Item {

        public String color;

        /**
         * The color is later passed to Color.parseColor, so it must be in a form that method
         * accepts, such as "#RRGGBB"; other forms throw IllegalArgumentException.
         */
        public ColorItem(String color) {
            this.color = color;
        }

        @Override
        public Bitmap getBitmap2() {
            return null;
        }

        @Override
        public Drawable getDrawable() {
            return null;
        }

        @Override
        public boolean isImage() {
            return false;
        }

        @Override
        public String getColor() {
            return color;
        }
    }

    public static class CarouselAdapter extends PagerAdapter {

        public Context context;

        public int layoutRes;

        public List<Item> items;

        public CarouselAdapter(Context context, List<Item> items, int layoutRes) {
            this.context = context;
            this.layoutRes = layoutRes;
            this.items = items;

            // A layout resource of 0 selects the default carousel_picker layout; any other layout
            // must contain views with the icon and color ids.
            if (this.layoutRes == 0) this.layoutRes = LayoutRes.carousel_picker;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(context).inflate(layoutRes, null);

            ImageView image = (ImageView) view.findViewById(IdRes.icon);
            View color = view.findViewById(IdRes.color);

            Item item = items.get(position);

            image.setVisibility(View.VISIBLE);

            // If an item is neither an image nor carries a color, the icon stays visible and the
            // color view keeps whatever visibility its layout gives it.
            if (item.isImage()) {
                image.setVisibility(View.VISIBLE);
                color.setVisibility(View.GONE);

                image.setImageDrawable(item.getDrawable());
            } else if (item.getColor() != null) {
                image.setVisibility(View.GONE);
                color.setVisibility(View.VISIBLE);

                color.setBackgroundColor(Color.parseColor(item.getColor()));
            }

            // The position is stored on the page view so the item index can be read back from the
            // view.
            view.setTag(position);

            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
