// Stand-in for the WeChat sign-in SDK, which can't be had: the user cancels.
package wxlogin;

import android.app.Activity;

/**
 * WeChat sign-in: no WeChat app is there to sign in with, so each sign-in ends as the user's cancel.
 */
public class WxLoginManager {

    /** Hears how a WeChat sign-in ended. */
    public interface WxLoginListener {
        void onCancel();
    }

    public static void login(Activity activity, String appId, WxLoginListener listener) {
        listener.onCancel();
    }
}
