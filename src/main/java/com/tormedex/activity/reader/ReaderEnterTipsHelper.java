/*
 * One shared instance whose onReaderDestroy is empty, so a reader can call it when it closes and
 * nothing happens.
 */
package com.tormedex.activity.reader;

/**
 * The tips shown as the reader opens. This build shows none, so a closing reader leaves nothing
 * to take away.
 */
public class ReaderEnterTipsHelper {

    private static final ReaderEnterTipsHelper INSTANCE = new ReaderEnterTipsHelper();

    public static ReaderEnterTipsHelper getInstance() {
        return INSTANCE;
    }

    public void onReaderDestroy() {
    }
}
