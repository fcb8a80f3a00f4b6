/*
 * show builds an intent with the url, title and from extras and starts this screen. onCreate sets
 * the layout, initView finds the title and the web view, and initData fills them from the intent.
 * initView must run before initData, because initData uses both views. The web view is destroyed
 * together with the screen.
 */
package com.tormedex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dianzhong.ssyd.R;
import com.iss.app.IssActivity;

/**
 * A web page in the app: it loads the "url" extra under the "title" (or "notiTitle") extra.
 */
public class CenterDetailActivity extends IssActivity {

    private TextView titleView;
    private WebView webView;

    public static void show(Activity activity, String url, String title, String from) {
        Intent intent = new Intent(activity, CenterDetailActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("from", from);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_center_detail);
    }

    @Override
    public void initView() {
        titleView = findViewById(R.id.center_title);
        webView = findViewById(R.id.center_webview);
    }

    @Override
    public void initData() {
        String title = getIntent().getStringExtra("title");
        // An empty or missing title falls back to notiTitle; if that is missing too, setText gets
        // null and the title shows nothing.
        titleView.setText(TextUtils.isEmpty(title) ? getIntent().getStringExtra("notiTitle") : title);
        // A plain WebViewClient keeps link clicks inside this view instead of handing them to an
        // outside browser.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // With no url the web view stays blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void setListener() {
    }

    @Override
    public void onDestroy() {
        // The view is destroyed before super.onDestroy and must not be used after this call.
        webView.destroy();
        super.onDestroy();
    }
}
