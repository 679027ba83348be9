/*
 * Runs the second stage of a flip. It hides the face that just turned edge-on, shows the other
 * face, and turns that face from edge-on back to flat over 500 ms, slowing as it goes.
 */
package com.torvivex.viergewinntmultiplayer.chipholder;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

public final class FlipRunnable implements Runnable {
	private boolean showFront;
	View frontView;
	View backView;

	public FlipRunnable(boolean showFront, View frontView, View backView) {
		this.showFront = showFront;
		this.frontView = frontView;
		this.backView = backView;
	}

	public void run() {
		FlipAnimation rotation;
		// The pivot uses the front view's size for either face, the same as the first stage.
		float centerX = frontView.getWidth() / FlipDivisors.widthDivisor;
		float centerY = frontView.getHeight() / FlipDivisors.heightDivisor;

		// showFront holds the value from before the flip. True means the front has just turned
		// away, so the back appears, starting from -90.
		if (showFront) {
			frontView.setVisibility(View.GONE);
			backView.setVisibility(View.VISIBLE);
			backView.requestFocus();
			rotation = new FlipAnimation(-90, 0, centerX, centerY);
		} else {
			backView.setVisibility(View.GONE);
			frontView.setVisibility(View.VISIBLE);
			frontView.requestFocus();
			rotation = new FlipAnimation(90, 0, centerX, centerY);
		}

		rotation.setDuration(500);
		rotation.setFillAfter(true);
		rotation.setInterpolator(new DecelerateInterpolator());

		if (showFront) {
			backView.startAnimation(rotation);
		} else {
			frontView.startAnimation(rotation);
		}
	}
}
