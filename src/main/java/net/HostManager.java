/*
 * Holds the chosen server address in static fields. init seeds it from UserManager, setAvailableIp
 * and reset keep it in step with storage, and getBaseUrl reads it on every request.
 */
package net;

import android.content.Context;
import android.text.TextUtils;

import utils.UserManager;

/**
 * The server the app talks to: the stored available address ("available_ip_v1", host[:port]) when
 * one is set, else the app's own domain.
 */
public class HostManager {

    public static final String API_HOST = "api.reader.example";
    public static final String LOGIN_HOST = "login.reader.example";
    private static final String KEY_AVAILABLE_IP = "available_ip_v1";

    /** The address the login host resolved to, set by HttpDNS. */
    public static String loginIp;
    private static String availableIp;

    /**
     * Sets the address in memory only; unlike setAvailableIp it is not stored, so it is gone after
     * a restart.
     */
    public static void loadIpCache(Context context, String ip) {
        availableIp = ip;
    }

    public static void init(Context context) {
        String ip = UserManager.getInstance(context).getString(KEY_AVAILABLE_IP);
        // An empty stored value, as reset writes, leaves the current in-memory address in place.
        if (!TextUtils.isEmpty(ip)) {
            availableIp = ip;
        }
    }

    public static void reset() {
        availableIp = null;
        loginIp = null;
        UserManager.getInstance().putString(KEY_AVAILABLE_IP, "");
    }

    public static void setAvailableIp(String ip) {
        availableIp = ip;
        UserManager.getInstance().putString(KEY_AVAILABLE_IP, ip);
    }

    public static String getLoginHost() {
        return LOGIN_HOST;
    }

    /**
     * The base URL of every request: http to a stored address, https to the app's domain.
     */
    public static String getBaseUrl() {
        return TextUtils.isEmpty(availableIp) ? "https://" + API_HOST : "http://" + availableIp;
    }
}
