/*
 * A pair of chip animation callbacks; ChipDropper calls only onDropped, when its slide ends.
 */
package com.torvivex.viergewinntmultiplayer.animation;

public interface DropCallback {
	public void onDropped();

	public void onReset();
}
