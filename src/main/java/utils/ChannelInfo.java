package utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.AppConfig;

/**
 * The app's channel, as the statistics report it.
 */
public class ChannelInfo {

    public static String getChannel() {
        return DisplayUtils.getCurrentChannel(AppConfig.getContext());
    }

    public static String formatTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
