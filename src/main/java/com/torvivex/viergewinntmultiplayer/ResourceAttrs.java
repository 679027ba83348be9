/*
 * Holds styleable tables for custom view attributes. Each int array lists attribute ids, and each
 * Name_attr constant is the index of that attribute within the array with the same prefix.
 */
package com.torvivex.viergewinntmultiplayer;

public final class ResourceAttrs {

  public static final class Styleable {

    /**
     * The index constants point into the arrays below; for example, AdsAttrs_adUnitId = 2 selects
     * the third entry of AdsAttrs.
     */
    public static final int AdsAttrs_adSize = 0;
    public static final int AdsAttrs_adSizes = 1;
    public static final int AdsAttrs_adUnitId = 2;
    /**
     * These indices do not follow declaration order: circleCrop is 2 and imageAspectRatioAdjust is
     * 0, so look each one up rather than counting lines.
     */
    public static final int LoadingImageView_circleCrop = 2;
    public static final int LoadingImageView_imageAspectRatio = 1;
    public static final int LoadingImageView_imageAspectRatioAdjust = 0;
    public static final int MenuButton_image = 0;
    public static final int MenuButton_imageLeft = 2;
    public static final int MenuButton_text = 1;
    public static final int RecyclerView_android_descendantFocusability = 1;
    public static final int RecyclerView_android_orientation = 0;
    public static final int RecyclerView_layoutManager = 2;
    public static final int RecyclerView_reverseLayout = 4;
    public static final int RecyclerView_spanCount = 3;
    public static final int RecyclerView_stackFromEnd = 5;
    public static final int SignInButton_buttonSize = 0;
    public static final int SignInButton_colorScheme = 1;
    public static final int SignInButton_scopeUris = 2;
    public static final int[] AdsAttrs = new int[]{
            2130771968,
            2130771969,
            2130771970
    };
    public static final int[] LoadingImageView = new int[]{
            2130771971,
            2130771972,
            2130771973
    };
    public static final int[] MenuButton = new int[]{
            2130771974,
            2130771975,
            2130771976
    };
    /**
     * The first two entries are framework attributes, matching RecyclerView_android_orientation at
     * 0 and RecyclerView_android_descendantFocusability at 1. The custom attributes follow at
     * indices 2 to 5.
     */
    public static final int[] RecyclerView = new int[]{
            android.R.attr.orientation,
            android.R.attr.descendantFocusability,
            2130771977,
            2130771978,
            2130771979,
            2130771980
    };
    public static final int[] SignInButton = new int[]{
            2130771981,
            2130771982,
            2130771983
    };
  }
}
