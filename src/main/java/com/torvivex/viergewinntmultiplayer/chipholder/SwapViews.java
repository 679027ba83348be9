/*
 * Runnable that finishes a two-view flip: it hides one view, shows the other and rotates the shown
 * view from edge-on back to flat. The constructor flag picks the direction, and the pivot comes
 * from image1's size divided by the SwapStatics values.
 */
package com.torvivex.viergewinntmultiplayer.chipholder;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

public final class SwapViews implements Runnable
{
    private boolean mIsFirstView;
    View image1;
    View image2;
    public SwapViews(boolean isFirstView, View image1, View image2)
    {
        mIsFirstView = isFirstView;
        this.image1 = image1;
        this.image2 = image2;
    }

    public void run()
    {
        // With the default divisors, a 120 by 90 view gives the pivot (60, 30), half the width and
        // a third of the height.
        final float centerX = image1.getWidth() / SwapStatics.xAxisCenter;
        final float centerY = image1.getHeight() / SwapStatics.yAxisCenter;
        Flip3dAnimation rotation;

        if (mIsFirstView)
        {
            image1.setVisibility(View.GONE);
            image2.setVisibility(View.VISIBLE);
            image2.requestFocus();
            // The view becomes visible at -90 degrees, edge-on, so the flip appears to continue
            // from the hidden view.
            rotation = new Flip3dAnimation(-90, 0, centerX, centerY);
        }
        else
        {
            image2.setVisibility(View.GONE);
            image1.setVisibility(View.VISIBLE);
            image1.requestFocus();
            rotation = new Flip3dAnimation(90, 0, centerX, centerY);
        }

        rotation.setDuration(500);
        // Fill-after keeps the final flat frame applied once the 500 ms animation ends.
        rotation.setFillAfter(true);
        rotation.setInterpolator(new DecelerateInterpolator());

        if (mIsFirstView)
        {
            image2.startAnimation(rotation);
        }
        else
        {
            image1.startAnimation(rotation);
        }
    }
}
