/*
 * Draws a list of stickers over the layout's children and lets the user drag, pinch-zoom and
 * rotate the selected one. A touch down picks the current sticker or a corner icon. It then
 * snapshots the matrices of the current sticker and its linked stickers: an add-icon sticker with
 * the same sort order and a locked one with the same frame index. Each move rebuilds those
 * matrices from the snapshots plus the offset from the down point, or from the pinch scale and
 * angle. Touch up decides between click, double tap and drag end and reports through
 * OnStickerOperationListener. handleTouchDown must run before any move, because the touch mode,
 * down point and snapshot matrices it sets are what every later step reads.
 */
package com.obravia.sell.viewtemplace;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.MotionEventCompat;

import com.obravia.libappglobal.sell.ItemFrame;
import com.obravia.libappglobal.utils.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StickerView extends FrameLayout {

    public static final String TAG = StickerView.class.getName();
    /**
     * When 1, touch down and up switch currentSticker to a partner with the same sort order, and a
     * drag also updates frame shadow centers.
     */
    public int typeMoveShadow = 0;
    /**
     * When 1, touch down and up switch currentSticker to a partner with the same frame index.
     */
    public int typeMoveReflect = 0;
    public OnStickerOperationListener onStickerOperationListener;
    /**
     * List order is draw order: the last sticker is drawn on top and is checked first by
     * findHandlingSticker.
     */
    public final List<Sticker> stickers = new ArrayList<>();
    public final List<StickerIcon> icons = new ArrayList<>(4);

    public final Paint borderPaint = new Paint();
    public final RectF viewBounds = new RectF();
    public final Matrix tempMatrix = new Matrix();
    /**
     * Current sticker's matrix at touch down; every move starts again from it, so offsets never
     * pile up across move events.
     */
    public final Matrix initialMatrix = new Matrix();
    public final Matrix workingMatrix = new Matrix();
    /**
     * Touch-down matrix of the add-icon sticker that shares the current sticker's sort order.
     */
    public Matrix handlingMatrix = new Matrix();
    /**
     * Touch-down matrix of the locked sticker that shares the current sticker's frame index.
     */
    public Matrix relatedMatrix = new Matrix();
    /**
     * The current sticker's matrix taken at touch down; handleTouchUp compares it with the matrix
     * at touch up to decide whether to reselect.
     */
    public Matrix savedMatrix = new Matrix();

    /**
     * Eight floats hold four corner points as x,y pairs.
     */
    public final float[] tempPoints = new float[8];
    public final float[] cornerPoints = new float[8];
    public final float[] pointBuffer = new float[2];
    public final PointF stickerCenter = new PointF();
    /**
     * pointBuffer and mappedCenter are scratch arrays passed to mapCenterPoint.
     */
    public final float[] mappedCenter = new float[2];

    /**
     * One shared object: getStickerCenter and calculateMidPoint both write into it and return it,
     * and it is the pivot for two-finger scale and rotate.
     */
    public PointF midPoint = new PointF();
    public StickerIcon touchedIcon;
    public Sticker currentSticker;
    /**
     * Set on touch down, both when intercepting and in handleTouchDown. findIconAt and
     * findHandlingSticker test against this point, and drag offsets are measured from it.
     */
    public float downX, downY;
    /**
     * Baseline finger distance; the pinch scale is current distance over this. For example, 200 px
     * at pointer down and 300 px now gives a scale of 1.5.
     */
    public float initialScale = 0f;
    public float initialAngle = 0f;
    // 0 none, 1 drag, 2 two-finger zoom/rotate, 3 icon, 4 click
    public int touchMode = 0;

    public final boolean showIcons;
    public boolean showBorder;
    public boolean constrainBounds;
    public final int touchSlop;

    public final boolean bringToFront;

    /**
     * When true, the FrameLayout's own touch handling is used, and border and icons are not drawn.
     */
    public boolean locked;
    /**
     * Once true, handleTouchDown keeps the current sticker instead of hit-testing for a new one;
     * setCheckLockClick clears it.
     */
    public boolean lockClick = false;
    public long lastClickTime = 0;
    /**
     * Two touch-ups less than this many milliseconds apart count as a double tap.
     */
    public int minClickDelayTime = 200;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setMatrixSticker() {
    }

    /**
     * Draws every non-null sticker in list order, then the border and icons of the current sticker
     * on top.
     */
    public void drawStickers(Canvas canvas) {
        for (int i = 0; i < stickers.size(); i++) {
            Sticker sticker = stickers.get(i);
            if (sticker != null) {
                sticker.draw(canvas);
            }
        }

        // Border and icons need a current sticker, an unlocked view and at least one of the two
        // flags.
        if (currentSticker != null && !locked && (showBorder || showIcons)) {
            mapStickerPoints(currentSticker, cornerPoints);

            float x1 = cornerPoints[0];
            float y1 = cornerPoints[1];
            float x2 = cornerPoints[2];
            float y2 = cornerPoints[3];
            float x3 = cornerPoints[4];
            float y3 = cornerPoints[5];
            float x4 = cornerPoints[6];
            float y4 = cornerPoints[7];

            if (showBorder) {
                canvas.drawLine(x1, y1, x2, y2, borderPaint);
                // Lines join corners 1-2, 1-3, 2-4 and 4-3, so corners 1 and 4 lie on a diagonal
                // and are never joined directly.
                canvas.drawLine(x1, y1, x3, y3, borderPaint);
                canvas.drawLine(x2, y2, x4, y4, borderPaint);
                canvas.drawLine(x4, y4, x3, y3, borderPaint);
            }

            if (showIcons) {
                // Angle in degrees of the vector from corner 4 to corner 3, used to turn every
                // icon. For example, x4-x3 of 100 and y4-y3 of 0 gives atan2(0, -100), which is
                // 180.
                float rotation = calculateAngle(x4, y4, x3, y3);

                for (int i = 0; i < icons.size(); i++) {
                    StickerIcon stickerIcon = icons.get(i);
                    // the icon type selects the corner point the icon is placed at
                    switch (stickerIcon.getIconType()) {
                        case 3:
                            positionIcon(stickerIcon, x4, y4, rotation);
                            break;
                        case 1:
                            positionIcon(stickerIcon, x2, y2, rotation);
                            break;
                        case 0:
                            positionIcon(stickerIcon, x1, y1, rotation);
                            break;
                        case 2:
                            positionIcon(stickerIcon, x3, y3, rotation);
                            break;
                    }
                    // Icons with a type outside 0 to 3 are still drawn, at whatever position they
                    // last had.
                    stickerIcon.drawIcon(canvas, borderPaint);
                }
            }
        }
    }

    /**
     * Called from the constructor while the attribute array is still open; does nothing here.
     */
    public void init() {
        // Do nothing
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Distance in pixels a finger may travel and still count as a click in handleTouchUp.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        TypedArray typedArray = null;
        try {
            typedArray = context.obtainStyledAttributes(attrs, Styleable.StickerView);
            showIcons = typedArray.getBoolean(Styleable.StickerView_showIcons, false);
            showBorder = typedArray.getBoolean(Styleable.StickerView_showBorder, false);
            bringToFront = typedArray.getBoolean(Styleable.StickerView_bringToFrontCurrentSticker, false);

            borderPaint.setAntiAlias(true);
            borderPaint.setStrokeWidth(10.0F);
            borderPaint.setColor(typedArray.getColor(Styleable.StickerView_borderColor, -16776961));
            // setAlpha runs after setColor, so the alpha attribute replaces the alpha carried by
            // the border color.
            borderPaint.setAlpha(typedArray.getInteger(Styleable.StickerView_borderAlpha, 155));
            init();
        } finally {
            if (typedArray != null) {
                // The attribute array is recycled even when reading it throws.
                typedArray.recycle();
            }
        }
    }

    public void setIcons(List<StickerIcon> icons) {
        // Replaces the previous icons rather than adding to them, then redraws.
        this.icons.clear();
        this.icons.addAll(icons);
        invalidate();
    }

    public int getMinClickDelayTime() {
        return minClickDelayTime;
    }

    public void setCheckLockClick(boolean check) {
        lockClick = check;
    }

    public int getStickerCount() {
        return stickers.size();
    }

    public Sticker getCurrentSticker() {
        return currentSticker;
    }

    public List<StickerIcon> getIcons() {
        // Returns the live list, so changes made by the caller affect drawing and hit testing.
        return icons;
    }

    public OnStickerOperationListener getOnStickerOperationListener() {
        return onStickerOperationListener;
    }

    public int getTypeMoveShadow() {
        return typeMoveShadow;
    }

    public void setTypeMoveShadow(int typeMoveShadow) {
        this.typeMoveShadow = typeMoveShadow;
    }

    public int getTypeMoveReflect() {
        return typeMoveReflect;
    }

    public void setTypeMoveReflect(int typeMoveReflect) {
        this.typeMoveReflect = typeMoveReflect;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (locked) {
            return super.onInterceptTouchEvent(ev);
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Intercepts the down when an icon or sticker is hit. findHandlingSticker returns
                // non-null whenever the list is non-empty, so with any sticker present the down is
                // always intercepted.
                return findIconAt() != null || findHandlingSticker() != null;

            default:
                return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            viewBounds.set(l, t, r, b);
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so stickers and their controls appear above them.
        super.dispatchDraw(canvas);
        drawStickers(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        for (int i = 0; i < stickers.size(); i++) {
            Sticker sticker = stickers.get(i);
            if (sticker != null) {
                // Each sticker's matrix is replaced by a centering translation, so earlier moves,
                // scales and rotations are dropped on every size change.
                transformSticker(sticker);
            }
        }
    }

    public void transformSticker(@Nullable Sticker sticker) {
        if (sticker == null) {
            Log.e(TAG, "transformSticker: the bitmapSticker is null or the bitmapSticker bitmap is null");
            return;
        }

        tempMatrix.reset();

        float originalWidth = getWidth();
        float originalHeight = getHeight();
        float width = sticker.getWidth();
        float height = sticker.getHeight();

        // Calculate the translation vectors
        float moveX = (originalWidth - width) / 2f;
        // For example, a view 1080 wide and a sticker 480 wide give moveX = 300, centering the
        // sticker horizontally.
        float moveY = (originalHeight - height) / 2f;

        // Apply the translation
        tempMatrix.postTranslate(moveX, moveY);

        int orientation = originalWidth < originalHeight ? -1 : originalWidth == originalHeight ? 0 : 1;

        sticker.getMatrix().reset();
        sticker.setMatrix(tempMatrix);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return super.onTouchEvent(event);
        }

        // The masked action strips the pointer index bits, so second-finger down and up match
        // POINTER_DOWN and POINTER_UP.
        int action = MotionEventCompat.getActionMasked(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (typeMoveShadow == 1) {
                    for (int i = 0; i < stickers.size(); i++) {
                        // The first other sticker in list order with the same sort order becomes
                        // current. This relies on currentSticker being set by an earlier touch. If
                        // lockClick is still false, handleTouchDown replaces this choice with its
                        // own hit test.
                        if (currentSticker.getFrame().getSortOrder() == stickers.get(i).getFrame().getSortOrder()
                                && !currentSticker.equals(stickers.get(i))) {
                            currentSticker = stickers.get(i);
                            break;
                        }
                    }
                }

                if (typeMoveReflect == 1) {
                    for (int i = 0; i < stickers.size(); i++) {
                        if (currentSticker.getFrame().getIndex() == stickers.get(i).getFrame().getIndex()
                                && !currentSticker.equals(stickers.get(i))) {
                            currentSticker = stickers.get(i);
                            break;
                        }
                    }
                }
                if (!handleTouchDown(event))
                    return false;
                break;
            case MotionEvent.ACTION_MOVE:
                Log.e("evenclickSticker","action move");
                // While the current sticker is an ADD frame, the last sticker's drawable is
                // rebuilt from its frame icon on each move. handleCurrentMode runs once more here
                // when current is not that last sticker.
                if (currentSticker.getFrame().getType() == AppUtils.FrameType.ADD) {
                    BitmapDrawable drawable = new BitmapDrawable(getResources(),
                            stickers.get(stickers.size() - 1).getFrame().getIconBitmap());
                    stickers.get(stickers.size() - 1).setDrawable(drawable);
                    if (!currentSticker.equals(stickers.get(stickers.size() - 1))) {
                        handleCurrentMode(event);
                    }
                }
                handleCurrentMode(event);
                invalidate();
                break;

            case MotionEvent.ACTION_UP:
                // The same partner switch as on down; returning here skips handleTouchUp, so no
                // click, double-tap or drag-end callback fires and touchMode keeps its value.
                if (typeMoveShadow == 1) {
                    for (int i = 0; i < stickers.size(); i++) {
                        if (currentSticker.getFrame().getSortOrder() == stickers.get(i).getFrame().getSortOrder()
                                && !currentSticker.equals(stickers.get(i))) {
                            currentSticker = stickers.get(i);
                            break;
                        }
                    }
                    return true;
                }
                if (typeMoveReflect == 1) {
                    for (int i = 0; i < stickers.size(); i++) {
                        if (currentSticker.getFrame().getIndex() == stickers.get(i).getFrame().getIndex()
                                && !currentSticker.equals(stickers.get(i))) {
                            currentSticker = stickers.get(i);
                            break;
                        }
                    }
                    return true;
                }
                handleTouchUp(event);
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                Log.e("evenclickSticker","action pointer down");
                // The first two pointers set the baseline distance, angle and pivot for pinch. The
                // icon check still uses the first finger's down point, so pinch starts only when
                // that point is off every icon.
                initialScale = distanceBetweenPointers(event);
                initialAngle = angleBetweenPointers(event);
                midPoint = calculateMidPoint(event);
                if (currentSticker != null && findIconAt() == null) {
                    touchMode = 2;
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                Log.e("evenclickSticker","action pointer up");
                if (touchMode == 2 && currentSticker != null && onStickerOperationListener != null) {
                    onStickerOperationListener.onStickerZoomFinished(currentSticker);
                }
                // After a pointer lifts, further movement does nothing until the next down sets a
                // mode again.
                touchMode = 0;
                break;
        }

        return true;
    }

    /**
     * Repeats the selection half of handleTouchDown at the stored down point, including snapshots,
     * bring-to-front and the touched-down callback.
     */
    public final void reselectSticker() {
        currentSticker = findHandlingSticker();
        lockClick = true;


        if (currentSticker != null) {
            initialMatrix.set(currentSticker.getMatrix());

            for (int i = 0; i < stickers.size(); i++) {
                if (stickers.get(i).getFrame().isCheckAddIcon()
                        && currentSticker.getFrame().getSortOrder() == stickers.get(i).getFrame().getSortOrder()) {
                    handlingMatrix.set(stickers.get(i).getMatrix());
                } else if (stickers.get(i).getFrame().isLocked()
                        && stickers.get(i).getFrame().getIndex() == currentSticker.getFrame().getIndex()) {
                    relatedMatrix.set(stickers.get(i).getMatrix());
                }
            }

            if (bringToFront) {
                // Moving the sticker to the end draws it last and makes the backward scan in
                // findHandlingSticker reach it first.
                stickers.remove(currentSticker);
                stickers.add(currentSticker);
            }

            if (onStickerOperationListener != null) {
                onStickerOperationListener.onStickerTouchedDown(currentSticker);
            }
        }

        if (touchedIcon == null && currentSticker == null) {
            return;
        }

        invalidate();
    }


    public PointF calculateMidPoint(@Nullable MotionEvent event) {
        // With fewer than two pointers the shared midPoint becomes (0,0).
        if (event == null || event.getPointerCount() < 2) {
            midPoint.set(0, 0);
            return midPoint;
        }
        float x = (event.getX(0) + event.getX(1)) / 2;
        float y = (event.getY(0) + event.getY(1)) / 2;
        midPoint.set(x, y);
        return midPoint;
    }

    public float distanceBetweenPointers(@Nullable MotionEvent event) {
        if (event == null || event.getPointerCount() < 2) {
            return 0;
        }
        return calculateDistance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
    }

    public float angleBetweenPointers(@Nullable MotionEvent event) {
        if (event == null || event.getPointerCount() < 2) {
            return 0;
        }
        return calculateAngle(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
    }

    public float calculateDistance(float x, float y, float x2, float y2) {
        double x1 = x - x2;
        double y1 = y - y2;
        // Euclidean distance; for example, (0,0) to (3,4) gives 5.
        return (float) Math.sqrt(x1 * x1 + y1 * y1);
    }

    public float calculateAngle(float x, float y, float x2, float y2) {
        double x1 = x - x2;
        double y1 = y - y2;
        // Degrees in -180 to 180 of the vector from the second point to the first; for example,
        // (0,0) and (10,0) give atan2(0, -10) = 180.
        double angle = Math.toDegrees(Math.atan2(y1, x1));
        return (float) angle;
    }

    /**
     * find the icon under the touch-down point
     */
    public StickerIcon findIconAt() {
        float x;
        float y;
        // Icon centers come from the last drawStickers pass. The first icon in list order within
        // twice its radius wins: radius 30 means the down point must be within 60 px of the
        // center.
        for (StickerIcon icon : icons) {
            x = icon.getCenterX() - downX;
            y = icon.getCenterY() - downY;
            float distanceSquared = x * x + y * y;
            if (distanceSquared <= Math.pow(icon.getRadius() + icon.getRadius(), 2)) {
                return icon;
            }
        }
        return null;
    }

    @Nullable
    public Sticker findHandlingSticker() {
        Log.d(TAG, "findHandlingSticker: stickers.size = " + stickers.size());
        Log.d(TAG, "findHandlingSticker: stickers = " + stickers);
        invalidate();
        Sticker clickedSticker = null;
        // Scans from the end of the list, so the topmost sticker drawn at the down point is found
        // first.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            Sticker sticker = stickers.get(i);
            ItemFrame itemFrame = sticker.getFrame();
            if (itemFrame == null){
                Log.d(TAG, "findHandlingSticker: itemFrame null");
                continue;
            }
            Log.d(TAG, "findHandlingSticker: itemFrame +++ "+itemFrame.getType().name()+" ___ sticker___ "+(sticker != null));
            // Add-icon, locked, background-pattern and ADD frames are never picked by a touch.
            if (!itemFrame.isCheckAddIcon() && !itemFrame.isLocked() && 
                    (itemFrame.getType() != AppUtils.FrameType.BACKGROUND_PARTERN)
                    && (itemFrame.getType() != AppUtils.FrameType.ADD) && isInStickerArea(sticker, downX, downY)) {
                Log.d(TAG, "findHandlingSticker: isInStickerArea");
                clickedSticker = sticker;
                break;
            }
        }
        if (clickedSticker != null) {
            Log.d(TAG, "findHandlingSticker: clickedSticker not null" + clickedSticker.getFrame().getType().name());
            return clickedSticker;
        }
        // With no hit, the first sticker is returned, so the result is non-null for a non-empty
        // list. An empty list gives null.
        return stickers.isEmpty() ? null : stickers.get(0);
    }

    public boolean isInStickerArea(Sticker sticker, float downX, float downY) {
        // Any exception from contains is treated as a miss instead of failing the touch.
        try {
            return sticker.contains(downX, downY);
        } catch (Exception e) {
            Log.d(TAG, "isInStickerArea: " + e.getMessage());
            return false;
        }
    }

    /**
     * Move, scale or rotate the current sticker according to the touch mode
     */
    public void handleCurrentMode(MotionEvent event) {
        switch (touchMode) {
            case 1:
            // In single-finger mode, move the image along with the touch point
                if (currentSticker != null) {
                    workingMatrix.set(initialMatrix);
                    // For example, down at (100,200) and now at (130,180) gives a post-translate
                    // of (30,-20) on the touch-down matrix.
                    workingMatrix.postTranslate(event.getX() - downX, event.getY() - downY);
                    currentSticker.setMatrix(workingMatrix);
                    if (currentSticker.getFrame().getType() == AppUtils.FrameType.EXAM){
                        // When the last sticker is an ADD frame, it follows an EXAM sticker. Its
                        // offset is half the bitmap size minus 75, using integer division: a
                        // 400x300 bitmap gives (125, 75), added after the sticker's own transform.
                        if (stickers.get(stickers.size() - 1).getFrame().getType() == AppUtils.FrameType.ADD){
                            // move the ADD icon along, offset from the sticker bitmap's center
                            Matrix matrix = new Matrix();
                            matrix.set(workingMatrix);
                            float offsetX = currentSticker.getFrame().getBitmap().getWidth() / 2 - 75;
                            float offsetY = currentSticker.getFrame().getBitmap().getHeight() / 2 - 75;
                            matrix.postTranslate(offsetX, offsetY);
                            Log.d(TAG, "updateDataToViews: handleCurrentMode" + offsetX + "___" + offsetY);
                            stickers.get(stickers.size() - 1).setMatrix(matrix);
                        }
                    }

                    int index1 = stickers.indexOf(currentSticker);
                    if (currentSticker.getFrame().getType() == AppUtils.FrameType.BACKGROUND){

                        // A background carries the sticker right after it in the list when that
                        // one is a background pattern. A background that is last carries nothing.
                        if (index1 + 1 < stickers.size()
                                && stickers.get(index1 + 1).getFrame().getType() == AppUtils.FrameType.BACKGROUND_PARTERN) {
                            Matrix matrix = new Matrix();
                            matrix.set(workingMatrix);
                            matrix.postTranslate(0, 0);
                            Log.d(TAG, "updateDataToViews: handleCurrentMode BACKGROUND" + 0f + "___" + 0f);
                            stickers.get(index1 + 1).setMatrix(matrix);
                        }
                    }
                    if (typeMoveShadow == 1) {
                        for (int i = 0; i < stickers.size(); i++) {
                            // Applies to every non-add-icon sticker with the current sort order,
                            // the current sticker included. Matrix values[2] and values[5] are the
                            // x and y translation, and the drag offset is added to them to place
                            // the frame's shadow center.
                            if (stickers.get(i).getFrame().getSortOrder() == currentSticker.getFrame().getSortOrder()
                                    && !stickers.get(i).getFrame().isCheckAddIcon()) {
                                float[] values = new float[9];
                                stickers.get(i).getMatrix().getValues(values);
                                float moX = values[2];
                                float moY = values[5];
                                float cusX = moX + (event.getX() - downX);
                                float cusY = moY + (event.getY() - downY);
                                stickers.get(i).getFrame().getShadow().setCenterX(cusX);
                                stickers.get(i).getFrame().getShadow().setCenterY(cusY);
                            }
                        }


                    }
                    for (int i = 0; i < stickers.size(); i++) {
                        // Linked stickers move by the same offset, each from its own touch-down
                        // snapshot, so they keep their positions relative to the current sticker.
                        if (stickers.get(i).getFrame().getSortOrder() == currentSticker.getFrame().getSortOrder()
                                && stickers.get(i).getFrame().isCheckAddIcon()) {
                            workingMatrix.set(handlingMatrix);
                            workingMatrix.postTranslate(event.getX() - downX, event.getY() - downY);
                            stickers.get(i).setMatrix(workingMatrix);
                        }
                        if (stickers.get(i).getFrame().getIndex() == currentSticker.getFrame().getIndex()
                                && stickers.get(i).getFrame().isLocked()) {
                            workingMatrix.set(relatedMatrix);
                            workingMatrix.postTranslate(event.getX() - downX, event.getY() - downY);
                            stickers.get(i).setMatrix(workingMatrix);
                        }
                    }
                    if (constrainBounds) {
                        // Runs after the linked stickers are placed, so only the current sticker
                        // is pulled back into view.
                        keepStickerInBounds(currentSticker);
                    }
                }
                break;
            case 2:
                // In two-finger mode, scale and rotate around the mid point of the fingers
                if (currentSticker != null) {
                    Log.e("actiomMovexx","finger");
                    float newDistance = distanceBetweenPointers(event);
                    float newAngle = angleBetweenPointers(event);

                    workingMatrix.set(initialMatrix);
                    // Scale is applied before rotation, and both use the pivot fixed at pointer
                    // down. For example, 10 degrees then 40 degrees now gives a 30-degree turn.
                    workingMatrix.postScale(newDistance / initialScale, newDistance / initialScale, midPoint.x, midPoint.y);
                    workingMatrix.postRotate(newAngle - initialAngle, midPoint.x, midPoint.y);
                    currentSticker.setMatrix(workingMatrix);
                    // Linked stickers receive the same scale and rotation about the same pivot,
                    // applied to their own snapshots.
                    for (int i = 0; i < stickers.size(); i++) {
                        if (stickers.get(i).getFrame().getSortOrder() == currentSticker.getFrame().getSortOrder() &&
                                stickers.get(i).getFrame().isCheckAddIcon()) {
                            workingMatrix.set(handlingMatrix);
                            workingMatrix.postScale(newDistance / initialScale, newDistance / initialScale, midPoint.x, midPoint.y);
                            workingMatrix.postRotate(newAngle - initialAngle, midPoint.x, midPoint.y);
                            stickers.get(i).setMatrix(workingMatrix);
                        }
                        if (stickers.get(i).getFrame().getIndex() == currentSticker.getFrame().getIndex() &&
                                stickers.get(i).getFrame().isLocked()) {
                            workingMatrix.set(relatedMatrix);
                            workingMatrix.postScale(newDistance / initialScale, newDistance / initialScale, midPoint.x, midPoint.y);
                            workingMatrix.postRotate(newAngle - initialAngle, midPoint.x, midPoint.y);
                            stickers.get(i).setMatrix(workingMatrix);
                        }
                    }
                }
                break;
            case 3:
                // Icon mode: forward the move to the touched icon
                Log.e("actiomMovexx","icon");

                if (currentSticker != null && touchedIcon != null) {
                    touchedIcon.onStickerMove(this, event);
                }
                break;
        }
    }

    /**
     * Handle touch down event
     *
     * @param event The motion event.
     * @return True if the event is consumed, false otherwise.
     */
    public boolean handleTouchDown(MotionEvent event) {
        // Defaults to drag mode; an icon hit below switches it to icon mode.
        touchMode = 1;

        downX = event.getX();
        downY = event.getY();

        // Baseline distance and angle from the sticker center to the touch point. A second finger
        // overwrites them at pointer down.
        midPoint = getStickerCenter();
        initialScale = calculateDistance(midPoint.x, midPoint.y, downX, downY);
        initialAngle = calculateAngle(midPoint.x, midPoint.y, downX, downY);

        // Icons are tested only while a sticker is current, since icons are drawn only around the
        // current sticker.
        touchedIcon = currentSticker != null ? findIconAt() : null;

        if (touchedIcon != null) {
            touchMode = 3;
            touchedIcon.onStickerDown(this, event);
        } else if (!lockClick) {
            // With lockClick false the sticker under the finger becomes current, and lockClick
            // then stays true, so later downs keep this sticker.
            currentSticker = findHandlingSticker();
            lockClick = true;
        }

        if (currentSticker != null) {
            initialMatrix.set(currentSticker.getMatrix());
            // Snapshots for linked stickers; frames that are null are skipped.
            for (int i = 0; i < stickers.size(); i++) {
                ItemFrame itemFrame = stickers.get(i).getFrame();
                if (itemFrame == null){
                    Log.d(TAG, "onTouchDown: itemFrame is null"+itemFrame);
                    continue;
                }
                if (itemFrame.isCheckAddIcon() && currentSticker.getFrame().getSortOrder() == itemFrame.getSortOrder()) {
                    handlingMatrix.set(stickers.get(i).getMatrix());
                } else if (itemFrame.isLocked() && itemFrame.getIndex() == currentSticker.getFrame().getIndex()) {
                    relatedMatrix.set(stickers.get(i).getMatrix());
                }
            }

            if (bringToFront) {
                stickers.remove(currentSticker);
                stickers.add(currentSticker);
            }

            if (onStickerOperationListener != null) {
                onStickerOperationListener.onStickerTouchedDown(currentSticker);
            }
        }

        if (touchedIcon == null && currentSticker == null) {
            // Nothing hit: onTouchEvent then returns false for the down.
            return false;
        }

        invalidate();
        // Reached only with a current sticker, since a touched icon is searched for only when one
        // exists.
        savedMatrix = currentSticker.getMatrix();
        return true;
    }

    /**
     * Handle touch up event
     *
     * @param event The motion event.
     */
    public void handleTouchUp(MotionEvent event) {
        long currentTime = SystemClock.uptimeMillis();

        // A click is a drag-mode touch that moved less than touchSlop on both axes. With a slop of
        // 8, a move of (5,3) is a click.
        if (touchMode == 1 && Math.abs(event.getX() - downX) < touchSlop
                && Math.abs(event.getY() - downY) < touchSlop && currentSticker != null) {
            touchMode = 4;

            if (onStickerOperationListener != null) {
                // An unchanged matrix means nothing moved, so the sticker under the down point is
                // picked again before onStickerClicked reports it.
                if (savedMatrix.equals(currentSticker.getMatrix())) {
                    reselectSticker();
                }
                onStickerOperationListener.onStickerClicked(currentSticker);
            }
            // lastClickTime is set on every handled touch-up, not only clicks. An up at 1000 ms
            // followed by a click at 1150 ms is 150 ms apart, under 200, so it is a double tap.
            if (currentTime - lastClickTime < minClickDelayTime) {
                if (onStickerOperationListener != null) {
                    onStickerOperationListener.onStickerDoubleTapped(currentSticker);
                }
            }
        }

        if (touchMode == 3 && touchedIcon != null && currentSticker != null) {
            touchedIcon.onStickerUp(this, event);
        }

        // A click has already switched touchMode to 4, so drag-finished fires only for touches
        // that moved past the slop.
        if (touchMode == 1 && currentSticker != null && onStickerOperationListener != null) {
            onStickerOperationListener.onStickerDragFinished(currentSticker);
        }

        touchMode = 0;
        lastClickTime = currentTime;
    }

    /**
     * @return the center point position of current sticker
     */
    public PointF getStickerCenter() {
        // Writes into the shared midPoint and returns it; with no current sticker it is (0,0).
        if (currentSticker == null) {
            midPoint.set(0, 0);
            return midPoint;
        }
        currentSticker.mapCenterPoint(midPoint, pointBuffer, mappedCenter);
        return midPoint;
    }


    public void positionIcon(StickerIcon icon, float cx, float cy, float cr) {
        icon.setCenterX(cx);
        icon.setCenterY(cy);
        icon.getMatrix().reset();
        // The rotation is taken about the icon's own center, then the translation puts that center
        // on (cx,cy). A 60x60 icon at (300,400) is translated by (270,370).
        icon.getMatrix().postRotate(cr, icon.getWidth() / 2, icon.getHeight() / 2);
        icon.getMatrix().postTranslate(cx - icon.getWidth() / 2, cy - icon.getHeight() / 2);
    }

    /**
     * Only the sticker center is kept inside the view, so up to half the sticker may still lie
     * outside. A center at x 1200 in a 1080-wide view is moved by -120.
     */
    public void keepStickerInBounds(Sticker sticker) {
        float w = getWidth();
        float h = getHeight();

        float moveToX = 0f;
        float moveToY = 0f;

        sticker.mapCenterPoint(stickerCenter, pointBuffer, mappedCenter);

        if (stickerCenter.x < 0) {
            moveToX = -stickerCenter.x;
        }

        if (stickerCenter.x > w) {
            moveToX = w - stickerCenter.x;
        }

        if (stickerCenter.y < 0) {
            moveToY = 0f - stickerCenter.y;
        }

        if (stickerCenter.y > h) {
            moveToY = h - stickerCenter.y;
        }

        Log.e("sadfasdfasdfefadsf", moveToX + "        " + moveToY );
        // The correction is added on top of the sticker's current matrix, not the touch-down
        // snapshot.
        sticker.getMatrix().postTranslate(moveToX, moveToY);
    }

    public void mapStickerPoints(@Nullable Sticker sticker, float[] array) {
        // With no sticker, all eight corner values are zero.
        if (sticker == null) {
            Arrays.fill(array, 0);
            return;
        }
        sticker.getBoundPoints(tempPoints);
        sticker.mapPoints(array, tempPoints);
    }

    /**
     * Sticker operation listener.
     */
    public interface OnStickerOperationListener {
        /**
         * Callback triggered when a Sticker is touched and initially pointed down
         *
         * @param sticker the touched Sticker
         */
        void onStickerTouchedDown(@NonNull Sticker sticker);

        /**
         * Callback triggered when a Sticker is zoomed and rotated using two fingers and the pointers are up
         *
         * @param sticker the zoomed and rotated Sticker
         */
        void onStickerZoomFinished(@NonNull Sticker sticker);

        /**
         * Callback triggered when a Sticker is dragged and dropped to a new position
         *
         * @param sticker the dropped Sticker
         */
        void onStickerDragFinished(@NonNull Sticker sticker);

        /**
         * Callback triggered when a Sticker is clicked.
         *
         * @param sticker the clicked Sticker
         */
        void onStickerClicked(@NonNull Sticker sticker);

        /**
         * Callback triggered when a Sticker is double tapped
         *
         * @param sticker the double-tapped Sticker
         */
        void onStickerDoubleTapped(@NonNull Sticker sticker);
    }
}
