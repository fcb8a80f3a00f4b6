package com.dz.ad.listener;

/**
 * Stand-in for the ad SDK's banner listener (com.dz.ad), which can't be had: the calls the
 * stand-in banner makes.
 */
public interface BannerAdListener {

    void onAdLoad(String adId, int adPosition);

    void onAdFail(String adId, int adPosition, String message);
}
