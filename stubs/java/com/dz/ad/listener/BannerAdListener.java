package com.dz.ad.listener;

/**
 * Stand-in for the ad SDK's banner listener (com.dz.ad), which is not rebuilt: the calls the
 * stand-in banner makes.
 */
public interface BannerAdListener {

    void onAdLoad(String adId, int errorCode);

    void onAdFail(String adId, int errorCode, String message);
}
