package com.dz.lib.utils;

import android.content.Context;
import android.os.SystemClock;

/**
 * Stand-in for the maker's startup tracer (com.dz.lib), which can't be had: logs each mark with
 * the milliseconds since begin().
 */
public class StartupTracer {

    private static long beginTime = SystemClock.elapsedRealtime();

    public static void attach(Context context) {
        beginTime = SystemClock.elapsedRealtime();
    }

    public static void begin() {
        beginTime = SystemClock.elapsedRealtime();
    }

    public static void mark(String name) {
        ALog.logWithTag("StartupTracer", name + " +" + (SystemClock.elapsedRealtime() - beginTime) + "ms");
    }
}
