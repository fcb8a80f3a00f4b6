package com.dz.ad.view.ad;

import android.view.View;
import android.widget.FrameLayout;

import com.dz.lib.bridge.declare.ad.listener.SplashAdListener;

/**
 * Stand-in for the maker's ad SDK (com.dz.ad) splash loader: the same no-ad splash as AdView.
 */
public class AdLoader {

    public void loadSplashAd(FrameLayout container, View logo, Class<?> mainClass, SplashAdListener listener) {
        new AdView().show(container, logo, mainClass, listener);
    }
}
