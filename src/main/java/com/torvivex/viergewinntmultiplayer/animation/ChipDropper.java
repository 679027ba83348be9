/*
 * Slides a chip view sideways so it sits centred over one column of a seven-column board, then
 * tells a DropCallback when the slide ends. dropChip works out the target x from the board width
 * and the column. animateTo turns that x into a translation measured from the view's layout
 * position.
 */
package com.torvivex.viergewinntmultiplayer.animation;

import android.animation.Animator;
import android.content.Context;
import android.view.View;

public class ChipDropper {
	int boardWidth;
	int chipSize;

	public ChipDropper(int boardWidth, int chipSize) {
		this.boardWidth = boardWidth;
		this.chipSize = chipSize;
	}

	/**
	 * Example: boardWidth 700, col 2 gives widthPerColumn 100 and center 250. A 60-wide view then
	 * targets 220.
	 */
	public void dropChip(Context ctx, View view, int col, final DropCallback callback) {
		// the board has seven columns
		float widthPerColumn = boardWidth / 7f;
		float halfColumn = widthPerColumn / 2f;
		float center = widthPerColumn * col + halfColumn;
		float targetX = center - (view.getWidth() / 2);
		animateTo(ctx, view, targetX, callback);
	}

	private void animateTo(Context ctx, View view, float x, final DropCallback callback) {
		// translationX is an offset from the view's layout left, so the left edge is subtracted.
		// Example: getLeft 20 and target 220 give a translation of 200.
		float deltaX = x - view.getLeft();
		view.animate().translationX(deltaX).setDuration(650L).setListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animator) {
			}

			@Override
			public void onAnimationRepeat(Animator animator) {
			}

			@Override
			public void onAnimationEnd(Animator animator) {
				callback.onDropped();
			}

			@Override
			public void onAnimationCancel(Animator animator) {
			}
		}).start();
	}
}
