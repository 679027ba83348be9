package com.torvivex.viergewinntmultiplayer.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

/**
 * One can easily create a new relative- or linearlayout with show and hide animation.
 * This layout can additionally enorce the focus. To enorce the focus the RelativeLayout
 * should have the settings android:focusable="true"
 * and android:focusableInTouchMode="true" in the layout.xml.
 * <p>
 * Notice: If enforced focus on a RelativeLayout is not working,
 * you might try a linearlayout
 */
public class ViewAnimHideShow extends RelativeLayout {
	private Animation showAnim;
	private Animation hideAnim;
	/**
	 * True from the start to the end of either animation. While it is set, show() and hide()
	 * return false and start nothing.
	 */
	private boolean animating;
	private Animation.AnimationListener animListener;

	public ViewAnimHideShow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initImpl();
	}

	public ViewAnimHideShow(Context context, AttributeSet attrs) {
		super(context, attrs);
		initImpl();
	}

	public ViewAnimHideShow(Context context) {
		super(context);
		initImpl();
	}

	/**
	 * Fade in and fade out are the defaults. setShowAnim and setHideAnim replace them, and each
	 * one reattaches the listener that keeps visibility and focus in step.
	 */
	private final void initImpl() {
		setShowAnim(android.R.anim.fade_in);
		setHideAnim(android.R.anim.fade_out);
	}

	public final void setHideAnim(int id) {
		hideAnim = AnimationUtils.loadAnimation(getContext(), id);
		hideAnim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				animating = true;
				if(animListener != null)
					animListener.onAnimationStart(animation);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				if(animListener != null)
					animListener.onAnimationRepeat(animation);
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The view turns INVISIBLE only after the fade has played. It also stops being
				// focusable, so it cannot keep focus while hidden.
				setVisibility(INVISIBLE);
				setFocusable(false);
				setFocusableInTouchMode(false);
				animating = false;
				if(animListener != null)
					animListener.onAnimationEnd(animation);
			}
		});
	}

	public final void setShowAnim(int id) {
		showAnim = AnimationUtils.loadAnimation(getContext(), id);

		showAnim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				// Visibility and focusability are set at the start so the fade-in is drawn and the
				// view can take focus at once.
				setVisibility(VISIBLE);
				setFocusable(true);
				setFocusableInTouchMode(true);
				animating = true;
				if(animListener != null)
					animListener.onAnimationStart(animation);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				if(animListener != null)
					animListener.onAnimationRepeat(animation);
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				animating = false;
				if(animListener != null)
					animListener.onAnimationEnd(animation);
			}
		});
	}

	public boolean hide() {
		return hide(null);
	}

	public boolean show() {
		return show(null);
	}

	/**
	 * Applies the Hide Animation and calls the given AnimationListener if supplied else nothing
	 *
	 * @param animListener if one likes to listen on animation events
	 *                     if null then nothing will be called
	 * @return true if animation started
	 */
	@SuppressWarnings("deprecation")
	public boolean hide(Animation.AnimationListener animListener) {
		// The listener is stored before the checks, so a listener passed during a running
		// animation receives that animation's remaining events.
		this.animListener = animListener;
		if (animating) {
			return false;
		} else if (getVisibility() == INVISIBLE) {
			return false;
		} else {
			startAnimation(hideAnim);
			return true;
		}
	}

	/**
	 * Applies the Show Animation and calls the given AnimationListener if supplied else nothing
	 *
	 * @param animListener if one likes to listen on animation events
	 *                     if null then nothing will be called
	 * @return true if animation started
	 */
	@SuppressWarnings("deprecation")
	public boolean show(Animation.AnimationListener animListener) {
		// The listener is stored before the checks, just as in hide().
		this.animListener = animListener;
		if (animating) {
			return false;
		} else if (getVisibility() == VISIBLE) {
			return false;
		} else {
			startAnimation(showAnim);
			return true;
		}
	}
}
