/*
 * Holds process-wide static state: the application context set by init, the teenager-mode and
 * main-screen flags, the referrer package, the splash style and the user's rules. init must run
 * before getContext or delayInit is used, because delayInit builds its path from the stored
 * context and would fail while it is null.
 */
package app;

import android.content.Context;

import com.tormedex.bean.UserRuleBean;

import java.io.File;

/**
 * Process-wide app configuration: the application context every helper reads.
 */
public class AppConfig {

    private static Context context;
    /** Teenager mode: the app limits the daily time on screen. */
    public static boolean teenagerMode;
    /** The package of the app that opened this one, if the system tells it. */
    public static String referrerPackage;
    public static int splashStyle;
    /** The main screen is open. */
    public static boolean mainRunning;

    public static void init(Context appContext) {
        context = appContext;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * While the main screen is open, a new launch skips the logo and goes where it points.
     */
    public static boolean shouldSkipLogo() {
        // mainRunning is set true in the main screen's onCreate and false in its onDestroy.
        return mainRunning;
    }

    /**
     * The part of the configuration that waits for the user agreement: the Glide cache directory.
     */
    public static void delayInit() {
        // mkdirs does nothing when the directory already exists, and its result is ignored, so
        // calling delayInit again changes nothing.
        getGlideCacheDir(context).mkdirs();
    }

    public static File getGlideCacheDir(Context context) {
        // The glide folder sits inside the app's cache directory, which the system may clear when
        // storage runs low.
        return new File(context.getCacheDir(), "glide");
    }

    /** The server's rules for this user, once read. */
    public static UserRuleBean userRule;
}
