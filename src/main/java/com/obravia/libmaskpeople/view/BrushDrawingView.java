/*
 * Lets the user paint strokes by touch over an optional mask bitmap, keeping undo and redo
 * history. onTouchEvent routes down, move and up to startStroke, continueStroke and finishStroke:
 * the middle one grows currentPath with smoothed quadratic segments, and the last snapshots path
 * and paint into DrawAction objects on drawActions, which onDraw replays in order each frame.
 * undoStack and redoStack hold lists of those same DrawAction objects, one list per gesture, so
 * undo and redo move whole gestures on and off drawActions. drawMode picks the behavior: 2 adds a
 * blurred halo stroke, 3 uses the stamp path with pendingStrokes, and 4 is set by enableEraser.
 * Constructors call initPaints, and most setters go through setBrushDrawingMode(true), which calls
 * resetPaints to reapply size, opacity and blend mode.
 */
package com.obravia.libmaskpeople.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.obravia.libmaskpeople.interfaces.BrushViewChangeListener;
import com.obravia.libmaskpeople.model.BrushMaskModel;
import com.obravia.libmaskpeople.utils.ColorPalette;
import com.obravia.libmaskpeople.utils.DensityUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Stack;

public class BrushDrawingView extends View {
    /**
     * Drawn stretched to the view's size beneath all actions on every frame; null draws nothing
     * underneath.
     */
    public Bitmap peopleMaskBitmap;
    /**
     * Last accepted touch point, used as the quadTo control point and as the origin for the
     * 4-pixel movement threshold.
     */
    public float lastX, lastY;
    /**
     * When false, onTouchEvent returns false so touches go to views below; resetPaints sets it
     * back to true.
     */
    public boolean brushDrawingMode;
    public Paint  brushPaint, blurPaint;
    public Path currentPath;
    /**
     * Render list in draw order, shared with the undo and redo stacks, which hold the same objects
     * rather than copies.
     */
    public Stack<DrawAction> drawActions = new Stack<>();
    /**
     * Each entry is the list of actions produced by one gesture, so one undo or redo step moves a
     * whole gesture; startStroke clears redoStack, so a new stroke discards redo history.
     */
    public Stack<List<DrawAction>> undoStack=new Stack<>(),redoStack=new Stack<>();

    /**
     * Applied directly as the stroke width in pixels, with no dp conversion, unlike brushSizePx.
     */
    public float brushSize=25;
    /**
     * Used only by enableEraser; resetPaints always sets the width from brushSize.
     */
    public float eraserSize=50;

    /**
     * Alpha from 0 to 255 passed to Paint.setAlpha; it takes effect on the next resetPaints.
     */
    public int opacity=255;
    /**
     * Mode number read across the class: 1 lets setBrushColor change brushPaint, 2 draws a blurred
     * halo, 3 takes the stamp path, and 4 is set by enableEraser. The default 0 makes
     * setBrushColor change no color.
     */
    public int drawMode;
    public BrushViewChangeListener brushViewChangeListener;
    public BrushMaskModel magicBrush;
    /**
     * Field initializers run after the superclass constructor, so getContext() already returns the
     * view's context here; only mode 3 reads this value.
     */
    public int brushSizePx=DensityUtils.dpToPx(getContext(), 25);
    /**
     * Extra margin added to brushSizePx on each axis before continueStroke's mode 3 branch acts.
     */
    public int tolerancePx=DensityUtils.dpToPx(getContext(), 3);
    /**
     * Reference point for the mode 3 distance check; finishStroke resets it to 0 after each
     * gesture.
     */
    public float anchorX,anchorY;

    /**
     * Delegates to the two-argument constructor, so initPaints runs exactly once.
     */
    public BrushDrawingView(Context context) {
        this(context, null);
    }

    /**
     * CLEAR blending makes strokes erase the view's pixels instead of painting. Any later call
     * that reaches resetPaints restores brushSize and SRC_OVER while drawMode stays 4, so
     * enableEraser must be called again after such setters.
     */
    public void enableEraser(){
        brushDrawingMode=true;
        drawMode=4;
        brushPaint.setStrokeWidth(eraserSize);
        brushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }
    /**
     * Appends the last undone group back onto drawActions and undoStack, then reports a history
     * change even when there was nothing to redo. Returns whether more redo steps remain: after
     * two undos, one redo returns true and a second returns false.
     */
    public boolean redo(){
        if(!redoStack.empty()){
            List<DrawAction> actions = redoStack.pop();
            for (DrawAction action:actions){
                drawActions.push(action);
            }
            undoStack.push(actions);
            invalidate();
        }
        if(brushViewChangeListener != null){
            brushViewChangeListener.onHistoryChanged(this);
        }
        return !redoStack.empty();
    }

    /**
     * Reapplies width, alpha and blend mode from the current fields but leaves colors alone, so a
     * color chosen earlier survives. It also replaces currentPath, discarding any stroke in
     * progress. Here brushPaint uses STROKE style and a blur radius of 30, where initPaints used
     * FILL and 25.
     */
    public final void resetPaints(){
        brushDrawingMode=true;
        currentPath=new Path();
        brushPaint.setAntiAlias(true);
        brushPaint.setDither(true);
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        brushPaint.setStrokeWidth(brushSize);
        brushPaint.setAlpha(opacity);
        brushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

        blurPaint.setAntiAlias(true);
        blurPaint.setDither(true);
        blurPaint.setStyle(Paint.Style.STROKE);
        blurPaint.setStrokeJoin(Paint.Join.ROUND);
        // OUTER blur paints only the soft edge outside the stroke, leaving its inside empty, which
        // gives a halo around the core stroke.
        blurPaint.setMaskFilter(new BlurMaskFilter(30, BlurMaskFilter.Blur.OUTER));
        blurPaint.setStrokeCap(Paint.Cap.ROUND);
        // The halo is 10% wider than the core: a brushSize of 25 gives 27.5 pixels.
        blurPaint.setStrokeWidth(brushSize*1.1f);
        blurPaint.setAlpha(opacity);
        blurPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        stampPaint.setStyle(Paint.Style.FILL);
        stampPaint.setStrokeJoin(Paint.Join.ROUND);
        stampPaint.setStrokeCap(Paint.Cap.ROUND);
        stampPaint.setStrokeWidth(brushSize);
        stampPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
    }



    /**
     * Called only from the two- and three-argument constructors; it creates the three Paint
     * objects the rest of the class assumes are non-null.
     */
    public final void initPaints(){
        // The final layer type is software rendering, needed for the blur mask filter
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        brushPaint=new Paint();
        currentPath=new Path();
        brushPaint.setAntiAlias(true);
        brushPaint.setDither(true);
        // Takes the first palette entry as a color string, so the palette must be non-empty and
        // its first entry parseable by Color.parseColor, or construction throws.
        brushPaint.setColor(Color.parseColor(ColorPalette.getColors().get(0)));
        brushPaint.setStyle(Paint.Style.FILL);
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        brushPaint.setStrokeWidth(brushSize);
        brushPaint.setAlpha(opacity);
        brushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

        blurPaint=new Paint();
        blurPaint.setAntiAlias(true);
        blurPaint.setDither(true);
        blurPaint.setStyle(Paint.Style.STROKE);
        blurPaint.setStrokeJoin(Paint.Join.ROUND);
        blurPaint.setMaskFilter(new BlurMaskFilter(25, BlurMaskFilter.Blur.OUTER));
        blurPaint.setStrokeCap(Paint.Cap.ROUND);
        blurPaint.setStrokeWidth(brushSize*1.1f);
        blurPaint.setColor(Color.parseColor(ColorPalette.getColors().get(0)));
        blurPaint.setAlpha(opacity);
        blurPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));


        stampPaint = new Paint();
        stampPaint.setStyle(Paint.Style.FILL);
        stampPaint.setStrokeJoin(Paint.Join.ROUND);
        stampPaint.setStrokeCap(Paint.Cap.ROUND);
        stampPaint.setStrokeWidth(brushSize);

        stampPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        // Starts hidden and taking no layout space; setBrushDrawingMode(true) makes it visible.
        setVisibility(View.GONE);
    }

    public int getBrushColor() {
        return brushPaint.getColor();
    }

    public boolean getBrushDrawingMode() {
        return brushDrawingMode;
    }

    public float getBrushSize() {
        return brushSize;
    }

    public float getEraserSize() {
        return eraserSize;
    }

    /**
     * Draw order is the mask, then stored actions oldest first, then the live path: in mode 2 the
     * halo first and the core on top. Stored strokes use their own snapshot paints, while the live
     * path uses the current paints, so setting changes show on it at once.
     */
    @Override
    public void onDraw(Canvas canvas) {
        Iterator<DrawAction> actions = drawActions.iterator();

        if (peopleMaskBitmap != null) {
            // Creates a new scaled copy of the mask on every draw; filter false means
            // nearest-pixel scaling without smoothing.
            Bitmap bitmap = Bitmap.createScaledBitmap(peopleMaskBitmap, getWidth(), getHeight(), false);
            canvas.drawBitmap( bitmap, 0, 0, null);
        }

        while(actions.hasNext()){
            DrawAction action = actions.next();
            if (action.stamp != null) {
                // stampBounds is reused for every stamp, and all stamps share stampPaint.
                stampBounds.set(action.stamp.left, action.stamp.top, action.stamp.right, action.stamp.bottom);
                canvas.drawBitmap(action.stamp.bitmap, null, stampBounds, stampPaint);
            } else if (action.stroke != null) {
                canvas.drawPath(action.stroke.getPath(), action.stroke.getPaint());
            }
        }
        if(drawMode==2) canvas.drawPath(currentPath,blurPaint);
        canvas.drawPath(currentPath,brushPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
    }
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent motionEvent  ){
        if (!brushDrawingMode) {
            return false;
        }

        int touchX = (int) motionEvent.getX();
        int touchY = (int) motionEvent.getY();

        switch(motionEvent.getAction()){
            case MotionEvent.ACTION_DOWN:
                startStroke(touchX,touchY);
                break;
            case MotionEvent.ACTION_MOVE:
                continueStroke(touchX,touchY);
                break;
            case MotionEvent.ACTION_UP:
                finishStroke();
                break;
        }

        invalidate();
        return true;
    }
    /**
     * Does not invalidate, so the new mask appears on the next redraw.
     */
    public void setBitmapPeopleMask(Bitmap bitmap){
        peopleMaskBitmap=bitmap;
    }
    /**
     * Colors the core stroke in mode 1 or the halo in mode 2; other modes change no color but
     * still reset paints through setBrushDrawingMode.
     */
    public void setBrushColor(int color) {
        if(drawMode==1){
            Log.e("adsfadfefasdfe",color+"               s");
            brushPaint.setColor(color);
        }
        else if(drawMode==2) blurPaint.setColor(color);
        setBrushDrawingMode(true);
    }

    /**
     * True makes the view visible and runs resetPaints, discarding any stroke in progress; false
     * only stops touch handling and leaves visibility as it is.
     */
    public void setBrushDrawingMode(boolean brushDrawingMode) {
        this.brushDrawingMode = brushDrawingMode;
        if(brushDrawingMode){
            setVisibility(VISIBLE);
            resetPaints();
        }
    }

    /**
     * Sets brushPaint's color whatever the mode, unlike setBrushColor.
     */
    public void setBrushEraserColor(int color){
        brushPaint.setColor(color);
        setBrushDrawingMode(true);
    }
    /**
     * Only stores the size: the resetPaints call that follows sets the width from brushSize with
     * SRC_OVER, so the new eraser size applies at the next enableEraser.
     */
    public void setBrushEraserSize(float brushEraserSize){
        eraserSize=brushEraserSize;
        setBrushDrawingMode(true);
    }


    /**
     * In mode 3 the size is truncated to whole dp and converted to pixels for the stamp distance
     * check, without resetting paints; 12.7 becomes 12 dp. In other modes it becomes the pixel
     * stroke width, so 30 gives a core of 30 and a halo of 33.
     */
    public void setBrushSize(float size) {
        if(drawMode==3) brushSizePx=DensityUtils.dpToPx(getContext(),(int)size);
        else{
            brushSize = size;
            setBrushDrawingMode(true);
        }
    }

    public void setBrushViewChangeListener(BrushViewChangeListener brushViewChangeListener) {
        this.brushViewChangeListener = brushViewChangeListener;
    }

    public void setCurrentMagicBrush(BrushMaskModel currentMagicBrush) {
        this.magicBrush = currentMagicBrush;
    }

    /**
     * Mode 2 paints a white core with a palette-colored halo; every other mode paints the core in
     * the palette's first color. Both paths run resetPaints, which also turns brushDrawingMode on
     * but does not change visibility.
     */
    public void setDrawMode(int drawmode) {
        this.drawMode = drawmode;
        if(drawMode==2){
            brushPaint.setColor(Color.WHITE);blurPaint.setColor(Color.parseColor(ColorPalette.getColors().get(0)));
            resetPaints();
        }else{
            brushPaint.setColor(Color.parseColor(ColorPalette.getColors().get(0)));
            resetPaints();
        }
    }

    /**
     * Alpha from 0 to 255, applied to the brush and blur paints through resetPaints.
     */
    public void setOpacity(int opacity) {
        this.opacity = opacity;
        setBrushDrawingMode(true);
    }

    /**
     * A bitmap plus the edges, in view pixels, of the rectangle onDraw stretches it into.
     */
    public static final class BitmapStamp {
        public Bitmap bitmap;
        public int left;
        public int right;
        public int top;
        public int bottom;
    }

    /**
     * Mode 3 actions collected during one gesture; startStroke clears it, and finishStroke copies
     * it into a single undo group.
     */
    public List<DrawAction> pendingStrokes = new ArrayList<>();
    /**
     * Reused by onDraw for every stamp so drawing does not allocate a Rect per stamp.
     */
    public Rect stampBounds = new Rect();
    public Paint stampPaint;

    /**
     * Layout inflation uses this constructor; it builds the paints before anything can draw.
     */
    public BrushDrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    /**
     * Starts a new path at the touch point, and the redo history is dropped because a new stroke
     * branches off from it. Mode 3 also empties pendingStrokes so the gesture's group starts
     * fresh.
     */
    public final void startStroke(float x, float y) {
        redoStack.clear();
        currentPath.reset();
        currentPath.moveTo(x, y);
        lastX = x;
        lastY = y;
        if (brushViewChangeListener != null) {
            brushViewChangeListener.onStrokeStarted();
        }

        if (drawMode == 3) {
            pendingStrokes.clear();
        }
    }

    /**
     * Moves under 4 pixels on both axes are ignored without updating lastX and lastY, so small
     * moves add up until one crosses the threshold: from (100,100), (103,102) is ignored but
     * (105,101) is accepted because dx is 5.
     */
    public final void continueStroke(int touchX, int touchY){
        float dx = Math.abs(touchX - lastX);
        float dy = Math.abs(touchY - lastY);

        // Ignore movements smaller than 4 pixels on both axes
        if (dx < 4 && dy < 4) {
            return;
        }
        if(drawMode != 3) {
            // The previous point is the control point and the midpoint is the end point: from
            // (100,100) to (110,120) the curve ends at (105,110). The path therefore trails the
            // finger by half a segment, and finishStroke adds no final segment.
            currentPath.quadTo(lastX, lastY, (touchX + lastX)/2f, (touchY + lastY)/2f);

            lastX = touchX;
            lastY = touchY;
            return;
        }
        // Magic brush mode: act once the finger has left the stamp area around the anchor
        if (Math.abs(touchX - anchorX) > (brushSizePx + tolerancePx) || Math.abs(touchY - anchorY) > (brushSizePx + tolerancePx)){
            Random rand = new Random();
            List<BitmapStamp> stamps = magicBrush.getStrokes();
            throw null;
        }
    }
    /**
     * Each stroke is stored as a PathStroke copy of the path and paint, so later edits to
     * currentPath or the live paints leave it unchanged. In mode 2 the core and halo form one undo
     * group, so a single undo removes both. Even a tap with no accepted move pushes an undo group.
     */
    public final void finishStroke(){
        if (drawMode != 3) {
            List<DrawAction> list = new ArrayList<>();
            DrawAction strokeAction = new DrawAction(new PathStroke(currentPath,brushPaint));
            drawActions.push(strokeAction);
            list.add(strokeAction);
            if (drawMode == 2) {
                DrawAction blurAction = new DrawAction(new PathStroke(currentPath,blurPaint));
                drawActions.push(blurAction);
                list.add(blurAction);
            }
            undoStack.push(list);
        } else {
            // Copied because pendingStrokes is cleared next and reused by the following gesture.
            undoStack.push(new ArrayList<>(pendingStrokes));
            pendingStrokes.clear();
        }
        currentPath = new Path();
        if (brushViewChangeListener != null) {
            brushViewChangeListener.onStrokeEnded();
            brushViewChangeListener.onHistoryChanged(this);
        }

        anchorX = 0;
        anchorY = 0;
    }
    /**
     * Moves the newest group to redoStack and removes its actions from drawActions. DrawAction
     * does not override equals, so removal is by identity and only that group's objects go.
     * onUndone fires even when there was nothing to undo. Returns whether more undo steps remain.
     */
    public boolean undo(){
        if(!undoStack.empty()){
            List<DrawAction> actions=undoStack.pop();
            redoStack.push(actions);
            drawActions.removeAll(actions);
            invalidate();
        }
        if(brushViewChangeListener != null){
            brushViewChangeListener.onUndone(this);
        }
        return !undoStack.empty();
    }
    /**
     * Same setup as the two-argument constructor, with a default style attribute passed to View.
     */
    public BrushDrawingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    /**
     * Holds independent copies of the path and paint taken at construction, so the stored stroke
     * keeps the look it had when the finger lifted.
     */
    public static class PathStroke {
        public Paint paint;
        public Path path;

        public PathStroke(Path path, Paint paint) {
            this.paint = new Paint(paint);
            this.path = new Path(path);
        }

        public Paint getPaint() {
            return paint;
        }

        public Path getPath() {
            return path;
        }
    }
    /**
     * Carries either a stroke or a stamp; onDraw checks stamp first. It is an inner class, so each
     * instance is tied to its enclosing view, and this constructor sets only stroke.
     */
    public class DrawAction {
        public PathStroke stroke;
        public BitmapStamp stamp;

        public DrawAction(PathStroke polygon) {
            this.stroke = polygon;
        }
    }


}
