package utils;

import android.content.Context;

/**
 * The third-party sign-in helper: it holds the application while the app runs.
 */
public class AppHelper {

    private static final AppHelper INSTANCE = new AppHelper();
    private Context appContext;

    public static AppHelper getInstance() {
        return INSTANCE;
    }

    public void register(Context app) {
        appContext = app.getApplicationContext();
    }

    public void unbind(Context app) {
        appContext = null;
    }

    public void release(Context app) {
        appContext = null;
    }
}
