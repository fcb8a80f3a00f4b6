package utils;

import app.AppConfig;

/**
 * The app's channel, as the statistics report it.
 */
public class ChannelInfo {

    public static String getChannel() {
        return DisplayUtils.getCurrentChannel(AppConfig.getContext());
    }
}
