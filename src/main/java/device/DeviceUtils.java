/*
 * Static answers about the device that need no set-up.
 */
package device;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.WindowInsets;

/**
 * Device traits.
 */
public class DeviceUtils {

    /** The screen has a cutout (notch) under the activity's window. */
    public static boolean hasCutout(Context context) {
        // Cutouts are reported only from API 28 and need a window, so older systems and contexts
        // that are not an Activity count as having no cutout.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || !(context instanceof Activity)) {
            return false;
        }
        // getRootWindowInsets is null until the decor view is attached, so a call made before that
        // returns false.
        WindowInsets insets = ((Activity) context).getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }
}
