/*
 * A RelativeLayout holding a show and a hide view animation, by default the platform fade-in and
 * fade-out. Each animation is wrapped in a listener that sets the layout's visibility and
 * focusability, then passes each callback on to animationListener when it is non-null. Showing
 * makes the layout visible and focusable as the animation starts. Hiding makes it GONE and
 * unfocusable only when the animation ends. The animating flag is true from the start to the end
 * of either animation.
 */
package com.torvivex.viergewinntmultiplayer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

/**
 * 
 * easier animations of {@link RelativeLayout}
 */
public class AnimatedLayout extends RelativeLayout {

	public AnimatedLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Each constructor calls initAnimations, so both animations exist whichever constructor
		// inflation uses.
		initAnimations();
	}

	public AnimatedLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAnimations();
	}

	public AnimatedLayout(Context context) {
		super(context);
		initAnimations();
	}

	private Animation showAnim, hideAnim;

	/**
	 * Set true in both onAnimationStart callbacks and false in both onAnimationEnd callbacks.
	 */
	private boolean animating;

	private void initAnimations() {

		setShowAnim(android.R.anim.fade_in);
		setHideAnim(android.R.anim.fade_out);
	}

	/**
	 * Optional extra listener; each forward checks it for null first.
	 */
	private AnimationListener animationListener;

	/**
	 * Final, so the constructor call in initAnimations cannot reach a subclass override; each call
	 * replaces the previous hideAnim and its wrapper.
	 */
	public final void setHideAnim(int resId) {
		hideAnim = AnimationUtils.loadAnimation(getContext(), resId);
		hideAnim.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				animating = true;
				if (animationListener != null)
					animationListener.onAnimationStart(animation);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				if (animationListener != null)
					animationListener.onAnimationRepeat(animation);
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Hiding waits until the end so the layout stays drawn while the fade-out plays.
				AnimatedLayout.this.setVisibility(View.GONE);
				AnimatedLayout.this.setFocusable(false);
				AnimatedLayout.this.setFocusableInTouchMode(false);
				animating = false;
				if (animationListener != null)
					animationListener.onAnimationEnd(animation);

			}
		});
	}

	public final void setShowAnim(int resId) {
		showAnim = AnimationUtils.loadAnimation(getContext(), resId);
		showAnim.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				// Visibility is set at the start, before any frame is drawn, so the fade-in can be
				// seen.
				AnimatedLayout.this.setVisibility(View.VISIBLE);
				AnimatedLayout.this.setFocusable(true);
				AnimatedLayout.this.setFocusableInTouchMode(true);
				animating = true;
				if (animationListener != null)
					animationListener.onAnimationStart(animation);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				if (animationListener != null)
					animationListener.onAnimationRepeat(animation);
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Only the flag changes here, because visibility and focus were already set at
				// start.
				animating = false;
				if (animationListener != null)
					animationListener.onAnimationEnd(animation);
			}
		});
	}
	
}
