package com.dz.lib.utils;

/**
 * Stand-in for the maker's launch logger (com.dz.lib), which can't be had: launch steps go to the
 * log under "LogHelper".
 */
public class LogHelper {

    public static void init() {
        log("init");
    }

    public static void log(String msg) {
        ALog.logWithTag("LogHelper", msg);
    }

    public static void onResume() {
        log("onResume");
    }
}
