/*
 * Drives the launch screen through LogoView. start() fetches the splash config on a background
 * thread while the ad loads, and posts the logo back to the main thread only if the screen is
 * still up. Skip and logo clicks both lead to jumpToMain(), which opens Main2Activity once and
 * finishes the launch activity. A URI from the launch intent is parked in the static
 * preloadedIntent and routed through SchemeRouter after the main screen starts, unless it was
 * handled already.
 */
package presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dz.ad.AdManager;
import com.dz.lib.utils.ALog;
import com.tormedex.activity.Main2Activity;
import com.tormedex.router.SchemeRouter;

import org.json.JSONObject;

import app.AppConfig;
import net.HttpClient;
import stats.StatisticsManager;
import contract.LogoView;
import task.DelayUtils;
import utils.DisplayUtils;
import utils.UserManager;

/**
 * The launch screen's logic: the logo from the server's splash configuration, the way to the main
 * screen, and the scheme the app was opened with, routed once the main screen is up.
 */
public class SplashPresenter {

    /** The ad position of the splash. */
    private static final String POSITION = "1";
    private static final String SIGN_SHORTCUT = "shortcut_sign";
    /** The logo picture arrives as an image address. */
    private static final int IMAGE_DATA_URL = 1;
    /**
     * Static, so it outlives this presenter and is shared by every instance; jumpToMain clears it
     * after use so that a later splash never routes the same URI again.
     */
    private static Intent preloadedIntent;

    /** What the user did with the splash ad ("进入广告": opened it). */
    public String adAction;
    private final LogoView view;
    /**
     * Set once jumpToMain has run; it blocks a second main screen and any late logo update.
     */
    private boolean jumped;
    /**
     * True once the launch URI has been routed or judged; jumpToMain then skips the preloaded
     * intent.
     */
    private boolean handled;
    /**
     * Set by release(); late background results and jumps are dropped after it.
     */
    private boolean released;

    public SplashPresenter(LogoView view) {
        this.view = view;
    }

    /**
     * Keeps a launch that carries a URI, to route it after the main screen opens.
     */
    public static void preloadIntent(Intent intent) {
        // Intents without data are not kept, so a plain launch leaves jumpToMain nothing to route.
        preloadedIntent = intent != null && intent.getData() != null ? intent : null;
    }

    /**
     * An intent with a plain "dz" URI, which needs no push payload parsed.
     */
    public static boolean isSchemeIntent(Intent intent) {
        if (intent == null || intent.getData() == null) {
            return false;
        }
        Uri uri = intent.getData();
        return "dz".equals(uri.getScheme()) && TextUtils.isEmpty(intent.getStringExtra("from"))
                && TextUtils.isEmpty(uri.getQueryParameter("from"));
    }

    public void openFromIntent(Intent intent) {
        // Set before routing so that jumpToMain will not route the preloaded intent a second time.
        handled = true;
        SchemeRouter.route(view.getActivityContext(), intent.getDataString());
    }

    public boolean isSignShortCut(String openFrom) {
        return SIGN_SHORTCUT.equals(openFrom);
    }

    public boolean isHandled() {
        return handled;
    }

    public void handleIntent(Intent intent) {
        if (isSchemeIntent(intent)) {
            openFromIntent(intent);
        }
        // Set even when the intent is not a scheme intent, so that intent counts as dealt with and
        // is not tried again.
        handled = true;
    }

    public void onAgreed() {
        UserManager.getInstance().setAgreementAccepted();
        AdManager.getInstance().setAgreeUserProtocol(view.getActivityContext(), true);
    }

    /**
     * Shows the splash: the logo is requested from the server while the ad is loaded.
     */
    public void start(Intent intent) {
        // Read here on the main thread, before the background task starts, since it reads the
        // activity's intent.
        final String from = getFrom();
        DelayUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject params = new JSONObject().put("channel", DisplayUtils.getCurrentChannel(AppConfig.getContext()));
                    // HttpClient.call blocks, hence the background thread; any failure, including
                    // a missing response, ends in the catch and no logo comes from the server.
                    final JSONObject pri = HttpClient.call("splash", params).optJSONObject("pri");
                    // Without a url there is nothing to show, so nothing is posted.
                    if (pri != null && !TextUtils.isEmpty(pri.optString("url"))) {
                        DelayUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                showLogo(pri, from);
                            }
                        });
                    }
                } catch (Exception e) {
                    ALog.logException(e);
                }
            }
        });
        // Runs right away on the calling thread, alongside the config request.
        view.loadAD();
    }

    private void showLogo(JSONObject pri, String from) {
        // The request may answer after the user skipped or the screen was released, and then the
        // logo must not be drawn.
        if (released || jumped) {
            return;
        }
        view.setLogoFromUrl(pri.optString("url"));
        view.setLogoOnClickListener(pri.toString(), pri, from);
        // The skip label falls back to 跳过 when the config has no skipText.
        view.setCountTime(pri.optString("skipText", "跳过"), true);
    }

    public void onImageDataReceived(int dataType, String data) {
        // Only data type 1 (an image address) with a non-empty value changes the logo; other types
        // are ignored.
        if (dataType == IMAGE_DATA_URL && !TextUtils.isEmpty(data)) {
            view.setLogoFromUrl(data);
        }
    }

    public void onSkipClicked() {
        jumpToMain();
    }

    /**
     * The logo's own page: the main screen opens, then the page the logo names.
     */
    public void onLegalClicked(String json, JSONObject jsonObject, String from) {
        String action = jsonObject.optString("action");
        // The main screen is started before routing, so the routed page opens above it; the route
        // is started from the launch activity, which is already finishing.
        jumpToMain();
        if (!TextUtils.isEmpty(action)) {
            SchemeRouter.route(view.getActivityContext(), action);
        }
    }

    public void onLoadAdStart() {
        ALog.logWithTag("splash", "load ad at position " + POSITION);
    }

    public void reportAdEvent(String adId, int code, String type) {
        StatisticsManager.getInstance().logEvent("qdy", type, adId, String.valueOf(code), POSITION);
    }

    /**
     * Opens the main screen once and closes the launch screen; a URI the launch carried is routed
     * from there.
     */
    public void jumpToMain() {
        // Guards the single jump: a second call, or one after release(), does nothing.
        if (jumped || released) {
            return;
        }
        jumped = true;
        Activity activity = view.getActivityContext();
        activity.startActivity(new Intent(activity, Main2Activity.class));
        // Only an unhandled launch with a URI is routed, and handleIntent routes it only if it is
        // a dz scheme intent.
        if (!handled && preloadedIntent != null) {
            handleIntent(preloadedIntent);
        }
        // Cleared in every case so that a stale intent is not routed by a later launch.
        preloadedIntent = null;
        // Finishing comes last, so the activity is still alive for the startActivity and routing
        // calls above.
        activity.finish();
    }

    public String getPosition() {
        return POSITION;
    }

    public String getFrom() {
        Intent intent = view.getActivityContext().getIntent();
        String from = intent == null ? null : intent.getStringExtra("from");
        // Never null: a missing intent or extra gives an empty string.
        return from == null ? "" : from;
    }

    public String getAppId() {
        return DisplayUtils.getAdAppId(view.getActivityContext());
    }

    public void release() {
        released = true;
    }
}
