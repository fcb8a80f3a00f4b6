package utils;

import android.app.Application;

/**
 * The start hands it the Application; this build's helpers take the context from AppConfig, so
 * nothing is kept here.
 */
public class GlobalUtils {

    public static void init(Application app) {
    }
}
