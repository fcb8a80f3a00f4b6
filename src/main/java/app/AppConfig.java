package app;

import android.content.Context;

import java.io.File;

/**
 * Process-wide app configuration: the application context every helper reads.
 */
public class AppConfig {

    private static Context context;
    /** Teenager mode: the app limits the daily time on screen. */
    public static boolean teenagerMode;

    public static void init(Context appContext) {
        context = appContext;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * The part of the configuration that waits for the user agreement: the Glide cache directory.
     */
    public static void delayInit() {
        getGlideCacheDir(context).mkdirs();
    }

    public static File getGlideCacheDir(Context context) {
        return new File(context.getCacheDir(), "glide");
    }
}
