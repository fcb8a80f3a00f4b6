/*
 * The presenter reaches the launch screen's ad, countdown and logo through these calls, and gets
 * the hosting Activity from getActivityContext.
 */
package contract;

import android.app.Activity;

import org.json.JSONObject;

/**
 * The launch screen as its presenter sees it.
 */
public interface LogoView {

    void loadAD();

    void setAdInfo();

    void setCountTime(String time, boolean isStartCountDown);

    void setLogoFromUrl(String url);

    void setLogoOnClickListener(String json, JSONObject jsonObject, String from);

    Activity getActivityContext();
}
