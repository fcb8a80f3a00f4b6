package com.dz.lib.bridge.declare.ad.listener;

import android.widget.ImageView;

/**
 * Stand-in for the maker's ad bridge (com.dz.lib), which can't be had: the image loader the app
 * hands to the ad SDK.
 */
public interface AdImageLoader {

    void loadImage(String url, ImageView imageView);

    void loadRoundImage(String url, ImageView imageView, float cornerRadius);

    void loadImage(String url, ImageView imageView, int width, int height);
}
