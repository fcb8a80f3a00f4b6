/*
 * Sets the hardware-acceleration flag on a screen's window; the flag is passed as both value and
 * mask, so no other window flag changes.
 */
package helper;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Window set-up for screens that show web pages.
 */
public class ActivityHelper {

    /**
     * Draws the screen's window with hardware acceleration, which web pages need for video and
     * animation.
     */
    public static void init(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }
}
