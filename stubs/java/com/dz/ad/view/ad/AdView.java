package com.dz.ad.view.ad;

import android.view.View;
import android.widget.FrameLayout;

import com.dz.lib.bridge.declare.ad.listener.SplashAdListener;

/**
 * Stand-in for the maker's ad SDK (com.dz.ad), which can't be had: it has no splash ad, and
 * says so through the listener.
 */
public class AdView {

    public void show(FrameLayout container, View logo, Class<?> mainClass, SplashAdListener listener) {
        listener.onLoad("1", 0, "");
        listener.onADFail("no ad", "", "", -1);
    }
}
