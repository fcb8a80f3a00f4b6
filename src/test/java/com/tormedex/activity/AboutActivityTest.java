/*
 * Checks the about screen against a fresh stub server per test: the fixed texts and the red update
 * dot driven by the isExsistUpdate extra. It then covers the update check with its dialog, toasts
 * and remembered newer version, followed by the agreement and privacy links, copying the contact
 * texts, and the hidden tap sequences. Screens are built and set up through Robolectric and read
 * back by view id; toasts, dialogs and started intents are read from Robolectric's shadows.
 */
package com.tormedex.activity;

import static com.tormedex.TestHost.nextStarted;
import static com.tormedex.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.dianzhong.ssyd.R;
import com.tormedex.TestHost;
import com.tormedex.activity.test.DebugActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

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

    /**
     * The extra is only put when update is true, so open(false) builds a screen whose Intent has
     * no such key at all.
     */
    private AboutActivity open(boolean update) {
        Intent intent = new Intent(app, AboutActivity.class);
        if (update) {
            intent.putExtra("isExsistUpdate", true);
        }
        return Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
    }

    private static String text(AboutActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int visibility(AboutActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void showsVersionTextsAndRedDotWithUpdateExtra() {
        AboutActivity plain = open(false);
        assertEquals("版本号: 1.0.0", text(plain, R.id.textview_about_version));
        assertEquals("《阅读》是阅读科技出品的阅读应用，海量好书随时读。", text(plain, R.id.textview_about_value));
        assertEquals("Copyright © 2022 阅读科技有限公司 版权所有", text(plain, R.id.copy_right));
        assertEquals("阅读书城", text(plain, R.id.texview_phone_wei_chat_content));
        assertEquals("100000001", text(plain, R.id.textview_phone_qq_group_content));
        assertEquals(View.VISIBLE, visibility(plain, R.id.relative_adress));
        assertEquals(View.GONE, visibility(plain, R.id.imageview_about_us_ac_red));
        assertEquals(View.GONE, visibility(plain, R.id.tv_new_version));
        assertEquals(View.VISIBLE, visibility(open(true), R.id.imageview_about_us_ac_red));
    }

    /**
     * Opens with the update extra, taps check-update and waits for the loading dialog to close,
     * which marks the server answer as handled. The red dot must already be gone right after the
     * tap, before any answer arrives.
     */
    private AboutActivity checkUpdate() throws Exception {
        AboutActivity activity = open(true);
        activity.findViewById(R.id.relative_check_update).performClick();
        assertEquals(View.GONE, visibility(activity, R.id.imageview_about_us_ac_red));
        // Taken right after the click, so this is the loading dialog; any dialog shown once the
        // answer arrives is a different object.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        return activity;
    }

    @Test
    public void newerVersionOnServerShowsUpdateDialogAndIsRemembered() throws Exception {
        // The installed version is 1.0.0, as the version text shows, and the dialog announces
        // 1.1.0, so the stub server offers a newer version.
        checkUpdate();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("发现新版本 1.1.0", ((TextView) dialog.findViewById(R.id.update_version)).getText().toString());

        // A second screen opened without the extra still shows the newer version, so the check's
        // result outlives the screen that ran it.
        AboutActivity again = open(false);
        assertEquals(View.VISIBLE, visibility(again, R.id.tv_new_version));
        assertEquals("1.1.0", text(again, R.id.tv_version_code));
    }

    @Test
    public void sameVersionOnServerSaysLatest() throws Exception {
        // Setting the installed versionName to 1.1.0 makes it equal to the server's version, so
        // the check must end in the up-to-date toast and not a dialog.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.1.0";
        checkUpdate();
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverRefusalSaysFailedAndOfflineSaysNoNetwork() throws Exception {
        // Replacing the stub handler for "230" with one that throws turns the check's request into
        // a server error, which the screen is expected to report with the generic failure toast.
        server.register("230", request -> {
            throw new StubServer.ApiException("500", "系统繁忙");
        });
        checkUpdate();
        assertEquals("请求数据失败，请稍后再试", ShadowToast.getTextOfLatestToast());

        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The toast is read straight after the click with no waiting, so the no-network case must
        // be handled on the main thread during the click itself.
        shadowOf(manager).setActiveNetworkInfo(null);
        AboutActivity activity = open(false);
        activity.findViewById(R.id.relative_check_update).performClick();
        assertEquals("网络不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Checks that the last click opened CenterDetailActivity with the given title. Its url, with
     * the query removed, must equal the expected page, and the query must carry appname, company,
     * companyl and a positive time.
     */
    private void assertOpens(String url, String title) {
        Intent next = nextStarted();
        assertEquals(CenterDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(title, next.getStringExtra("title"));
        Uri uri = Uri.parse(next.getStringExtra("url"));
        assertEquals(url, uri.buildUpon().clearQuery().build().toString());
        assertEquals("阅读", uri.getQueryParameter("appname"));
        assertEquals("阅读科技", uri.getQueryParameter("company"));
        assertEquals("阅读科技有限公司", uri.getQueryParameter("companyl"));
        assertTrue(Long.parseLong(uri.getQueryParameter("time")) > 0);
    }

    @Test
    public void agreementAndPrivacyOpenTheirPagesWithAppParameters() throws Exception {
        AboutActivity activity = open(false);
        activity.findViewById(R.id.relative_agressment).performClick();
        // A tap right after the screen opens starts nothing; after more than 500 ms the same tap
        // opens the agreement page.
        assertNull(nextStarted());
        Thread.sleep(510);
        activity.findViewById(R.id.relative_agressment).performClick();
        assertOpens("http://" + server.address() + "/files/agreement.html", "用户协议");
        activity.findViewById(R.id.relative_pri_agressment).performClick();
        assertOpens("http://" + server.address() + "/files/privacy.html", "隐私策略");
    }

    @Test
    public void contactTextsAreCopied() {
        AboutActivity activity = open(false);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Each row pairs a copyable text view with the string resource whose text must appear as
        // the toast after that view is clicked.
        int[][] rows = {
                {R.id.texview_phone_wei_chat_content, R.string.wei_chat_clipboard_tips},
                {R.id.textview_phone_qq_group_content, R.string.qq_group_clipboard_tips},
                {R.id.textview_netaddress_content, R.string.netaddress_clipboard_tips}};
        for (int[] row : rows) {
            activity.findViewById(row[0]).performClick();
            assertEquals(text(activity, row[0]), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            assertEquals(app.getString(row[1]), ShadowToast.getTextOfLatestToast());
        }
        // Rows are copied in order, so afterwards the clipboard holds the last row's text, the web
        // address.
        assertEquals("m.reader.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void threeQuickTapsOpenTheHiddenPages() throws Exception {
        AboutActivity activity = open(false);
        View image = activity.findViewById(R.id.imageview_about_img);
        View button = activity.findViewById(R.id.imgbutton_test);
        // Two image taps, a button tap and two more image taps open nothing, so the button tap
        // breaks the run. After the 310 ms pause, two more image taps still open nothing and the
        // third opens UiTestMain, so the pause also restarts the count. Three button taps in a row
        // then open DebugActivity.
        image.performClick();
        image.performClick();
        button.performClick();
        image.performClick();
        image.performClick();
        Thread.sleep(310);
        image.performClick();
        image.performClick();
        assertNull(nextStarted());
        image.performClick();
        assertEquals("com.tormedex.activity.test.UiTestMain", nextStarted().getComponent().getClassName());
        button.performClick();
        button.performClick();
        button.performClick();
        assertEquals(DebugActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
