package com.tormedex.pay.mapping;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the maker's pay SDK bridge (billing), which is not rebuilt: it keeps the host
 * addresses HttpDNS resolved for the pay requests.
 */
public class UtilDzpay {

    private static final UtilDzpay INSTANCE = new UtilDzpay();
    private final Map<String, String> resolvedHosts = new HashMap<>();

    public static UtilDzpay getDefault() {
        return INSTANCE;
    }

    public void httpDnsPrepare(Context context, Map<String, String> map) {
        resolvedHosts.put(map.get("hostname"), map.get("ip"));
    }
}
