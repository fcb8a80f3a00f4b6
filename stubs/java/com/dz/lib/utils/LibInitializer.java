package com.dz.lib.utils;

import android.app.Application;

/**
 * Stand-in for the maker's library bootstrap (com.dz.lib), which can't be had: it keeps the
 * Application for the other library helpers.
 */
public class LibInitializer {

    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }
}
