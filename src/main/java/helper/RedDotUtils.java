/*
 * Stores the red-dot count under one UserManager key. Clearing writes 0 rather than removing the
 * key, so a read after clearing sees 0.
 */
package helper;

import android.content.Context;

import utils.UserManager;

/**
 * The red dot of the app's operation entry: the number of news waiting there, 0 for none.
 */
public class RedDotUtils {

    private static final String KEY_RED_DOT = "dz.sp.red.dot";

    public static void setRedDot(Context context, int count) {
        UserManager.getInstance(context).putInt(KEY_RED_DOT, count);
    }

    public static void clearRedDot(Context context) {
        setRedDot(context, 0);
    }
}
