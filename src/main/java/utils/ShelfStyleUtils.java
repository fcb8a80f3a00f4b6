package utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;

import app.AppConfig;

/**
 * The app's style type ("style1" ... ), chosen at start from the stored "dz_style_type".
 */
public class ShelfStyleUtils {

    private static final String DEFAULT_STYLE_TYPE = "style1";
    private static String styleType = DEFAULT_STYLE_TYPE;

    public static String getDefaultStyleType() {
        return DEFAULT_STYLE_TYPE;
    }

    public static void setStyleType(String type) {
        styleType = type;
    }

    public static String getStyleType() {
        return styleType;
    }

    public static boolean isStyleOne(Context context) {
        return "style1".equals(styleType);
    }

    public static boolean isStyleTwo(Context context) {
        return "style2".equals(styleType);
    }

    public static boolean hasPhoneStatePermission() {
        return AppConfig.getContext().checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The gold-coin tasks come with their own module, which this build doesn't bundle.
     */
    public static boolean isGoldEnabled() {
        return false;
    }

    /**
     * When this build was made: the time of the package file (0 when it can't be read).
     */
    public static long getBuildTime() {
        return new File(AppConfig.getContext().getPackageCodePath()).lastModified();
    }
}
