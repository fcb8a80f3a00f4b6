package utils;

import android.app.Activity;
import android.content.Context;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.LinkedHashMap;
import java.util.Map;

import hwlogin.HwLoginManager;
import wxlogin.WxLoginManager;

/**
 * The third-party sign-in helper. The app registers and releases it with its lifecycle; the
 * sign-ins need nothing kept from that.
 */
public class AppHelper {

    private static final AppHelper INSTANCE = new AppHelper();

    public static AppHelper getInstance() {
        return INSTANCE;
    }

    public void register(Context app) {
    }

    public void unbind(Context app) {
    }

    public void release(Context app) {
    }

    /** The login type of each account key the server names; an unknown key is type 0. */
    private static final Map<String, Integer> LOGIN_TYPES = new LinkedHashMap<>();

    static {
        LOGIN_TYPES.put("wechat", 1);
        LOGIN_TYPES.put("qq", 2);
        LOGIN_TYPES.put("phone", 5);
        LOGIN_TYPES.put("huawei", 10);
        LOGIN_TYPES.put("onekey", 20);
    }

    /** The QQ sign-in's listener, also handed the QQ sign-in screen's result. */
    public IUiListener mQQAuthListener;

    /** Hears how a third-party sign-in ended. */
    public interface AuthListener {
        void onComplete(String bindId, int type);

        void onComplete(String bindid, String unionid, String openid, String openkey, int type);

        void onError(int error, String errorMessage);

        void onCancel(int error);
    }

    public static int getLoginType(String key) {
        Integer type = LOGIN_TYPES.get(key);
        return type == null ? 0 : type;
    }

    /** The account key of a login type, for the log. */
    public static String getErrorName(int type) {
        for (Map.Entry<String, Integer> entry : LOGIN_TYPES.entrySet()) {
            if (entry.getValue() == type) {
                return entry.getKey();
            }
        }
        return String.valueOf(type);
    }

    /**
     * Signs in with the platform of the login type (1 WeChat, 2 QQ, 10 Huawei) and tells the
     * listener how it ended.
     */
    public void login(Activity activity, final int type, String appid, final AuthListener listener) {
        if (type == 2) {
            mQQAuthListener = () -> listener.onCancel(type);
            Tencent.createInstance(appid, activity).login(activity, "all", mQQAuthListener);
        } else if (type == 1) {
            WxLoginManager.login(activity, appid, () -> listener.onCancel(type));
        } else if (type == 10) {
            HwLoginManager.login(activity, appid, (requestCode, resultCode, data) -> {
                if (resultCode == Activity.RESULT_CANCELED) {
                    listener.onCancel(type);
                }
            });
        }
    }
}
