/*
 * Tilts a view around the X axis with an android.graphics.Camera, moving linearly from fromDegrees
 * to toDegrees about a given pivot point.
 */
package com.torvivex.viergewinntmultiplayer.chipholder;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class FlipAnimation extends Animation {
	private final float fromDegrees;
	private final float toDegrees;
	private final float pivotX;
	private final float pivotY;
	private Camera camera;

	public FlipAnimation(float fromDegrees, float toDegrees, float pivotX, float pivotY) {
		this.fromDegrees = fromDegrees;
		this.toDegrees = toDegrees;
		this.pivotX = pivotX;
		this.pivotY = pivotY;
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		// The camera is created here, so applyTransformation relies on initialize having run
		// first.
		camera = new Camera();
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		final float fromDegrees = this.fromDegrees;
		// Example: from 0 to 90 at interpolatedTime 0.5 gives 45 degrees.
		float degrees = fromDegrees + ((toDegrees - fromDegrees) * interpolatedTime);

		final Matrix matrix = t.getMatrix();

		// Begin matrix calculations.
		camera.save();
		camera.rotateX(degrees);
		camera.getMatrix(matrix);
		camera.restore();
		// End matrix calculations.

		matrix.preTranslate(-pivotX, -pivotY);
		matrix.postTranslate(pivotX, pivotY);
	}
}
