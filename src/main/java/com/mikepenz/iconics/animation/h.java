package com.mikepenz.iconics.animation;

/**
 * Lifecycle callbacks of an {@link i}
 */
public interface h {

	/**
	 * Notifies the start of the animation
	 *
	 * @param animation an instance of the animation which started
	 * @param isReverse true if the animation is played in reverse
	 */
	void b(i animation, boolean isReverse);

	/**
	 * Notifies the end of the animation
	 *
	 * @param animation an instance of the animation which ended
	 * @param isReverse true if the animation is played in reverse
	 */
	void a(i animation, boolean isReverse);

	/**
	 * Notifies the start of the animation
	 *
	 * @param animation an instance of the animation which started
	 */
	void a(i animation);

	/**
	 * Notifies the end of the animation
	 *
	 * @param animation an instance of the animation which ended
	 */
	void d(i animation);

	/**
	 * Notifies the cancellation of the animation
	 *
	 * @param animation an instance of the canceled animation
	 */
	void b(i animation);

	/**
	 * Notifies that the animation repeat the execution
	 *
	 * @param animation an instance of the animation which is repeating
	 */
	void c(i animation);
}
