/*
 * startInit marks the app as initialised in UserManager and then runs initAll. initAll starts the
 * ad SDK only when UserManager allows it, and it needs nothing more than a Context.
 */
package app;

import android.app.Activity;
import android.content.Context;

import com.tormedex.AppContext;

import utils.UserManager;

/**
 * The app's initialisation once the user has agreed: the first run marks the app initialised;
 * every run then starts the ad SDK when it is allowed.
 */
public class AppInitializer {

    public static void startInit(Activity activity, int step) {
        UserManager.getInstance(activity).putBoolean("isAppInitialized", true);
        // Passes the application context rather than the activity, so the ad step uses a context
        // that outlives the screen.
        initAll(activity.getApplicationContext());
    }

    public static void initAll(Context context) {
        if (UserManager.getInstance(context).isAdInitAllowed()) {
            AppContext.initAdSdk();
        }
    }
}
