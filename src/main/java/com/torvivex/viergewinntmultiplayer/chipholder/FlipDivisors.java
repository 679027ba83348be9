/*
 * Shared, mutable divisors for the flip pivot: width divided by 2 and height divided by 3.
 */
package com.torvivex.viergewinntmultiplayer.chipholder;

public class FlipDivisors {

	public static float widthDivisor = 2.0f, heightDivisor = 3.0f;

}
