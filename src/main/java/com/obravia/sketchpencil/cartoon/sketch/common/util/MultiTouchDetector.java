/*
 * Tracks a two-finger gesture from raw MotionEvents and exposes the fingers' midpoint, the vector
 * between them and their spacing now versus before. onTouchEvent keeps primary and secondary
 * pointer ids plus a saved previous event. updateState compares that event with the current one to
 * fill focus, deltas and pressures, and the span and scale getters compute lazily from those. The
 * listener's onGestureProgress runs when tracking starts or restarts, onGestureTransform runs on
 * each accepted move, and onGestureStart runs on cancel, pointer changes and invalidation.
 * ACTION_DOWN resets everything, and a failed update stops handling until the next ACTION_DOWN.
 */
package com.obravia.sketchpencil.cartoon.sketch.common.util;

import android.view.MotionEvent;
import android.view.View;

public class MultiTouchDetector {

    /**
     * The result of onGestureProgress becomes inProgress, and a true from onGestureTransform
     * advances the saved previous event to the current one.
     */
    public interface GestureListener {

        public void onGestureStart(View view, MultiTouchDetector detector);

        public boolean onGestureProgress(View view, MultiTouchDetector detector);

        public boolean onGestureTransform(View view, MultiTouchDetector detector);

    }

    public final GestureListener listener;

    public float focusX;
    public float focusY;
    /**
     * Secondary minus primary position in the current event. It is zeroed at the start of every
     * update, and getPointerVector hands out this same object.
     */
    public Vector2D pointerVector = new Vector2D(0, 0);

    /**
     * A value of -1 in currentSpan, previousSpan and scaleFactor marks a value not yet computed
     * for the current update.
     */
    public float currentSpan;
    public float previousSpan;
    public float scaleFactor;

    public float deltaX;
    public float deltaY;
    public float previousDeltaX;
    public float previousDeltaY;

    /**
     * Set when either tracked pointer is missing from the previous or current event. onTouchEvent
     * then returns false for every event until ACTION_DOWN resets it.
     */
    public boolean invalidated;
    public boolean inProgress;
    /**
     * True when the primary pointer is the one that went down first. It is used to keep that
     * finger as primary when a third finger lands.
     */
    public boolean primaryFirst;

    public int primaryPointerId;
    public int secondaryPointerId;

    /**
     * Both events are copies from MotionEvent.obtain, and they are recycled before being replaced
     * or dropped in reset and updateState.
     */
    public MotionEvent previousEvent;
    public MotionEvent currentEvent;

    public float currentPressure;
    public float previousPressure;

    public MultiTouchDetector(GestureListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(View view, MotionEvent event) {
        int actionCode = event.getActionMasked();
        // Resetting on every first touch keeps state from an earlier gesture, including the
        // invalidated flag, from carrying over.
        if (actionCode == MotionEvent.ACTION_DOWN) { // Restart gesture
            reset();
        }

        if (invalidated) { // Gesture has been invalidated
            return false;
        }

        if (inProgress) {

            // Handle pointer count == 2
            switch (actionCode) {

                // One finger of the tracked pair, or of a larger group, lifts. With three or more
                // down, losing the primary or the secondary swaps in another remaining finger when
                // one is available and restarts tracking. With exactly two down, tracking stops
                // and the remaining finger becomes primary.
                case MotionEvent.ACTION_POINTER_UP: {

                    boolean proceed = false;

                    final int count = event.getPointerCount();
                    final int down = event.getActionIndex();
                    final int id = event.getPointerId(down);

                    // Handle 3 or more touch points
                    if (count > 2) {
                        if (id == primaryPointerId) {
                            // Picks a pointer index that belongs neither to the secondary pointer
                            // nor to the lifting finger. For example, with indexes 0, 1 and 2, the
                            // secondary at 0 and index 1 lifting, it returns 2.
                            final int index = findNewPointerIndex(event, secondaryPointerId, down);
                            if (index >= 0) {
                                listener.onGestureStart(view, this);
                                primaryPointerId = event.getPointerId(index);
                                primaryFirst = true;
                                previousEvent = MotionEvent.obtain(event);
                                updateState(view, event);
                                inProgress = listener.onGestureProgress(view, this);
                            } else {
                                proceed = true;
                            }
                        } else if (id == secondaryPointerId) {
                            final int index = findNewPointerIndex(event, primaryPointerId, down);
                            if (index >= 0) {
                                listener.onGestureStart(view, this);
                                secondaryPointerId = event.getPointerId(index);
                                primaryFirst = false;
                                previousEvent = MotionEvent.obtain(event);
                                updateState(view, event);
                                inProgress = listener.onGestureProgress(view, this);
                            } else {
                                proceed = true;
                            }
                        }
                        // The baseline is refreshed to this event so the next move measures from
                        // here.
                        previousEvent.recycle();
                        previousEvent = MotionEvent.obtain(event);
                        updateState(view, event);
                    } else {
                        proceed = true;
                    }

                    if (proceed) {
                        updateState(view, event);
                        // index here holds a pointer id: the finger that stays down. Its position
                        // becomes the focus before reset clears the pair.
                        final int index = (id == primaryPointerId) ? secondaryPointerId : primaryPointerId;
                        focusX = event.getX(event.findPointerIndex(index));
                        focusY = event.getY(event.findPointerIndex(index));
                        listener.onGestureStart(view, this);
                        reset();
                        // reset cleared the ids, so the remaining finger is set back as primary
                        // and waits for a new second finger.
                        primaryPointerId = index;
                        primaryFirst = true;
                    }

                    break;

                }

                case MotionEvent.ACTION_UP:
                    reset();
                    break;

                case MotionEvent.ACTION_CANCEL:
                    listener.onGestureStart(view, this);
                    reset();
                    break;

                case MotionEvent.ACTION_MOVE: {
                    updateState(view, event);

                    // Only accept the event if the relative pressure is not
                    // at or below 0.67.
                    if (!(currentPressure / previousPressure <= 0.67f)) {
                        // For example, previous pressures summing to 1.0 and current ones to 0.6
                        // give a ratio of 0.6, so that move is ignored; a current sum of 0.8 would
                        // pass.
                        if (listener.onGestureTransform(view, this)) {
                            // previousEvent advances only when the listener returns true. A
                            // listener that returns false keeps every move measured against the
                            // event where tracking began.
                            previousEvent.recycle();
                            previousEvent = MotionEvent.obtain(event);
                        }
                    }
                    break;
                }

                case MotionEvent.ACTION_POINTER_DOWN: {

                    // Stop gesture if a third pointer is added
                    listener.onGestureStart(view, this);

                    // The ids are saved before reset clears them, so the finger that went down
                    // first can stay primary while the new finger becomes secondary.
                    final int primaryPointerId = this.primaryPointerId;
                    final int secondaryPointerId = this.secondaryPointerId;
                    reset();

                    // Check if we can start tracking again
                    previousEvent = MotionEvent.obtain(event);
                    this.primaryPointerId = primaryFirst ? primaryPointerId : secondaryPointerId;
                    this.secondaryPointerId = event.getPointerId(event.getActionIndex());
                    primaryFirst = false;

                    // If the chosen primary is no longer present, or is the same as the new
                    // finger, another finger in the event takes its place.
                    if (event.findPointerIndex(this.primaryPointerId) < 0 ||
                            this.primaryPointerId == this.secondaryPointerId) {
                        this.primaryPointerId = event.getPointerId(
                                findNewPointerIndex(event, this.secondaryPointerId, MotionEvent.INVALID_POINTER_ID));
                    }

                    updateState(view, event);
                    this.inProgress = listener.onGestureProgress(view, this);
                }
                break;

            }
        } else {

            // Handle pointer count == 1
            switch (actionCode) {

                case MotionEvent.ACTION_UP:
                    reset();
                    break;

                case MotionEvent.ACTION_DOWN:
                    // The first finger down is remembered as primary so a second finger can pair
                    // with it.
                    primaryPointerId = event.getPointerId(0);
                    primaryFirst = true;
                    break;

                case MotionEvent.ACTION_POINTER_DOWN: {

                    if (previousEvent != null) {
                        previousEvent.recycle();
                    }
                    previousEvent = MotionEvent.obtain(event);

                    // Track primary pointer
                    final int index = event.getActionIndex();
                    final int pointerIndex = event.findPointerIndex(primaryPointerId);

                    // Choose a secondary pointer
                    secondaryPointerId = event.getPointerId(index);
                    // If the primary is missing, or is itself the finger that just went down,
                    // another present finger is chosen as primary.
                    if (pointerIndex < 0 || pointerIndex == index) {
                        primaryPointerId = event.getPointerId(
                                findNewPointerIndex(event, secondaryPointerId, MotionEvent.INVALID_POINTER_ID));
                    }

                    primaryFirst = false;
                    updateState(view, event);
                    inProgress = listener.onGestureProgress(view, this);
                    break;

                }

            }
        }

        // Returns true for every event handled past the invalidated check, even events that change
        // nothing.
        return true;
    }

    /**
     * Requires previousEvent to be set, since it is read without a check.
     */
    public final void updateState(View view, MotionEvent event) {
        if (currentEvent != null) {
            currentEvent.recycle();
        }
        currentEvent = MotionEvent.obtain(event);
        currentSpan = -1;
        previousSpan = -1;
        scaleFactor = -1;
        pointerVector.set(0, 0);

        MotionEvent previous = previousEvent;

        final int previousPrimaryIndex   = previous.findPointerIndex(primaryPointerId);
        final int previousSecondaryIndex = previous.findPointerIndex(secondaryPointerId);
        final int currentPrimaryIndex    = event.findPointerIndex(primaryPointerId);
        final int currentSecondaryIndex  = event.findPointerIndex(secondaryPointerId);

        if (previousPrimaryIndex >= 0 && previousSecondaryIndex >= 0 &&
                currentPrimaryIndex >= 0 && currentSecondaryIndex >= 0) {
            final float previousX = previous.getX(previousPrimaryIndex);
            final float previousY = previous.getY(previousPrimaryIndex);
            final float previousSecondaryX = previous.getX(previousSecondaryIndex);
            final float previousSecondaryY = previous.getY(previousSecondaryIndex);
            final float currentX = event.getX(currentPrimaryIndex);
            final float currentY = event.getY(currentPrimaryIndex);
            final float currentSecondaryX = event.getX(currentSecondaryIndex);
            final float currentSecondaryY = event.getY(currentSecondaryIndex);
            final float currentDeltaX = currentSecondaryX - currentX;
            final float currentDeltaY = currentSecondaryY - currentY;

            pointerVector.set(currentDeltaX, currentDeltaY);

            // Focus is the midpoint. For example, primary (100, 100) and secondary (200, 300) give
            // a delta of (100, 200) and a focus of (150, 200).
            focusX = currentX + currentDeltaX * 0.5f;
            focusY = currentY + currentDeltaY * 0.5f;

            previousDeltaX = previousSecondaryX - previousX;
            previousDeltaY = previousSecondaryY - previousY;
            deltaX = currentDeltaX;
            deltaY = currentDeltaY;

            final long currentEventTime = event.getEventTime();
            final long previousEventTime = previous.getEventTime();

            // Pressures are summed over both fingers so the move check in onTouchEvent compares
            // total pressure between the two events.
            currentPressure = event.getPressure(currentPrimaryIndex) +
                    event.getPressure(currentSecondaryIndex);
            previousPressure = previous.getPressure(previousPrimaryIndex) +
                    previous.getPressure(previousSecondaryIndex);
        } else {
            // A missing pointer invalidates the gesture; if one was running, the listener is told
            // through onGestureStart.
            invalidated = true;
            if (inProgress) {
                listener.onGestureStart(view, this);
            }
        }
    }

    public float getFocusX() {
        return focusX;
    }

    public float getFocusY() {
        return focusY;
    }

    /**
     * Span is the distance between the two fingers. A delta of (100, 200) gives sqrt(50000), about
     * 223.6, computed once per update and then cached.
     */
    public float getCurrentSpan() {
        if (currentSpan == -1) {
            final float dx = deltaX;
            final float dy = deltaY;
            currentSpan = (float) Math.sqrt(dx*dx + dy*dy);
        }
        return currentSpan;
    }

    public float getPreviousSpan() {
        if (previousSpan == -1) {
            final float px = previousDeltaX;
            final float py = previousDeltaY;
            previousSpan = (float) Math.sqrt(px*px + py*py);
        }
        return previousSpan;
    }

    /**
     * Current span divided by previous span. Spans of 100 then 150 give 1.5 as the fingers spread,
     * and 150 then 100 give about 0.67.
     */
    public float getScaleFactor() {
        if (scaleFactor == -1) {
            scaleFactor = getCurrentSpan() / getPreviousSpan();
        }
        return scaleFactor;
    }

    public boolean isInProgress() {
        return inProgress;
    }

    /**
     * Recycles both saved events, sets the pointer ids to -1 and clears the progress and
     * invalidated flags. primaryFirst and the computed values are left as they are.
     */
    public final void reset() {
        if (previousEvent != null) {
            previousEvent.recycle();
            previousEvent = null;
        }
        if (currentEvent != null) {
            currentEvent.recycle();
            currentEvent = null;
        }
        inProgress = false;
        primaryPointerId = -1;
        secondaryPointerId = -1;
        invalidated = false;
    }

    public Vector2D getPointerVector() {
        return pointerVector;
    }

    /**
     * exclude1 is a pointer id and exclude2 is a pointer index. Returns the lowest index matching
     * neither, or -1 when none is left. Passing INVALID_POINTER_ID as exclude2 excludes no index.
     */
    public final int findNewPointerIndex(MotionEvent event, int exclude1, int exclude2) {
        final int count = event.getPointerCount();
        final int index = event.findPointerIndex(exclude1);
        for (int i = 0; i < count; ++i) {
            if (i != exclude2 && i != index) {
                return i;
            }
        }
        return -1;
    }

}
