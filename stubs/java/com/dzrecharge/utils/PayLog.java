package com.dzrecharge.utils;

import android.util.Log;

/**
 * Stand-in for the pay SDK's (com.dzrecharge) log, over android.util.Log.
 */
public class PayLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String msg) {
        Log.e("PayLog", msg);
    }
}
