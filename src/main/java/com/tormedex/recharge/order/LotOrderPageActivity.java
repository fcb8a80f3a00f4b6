package com.tormedex.recharge.order;

import com.tormedex.activity.PlainActivity;

/**
 * An order page of the pay flow, which this build doesn't have: a plain screen with what it was
 * handed.
 */
public class LotOrderPageActivity extends PlainActivity {
}
