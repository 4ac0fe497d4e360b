package com.mikepenz.iconics.animation;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.mikepenz.iconics.c;

import java.util.ArrayList;
import java.util.List;

/**
 * A drawable which runs a collection of {@link i} animations simultaneously
 */
public class g extends c {
	// the attached animations, drawn in order
	public List<i> F = new ArrayList<>();

	public g(Context context) {
		super(context);
	}

	/**
	 * Null is ignored. The animation is attached before it is listed, so it may start right away
	 * if autostart is set or a start was pending. Adding the same animation twice lists it twice.
	 */
	public g a(i animation) {
		if (animation == null) {
			return this;
		}
		animation.a(this);
		F.add(animation);
		return this;
	}

	@Override
	public void draw(Canvas canvas) {
		// Before-draw hooks run in insertion order and after-draw hooks in reverse, so the pairs
		// nest: the first animation's before-hook runs first and its after-hook runs last.
		for (int index = 0; index < F.size(); index++) {
			F.get(index).a(canvas, e, g_3, f, i);
		}
		super.draw(canvas);
		for(int index = F.size() - 1; index >= 0; index--) {
			F.get(index).a(canvas);
		}
	}

	@Override
	public int getAlpha() {
		return e.a();
	}

	/**
	 * Add one or more animations to this set.
	 */
	public g a(i... animations) {
		if (animations == null || animations.length == 0) {
			return this;
		}
		for (i animator : animations) {
			a(animator);
		}
		return this;
	}

	/**
	 * Attach this drawable to the target view. The view is invalidated on every animation frame
	 * while it is attached to a window.
	 */
	public b a(final View view) {
		b attacher = new b();
		attacher.a(view, this);
		return attacher;
	}

	/**
	 * Used to attach a {@link g} to a specific {@link View}. It keeps invalidating the drawable
	 * while the view is attached to a window.
	 */
	public static class b {
		// the view the drawable is attached to
		public View b_3;
		// the drawable to invalidate
		public g c;
		// whether the view is currently attached to a window
		public boolean a = false;
		public View.OnAttachStateChangeListener d = new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(final View view) {
					a = true;
					// invalidate the drawable on every animation frame while attached
					ViewCompat.postOnAnimation(view, new Runnable() {
						@Override
						public void run() {
							// The loop ends once the view is detached or the drawable is cleared.
							if (a && c != null) {
								view.invalidateDrawable(c);
								// schedule the next frame
								ViewCompat.postOnAnimation(view, this);
							}
						}
					});
				}

			@Override
			public void onViewDetachedFromWindow(View view) {
				a = false;
			}
		};

		public void a(View view, g animationSet) {
			// Detaches from any previous view first, so the listener is never left registered
			// there. A null view or set leaves this detached.
			a();

			if (view == null || animationSet == null) {
				return;
			}

			this.b_3 = view;
			this.c = animationSet;

			// A view that is already attached gets no attach callback, so the frame loop is
			// started directly.
			if (ViewCompat.isAttachedToWindow(view)) {
				d.onViewAttachedToWindow(view);
			}
			this.b_3.addOnAttachStateChangeListener(d);
		}

		public void a() {
			c = null;
			if (this.b_3 != null) {
				this.b_3.removeOnAttachStateChangeListener(d);
				this.b_3 = null;
			}
			a = false;
		}
	}
}
