/*
 * A WebView built from XML that adds an animated scroll to the top.
 */
package com.tormedex.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The app's WebView: it can scroll back to the top of the page.
 */
public class WebViewEX extends WebView {

    public WebViewEX(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Scrolls from the given position to the top in a short animation.
     */
    public void scrollToTop(int currentScrollY) {
        // Animates scrollY through setScrollY over 200 ms. The animation starts at the caller's
        // value, so a stale value makes the page jump there first.
        ObjectAnimator.ofInt(this, "scrollY", currentScrollY, 0).setDuration(200).start();
    }
}
