package com.dz.lib.bridge.declare.ad.listener;

/**
 * Stand-in for the ad bridge's reward video listener (com.dz.lib), which can't be had. A video
 * that was watched to the end calls onReward before onAdClose.
 */
public interface RewardVideoListener {

    default void onAdClose(String adId, int adPosition) {
    }

    default void onAdVideoBarClick(String adId, int adPosition) {
    }

    default void onError(String adId, int adPosition, String code, String msg) {
    }

    default void onLoad(String adId, int adPosition) {
    }

    default void onLoaded(String adId, int adPosition) {
    }

    default void onAdShow(String adId, int adPosition) {
    }

    default void onReward(String adId, int adPosition) {
    }

    default void onVideoError(String adId, int adPosition) {
    }
}
