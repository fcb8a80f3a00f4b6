/*
 * Keeps AppConfig.mainRunning true from this screen's onCreate until its onDestroy;
 * AppConfig.shouldSkipLogo reads that flag.
 */
package com.tormedex.activity;

import android.os.Bundle;

import app.AppConfig;

/**
 * The main screen (shelf, store and the user's pages), which this build doesn't have: a plain
 * screen while it runs.
 */
public class Main2Activity extends PlainActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConfig.mainRunning = true;
    }

    @Override
    public void onDestroy() {
        AppConfig.mainRunning = false;
        super.onDestroy();
    }
}
