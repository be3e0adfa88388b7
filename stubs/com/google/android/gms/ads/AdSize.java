/*
 * Stand-in for the Mobile Ads AdSize (com.google.android.gms.ads.AdSize, Play services): a width and
 * a height in dp, where FULL_WIDTH is the width of the parent.
 */
package com.google.android.gms.ads;

public class AdSize {

    public static final int FULL_WIDTH = -1;
    private static final int AUTO_HEIGHT = -2;
    public static final AdSize SEARCH = new AdSize(FULL_WIDTH, AUTO_HEIGHT);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
