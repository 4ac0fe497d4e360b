/*
 * Works out where indicator items sit, using values read from an a parameter object. getCoordinate
 * picks getCoordinateX or getCoordinateY by the orientation from e(). Each of those uses
 * getItemCoordinate along the layout axis and getItemSize across it, then adds h() or j().
 * calculateSlideState turns a pager position and offset into a target position and a progress
 * value. It can also pass a new position to params.k(int).
 */
package com.rd.utils;

import android.util.Pair;

import com.rd.animation.type.AnimationType;
import com.rd.draw.data.Orientation;
import com.rd.draw.data.a;

@SuppressWarnings("SuspiciousNameCombination")
public class IndicatorUtils {

    /**
     * For DROP the result is three times k(), so 10 becomes 30. Every other type returns k()
     * unchanged.
     */
    public static int getItemSize(a params) {
        int size = params.k();

        if (params.b() == AnimationType.DROP) {
            return size * 3;
        } else {
            return size;
        }
    }

    public static int getCoordinate(a params, int position) {
        if (params == null) {
            return 0;
        }

        if (params.e() == Orientation.HORIZONTAL) {
            return getCoordinateX(params, position);
        } else {
            return getCoordinateY(params, position);
        }
    }

    /**
     * Walks the items from index 0. Each step adds radius plus half the stroke to reach an item,
     * then radius, padding and half the stroke to pass it. Example: radius 6, stroke 2, padding 4
     * puts item 0 at 7 and item 1 at 25. A position outside [0, count) runs the whole loop and
     * returns the full span, plus 2*radius for DROP.
     */
    public static int getItemCoordinate(a params, int position) {
        int coordinate = 0;
        int count = params.c();
        int radius = params.k();
        int stroke = params.q();
        int padding = params.f();

        for (int i = 0; i < count; i++) {
            coordinate += radius + (stroke / 2);

            if (position == i) {
                return coordinate;
            }

            coordinate += radius + padding + (stroke / 2);
        }

        AnimationType type = params.b();
        if (type == AnimationType.DROP) {
            coordinate += radius * 2;
        }

        return coordinate;
    }

    public static int getCoordinateX(a params, int position) {
        if (params == null) {
            return 0;
        }

        int coordinate;
        Orientation orientation = params.e();
        if (orientation == Orientation.HORIZONTAL) {
            coordinate = getItemCoordinate(params, position);

        } else {
            coordinate = getItemSize(params);
        }

        return coordinate + params.h();
    }

    public static int getCoordinateY(a params, int position) {
        if (params == null) {
            return 0;
        }

        int coordinate;
        Orientation orientation = params.e();
        if (orientation == Orientation.HORIZONTAL) {
            coordinate = getItemSize(params);

        } else {
            coordinate = getItemCoordinate(params, position);
        }


        return coordinate + params.j();
    }

    // Returns the position being slid towards and the slide progress clamped to [0, 1].
    public static Pair<Integer, Float> calculateSlideState(a params,
                                                           int position,
                                                           float positionOffset,
                                                           boolean isRtl) {
        int count = params.c();
        int selectedPosition = params.o();

        if (isRtl) {
            // The index is mirrored, so with count 5, position 1 becomes 3.
            position = count - 1 - position;
        }

        // With count 0 the upper bound is -1, so position ends at -1.
        if (position < 0) {
            position = 0;

        } else if (position > count - 1) {
            position = count - 1;
        }

        // Without RTL the selection moves when position is ahead of it or at least two behind.
        // With selection 3, positions 4 and 1 move it, and 2 and 3 do not.
        boolean isSlideToNextItem = position > selectedPosition
                || (isRtl ? position - 1 < selectedPosition : position + 1 < selectedPosition);

        if (isSlideToNextItem) {
            selectedPosition = position;
            params.k(position);
        }

        // Non-RTL examples: position 2 with selection 2 and offset 0.3 gives (3, 0.3). Position 1
        // with selection 2 gives (1, 0.7), since the offset is inverted.
        boolean isSlideProgress = selectedPosition == position && positionOffset != 0f;

        if (isSlideProgress) {
            if (isRtl) {
                position--;
            } else {
                position++;
            }

        } else {
            positionOffset = 1 - positionOffset;
        }

        if (positionOffset > 1f) {
            positionOffset = 1f;

        } else if (positionOffset < 0f) {
            positionOffset = 0f;
        }

        return new Pair<>(position, positionOffset);
    }
}
