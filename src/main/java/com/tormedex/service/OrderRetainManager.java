package com.tormedex.service;

import android.app.Activity;

/**
 * Order retention: follows the book and chapter the reader shows, and whether it is in front.
 */
public class OrderRetainManager {

    private static final OrderRetainManager INSTANCE = new OrderRetainManager();
    private String bookId;
    private String chapterId;
    private boolean readerResumed;

    public static OrderRetainManager getInstance() {
        return INSTANCE;
    }

    public void onReaderResume(Activity activity, String bookId, String chapterId) {
        this.bookId = bookId;
        this.chapterId = chapterId;
        readerResumed = true;
    }

    public void onReaderPause() {
        readerResumed = false;
    }

    public void onBookChanged(String bookId) {
        this.bookId = bookId;
        chapterId = null;
    }

    public void onReaderFinish() {
        readerResumed = false;
    }

    public void onReaderDestroy() {
        bookId = null;
        chapterId = null;
    }
}
