package com.dz.ad.config;

/**
 * Stand-in for the ad SDK's configuration (com.dz.ad), which can't be had: the SDK has no ad,
 * so reader ads, banners and the book-start ad are switched off; the reward values stay.
 */
public class AdConfig {

    /** Text pages between two reader ad pages. */
    public static int adPageInterval = 3;
    public static boolean fullPageAd = false;
    /** 1: the book-start ad is on. */
    public static int bookStartAdSwitch = 0;
    /** What a watched reward video gives: 2 ad-free minutes, else ad-free chapters. */
    public static int rewardType = 2;
    public static int freeAdMinutes = 30;
    public static int freeAdChapters = 3;
    /** Listening hours a reward video gives. */
    public static int ttsRewardHours = 1;

    public static boolean isReaderAdEnabled() {
        return false;
    }

    public static boolean isBannerEnabled() {
        return false;
    }

    /** Where a reader ad sits in the free height of its page, 0 top to 1 bottom. */
    public static double getAdPositionPercent() {
        return 0.5;
    }
}
