package com.tormedex.pay.mapping;

import android.content.Context;

import net.HttpClient;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the maker's pay SDK bridge (billing), which is not rebuilt: it keeps the host
 * addresses HttpDNS resolved for the pay requests. Nothing the app does pays an order; only a
 * test's own call to notifyPaid does, which tells the server as the pay provider would.
 */
public class UtilDzpay {

    private static final UtilDzpay INSTANCE = new UtilDzpay();
    private final Map<String, String> resolvedHosts = new HashMap<>();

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
        resolvedHosts.put(map.get("hostname"), map.get("ip"));
    }
}
