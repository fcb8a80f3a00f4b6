/*
 * Sharing helpers built on the system ACTION_SEND intent.
 */
package share;

import android.content.Context;
import android.content.Intent;

/**
 * Sharing text to other apps.
 */
public class ShareUtils {

    /** Some app on the device takes shared text. */
    public static boolean isShareSupported(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain");
        // resolveActivity gives null when no activity takes ACTION_SEND with text/plain.
        return intent.resolveActivity(context.getPackageManager()) != null;
    }
}
