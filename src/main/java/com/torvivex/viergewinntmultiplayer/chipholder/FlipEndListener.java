/*
 * Ends the first flip stage. When the edge-on rotation finishes, it posts a FlipRunnable with the
 * same face flag and views, which runs the second stage.
 */
package com.torvivex.viergewinntmultiplayer.chipholder;

import android.view.View;
import android.view.animation.Animation;

public final class FlipEndListener implements Animation.AnimationListener {
	private boolean showFront;
	View frontView;
	View backView;

	public FlipEndListener(boolean showFront, View frontView, View backView) {
		this.showFront = showFront;
		this.frontView = frontView;
		this.backView = backView;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The runnable is posted rather than run, so the visibility swap and the new animation
		// happen after this animation callback has returned.
		frontView.post(new FlipRunnable(showFront, frontView, backView));
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
