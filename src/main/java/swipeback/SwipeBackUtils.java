/*
 * A window helper for the swipe-back screens.
 */
package swipeback;

import android.app.Activity;
import android.os.Build;

/**
 * Window helpers for the swipe-back screens.
 */
public class SwipeBackUtils {

    /**
     * Makes the window translucent so that the screen below shows while this one slides away.
     */
    public static void convertToTranslucent(Activity activity) {
        // Activity.setTranslucent is called only from API 30 on; below that the window is left as
        // it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.setTranslucent(true);
        }
    }
}
