/*
 * Both calls follow the same path: ask() blocks on a background thread, its result is posted to
 * the main thread, and only there are the WebView, the dialog and the callbacks touched.
 * createOrder must come first, since the orderId it hands to onSuccess is what checkVip sends.
 */
package util;

import android.app.Dialog;

import com.dz.lib.utils.ALog;
import com.tormedex.bean.PublicBean;
import com.tormedex.view.ObservableWebView;

import org.json.JSONObject;

import callback.CheckCallback;
import callback.OrderCallback;
import net.HttpClient;
import task.DelayUtils;

/**
 * The auto-renew VIP: the server creates the order ("vipOrder") and gives the page where the
 * renewal is signed and paid, which the WebView opens; later the server says whether the VIP of
 * that order is open ("vipCheck").
 */
public class VipManager {

    public static void createOrder(final ObservableWebView webView, final String planId, final String vipProductId,
                                   final OrderCallback callback) {
        // onStart runs on the caller's thread before any request is made.
        callback.onStart();
        DelayUtils.execute(new Runnable() {
            @Override
            public void run() {
                final JSONObject pri = ask("vipOrder", "planId", planId, "id", vipProductId);
                DelayUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        if (pri == null) {
                            callback.onError();
                            return;
                        }
                        // The signing page starts loading before onSuccess runs; missing fields
                        // become empty strings.
                        webView.loadUrl(pri.optString("signUrl"));
                        callback.onSuccess(pri.optString("orderId"));
                    }
                });
            }
        });
    }

    /**
     * Asks whether the VIP of the order is open; the dialog shown meanwhile is closed with the
     * answer. The flag (false from AutoVipActivity) does not change the check.
     */
    public static void checkVip(boolean flag, final String orderId, final Dialog dialog, final CheckCallback callback) {
        DelayUtils.execute(new Runnable() {
            @Override
            public void run() {
                final JSONObject pri = ask("vipCheck", "orderId", orderId);
                DelayUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog closes on every outcome, before either callback.
                        dialog.dismiss();
                        // A missing "open" reads as false, so it counts as not open.
                        if (pri != null && pri.optBoolean("open")) {
                            callback.onSuccess();
                        } else {
                            callback.onError();
                        }
                    }
                });
            }
        });
    }

    /**
     * The answer's "pri" for the call with these key/value pairs, or null when it fails or is
     * refused.
     */
    private static JSONObject ask(String code, String... keyValues) {
        try {
            JSONObject params = new JSONObject();
            for (int i = 0; i < keyValues.length; i += 2) {
                // Pairs are read two at a time, so ("orderId", "9") becomes {"orderId":"9"}; an
                // odd count runs past the array, ends in the catch and gives null.
                params.put(keyValues[i], keyValues[i + 1]);
            }
            JSONObject answer = HttpClient.call(code, params);
            // Returns null both on a refused answer and on an accepted one without a "pri" object.
            return new PublicBean().parseJSON(answer).isSuccess() ? answer.optJSONObject("pri") : null;
        } catch (Exception e) {
            ALog.printException(e);
            return null;
        }
    }
}
