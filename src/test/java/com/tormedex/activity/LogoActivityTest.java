/*
 * Robolectric tests of the launcher screen's startup paths, each run against a fresh server. A
 * first launch shows the agreement dialog, records consent and asks for the phone-state permission
 * before opening Main2Activity. Later launches skip the dialog and reach Main2Activity after a
 * delay or a skip tap. Scheme, push and web intents brought to front go straight to book detail or
 * the web screen without the splash, and a finish event naming the screen closes it.
 * assertMainOpens and assertRoutedToBook take the next started intent, so each must follow the
 * action that started it.
 */
package com.tormedex.activity;

import static com.tormedex.TestHost.idle;
import static com.tormedex.TestHost.nextStarted;
import static com.tormedex.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.dianzhong.ssyd.R;
import com.tormedex.TestHost;
import com.tormedex.activity.detail.BookDetailActivity;
import com.tormedex.event.EventBusUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import dialog.AgreementDialog;
import stubserver.StubServer;
import utils.DisplayUtils;
import utils.UserManager;

@RunWith(RobolectricTestRunner.class)
public class LogoActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestHost.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private LogoActivity launch(Intent intent) {
        ActivityController<LogoActivity> controller = Robolectric.buildActivity(LogoActivity.class, intent).setup();
        // Window focus is given only to a screen still running after setup; routed launches are
        // expected to finish during setup.
        if (!controller.get().isFinishing()) {
            controller.windowFocusChanged(true);
        }
        return controller.get();
    }

    private LogoActivity launch() {
        // The package's launch intent gives the screen the same action and categories as a tap on
        // the home icon.
        return launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    private static void agree() {
        // Acts on the latest dialog, so it must be called right after a launch that shows the
        // agreement dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.agreement_agree).performClick();
    }

    private void assertMainOpens(LogoActivity activity) {
        Intent next = nextStarted();
        assertEquals(Main2Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstLaunchAsksAgreementThenPermissionThenOpensMain() {
        LogoActivity activity = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AgreementDialog);
        // Refusing leaves the dialog up and the pre-resolve time at 0, the default passed to
        // getLong, showing nothing ran before consent.
        dialog.findViewById(R.id.agreement_refuse).performClick();
        assertTrue(dialog.isShowing());
        assertEquals(0L, UserManager.getInstance(app).getLong("httpdns_pre_resolve_time", 0L));

        agree();
        assertFalse(dialog.isShowing());
        // After agreeing, the pre-resolve time is above 0 and the app is marked initialized.
        assertTrue(UserManager.getInstance(app).getLong("httpdns_pre_resolve_time", 0L) > 0);
        assertTrue(UserManager.getInstance(app).getBoolean("isAppInitialized"));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[0]);

        // A denied permission result is fed in directly; nothing starts at once, and Main2Activity
        // opens only after 600 ms of idling.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(nextStarted());
        idle(600);
        assertMainOpens(activity);
    }

    @Test
    public void serverConfigOfTheChannelAsksForThePermission() throws Exception {
        // With the permission granted, the test waits until needPhoneStatePermission turns false
        // before expecting Main2Activity.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LogoActivity asked = launch();
        agree();
        waitFor(() -> !UserManager.getInstance(app).needPhoneStatePermission());
        idle(600);
        assertMainOpens(asked);
    }

    @Test
    public void serverConfigOfAnotherChannelStartsWithoutAsking() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // On channel "store" the flag stays true. The wait idles in 100 ms steps and only peeks,
        // so assertMainOpens can still take the started intent.
        DisplayUtils.setCurrentChannel(app, "store");
        LogoActivity notAsked = launch();
        agree();
        waitFor(() -> {
            idle(100);
            return shadowOf(app).peekNextStartedActivity() != null;
        });
        assertMainOpens(notAsked);
        assertTrue(UserManager.getInstance(app).needPhoneStatePermission());
    }

    private void acceptedBefore() {
        // Stores consent and clears the permission requirement, so a launch shows neither the
        // dialog nor a permission request.
        UserManager.getInstance(app).setAgreementAccepted();
        UserManager.getInstance(app).setPhoneStatePermissionRequired(false);
    }

    @Test
    public void laterLaunchGoesStraightToSplashAndMain() {
        acceptedBefore();
        LogoActivity activity = launch();
        assertNull(ShadowDialog.getLatestDialog());
        idle(600);
        assertMainOpens(activity);
    }

    @Test
    public void skipOpensMainOnceAndQuickTapsAreIgnored() throws Exception {
        acceptedBefore();
        LogoActivity activity = launch();
        TextView skip = activity.findViewById(R.id.logo_turn);
        // Two taps in a row must give exactly one start; the null from nextStarted after the first
        // start shows the second tap was ignored.
        waitFor(() -> skip.getVisibility() == View.VISIBLE);
        skip.performClick();
        skip.performClick();
        assertMainOpens(activity);
        assertNull(nextStarted());
    }

    private Intent toFront(String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // FLAG_ACTIVITY_BROUGHT_TO_FRONT is set on every routed launch below.
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        return intent;
    }

    private void assertRoutedToBook(LogoActivity activity, String bookId) {
        Intent next = nextStarted();
        assertEquals(BookDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(bookId, next.getStringExtra("bookId"));
        assertTrue(activity.isFinishing());
        assertNull(activity.findViewById(R.id.copyright));
    }

    @Test
    public void schemeAndPushLaunchesAreRoutedWithoutSplash() {
        acceptedBefore();
        // Each launch below puts its own source name as the bookId, so each routing result can be
        // told apart.
        String book = "{\"type\":\"detail\",\"param\":{\"bookId\":\"%s\"}}";
        assertRoutedToBook(launch(toFront("dz://android?action=detail&param=" + Uri.encode("{\"bookId\":\"1\"}"))), "1");
        for (String from : new String[]{"hms", "vivo"}) {
            Intent intent = toFront("dz://android?");
            intent.putExtra("from", from);
            intent.putExtra("param", String.format(book, from));
            assertRoutedToBook(launch(intent), from);
        }
        for (String from : new String[]{"oppo", "xiaomi"}) {
            assertRoutedToBook(launch(toFront("dz://push?from=" + from + "&param=" + Uri.encode(String.format(book, from)))), from);
        }
        // An https URI goes to CenterDetailActivity with the same address in the url extra.
        Intent web = toFront("https://m.reader.example/activity");
        launch(web);
        Intent next = nextStarted();
        assertEquals(CenterDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://m.reader.example/activity", next.getStringExtra("url"));
    }

    @Test
    public void finishEventBackKeyAndCopyright() {
        acceptedBefore();
        LogoActivity activity = Robolectric.buildActivity(LogoActivity.class).setup().get();
        assertEquals("Copyright(©) 2022 阅读 | V1.0.0", ((TextView) activity.findViewById(R.id.copyright)).getText().toString());
        activity.onBackPressed();
        // Neither the back press nor a 10020 message naming another screen finishes it; only one
        // naming LogoActivity does.
        EventBusUtils.sendMessage(10020, "Main2Activity", null);
        assertFalse(activity.isFinishing());
        EventBusUtils.sendMessage(10020, "LogoActivity", null);
        assertTrue(activity.isFinishing());
    }
}
