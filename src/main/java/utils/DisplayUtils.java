package utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.dz.lib.utils.ProcessUtils;

import app.AppConfig;

/**
 * Device, process, screen and channel details.
 */
public class DisplayUtils {

    private static final String KEY_CHANNEL = "dz.sp.channel";
    private static final String KEY_APP_KEY = "dz.sp.app.key";

    public static String getCurrentProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        return ProcessUtils.getProcessName(context);
    }

    public static boolean isMainProcess(Context context) {
        String processName = getCurrentProcessName(context);
        return TextUtils.isEmpty(processName) || processName.equals(context.getPackageName());
    }

    public static boolean checkMainProcess() {
        return isMainProcess(AppConfig.getContext());
    }

    private static String getMetaData(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(name);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The app key from the manifest, kept in the settings once read.
     */
    public static String getAppKey() {
        UserManager userManager = UserManager.getInstance();
        String appKey = userManager.getString(KEY_APP_KEY);
        if (TextUtils.isEmpty(appKey)) {
            appKey = getMetaData(AppConfig.getContext(), "com.dz.appkey");
            userManager.putString(KEY_APP_KEY, appKey);
        }
        return appKey;
    }

    public static boolean hasAppKey() {
        return !TextUtils.isEmpty(UserManager.getInstance().getString(KEY_APP_KEY));
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = manager == null ? null : manager.getImei();
            return imei == null ? "" : imei;
        } catch (RuntimeException e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }

    public static String getAdAppId(Context context) {
        return getMetaData(context, "com.dz.ad.appid");
    }

    /**
     * A tablet-sized screen: at least 600dp on its shorter side.
     */
    public static boolean isPadLayout() {
        return AppConfig.getContext().getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static String getScreenWidthString(Context context) {
        return String.valueOf(getScreenWidth(context));
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * The channel the package was built for, from the manifest.
     */
    public static String getOriginChannel() {
        return getMetaData(AppConfig.getContext(), "UMENG_CHANNEL");
    }

    public static String getCurrentChannel(Context context) {
        return UserManager.getInstance(context).getString(KEY_CHANNEL);
    }

    public static void setCurrentChannel(Context context, String channel) {
        UserManager.getInstance(context).putString(KEY_CHANNEL, channel);
    }
}
