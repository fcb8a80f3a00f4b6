package com.gyf.barlibrary;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for the ImmersionBar library (not served by a registry): it only sets the window's
 * system-UI flags for the bars to hide and the status bar's colour and icons.
 */
public class ImmersionBar {

    private final Activity activity;
    private BarHide barHide = BarHide.FLAG_SHOW_BAR;
    private int statusBarColor;
    private boolean statusBarDarkFont;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar hideBar(BarHide barHide) {
        this.barHide = barHide;
        return this;
    }

    public ImmersionBar statusBarColor(int colorRes) {
        this.statusBarColor = colorRes;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean darkFont) {
        this.statusBarDarkFont = darkFont;
        return this;
    }

    /**
     * Unlike ImmersionBar, which draws content under a status bar that is transparent by default,
     * this stub keeps content below the bar and leaves its colour when none is given.
     */
    public void init() {
        int flags = View.SYSTEM_UI_FLAG_VISIBLE;
        if (barHide == BarHide.FLAG_HIDE_STATUS_BAR || barHide == BarHide.FLAG_HIDE_BAR) {
            flags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        if (barHide == BarHide.FLAG_HIDE_NAVIGATION_BAR || barHide == BarHide.FLAG_HIDE_BAR) {
            flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        if (statusBarDarkFont) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (statusBarColor != 0) {
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(statusBarColor));
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(flags);
    }
}
