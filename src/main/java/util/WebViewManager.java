package util;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.tormedex.view.ObservableWebView;

/**
 * Sets up the app's WebViews: JavaScript and storage on, pages open inside the view.
 */
public class WebViewManager {

    private static final WebViewManager INSTANCE = new WebViewManager();

    public static WebViewManager getInstance() {
        return INSTANCE;
    }

    public void initWebView(Context context, ObservableWebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
    }
}
