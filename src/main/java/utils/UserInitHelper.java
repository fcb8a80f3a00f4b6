/*
 * Runs once per start and records the install time only on the first start.
 */
package utils;

import android.content.Context;

import com.tormedex.AppContext;

/**
 * Sets up the user's stored data at start: the install time, once.
 */
public class UserInitHelper {

    public static void init(AppContext app, Context context) {
        UserManager userManager = UserManager.getInstance(context);
        // A stored time of 0 means none was ever set, so later starts keep the first value. The
        // time is in seconds.
        if (userManager.getInstallTime() <= 0) {
            userManager.setInstallTime(System.currentTimeMillis() / 1000L);
        }
    }
}
