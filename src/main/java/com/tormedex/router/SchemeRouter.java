/*
 * Parses a URI into an action and a JSON param, then builds an Intent for the matching screen and
 * starts it from the given activity. Any parse failure still lands on a screen.
 */
package com.tormedex.router;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dz.lib.utils.ALog;
import com.tormedex.activity.CenterDetailActivity;
import com.tormedex.activity.Main2Activity;
import com.tormedex.activity.detail.BookDetailActivity;

import org.json.JSONObject;

/**
 * Opens the screen a "dz://android?action=<action>&param=<JSON>" URI names: "detail" (bookId) the
 * book's detail, "web" (url, title) the web page; anything else the main screen.
 */
public class SchemeRouter {

    public static void route(Activity activity, String uri) {
        ALog.logWithTag("SchemeRouter", "route " + uri);
        Uri parsed = Uri.parse(uri);
        // getQueryParameter throws for an opaque URI, so one without "//" gets no action and ends
        // on the main screen.
        String action = parsed.isHierarchical() ? parsed.getQueryParameter("action") : null;
        JSONObject param;
        try {
            String paramString = parsed.getQueryParameter("param");
            // A missing or empty param gives an empty object, so the optString reads below return
            // "".
            param = TextUtils.isEmpty(paramString) ? new JSONObject() : new JSONObject(paramString);
        } catch (Exception e) {
            // This catches bad JSON and also the throw from getQueryParameter on an opaque URI.
            param = new JSONObject();
        }
        Intent intent;
        // For example, action=detail with param {"bookId":"7"} opens BookDetailActivity with
        // bookId "7", and a param without bookId passes "".
        if ("detail".equals(action)) {
            intent = new Intent(activity, BookDetailActivity.class);
            intent.putExtra("bookId", param.optString("bookId"));
        } else if ("web".equals(action)) {
            intent = new Intent(activity, CenterDetailActivity.class);
            intent.putExtra("url", param.optString("url"));
            intent.putExtra("title", param.optString("title"));
        } else {
            intent = new Intent(activity, Main2Activity.class);
        }
        activity.startActivity(intent);
    }
}
