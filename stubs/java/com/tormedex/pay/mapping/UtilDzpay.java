package com.tormedex.pay.mapping;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dzrecharge.constant.RechargeMsgResult;
import com.tormedex.recharge.RechargeObserver;

import net.HttpClient;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import task.DelayUtils;

/**
 * Stand-in for the maker's pay SDK bridge (billing), which is not rebuilt. Nothing the app does
 * pays an order; only a test's own call to notifyPaid does, which tells the server as the pay
 * provider would. An order is placed with the app's server and always answered unpaid (code
 * 400); a WAP pay page is the provider's page, opened outside the app. It keeps the error log of
 * each pay flow.
 */
public class UtilDzpay {

    private static final UtilDzpay INSTANCE = new UtilDzpay();
    private final Map<String, StringBuilder> errorLogs = new HashMap<>();

    public static UtilDzpay getDefault() {
        return INSTANCE;
    }

    /**
     * For tests only: the pay provider's notice to the server that the order was paid. Call it
     * off the main thread.
     */
    public void notifyPaid(String orderId) throws Exception {
        HttpClient.call("paynotify", new JSONObject().put("orderId", orderId));
    }

    public void httpDnsPrepare(Context context, Map<String, String> map) {
    }

    /**
     * Places the order with the server ("payorder"), then answers through the observer: unpaid,
     * with the order's id, or the server's refusal or the network error.
     */
    public void recharge(final Context context, final HashMap<String, String> params, final RechargeObserver observer) {
        DelayUtils.execute(new Runnable() {
            @Override
            public void run() {
                RechargeMsgResult result = new RechargeMsgResult(params);
                result.resultCode = 400;
                try {
                    JSONObject answer = HttpClient.call("payorder", new JSONObject(result.map));
                    JSONObject pri = answer.optJSONObject("pri");
                    if (pri != null) {
                        result.map.put("orderId", pri.optString("orderId"));
                        result.errType.setErrCode(observer.getAction().actionCode(), 2);
                    } else {
                        result.errType.setErrCode(observer.getAction().actionCode(), 3);
                        result.map.put("errdes", answer.getJSONObject("pub").optString("desc"));
                    }
                } catch (Exception e) {
                    result.errType.setErrCode(observer.getAction().actionCode(), 3);
                    result.exception = e;
                }
                observer.update(result);
            }
        });
    }

    public void rechargeWechatWapPay(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public synchronized void errorLogAdd(String key, String type, String detail, String rc) {
        StringBuilder log = errorLogs.get(key);
        if (log == null) {
            log = new StringBuilder();
            errorLogs.put(key, log);
        }
        log.append(type).append(':').append(detail).append(':').append(rc).append(';');
    }

    public synchronized String errorLogGetPageContent(String key) {
        StringBuilder log = errorLogs.get(key);
        return log == null ? "" : log.toString();
    }

    public synchronized void errorLogClear(String key) {
        errorLogs.remove(key);
    }
}
