/*
 * Runs the request in the Runnable handed to DelayUtils.execute and delivers the result through
 * DelayUtils.post. The callback always gets a GxbConfig, whatever the server does: filled from the
 * response's pri object when there is one, otherwise left as constructed.
 */
package config;

import android.content.Context;

import com.dz.lib.utils.ALog;
import com.tormedex.bean.jk9000.GxbConfig;

import org.json.JSONObject;

import app.AppConfig;
import net.HttpClient;
import task.DelayUtils;
import utils.DisplayUtils;
import utils.VersionUtils;
import callback.ResultCallback;

/**
 * Loads the start configuration (API 9000) for the app's channel and version; when the server
 * can't be reached the default configuration is handed back.
 */
public class GxbConfigLoader {

    public void load(final ResultCallback<GxbConfig> callback) {
        final Context context = AppConfig.getContext();
        DelayUtils.execute(new Runnable() {
            @Override
            public void run() {
                final GxbConfig config = new GxbConfig();
                try {
                    JSONObject params = new JSONObject()
                            .put("channel", DisplayUtils.getCurrentChannel(context))
                            .put("version", VersionUtils.getVersionName(context));
                    JSONObject pri = HttpClient.call("9000", params).optJSONObject("pri");
                    if (pri != null) {
                        config.parseJSON(pri);
                    }
                } catch (Exception e) {
                    ALog.logException(e);
                }
                DelayUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.dataBack(config);
                    }
                });
            }
        });
    }
}
