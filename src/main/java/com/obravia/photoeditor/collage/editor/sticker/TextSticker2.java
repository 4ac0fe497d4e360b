/*
 * Draws a text sticker: a string laid out with StaticLayout inside a fixed width and height box,
 * optionally over a rounded background filled with a colour or a mirrored bitmap. The constructor
 * copies every value from a TextStyle through chained setters, converting dp sizes to pixels and
 * text size from sp, then loads a typeface and calls buildLayout. Most setters only store a field.
 * Changes to text, colour, text alpha, shadow, width, padding or alignment reach the screen only
 * after buildLayout runs again. draw applies the sticker matrix, paints the background over the
 * box and then paints the layout centred vertically.
 */
package com.obravia.photoeditor.collage.editor.sticker;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.obravia.baseapp.model.TextStyle;
import com.obravia.photoeditor.collage.util.DpUtils;

import java.io.File;

public class TextSticker2 extends Sticker {
    public final Context context;
    public final TextPaint textPaint;
    public StaticLayout staticLayout;
    public Drawable drawable;
    public String text;
    public TextStyle textStyle;
    public BitmapDrawable backgroundDrawable;
    /**
     * Alpha from 0 to 255; it replaces the alpha channel of backgroundColor or is applied to the
     * bitmap background.
     */
    public int backgroundAlpha;
    public int backgroundBorder;
    public int backgroundColor;
    public int paddingWidth;
    public int textAlpha;
    public int textColor;
    /**
     * textWidth and textHeight are the sticker's box size in pixels, reported by getWidth and
     * getHeight and used as the background bounds.
     */
    public int textHeight;
    public int textWidth;
    public TextStyle.ShadowStyle textShadow;
    /**
     * Stays null until setTextAlign receives 2, 3 or 4.
     */
    public Layout.Alignment alignment;
    public boolean showBackground;
    public float spacingAdd = 0.0f;
    public float spacingMult = 1.0f;
    public String defaultFontPath = "fonts/00.ttf";

    public TextSticker2(Context context, TextStyle textStyle) {
        this.context = context;
        this.textStyle = textStyle;
        this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // The TextStyle size is treated as sp: 20 sp at a scaledDensity of 3 gives 60 px.
        setTextSize(textStyle.getTextSize());
        setTextWidth(textStyle.getTextWidth());
        setTextHeight(textStyle.getTextHeight());
        setText(textStyle.getText());
        setPaddingWidth(DpUtils.dpToPx(context, textStyle.getPaddingWidth()));
        setBackgroundBorder(DpUtils.dpToPx(context, textStyle.getBackgroundBorder()));
        setTextShadow(textStyle.getTextShadow());
        setTextColor(textStyle.getTextColor());
        setTextAlpha(textStyle.getTextAlpha());
        setBackgroundColor(textStyle.getBackgroundColor());
        setBackgroundAlpha(textStyle.getBackgroundAlpha());
        setShowBackground(textStyle.isShowBackground());
        setTextColor(textStyle.getTextColor());
        // Font lookup first tries the app files directory under PhotoEditor/Fonts and then the
        // fonts/ asset folder. If either load throws, the catch falls back to defaultFontPath.
        // Each branch then sets the same alignment and opacity and builds the layout.
        AssetManager assets = context.getAssets();
        String path = context.getFilesDir().toString();
        String str = path + "/PhotoEditor/Fonts/" + textStyle.getFontName();
        File file = new File(str);
        try {
            if (file.exists()) {
                setTypeface(Typeface.createFromFile(str));
                setTextAlign(textStyle.getTextAlign());
                setAlpha(textStyle.getOpacity());
                buildLayout();
            } else {
                setTypeface(Typeface.createFromAsset(assets, "fonts/" + textStyle.getFontName()));
                setTextAlign(textStyle.getTextAlign());
                setAlpha(textStyle.getOpacity());
                buildLayout();
            }
        } catch (Exception e) {
            e.getMessage();
            setTypeface(Typeface.createFromAsset(assets, this.defaultFontPath));
            setTextAlign(textStyle.getTextAlign());
            setAlpha(textStyle.getOpacity());
            buildLayout();
        }
    }

    /**
     * scaledDensity includes the user's font-scale setting, so text grows with the system font
     * size.
     */
    public final float spToPx(float f) {
        return f * this.context.getResources().getDisplayMetrics().scaledDensity;
    }

    public TextSticker2 setText(String str) {
        this.text = str;
        return this;
    }

    public TextSticker2 setShowBackground(boolean z) {
        this.showBackground = z;
        return this;
    }

    public TextSticker2 setTextShadow(TextStyle.ShadowStyle shadowStyle) {
        this.textShadow = shadowStyle;
        return this;
    }

    public TextSticker2 setPaddingWidth(int i) {
        this.paddingWidth = i;
        return this;
    }

    public TextSticker2 setTextSize(int i) {
        this.textPaint.setTextSize(spToPx((float) i));
        return this;
    }

    public TextSticker2 setTextWidth(int i) {
        this.textWidth = i;
        return this;
    }

    public TextSticker2 setTextHeight(int i) {
        this.textHeight = i;
        return this;
    }

    /**
     * Maps 2 to normal, 3 to opposite and 4 to centre; any other value leaves alignment unchanged.
     * It must run before buildLayout to affect the layout.
     */
    public TextSticker2 setTextAlign(int i) {
        if (i != 2) {
            if (i != 3) {
                if (i == 4) {
                    this.alignment = Layout.Alignment.ALIGN_CENTER;
                }
            } else {
                this.alignment = Layout.Alignment.ALIGN_OPPOSITE;
            }
        } else {
            this.alignment = Layout.Alignment.ALIGN_NORMAL;
        }
        return this;
    }

    public TextSticker2 setTextColor(int i) {
        this.textColor = i;
        return this;
    }

    public TextSticker2 setTextAlpha(int i) {
        this.textAlpha = i;
        return this;
    }

    public TextSticker2 setTypeface(Typeface typeface) {
        this.textPaint.setTypeface(typeface);
        return this;
    }

    public TextSticker2 setTextShader(Shader shader) {
        this.textPaint.setShader(shader);
        return this;
    }

    @Override
    public Drawable getDrawable() {
        return this.drawable;
    }

    @Override
    public TextSticker2 setDrawable(Drawable drawable) {
        this.drawable = drawable;
        return this;
    }

    /**
     * Writes the paint alpha directly, but buildLayout's setARGB later replaces it with textAlpha.
     */
    @Override
    public TextSticker2 setAlpha(int i) {
        this.textPaint.setAlpha(i);
        return this;
    }

    @Override
    public int getAlpha() {
        return this.textPaint.getAlpha();
    }

    public TextSticker2 setBackgroundAlpha(int i) {
        this.backgroundAlpha = i;
        return this;
    }

    public TextSticker2 setBackgroundBorder(int i) {
        this.backgroundBorder = i;
        return this;
    }

    public TextSticker2 setBackgroundColor(int i) {
        this.backgroundColor = i;
        return this;
    }

    @Override
    public int getWidth() {
        return this.textWidth;
    }

    @Override
    public int getHeight() {
        return this.textHeight;
    }

    @Override
    public void release() {
        super.release();
        if (this.drawable != null) {
            this.drawable = null;
        }
    }

    public TextStyle getStickerData() {
        return this.textStyle;
    }

    public String getText() {
        return this.text;
    }

    /**
     * With null or empty text, the previous staticLayout is kept, which is null before the first
     * successful build, so draw skips the text.
     */
    public TextSticker2 buildLayout() {
        String text = getText();
        if (text != null && text.length() > 0) {
            // A null shadow leaves any shadow layer set earlier on the paint in place.
            if (this.textShadow != null) {
                this.textPaint.setShadowLayer(this.textShadow.getRadius(), this.textShadow.getDx(), this.textShadow.getDy(), this.textShadow.getColor());
            }
            this.textPaint.setTextAlign(Paint.Align.LEFT);
            // The text colour's own alpha channel is discarded; textAlpha supplies it instead.
            this.textPaint.setARGB(this.textAlpha, Color.red(this.textColor), Color.green(this.textColor), Color.blue(this.textColor));
            // The line width is the box minus padding on both sides: 500 - 2 * 20 = 460, while
            // padding 300 would give -100.
            int i = this.textWidth - this.paddingWidth * 2;
            // Fall back to a width of 100 when the padding leaves no room
            this.staticLayout = new StaticLayout(this.text, this.textPaint, i <= 0 ? 100 : i, this.alignment, this.spacingMult, this.spacingAdd, true);
        }
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        // Everything is drawn in sticker-local coordinates by concatenating the sticker matrix
        // onto the canvas. Each save is paired with a restore, so the canvas is unchanged
        // afterwards.
        Matrix matrix = getMatrix();
        canvas.save();
        canvas.concat(matrix);
        if (this.showBackground) {
            Paint paint = new Paint();
            if (this.backgroundDrawable != null) {
                // MIRROR tiling repeats the bitmap reflected when the rounded box is larger than
                // the bitmap.
                BitmapShader bitmapShader = new BitmapShader(this.backgroundDrawable.getBitmap(), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                paint.setShader(bitmapShader);
                paint.setAlpha(this.backgroundAlpha);
            } else {
                paint.setARGB(this.backgroundAlpha, Color.red(this.backgroundColor), Color.green(this.backgroundColor), Color.blue(this.backgroundColor));
            }
            float f = (float) this.textWidth;
            float f2 = (float) this.textHeight;
            float radius = (float) this.backgroundBorder;
            // backgroundBorder, converted from dp in the constructor, serves as both corner radii.
            canvas.drawRoundRect(0.0f, 0.0f, f, f2, radius, radius, paint);
            canvas.restore();
            canvas.save();
            canvas.concat(matrix);
        }
        canvas.restore();
        canvas.save();
        canvas.concat(matrix);
        if (this.staticLayout != null) {
            // Centres the text vertically with integer division: a box 300 high with a layout 100
            // high gives 150 - 50 = 100. A layout taller than the box gets a negative offset and
            // overflows above it.
            canvas.translate((float) this.paddingWidth, (float) ((this.textHeight / 2) - (this.staticLayout.getHeight() / 2)));
            this.staticLayout.draw(canvas);
        }
        canvas.restore();
        canvas.save();
        canvas.concat(matrix);
        canvas.restore();
    }
}
