/*
 * Callbacks for the end of the upper holder animation and the board animation.
 */
package com.torvivex.viergewinntmultiplayer.game;

public interface IAnimationEnd {

	public void upperAnimationEnd();

	public void boardAnimationEnd();

}
