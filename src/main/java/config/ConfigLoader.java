/*
 * Sets ALog's debug switch once from the installed package's FLAG_DEBUGGABLE bit, so debug logging
 * is on exactly when the package is debuggable.
 */
package config;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.dz.lib.utils.ALog;

/**
 * Loads the build's configuration: debug logging follows the package's debuggable flag.
 */
public class ConfigLoader {

    public static void init(Context context) {
        ALog.debugEnabled = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
