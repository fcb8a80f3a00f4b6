package com.dz.lib.utils;

import android.content.Context;

/**
 * Stand-in for the maker's helper library (com.dz.lib), which can't be had: dp conversion.
 */
public class DimenUtils {

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
