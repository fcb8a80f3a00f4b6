/*
 * Scales the system status bar height by width/designWidth, falling back to 0 when the platform
 * has no such dimension.
 */
package model;

import android.content.Context;

/**
 * The status-bar item's size at a screen width, scaled from the width it was designed for.
 */
public class ItemSize {

    public final int height;

    public ItemSize(Context context, int width, int designWidth) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBar = id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
        // Integer math multiplies first to keep precision: a 72px bar at width 1080 with a design
        // width of 720 gives 72*1080/720 = 108. A designWidth of 0 or less keeps the height
        // unscaled.
        this.height = designWidth > 0 ? statusBar * width / designWidth : statusBar;
    }
}
