package com.dz.lib.utils;

import android.app.Application;

/**
 * Stand-in for the maker's library bootstrap (com.dz.lib), which can't be had: the other library
 * stand-ins need no set-up.
 */
public class LibInitializer {

    public static void init(Application app) {
    }
}
