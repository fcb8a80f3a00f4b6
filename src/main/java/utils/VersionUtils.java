/*
 * Reads the installed package's version from PackageManager, using "" and 0 when it cannot be
 * read.
 */
package utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The installed package's version.
 */
public class VersionUtils {

    public static String getVersionName(Context context) {
        try {
            // Flags 0 asks for no extra package details; only the version fields are read.
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName can be null, so callers always get a string.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            // Reached only when this package's own name is not found; the result is then the same
            // as an empty name.
            return "";
        }
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // 0 marks a version that could not be read.
            return 0;
        }
    }
}
