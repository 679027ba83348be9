/*
 * Divisors SwapViews applies to view width and height to place the flip pivot.
 */
package com.torvivex.viergewinntmultiplayer.chipholder;

public class SwapStatics
{

    public static float xAxisCenter = 2.0f;
    public static float yAxisCenter = 3.0f;


}
