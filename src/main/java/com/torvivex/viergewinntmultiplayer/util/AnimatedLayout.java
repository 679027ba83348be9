/*
 * A RelativeLayout that carries a show animation and a hide animation, fade in and fade out by
 * default. Their listeners keep the layout's visibility, focusability and an animating flag in
 * step. Each event is also forwarded to an optional outer listener. Showing makes the layout
 * visible and focusable when the animation starts; hiding makes it invisible and unfocusable when
 * it ends. Either animation can be replaced from a resource id.
 */
package com.torvivex.viergewinntmultiplayer.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

public class AnimatedLayout extends RelativeLayout {
	private Animation hideAnim;
	private Animation showAnim;
	/**
	 * True from the start of either animation until that animation ends.
	 */
	private boolean animating;
	private Animation.AnimationListener animationListener;

	public AnimatedLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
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

	/**
	 * Each constructor calls this, so both animations exist before any other use.
	 */
	private final void initAnimations() {
		setShowAnim(android.R.anim.fade_in);
		setHideAnim(android.R.anim.fade_out);
	}

	/**
	 * Declared final because the constructors call it, so no override can run during construction.
	 * Each call loads a new Animation and attaches a new listener.
	 */
	public final void setHideAnim(int resAnim) {
		hideAnim = AnimationUtils.loadAnimation(getContext(), resAnim);
		hideAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				AnimatedLayout.this.animating = true;
				if (AnimatedLayout.this.animationListener != null) {
					AnimatedLayout.this.animationListener.onAnimationStart(animation);
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				if (AnimatedLayout.this.animationListener != null) {
					AnimatedLayout.this.animationListener.onAnimationRepeat(animation);
				}
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// INVISIBLE rather than GONE keeps the layout's space in its parent.
				AnimatedLayout.this.setVisibility(View.INVISIBLE);
				AnimatedLayout.this.setFocusable(false);
				AnimatedLayout.this.setFocusableInTouchMode(false);
				AnimatedLayout.this.animating = false;
				if (AnimatedLayout.this.animationListener != null) {
					AnimatedLayout.this.animationListener.onAnimationEnd(animation);
				}
			}
		});
	}

	public final void setShowAnim(int showAnim) {
		this.showAnim = AnimationUtils.loadAnimation(getContext(), showAnim);
		this.showAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				// Visibility is set at the start so the fade-in is actually drawn.
				AnimatedLayout.this.setVisibility(View.VISIBLE);
				AnimatedLayout.this.setFocusable(true);
				AnimatedLayout.this.setFocusableInTouchMode(true);
				AnimatedLayout.this.animating = true;
				if (AnimatedLayout.this.animationListener != null) {
					AnimatedLayout.this.animationListener.onAnimationStart(animation);
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				if (AnimatedLayout.this.animationListener != null) {
					AnimatedLayout.this.animationListener.onAnimationRepeat(animation);
				}
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The end of the show animation leaves visibility and focus as they were set at
				// its start.
				AnimatedLayout.this.animating = false;
				if (AnimatedLayout.this.animationListener != null) {
					AnimatedLayout.this.animationListener.onAnimationEnd(animation);
				}
			}
		});
	}
}
