/*
 * Exposes a static observer slot that other code sets and reads.
 */
package com.tormedex.recharge.ui;

import com.tormedex.activity.PlainActivity;
import com.tormedex.recharge.RechargeObserver;

/**
 * The carrier (MM) pay page, which this build doesn't have: a plain screen with what it was
 * handed.
 */
public class RechargeMMActivity extends PlainActivity {

    public static RechargeObserver observerContext;
}
