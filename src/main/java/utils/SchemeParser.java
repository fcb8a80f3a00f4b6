package utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tormedex.activity.Main2Activity;

import org.json.JSONObject;

import app.AppConfig;

/**
 * Turns the URIs of other schemes into the app's "dz://android?action=..&param=.." form: a web
 * address opens as a web page; "<scheme>://<action>?k=v" keeps its action and parameters.
 */
public class SchemeParser {

    public static String parseUri(Uri uri, Activity activity) {
        JSONObject param = new JSONObject();
        String action;
        try {
            if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
                action = "web";
                param.put("url", uri.toString());
            } else {
                action = uri.getHost();
                for (String name : uri.getQueryParameterNames()) {
                    param.put(name, uri.getQueryParameter(name));
                }
            }
        } catch (Exception e) {
            action = "";
        }
        return "dz://android?action=" + Uri.encode(action) + "&param=" + Uri.encode(param.toString());
    }

    /**
     * Opens the main screen, for a launch from another app that named no page.
     */
    public static void openDefault() {
        Context context = AppConfig.getContext();
        Intent intent = new Intent(context, Main2Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
