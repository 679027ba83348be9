/*
 * Slides a holder view horizontally to the centre of one of seven equal columns. Over 650 ms it
 * moves the view by setting translationX to the target minus the view's layout left. When the move
 * completes, it calls upperAnimationEnd on the given IAnimationEnd.
 */
package com.torvivex.viergewinntmultiplayer.game;

import android.animation.Animator;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

public class GameAnimations {

	/**
	 * The board width in pixels. startAnimation splits it into seven equal columns.
	 */
	int _viewWidth;
	int _buttonWidth;

	public GameAnimations(int viewWidth, int buttonWidth) {
		_viewWidth = viewWidth;
		_buttonWidth = buttonWidth;
	}

	/**
	 * holder.getWidth() / 2 is integer division, so an odd width rounds down; for example, 81 px
	 * gives 40.
	 */
	public void startAnimation(Context c, final View holder, int column, IAnimationEnd listener) {
		// Column centre minus half the holder width. For example, a 700 px view and an 80 px
		// holder at column 2 give 2*100 + 50 - 40 = 210.
		float columnWidth = (_viewWidth / 7f);
		fadeHolderToPoint(c, holder, (column * columnWidth + columnWidth / 2f - holder.getWidth() / 2), listener);
	}

	@Deprecated
	private void oldFadeHolderToPoint(Context c, final View holder, final float xPos, final IAnimationEnd listener) {
		Log.d("GameAnimations ", "fadeHolderPOsition" + xPos + " holder " + holder);
		TranslateAnimation translate = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.ABSOLUTE, xPos - holder.getLeft(), TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 0);
		translate.setDuration(650);
		translate.setFillEnabled(true);

		translate.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// set the new position
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.getLayoutParams();
				lp.setMargins((int) xPos, holder.getTop(), 0, 0);
				holder.setLayoutParams(lp);
				listener.upperAnimationEnd();

				// DEBUG
				float columnWidth = (_viewWidth / 7f);

				int[] pos = new int[2];
				holder.getLocationOnScreen(pos);

				int holderWidth = holder.getWidth();
				Log.i("Pos", pos[0] + "/" + pos[1]);

				Log.i("CellWidth", columnWidth + "");
				Log.i("Offset", ((holderWidth - columnWidth) / 2f * -1f) + "");

			}
		});
		holder.startAnimation(translate);
	}

	private void fadeHolderToPoint(Context c, final View holder, final float xPos, final IAnimationEnd listener) {
		// translationX is set to an absolute offset from the layout position, not added to the
		// previous offset. A later call therefore moves the holder straight from its current
		// column to the new one.
		final float diff = xPos - holder.getLeft();
		holder.animate().translationX(diff).setDuration(650).setListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animator) {
			}

			@Override
			public void onAnimationRepeat(Animator animator) {
			}

			@Override
			public void onAnimationEnd(Animator animator) {
				// Only a run that finishes calls the listener; cancel and repeat do nothing.
				listener.upperAnimationEnd();
			}

			@Override
			public void onAnimationCancel(Animator animator) {
			}
		}).start();

	}

}
