package com.dz.lib.utils;

import android.app.Application;

/**
 * Stand-in for the maker's app-state helper (com.dz.lib), which can't be had: the app registers
 * with it at start; nothing in this build asks it about the app's state.
 */
public class AppStateMonitor {

    private static final AppStateMonitor INSTANCE = new AppStateMonitor();

    public static AppStateMonitor getInstance() {
        return INSTANCE;
    }

    public void register(Application application) {
    }
}
