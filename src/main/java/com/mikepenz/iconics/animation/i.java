package com.mikepenz.iconics.animation;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.view.animation.LinearInterpolator;

import androidx.core.util.Consumer;

import com.mikepenz.iconics.b;

import java.util.List;

/**
 * Base class for an animation drawn by a {@link g}.
 */
public abstract class i {

	// default interpolator
	public static final TimeInterpolator j = new LinearInterpolator();

	// the drawable this animation is attached to
	public g b;
	// drives the animation from 0 to 100
	public final ValueAnimator a = ValueAnimator.ofFloat(0f, 100f);

	// true if a start was requested before being attached
	public boolean c = false;
	// interpolator applied on start
	public TimeInterpolator d = j;
	// duration in milliseconds
	public long e = 300L;
	// repeat count, -1 repeats forever
	public int f = -1;
	// repeat mode
	public int g = ValueAnimator.RESTART;
	// whether to start automatically once attached
	public boolean h = true;

	// listeners notified about animation events
	public List<h> i_3 = null;

	public i() {
		// forwards the animator events to the registered listeners
		a.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationCancel(Animator animator) {
				a(listener -> listener.b(i.this));
			}

			@Override
			public void onAnimationEnd(Animator animator, boolean isReverse) {
				a(listener -> listener.a(i.this, isReverse));
			}

			@Override
			public void onAnimationRepeat(Animator animator) {
				a(listener -> listener.c(i.this));
			}

			@Override
			public void onAnimationStart(Animator animator, boolean isReverse) {
				a(listener -> listener.b(i.this, isReverse));
			}

			@Override
			public void onAnimationEnd(Animator animator) {
				a(listener -> listener.d(i.this));
			}

			@Override
			public void onAnimationStart(Animator animator) {
				a(listener -> listener.a(i.this));
			}

			// applies the action to every registered listener
			public final void a(Consumer<h> action) {
				// A null list means no listeners, and events are dropped.
				if (i_3 == null) {
					return;
				}
				for (h listener : i_3) {
					action.accept(listener);
				}
			}
		});
	}

	/**
	 * Start the animation playing if it is attached to a {@link g}, otherwise it is marked to be
	 * started once attached.
	 */
	public i d() {
		// The settings are copied to the animator on every start, so changing d, e, f or g only
		// takes effect at the next d().
		a.setInterpolator(d);
		a.setDuration(e);
		a.setRepeatCount(f);
		a.setRepeatMode(g);
		// Without an owner the start is deferred: c records the request, and a(g) starts it after
		// attaching.
		if (b != null) {
			this.c = false;
			a.start();
		} else {
			this.c = true;
		}
		return this;
	}

	/**
	 * Attaches this animation to the given {@link g}, or detaches it and cancels the animation
	 * when null.
	 */
	public void a(g animations) {
		// b is cleared before the detach hook c() runs, so that hook always sees no owner, even
		// when moving to another set.
		this.b = null;
		c();
		if (animations != null) {
			this.b = animations;
			b();

			// Starts when autostart h is set, or when a start was requested while detached.
			if (h || c) {
				d();
			}
		} else {
			// Detaching cancels the animator, which notifies listeners through b(i).
			this.a.cancel();
		}
	}

	/**
	 * @return the name of this animation
	 */
	public abstract String a();

	/**
	 * After render drawable interpolation algorithm. Implement transformation logic for animators here.
	 *
	 * @param canvas a standard canvas to draw on
	 */
	public void a(Canvas canvas) {
		// No op. Override in subclasses
	}

	/**
	 * Render drawable interpolation algorithm. Implement transformation logic for animators here.
	 *
	 * @param canvas     a standard canvas to draw on
	 * @param iconBrush  the text brush of the drawable
	 * @param paint      a paint brush of the drawable
	 * @param border     a paint brush of the drawable
	 * @param background a paint brush of the drawable
	 */
	public void a(Canvas canvas, b<TextPaint> iconBrush, b<Paint> paint, b<Paint> border, b<Paint> background) {
		// No op. Override in subclasses
	}

	/**
	 * Called when this animation is attached to a {@link g}, before it may be started.
	 */
	public void b() {
	}

	/**
	 * Called when this animation is detached from its {@link g}.
	 */
	public void c() {
	}
}
