/*
 * Keeps stickers in a list whose order is their drawing order and lets one finger select, drag
 * and, through corner icons, transform them. On touch down the view hit-tests the current
 * sticker's icons first, then the stickers from the topmost down, and snapshots the chosen
 * sticker's matrix, centre, and the finger's distance and angle from it; every later move rebuilds
 * the matrix from that snapshot. Icons receive down, move and up themselves and may call
 * transformCurrentSticker or the remove, flip and edit methods. Both listener interfaces, where
 * set, hear of each change, and dispatchDraw places the icons on the current sticker's corners
 * every frame.
 */
package com.obravia.photoeditor.collage.editor.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws stickers over its children. A touch picks the topmost sticker under the finger and drags
 * it. The current sticker shows its icons at its corners (icon type 0 top left, 1 top right, 2
 * bottom left, 3 bottom right); a touch on an icon goes to that icon's event. A locked view takes
 * no touches; a constrained one keeps the current sticker's centre inside the view.
 */
public class StickerView extends FrameLayout {
    /**
     * Bit flags for applyAction; FLIP_HORIZONTALLY | FLIP_VERTICALLY, which is 3, flips both ways
     * at once.
     */
    public static final int FLIP_HORIZONTALLY = 1;
    public static final int FLIP_VERTICALLY = 2;

    public interface OnStickerOperationListener {
        void onStickerAdded(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        void onStickerEdit(Sticker sticker);

        void onStickerOperationEnd(Sticker sticker);

        void onStickerSelected(Sticker sticker);

        void onNoStickerSelected();

        void onStickerDragFinished(Sticker sticker);

        void onStickerDoubleTapped(Sticker sticker);

        void onTouchDown(float x, float y);

        void onTouchMove(float x, float y);

        void onTouchUp(float x, float y);
    }

    /** Everything that happens to the stickers and every touch, as it happens. */
    public interface StickerListener {
        void onStickerAdded(Sticker sticker);

        void onStickerClicked(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerDragged(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        void onStickerLocked(Sticker sticker);

        void onStickerRotated(Sticker sticker);

        void onStickerScaled(Sticker sticker);

        void onTouchDown();

        void onTouchMove(float x, float y);

        void onTouchUp(float x, float y);

        void onDoubleTap(float x, float y);
    }

    /**
     * The last element is drawn last and so lies on top; findSticker searches from the end for
     * that reason.
     */
    public final List<Sticker> stickers = new ArrayList<>();
    /**
     * Each icon's centre is overwritten in dispatchDraw, so hit tests use where it was last drawn.
     */
    public final List<TextSticker> icons = new ArrayList<>();
    public Sticker currentSticker;
    public TextSticker currentIcon;
    public OnStickerOperationListener onStickerOperationListener;
    public StickerListener stickerListener;
    public boolean locked;
    public boolean constrained;
    /**
     * Becomes true once the finger leaves the touch slop and stays true until the next down, so
     * the up can tell a click from a drag.
     */
    public boolean moved;
    /**
     * Event time of the last up, compared with the next down to report a double tap.
     */
    public long lastUpTime;
    /**
     * Baseline captured on down: moves and transforms always start from a copy of downMatrix with
     * the total change since down, so small steps never compound.
     */
    public final Matrix downMatrix = new Matrix();
    public final PointF midPoint = new PointF();
    /**
     * oldDistance and oldRotation are the finger's distance and angle in degrees from midPoint at
     * the down.
     */
    public float downX, downY, oldDistance, oldRotation;
    public final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        iconPaint.setColor(Color.WHITE);
    }

    /**
     * Copies the given icons into this view's own list, replacing the previous ones.
     */
    public void setIcons(List<? extends TextSticker> icons) {
        this.icons.clear();
        this.icons.addAll(icons);
        invalidate();
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.onStickerOperationListener = listener;
    }

    public void setOnStickerViewListener(StickerListener listener) {
        this.stickerListener = listener;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    public OnStickerOperationListener getOnStickerOperationListener() {
        return onStickerOperationListener;
    }

    public Sticker getCurrentSticker() {
        return currentSticker;
    }

    public List<Sticker> getStickers() {
        return stickers;
    }

    /** Adds the sticker centred in the view, scaled to half the view's smaller side. */
    public void addSticker(Sticker sticker) {
        // Scale that makes the sticker's longer side half the view's shorter side; e.g. a
        // 1080x1920 view and a 200x100 sticker give 540 / 200 = 2.7. Math.max(1, ...) guards a
        // zero-size sticker, and a view with no size yet gives 0, which falls back to 1.
        float scale = Math.min(getWidth(), getHeight()) / 2f / Math.max(1, Math.max(sticker.getWidth(), sticker.getHeight()));
        if (scale <= 0) {
            scale = 1;
        }
        // Centres the sticker's own box in the view first, then scales about the view centre so
        // the centre stays put.
        sticker.getMatrix().postTranslate((getWidth() - sticker.getWidth()) / 2f, (getHeight() - sticker.getHeight()) / 2f);
        sticker.getMatrix().postScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
        stickers.add(sticker);
        // The new sticker becomes the current one and so gets the corner icons.
        currentSticker = sticker;
        if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerAdded(sticker);
        }
        if (stickerListener != null) {
            stickerListener.onStickerAdded(sticker);
        }
        invalidate();
    }

    /** Flips the current sticker: FLIP_HORIZONTALLY, FLIP_VERTICALLY or both bits. */
    public void applyAction(int direction) {
        if (currentSticker == null) {
            return;
        }
        if ((direction & FLIP_HORIZONTALLY) != 0) {
            // preScale works in the sticker's own coordinates about its local centre, so it
            // mirrors in place whatever its rotation and position.
            currentSticker.getMatrix().preScale(-1, 1, currentSticker.getWidth() / 2f, currentSticker.getHeight() / 2f);
            currentSticker.setFlippedHorizontally(!currentSticker.isFlippedHorizontally());
        }
        if ((direction & FLIP_VERTICALLY) != 0) {
            currentSticker.getMatrix().preScale(1, -1, currentSticker.getWidth() / 2f, currentSticker.getHeight() / 2f);
            currentSticker.setFlippedVertically(!currentSticker.isFlippedVertically());
        }
        if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerFlipped(currentSticker);
        }
        if (stickerListener != null) {
            stickerListener.onStickerFlipped(currentSticker);
        }
        invalidate();
    }

    public void flipCurrentSticker() {
        applyAction(FLIP_HORIZONTALLY);
    }

    public void removeCurrentSticker() {
        if (currentSticker == null) {
            return;
        }
        Sticker removed = currentSticker;
        stickers.remove(removed);
        currentSticker = null;
        if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerDeleted(removed);
        }
        if (stickerListener != null) {
            stickerListener.onStickerDeleted(removed);
        }
        invalidate();
    }

    public void editCurrentSticker() {
        if (currentSticker != null && onStickerOperationListener != null) {
            onStickerOperationListener.onStickerEdit(currentSticker);
        }
    }

    /** Scales and turns the current sticker about its centre, following the finger. */
    public void transformCurrentSticker(MotionEvent event) {
        // Nothing to do without a current sticker; a zero oldDistance, from a down exactly on the
        // centre, would divide by zero.
        if (currentSticker == null || oldDistance == 0) {
            return;
        }
        // Scale is the ratio of the finger's current to original distance from the centre and
        // rotation the change in its angle: from 100 px at 30° to 150 px at 75° gives 1.5x and
        // 45°.
        float distance = distance(midPoint.x, midPoint.y, event.getX(), event.getY());
        float rotation = rotation(midPoint.x, midPoint.y, event.getX(), event.getY());
        Matrix matrix = new Matrix(downMatrix);
        matrix.postScale(distance / oldDistance, distance / oldDistance, midPoint.x, midPoint.y);
        matrix.postRotate(rotation - oldRotation, midPoint.x, midPoint.y);
        currentSticker.setMatrix(matrix);
        if (stickerListener != null) {
            // Listeners hear of scaling or rotation only when that quantity actually changed.
            if (distance != oldDistance) {
                stickerListener.onStickerScaled(currentSticker);
            }
            if (rotation != oldRotation) {
                stickerListener.onStickerRotated(currentSticker);
            }
        }
        invalidate();
    }

    public static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    public static float rotation(float x1, float y1, float x2, float y2) {
        return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
    }

    /**
     * Only the current sticker shows icons, so with none there is nothing to hit; otherwise the
     * first icon whose circle contains the point wins.
     */
    public TextSticker findIcon(float x, float y) {
        if (currentSticker == null) {
            return null;
        }
        for (TextSticker icon : icons) {
            if (distance(icon.getCenterX(), icon.getCenterY(), x, y) <= icon.getRadius()) {
                return icon;
            }
        }
        return null;
    }

    public Sticker findSticker(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).isVisible() && stickers.get(i).containsPoint(new float[]{x, y})) {
                return stickers.get(i);
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while locked means the rest of the gesture is not delivered here; a down
        // on a sticker is still reported through onStickerLocked.
        if (locked) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN && stickerListener != null) {
                Sticker touched = findSticker(event.getX(), event.getY());
                if (touched != null) {
                    stickerListener.onStickerLocked(touched);
                }
            }
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                moved = false;
                if (stickerListener != null) {
                    stickerListener.onTouchDown();
                    // A down within the double-tap timeout of the previous up counts as a double
                    // tap; the single-touch handling below still runs.
                    if (event.getEventTime() - lastUpTime <= ViewConfiguration.getDoubleTapTimeout()) {
                        stickerListener.onDoubleTap(downX, downY);
                    }
                }
                // An icon touch keeps the current sticker; otherwise the hit test replaces it, and
                // a miss deselects by leaving null.
                currentIcon = findIcon(downX, downY);
                if (currentIcon == null) {
                    currentSticker = findSticker(downX, downY);
                }
                if (currentSticker != null) {
                    // Baselines for this gesture come from the selected sticker even when an icon
                    // was hit, since the icons act on that sticker.
                    downMatrix.set(currentSticker.getMatrix());
                    PointF center = currentSticker.getMappedCenter();
                    midPoint.set(center.x, center.y);
                    oldDistance = distance(midPoint.x, midPoint.y, downX, downY);
                    oldRotation = rotation(midPoint.x, midPoint.y, downX, downY);
                }
                if (currentIcon != null) {
                    currentIcon.onDown(this, event);
                }
                if (onStickerOperationListener != null) {
                    onStickerOperationListener.onTouchDown(downX, downY);
                    // A touch on an icon reports neither selection nor deselection.
                    if (currentIcon == null && currentSticker != null) {
                        onStickerOperationListener.onStickerSelected(currentSticker);
                    } else if (currentIcon == null) {
                        onStickerOperationListener.onNoStickerSelected();
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The |= keeps moved set once the finger has gone past the slop, even if it later
                // comes back.
                moved |= distance(downX, downY, event.getX(), event.getY()) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (stickerListener != null) {
                    stickerListener.onTouchMove(event.getX(), event.getY());
                }
                if (currentIcon != null) {
                    currentIcon.onMove(this, event);
                } else if (currentSticker != null) {
                    Matrix matrix = new Matrix(downMatrix);
                    // Translates by the total offset since down, applied to the down snapshot.
                    matrix.postTranslate(event.getX() - downX, event.getY() - downY);
                    currentSticker.setMatrix(matrix);
                    if (stickerListener != null) {
                        stickerListener.onStickerDragged(currentSticker);
                    }
                    invalidate();
                }
                if (onStickerOperationListener != null) {
                    onStickerOperationListener.onTouchMove(event.getX(), event.getY());
                }
                // After the move, a centre outside the view is pulled back to the nearest edge: a
                // centre at x = -30 gets dx = 30. The listeners above have already seen the
                // unclamped position.
                if (constrained && currentSticker != null) {
                    PointF center = currentSticker.getMappedCenter();
                    float dx = Math.max(0, Math.min(getWidth(), center.x)) - center.x;
                    float dy = Math.max(0, Math.min(getHeight(), center.y)) - center.y;
                    if (dx != 0 || dy != 0) {
                        currentSticker.getMatrix().postTranslate(dx, dy);
                        invalidate();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                // The icon ends its own gesture and is released; otherwise a sticker drag ends,
                // and counts as a click only if the finger never left the slop.
                if (currentIcon != null) {
                    currentIcon.onUp(this, event);
                    currentIcon = null;
                } else if (currentSticker != null) {
                    if (onStickerOperationListener != null) {
                        onStickerOperationListener.onStickerDragFinished(currentSticker);
                    }
                    if (!moved && stickerListener != null) {
                        stickerListener.onStickerClicked(currentSticker);
                    }
                }
                if (onStickerOperationListener != null) {
                    onStickerOperationListener.onTouchUp(event.getX(), event.getY());
                }
                if (stickerListener != null) {
                    stickerListener.onTouchUp(event.getX(), event.getY());
                }
                // Recorded for the next down's double-tap check.
                lastUpTime = event.getEventTime();
                return true;
            default:
                // Other actions, such as cancel or extra pointers, go to FrameLayout's handling.
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children first so stickers and icons draw over them; stickers in list order so later
        // ones cover earlier ones.
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            if (sticker.isVisible()) {
                sticker.draw(canvas);
            }
        }
        if (currentSticker == null) {
            return;
        }
        float[] corners = new float[8];
        // The sticker's local corners mapped through its matrix give view coordinates as x,y
        // pairs, so corner k sits at mapped[2k] and mapped[2k+1].
        currentSticker.fillLocalCorners(corners);
        float[] mapped = new float[8];
        currentSticker.mapPoints(mapped, corners);
        for (TextSticker icon : icons) {
            // Type indexes outside 0..3 are clamped to the nearest valid corner.
            int corner = Math.max(0, Math.min(3, icon.getTypeIndex()));
            icon.setCenterX(mapped[corner * 2]);
            icon.setCenterY(mapped[corner * 2 + 1]);
            // The icon's matrix is rebuilt each frame so its bitmap is centred on the corner
            // point.
            icon.getMatrix().reset();
            icon.getMatrix().postTranslate(icon.getCenterX() - icon.getWidth() / 2f, icon.getCenterY() - icon.getHeight() / 2f);
            icon.drawCircleSticker(canvas, iconPaint);
        }
    }
}
