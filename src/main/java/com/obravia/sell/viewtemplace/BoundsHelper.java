/*
 * Computes the axis-aligned rectangle that encloses a set of x,y point pairs, after rounding each
 * coordinate to one decimal place.
 */
package com.obravia.sell.viewtemplace;

import android.graphics.RectF;

public class BoundsHelper {

	public static void computeBounds(RectF dst, float[] boundPoints) {
		// The inverted infinite starting values let the first pair set all four sides.
		dst.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY,
		        Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
		for (int i = 1; i < boundPoints.length; i += 2) {
			// Rounding example: 12.34 becomes round(123.4) / 10 = 12.3.
			float x = Math.round(boundPoints[i - 1] * 10) / 10f;
			float y = Math.round(boundPoints[i] * 10) / 10f;

			dst.left = x < dst.left ? x : dst.left;
			dst.top = y < dst.top ? y : dst.top;
			dst.right = x > dst.right ? x : dst.right;
			dst.bottom = y > dst.bottom ? y : dst.bottom;
		}
		dst.sort();
	}
}
