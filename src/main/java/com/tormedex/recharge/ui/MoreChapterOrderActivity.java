/*
 * Keeps the open order page in a static field so finishActivity can close it from anywhere, and
 * exposes a static observer slot.
 */
package com.tormedex.recharge.ui;

import android.os.Bundle;

import com.tormedex.activity.PlainActivity;
import com.tormedex.recharge.RechargeObserver;

/**
 * The multi-chapter order page, which this build doesn't have: a plain screen with what it was
 * handed; finishActivity() closes the open one.
 */
public class MoreChapterOrderActivity extends PlainActivity {

    public static RechargeObserver observer;
    private static MoreChapterOrderActivity instance;

    public static void finishActivity() {
        // Does nothing when no page is open.
        if (instance != null) {
            instance.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing only when this is still the tracked page keeps a newer page tracked after an
        // older one is destroyed.
        if (instance == this) {
            instance = null;
        }
    }
}
