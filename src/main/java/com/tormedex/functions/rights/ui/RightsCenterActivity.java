/*
 * Tracks the open rights-centre screen in a static field and forwards WeChat WAP pay for a rights
 * order to the shared pay helper through that instance.
 */
package com.tormedex.functions.rights.ui;

import android.os.Bundle;

import com.tormedex.activity.PlainActivity;
import com.tormedex.pay.mapping.UtilDzpay;

/**
 * The rights centre, which this build doesn't have: a plain screen with what it was handed;
 * while it is open it takes the WeChat WAP pay of a rights order.
 */
public class RightsCenterActivity extends PlainActivity {

    /**
     * Points at the latest created screen from onCreate until onDestroy, and is null otherwise.
     * Callers must check it for null.
     */
    public static RightsCenterActivity mInstance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInstance = this;
    }

    public void rechargeWechatWapPay(String url) {
        // Passes this activity as the context for the pay.
        UtilDzpay.getDefault().rechargeWechatWapPay(this, url);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared unconditionally, so destroying an older instance also clears a newer one.
        mInstance = null;
    }
}
