/*
 * Keeps three pieces of state in one process-wide instance: whether an unpaid recharge should be
 * offered again, whether the reader has paused since, and which book it last saw. The reader
 * reports its lifecycle here. The offer fires only on onReaderResume after onReaderPause, with the
 * flag set and the same book id. It fires once, because it clears the flag.
 */
package com.tormedex.service;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;

import helper.RechargeLogger;

/**
 * Order retention: when a recharge the reader started for an order is left unpaid, the reader
 * offers the recharge once more as the user comes back to the same book. An automatic order, a
 * change of book or leaving the reader drops the offer.
 */
public class OrderRetainManager {

    private static final OrderRetainManager INSTANCE = new OrderRetainManager();
    private boolean needRetain;
    private boolean paused;
    private String bookId;

    public static OrderRetainManager getInstance() {
        return INSTANCE;
    }

    public void setNeedRetain(boolean needRetain) {
        this.needRetain = needRetain;
    }

    public void onAutoOrderRecharge() {
        needRetain = false;
    }

    public void onReaderPause() {
        paused = true;
    }

    public void onReaderResume(Activity activity, String bookId, String chapterId) {
        // Example: with book "A" recorded, setNeedRetain(true), a pause, then a resume with "A"
        // launches the recharge. A resume with "B" launches nothing and records "B".
        if (paused && needRetain && TextUtils.equals(this.bookId, bookId)) {
            needRetain = false;
            HashMap<String, String> params = new HashMap<>();
            params.put("bookId", bookId);
            params.put("chapterId", chapterId);
            RechargeLogger.launchRecharge(activity, null, activity.getClass().getSimpleName(), "订单挽留", 0, params,
                    null, null, null, "", 0, 0);
        }
        // Resume always clears the pause mark and records the book, whether or not it made the
        // offer.
        paused = false;
        this.bookId = bookId;
    }

    public void onBookChanged(String bookId) {
        if (!TextUtils.equals(this.bookId, bookId)) {
            // Only a different book drops the offer; reporting the same book again keeps it.
            needRetain = false;
        }
        this.bookId = bookId;
    }

    public void onReaderFinish() {
        needRetain = false;
    }

    public void onReaderDestroy() {
        needRetain = false;
        paused = false;
        bookId = null;
    }
}
