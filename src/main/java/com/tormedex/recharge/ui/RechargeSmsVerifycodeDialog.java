/*
 * An AlertDialog that shows the given params as its message. The title depends on the quickPay
 * flag.
 */
package com.tormedex.recharge.ui;

import android.app.AlertDialog;
import android.content.Context;

import com.tormedex.recharge.RechargeObserver;

import java.util.Map;

/**
 * The SMS verify-code step of a carrier pay, which this build doesn't have: a plain dialog with
 * what it was handed.
 */
public class RechargeSmsVerifycodeDialog extends AlertDialog {

    public RechargeSmsVerifycodeDialog(Context context, Map<String, String> params, RechargeObserver observer) {
        // Defaults to the SMS verify-code title.
        this(context, params, observer, false);
    }

    public RechargeSmsVerifycodeDialog(Context context, Map<String, String> params, RechargeObserver observer, boolean quickPay) {
        super(context);
        setTitle(quickPay ? "快捷支付" : "短信验证码");
        // String.valueOf shows "null" for a null map and the map's own text otherwise, for example
        // {a=1}.
        setMessage(String.valueOf(params));
    }
}
