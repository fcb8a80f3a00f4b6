// Stand-in for the Huawei account sign-in SDK, which can't be had: the user cancels.
package hwlogin;

import android.app.Activity;
import android.content.Intent;

/**
 * Huawei sign-in: its answer comes as an activity result; here the user cancels at once.
 */
public class HwLoginManager {

    public static final int REQUEST_CODE = 8888;

    /** Handles the sign-in screen's result. */
    public interface HwLoginCallback {
        void handleResult(int requestCode, int resultCode, Intent data);
    }

    public static void login(Activity activity, String appId, HwLoginCallback callback) {
        callback.handleResult(REQUEST_CODE, Activity.RESULT_CANCELED, null);
    }
}
