package util;

import android.app.Activity;
import android.webkit.WebView;

/**
 * Runs script in a web page.
 */
public class WebViewScripts {

    /**
     * Loads the "javascript:..." URL in the page on the screen's main thread (the page's bridge
     * calls come on another thread).
     */
    public static void loadJavascript(Activity activity, final WebView webView, final String jsUrl) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(jsUrl);
            }
        });
    }
}
