/*
 * Applies one status-bar setting through an ImmersionBar and calls init() at once, so each call
 * takes effect by itself.
 */
package utils;

import com.gyf.barlibrary.ImmersionBar;

/**
 * Sets a screen's status bar.
 */
public class StatusBarUtils {

    public static void setStatusBarColor(ImmersionBar immersionBar, int colorRes) {
        // Without init() the colour set on the builder is not applied.
        immersionBar.statusBarColor(colorRes).init();
    }

    public static void setStatusBarDarkFont(ImmersionBar immersionBar, boolean darkFont) {
        immersionBar.statusBarDarkFont(darkFont).init();
    }
}
