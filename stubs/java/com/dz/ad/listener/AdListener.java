package com.dz.ad.listener;

/**
 * Stand-in for the ad SDK's ad listener (com.dz.ad), which can't be had.
 */
public interface AdListener {

    void onADReady(boolean ready);

    void onAdClick(String adId, int adPosition);

    void onAdFail(String msg, String adId, int adPosition);

    void onAdShow(String adId, int adPosition, boolean isCache);

    void onClose(String adId, int adPosition);

    void onLoad(String adId, int adPosition);

    void onLoaded(String adId, int adPosition);
}
