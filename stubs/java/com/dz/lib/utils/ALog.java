/*
 * Every method forwards to android.util.Log. No method here reads debugEnabled, so setting it
 * filters nothing. The print* and exception variants only forward to Log.d or logException.
 */
package com.dz.lib.utils;

import android.util.Log;

/**
 * Stand-in for the maker's logging library (com.dz.lib), which can't be had: every call goes to
 * android.util.Log under the tag "dz" (or the given tag).
 */
public class ALog {

    public static final String TAG = "dz";
    public static boolean debugEnabled = false;

    public static void logInfo(String msg) {
        Log.i(TAG, msg);
    }

    public static void logTrace(String msg) {
        Log.v(TAG, msg);
    }

    public static void logMessage(String msg) {
        Log.d(TAG, msg);
    }

    public static void logWithTag(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void printWithTag(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logError(String msg) {
        Log.e(TAG, msg);
    }

    public static void logException(Throwable e) {
        Log.e(TAG, "exception", e);
    }

    public static void printException(Throwable e) {
        logException(e);
    }

    public static void printStackTrace(Throwable e) {
        logException(e);
    }

    public static String getStackTraceString(Throwable e) {
        return Log.getStackTraceString(e);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void print(String msg) {
        Log.d(TAG, msg);
    }

    public static void printLog(String msg) {
        Log.d(TAG, msg);
    }

    public static void printMessage(String msg) {
        Log.d(TAG, msg);
    }
}
