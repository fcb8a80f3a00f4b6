package utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Tells a first start after an install or update: the package's update time differs from the one
 * stored at the previous start.
 */
public class InstallChecker {

    private static final String KEY_UPDATE_TIME = "dz.sp.package.update.time";
    private static boolean newInstall;

    public static void init(Context context) {
        long updateTime;
        try {
            updateTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            updateTime = 0L;
        }
        UserManager userManager = UserManager.getInstance(context);
        newInstall = userManager.getLong(KEY_UPDATE_TIME, -1L) != updateTime;
        userManager.putLong(KEY_UPDATE_TIME, updateTime);
    }

    public static boolean isNewInstall() {
        return newInstall;
    }
}
