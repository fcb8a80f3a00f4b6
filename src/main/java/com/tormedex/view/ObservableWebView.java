/*
 * A WebView subclass created from code; it adds no behaviour to WebView.
 */
package com.tormedex.view;

import android.content.Context;
import android.webkit.WebView;

/**
 * The WebView that order pages are loaded in.
 */
public class ObservableWebView extends WebView {

    public ObservableWebView(Context context) {
        super(context);
    }
}
