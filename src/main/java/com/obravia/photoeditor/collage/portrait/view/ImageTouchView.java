/*
 * An image view that draws its drawable through a Matrix and lets the user drag it with one finger
 * and scale and rotate it with two. For each move, handleTouch starts again from savedMatrix, a
 * copy taken when the gesture began, and applies the total change since then, so small errors do
 * not add up over many moves. On the first successful measure, onMeasure sizes the view to the
 * drawable and calls setImage. setImage places the image according to fullScreen: stretched to the
 * screen, fitted to the screen width, or scaled and centred. An optional TouchEventListener is
 * given each raw event before the gesture is processed.
 */
package com.obravia.photoeditor.collage.portrait.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

public class ImageTouchView extends AppCompatImageView {
    /**
     * When set, it receives each event that reaches handleTouch, before the matrix changes.
     */
    public TouchEventListener touchEventListener;
    /**
     * The width that setImage fits the image to. It holds the display width unless the
     * width/height constructor replaces it.
     */
    public int screenWidth = 0;
    /**
     * Only the single-argument constructor sets this from the display. The AttributeSet
     * constructors leave it at 0, so when setImage centres the image it uses the measured width
     * and height instead.
     */
    public int parentHeight = 0;
    public Matrix currentMatrix = new Matrix();
    /**
     * A copy of currentMatrix taken when a drag or pinch starts. Each move rebuilds currentMatrix
     * from this copy.
     */
    public Matrix savedMatrix = new Matrix();
    // 0 = none, 1 = drag, 2 = zoom and rotate
    public int touchMode = 0;
    /**
     * Where the first finger went down. Drag offsets are measured from this point.
     */
    public PointF startPoint = new PointF();
    /**
     * The centre point between the two fingers, used as the pivot for scaling. setImage also
     * scales around it, and it stays (0,0) until a pinch sets it.
     */
    public PointF midPoint = new PointF();
    /**
     * The distance between the fingers when the second finger went down. It is the divisor of the
     * pinch scale.
     */
    public float oldDistance = 1.0F;
    /**
     * The finger angle in degrees when the second finger went down. Each move rotates by the
     * current angle minus this one.
     */
    public float startRotation = 0.0F;
    public float newRotation = 0.0F;
    /**
     * Non-null from the moment a second finger goes down until a finger lifts. Rotation is applied
     * only while it is non-null.
     */
    public float[] lastEvent = null;
    /**
     * While true, onMeasure sizes the view itself and places the image. It is cleared after the
     * first measure that has a usable drawable.
     */
    public boolean first = true;
    public boolean fitEnable = true;
    /**
     * 1 stretches the image to the whole screen, 2 fits it to the screen width, and any other
     * value uses the fit-and-centre path in setImage.
     */
    public int fullScreen = 0;
    public Context context;
    public int measuredImageWidth;
    public int measuredImageHeight;

    /**
     * Reads both the width and height of the display. The two AttributeSet constructors read only
     * the width.
     */
    public ImageTouchView(Context context) {
        super(context);
        this.currentMatrix.setTranslate(1.0F, 1.0F);
        this.context = context;
        this.setImageMatrix(this.currentMatrix);
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager)this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        this.screenWidth = metrics.widthPixels;
        this.parentHeight = metrics.heightPixels;
        // A color of 0 has zero alpha, so the background is transparent.
        this.setBackgroundColor(0);
        this.setfitEnable(true);
        // ImageView applies setImageMatrix only when the scale type is MATRIX. Without this line,
        // drags and pinches would have no visible effect.
        this.setScaleType(ScaleType.MATRIX);
        // The listener returns true so the view keeps receiving the whole gesture, including moves
        // and extra fingers.
        this.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                Log.d("TAG", "setOnTouchListener: " + event.toString());
                ImageTouchView.this.handleTouch(view, event);
                return true;
            }
        });
    }

    /**
     * Used when the view is inflated from a layout. It selects width-fitting mode (fullScreen 2),
     * and parentHeight stays 0.
     */
    public ImageTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.currentMatrix.setTranslate(1.0F, 1.0F);
        this.context = context;
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager)this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        this.screenWidth = metrics.widthPixels;
        Log.d("TAG", this.screenWidth + "screenWidth setImage1 parentHeight " + this.parentHeight);
        this.setImageMatrix(this.currentMatrix);
        this.setBackgroundColor(0);
        this.setFullScreen(2);
        this.setfitEnable(true);
        this.setScaleType(ScaleType.MATRIX);
        this.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                Log.d("TAG", "setOnTouchListener: " + event.toString());
                ImageTouchView.this.handleTouch(view, event);
                return true;
            }
        });
    }

    /**
     * Leaves fullScreen at 0, so setImage uses the fit-and-centre path. Because parentHeight is 0,
     * the centring is based on the measured width and height.
     */
    public ImageTouchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.currentMatrix.setTranslate(1.0F, 1.0F);
        this.context = context;
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager)this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        this.screenWidth = metrics.widthPixels;
        Log.d("TAG", this.screenWidth + "screenWidth setImage2 parentHeight " + this.parentHeight);
        this.setImageMatrix(this.currentMatrix);
        this.setBackgroundColor(0);
        this.setfitEnable(true);
        this.setScaleType(ScaleType.MATRIX);
        this.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                ImageTouchView.this.handleTouch(view, event);
                return true;
            }
        });
    }

    /** Sized to the given width and height instead of the screen's. */
    public ImageTouchView(Context context, int width, int height) {
        // this(context) reads the display first, and these lines then overwrite those values. This
        // works because setImage runs only later, during measurement.
        this(context);
        this.screenWidth = width;
        this.parentHeight = height;
    }

    /** As above, with a listener that also receives every touch. */
    public ImageTouchView(Context context, int width, int height, TouchEventListener touchEventListener) {
        this(context, width, height);
        this.touchEventListener = touchEventListener;
    }

    @SuppressLint({"NewApi"})
    public void handleTouch(View view, MotionEvent event) {
        ImageView imageView = (ImageView)view;
        if (this.touchEventListener != null) {
            this.touchEventListener.onTouchEvent(event);
        }

        switch(event.getAction() & MotionEvent.ACTION_MASK) {
            case 0:
                //ACTION_DOWN
                this.savedMatrix.set(this.currentMatrix);
                this.startPoint.set(event.getX(), event.getY());
                this.touchMode = 1;
                this.lastEvent = null;
                break;
            case 1:
                //ACTION_UP
                this.touchMode = 0;
                this.lastEvent = null;
                break;
            case 2:
                //ACTION_MOVE
                if (this.touchMode == 1) {
                    // For example, down at (100,200) and a move to (130,180) translate the copy by
                    // (30,-20).
                    this.currentMatrix.set(this.savedMatrix);
                    float dx = event.getX() - this.startPoint.x;
                    float dy = event.getY() - this.startPoint.y;
                    this.currentMatrix.postTranslate(dx, dy);
                } else if (this.touchMode == 2) {
                    float newDistance = this.spacing(event);
                    // The fingers must be more than 10 px apart to rescale. If they were 200 px
                    // apart at the start and are now 300 px apart, the scale is 1.5 around
                    // midPoint.
                    if (newDistance > 10.0F) {
                        this.currentMatrix.set(this.savedMatrix);
                        float scale = newDistance / this.oldDistance;
                        this.currentMatrix.postScale(scale, scale, this.midPoint.x, this.midPoint.y);
                    }

                    // Rotation is applied after scaling and turns around the view centre, not
                    // around midPoint. If the start angle was 30° and the fingers are now at 45°,
                    // the image rotates by 15°.
                    if (this.lastEvent != null) {
                        this.newRotation = this.rotation(event);
                        float degrees = this.newRotation - this.startRotation;
                        this.currentMatrix.postRotate(degrees, (float)(view.getMeasuredWidth() / 2), (float)(view.getMeasuredHeight() / 2));
                    }
                }
                break;
            // Cancel (3), outside (4) and other actions change no state.
            case 3:
            case 4:
            default:
                break;
            case 5:
                //ACTION_POINTER_DOWN
                this.oldDistance = this.spacing(event);
                if (this.oldDistance > 10.0F) {
                    this.savedMatrix.set(this.currentMatrix);
                    this.computeMidPoint(this.midPoint, event);
                    this.touchMode = 2;
                }

                this.lastEvent = new float[4];
                this.lastEvent[0] = event.getX(0);
                this.lastEvent[1] = event.getX(1);
                this.lastEvent[2] = event.getY(0);
                this.lastEvent[3] = event.getY(1);
                this.startRotation = this.rotation(event);
                break;
            case 6:
                //ACTION_POINTER_UP
                this.touchMode = 0;
                this.lastEvent = null;
        }

        // The matrix is applied to the view that received the event, and invalidate makes it
        // redraw.
        imageView.setImageMatrix(this.currentMatrix);
        imageView.invalidate();
    }

    /**
     * The straight-line distance between the first two pointers. Pointers at (0,0) and (30,40)
     * give 50.
     */
    public final float spacing(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float)Math.sqrt((double)(dx * dx + dy * dy));
    }

    /**
     * Stores the average of the first two pointers' coordinates in point, reusing the object the
     * caller passed in.
     */
    public final void computeMidPoint(PointF point, MotionEvent event) {
        float sumX = event.getX(0) + event.getX(1);
        float sumY = event.getY(0) + event.getY(1);
        point.set(sumX / 2.0F, sumY / 2.0F);
    }

    /**
     * The angle, in degrees from -180 to 180, of the vector from pointer 1 to pointer 0. dx = 10
     * and dy = 10 give 45.
     */
    public final float rotation(MotionEvent event) {
        double deltaX = (double)(event.getX(0) - event.getX(1));
        double deltaY = (double)(event.getY(0) - event.getY(1));
        return (float)Math.toDegrees(Math.atan2(deltaY, deltaX));
    }

    /**
     * Integer.MIN_VALUE is MeasureSpec.AT_MOST, which caps the desired size at size, so 500 and
     * 800 give 500. Mode 0 (UNSPECIFIED) uses the desired size. EXACTLY keeps size.
     */
    public final int measureDimension(int mode, int size, int desired) {
        if (mode != Integer.MIN_VALUE) {
            if (mode == 0) {
                size = desired;
            }
        } else {
            size = Math.min(desired, size);
        }

        return size;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // If there is no drawable or it has a zero intrinsic dimension, the view measures 0x0 and
        // first stays true, so the next measure tries again.
        if (this.first) {
            Drawable drawable = this.getDrawable();
            if (drawable == null || drawable.getIntrinsicWidth() == 0 || drawable.getIntrinsicHeight() == 0) {
                this.setMeasuredDimension(0, 0);
                return;
            }

            int intrinsicWidth = drawable.getIntrinsicWidth();
            int intrinsicHeight = drawable.getIntrinsicHeight();
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            this.measuredImageWidth = this.measureDimension(widthMode, widthSize, intrinsicWidth);
            this.measuredImageHeight = this.measureDimension(heightMode, heightSize, intrinsicHeight);
            this.setMeasuredDimension(this.measuredImageWidth, this.measuredImageHeight);
            // first is cleared before setImage, so any later measure takes the super path instead
            // of placing the image again.
            this.first = false;
            this.setImage(drawable, this.measuredImageWidth, this.measuredImageHeight, this.fitEnable, true);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }

    /**
     * Setting this to true makes the next measure size the view and place the image again.
     */
    public void setFirst(boolean first) {
        this.first = first;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
    }

    public void setFullScreen(int fullScreen) {
        this.fullScreen = fullScreen;
    }

    /**
     * In modes 1 and 2, setRectToRect replaces the whole matrix, which discards any earlier
     * gestures. The fit-and-centre path adds its changes to the current matrix instead.
     */
    public void setImage(final Drawable drawable, int width, int height, boolean fitScreen, boolean center) {
        float scale = 1.0F;
        // FILL may change the aspect ratio. A 1000x500 image on a 1080x1920 screen is scaled by
        // 1.08 across and 3.84 down.
        if (this.fullScreen == 1 && this.screenWidth > 0) {
            RectF source = new RectF(0.0F, 0.0F, (float)drawable.getIntrinsicWidth(), (float)drawable.getIntrinsicHeight());
            RectF target = new RectF(0.0F, 0.0F, (float)this.screenWidth, (float)this.parentHeight);
            this.currentMatrix.setRectToRect(source, target, Matrix.ScaleToFit.FILL);
        } else if (this.fullScreen == 2 && this.screenWidth > 0) {
            // The width sets the scale and the height follows it. A 540x960 image on a 1080 px
            // wide screen has scale 2 and becomes 1080x1920.
            int intrinsicWidth = drawable.getIntrinsicWidth();
            scale = (float)this.screenWidth / (float)intrinsicWidth;
            float scaledHeight = (float)drawable.getIntrinsicHeight() * scale;
            RectF source = new RectF(0.0F, 0.0F, (float)drawable.getIntrinsicWidth(), (float)drawable.getIntrinsicHeight());
            RectF target = new RectF(0.0F, 0.0F, (float)this.screenWidth, scaledHeight);
            this.currentMatrix.setRectToRect(source, target, Matrix.ScaleToFit.FILL);
        } else {
            float freeHeight;
            float freeWidth;
            float offsetY;
            // When fitScreen is false, scale stays 1 and only centring is done.
            if (fitScreen) {
                int intrinsicWidth = drawable.getIntrinsicWidth();
                scale = (float)this.screenWidth / (float)intrinsicWidth;
                this.currentMatrix.postScale(scale, scale, this.midPoint.x, this.midPoint.y);
                Log.d("TAG", "setImage123__ fitScreen" + scale);
            }

            if (center) {
                // The screen size is used only when both dimensions are known. Otherwise the width
                // and height arguments are used.
                if (this.parentHeight > 0 && this.screenWidth > 0) {
                    freeHeight = (float)this.parentHeight - (float)drawable.getIntrinsicHeight() * scale;
                    // Free height above 100 is reduced by 100, which moves the image 50 px above
                    // true centre. A 1000x1000 image with scale 1.08 on a 1080x1920 screen has 840
                    // px free, reduced to 740, so the offset is (0,370).
                    if (freeHeight > 100.0F) {
                        freeHeight -= 100.0F;
                    }

                    freeWidth = (float)this.screenWidth - scale * (float)drawable.getIntrinsicWidth();
                } else {
                    freeHeight = (float)height - (float)drawable.getIntrinsicHeight() * scale;
                    if (freeHeight > 100.0F) {
                        freeHeight -= 100.0F;
                    }

                    freeWidth = (float)width - scale * (float)drawable.getIntrinsicWidth();
                }

                // When the image is larger than the space, the free space is negative, so the
                // offset is negative and the image overhangs both edges equally.
                offsetY = freeHeight / 2.0F;
                float offsetX = freeWidth / 2.0F;
                this.currentMatrix.postTranslate(offsetX, offsetY);
            }
        }

        // The copy is updated so that the next gesture starts from the new placement.
        this.savedMatrix.set(this.currentMatrix);
        this.currentMatrix.set(this.savedMatrix);
        this.setImageMatrix(this.currentMatrix);
        this.invalidate();
        super.setImageDrawable(drawable);
    }

    /**
     * Enabling installs the same handler the constructors install. Disabling removes it, and
     * touchEventListener then receives no events either.
     */
    public void setTouch(boolean enabled) {
        if (enabled) {
            this.setOnTouchListener(new OnTouchListener() {
                public boolean onTouch(View view, MotionEvent event) {
                    Log.d("TAG", "setOnTouchListener: " + event.toString());
                    ImageTouchView.this.handleTouch(view, event);
                    return true;
                }
            });
        } else {
            this.setOnTouchListener(null);
        }

    }

    /**
     * It is read only during the first measure, so it must be set before that measure to have any
     * effect.
     */
    public void setfitEnable(boolean fitEnable) {
        this.fitEnable = fitEnable;
    }

    /**
     * Receives each raw MotionEvent before the drag and pinch handling.
     */
    public interface TouchEventListener {
        void onTouchEvent(MotionEvent event);
    }
}
