/*
 * A layout that holds two faces and flips between them with a two-stage 3D rotation around the X
 * axis. flip() turns the visible face edge-on, to 90 or -90 degrees. FlipEndListener then posts a
 * FlipRunnable, which swaps visibility and turns the other face back to flat. showFront records
 * the face meant to be shown and is toggled as soon as the first stage starts.
 */
package com.torvivex.viergewinntmultiplayer.chipholder;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;

import com.torvivex.fourinarow.R;

@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
public class ChipHolder extends RelativeLayout {

	View frontView;
	View backView;
	private boolean showFront = true;

	public ChipHolder(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public ChipHolder(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
		init();
	}

	public ChipHolder(Context ctx) {
		super(ctx);
		init();
	}

	public void init() {
		Log.d("ChipHolder", "init()");
		((Activity) getContext()).getLayoutInflater().inflate(R.layout.chip_holder, this, true);
		frontView = findViewById(R.id.notelist1);
		backView = findViewById(R.id.notelist2);
		// The back face starts hidden, so the front is the first face shown.
		backView.setVisibility(View.GONE);
	}

	public void flip() {
		float from;
		float to;
		if (showFront) {
			from = 0.0f;
			to = 90f;
			startFlipAnimation(from, to);
			// The toggle comes after startFlipAnimation, so the animation and FlipEndListener get
			// the value from before the flip.
			showFront = !showFront;
		} else {
			from = 0.0f;
			to = -90f;
			startFlipAnimation(from, to);
			showFront = !showFront;
		}
	}

	@Deprecated
	private void startFlipAnimation(float from, float to) {
		float centerX;
		float centerY;

		// With the default FlipDivisors, the pivot is half the width and a third of the height.
		// The front view's size is used even when the back view is animated.
		centerX = frontView.getWidth() / FlipDivisors.widthDivisor;
		centerY = frontView.getHeight() / FlipDivisors.heightDivisor;

		FlipAnimation animation = new FlipAnimation(from, to, centerX, centerY);
		animation.setDuration(500);
		animation.setFillAfter(true);
		animation.setInterpolator(new AccelerateInterpolator());
		animation.setAnimationListener(new FlipEndListener(showFront, frontView, backView));
		if (showFront) {
			frontView.startAnimation(animation);
		} else {
			backView.startAnimation(animation);
		}
	}

}
