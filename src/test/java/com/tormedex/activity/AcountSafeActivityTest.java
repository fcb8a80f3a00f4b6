/*
 * Tests the account and security screen, which builds its list from the bind JSON stored under
 * sp.logined.bind.json.data and reacts to row taps, sign-in results, the switch-login result and
 * the logout entry. Each test starts the stub server and stores user id 1001. launch() writes the
 * ACCOUNTS template with the given phone and QQ appid, builds the screen and waits until the list
 * has rows. The private sign-in listener is reached by reflection to deliver results without a
 * real sign-in.
 */
package com.tormedex.activity;

import static com.tormedex.TestHost.nextStarted;
import static com.tormedex.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dianzhong.ssyd.R;
import com.tormedex.TestHost;
import com.tormedex.bean.AccountOperateBeanInfo;
import com.tormedex.dialog.DialogLogout;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import stubserver.StubServer;
import utils.AppHelper;
import utils.BookDbHelper;
import utils.UserManager;

@RunWith(RobolectricTestRunner.class)
public class AcountSafeActivityTest {

    /**
     * Five stored entries; the first %s fills the phone entry's id and the second the QQ entry's
     * appid. An empty phone therefore means no bound phone, and an empty appid makes a QQ tap end
     * in a toast instead of a bind.
     */
    private static final String ACCOUNTS = "[{\"key\":\"phone\",\"name\":\"手机号\",\"appid\":\"\",\"id\":\"%s\"},"
            + "{\"key\":\"qq\",\"name\":\"QQ\",\"appid\":\"%s\",\"id\":\"\"},"
            + "{\"key\":\"onekey\",\"name\":\"一键登录\",\"appid\":\"ok7310\",\"id\":\"\"},"
            + "{\"key\":\"weibo\",\"name\":\"微博\",\"appid\":\"w1\",\"id\":\"\"},"
            + "{\"key\":\"wechat\",\"name\":\"微信\",\"appid\":\"wx5f0c2d1e\",\"id\":\"\"}]";
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestHost.startServer();
        UserManager.getInstance().putString("dz.sp.user.id", "1001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private AcountSafeActivity launch(String phone, String qqAppid) throws Exception {
        UserManager.getInstance().putString("sp.logined.bind.json.data", String.format(ACCOUNTS, phone, qqAppid));
        AcountSafeActivity activity = Robolectric.buildActivity(AcountSafeActivity.class,
                new Intent(app, AcountSafeActivity.class)).setup().get();
        // The list is filled after setup returns, so the looper is run until the adapter reports
        // rows.
        waitFor(() -> list(activity).getCount() > 0);
        return activity;
    }

    private static ListView list(AcountSafeActivity activity) {
        return activity.findViewById(R.id.listview_social_account);
    }

    private static String rowText(AcountSafeActivity activity, int position) {
        // The row is built straight from the adapter, so its texts can be read without the
        // ListView laying out children.
        View row = list(activity).getAdapter().getView(position, null, list(activity));
        return ((TextView) row.findViewById(R.id.account_name)).getText() + " "
                + ((TextView) row.findViewById(R.id.account_state)).getText();
    }

    private static void tap(AcountSafeActivity activity, int position) {
        // The row view is passed as null, so the click handling exercised here must work from the
        // position alone.
        list(activity).performItemClick(null, position, position);
    }

    @Test
    public void listShowsStoredAccountsWithoutTypes20And0() throws Exception {
        AcountSafeActivity activity = launch("13800001111", "101766321");
        // Five stored entries give three rows: the onekey and weibo entries are left out, and
        // phone, QQ and WeChat keep their stored order.
        assertEquals(3, list(activity).getCount());
        assertTrue(activity.isBindPhoned);
        assertEquals("13800001111", activity.phoneStr);
        assertEquals("手机号 已绑定", rowText(activity, 0));
        assertEquals("QQ 去绑定", rowText(activity, 1));
        assertEquals("微信 去绑定", rowText(activity, 2));
        assertEquals(View.GONE, activity.findViewById(R.id.relative_progressBar).getVisibility());
    }

    @Test
    public void noStoredAccountsHidesTheProgressOverlay() throws Exception {
        AcountSafeActivity activity = Robolectric.buildActivity(AcountSafeActivity.class,
                new Intent(app, AcountSafeActivity.class)).setup().get();
        waitFor(() -> activity.findViewById(R.id.relative_progressBar).getVisibility() == View.GONE);
    }

    @Test
    public void tapUnboundRow() throws Exception {
        AcountSafeActivity activity = launch("", "");
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network a tap on the QQ row must stop at the no-network toast; the saved
        // network info is put back because the later taps need it.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        tap(activity, 1);
        assertEquals(app.getString(R.string.net_work_notuse), ShadowToast.getTextOfLatestToast());
        shadowOf(connectivity).setActiveNetworkInfo(online);

        // With an empty phone id the phone row is unbound, and tapping it opens login with
        // is_account_bind_phone set.
        tap(activity, 0);
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("is_account_bind_phone", false));

        // The QQ appid is empty in this launch, so the QQ tap ends in a toast and no bind starts.
        tap(activity, 1);
        assertEquals("\u53c2\u6570appid\u4e3a\u7a7a\uff0c\u7ed1\u5b9a\u5931\u8d25", ShadowToast.getTextOfLatestToast());

        // The WeChat tap must create a ProgressDialog with the binding message that is already
        // closed by now, with a toast as the latest one.
        tap(activity, 2);
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("\u5e10\u53f7\u7ed1\u5b9a\u4e2d...", shadowOf(dialog).getMessage());
        assertFalse(dialog.isShowing());
        assertEquals("\u7ed1\u5b9a\u53d6\u6d88", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bindWithSignInResult() throws Exception {
        AcountSafeActivity activity = launch("13800001111", "101766321");
        // The sign-in callback is a private field, so it is read by reflection to feed results
        // straight into the screen.
        Field field = AcountSafeActivity.class.getDeclaredField("dzAuthListener");
        field.setAccessible(true);
        AppHelper.AuthListener listener = (AppHelper.AuthListener) field.get(activity);

        // Type 2 goes to the QQ row, as the row check below shows. A successful bind must toast,
        // mark the row bound, and put the new id into the stored JSON.
        listener.onComplete("qq-new-1001", 2);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.bind_account_success), ShadowToast.getTextOfLatestToast());
        waitFor(() -> rowText(activity, 2).equals("QQ 已绑定"));
        String stored = UserManager.getInstance().getString("sp.logined.bind.json.data");
        assertTrue(stored.contains("qq-new-1001"));
        // The cached response for "219" must parse to exactly the stored account string, so the
        // cache and the stored data are updated together.
        String cached = BookDbHelper.getHttpCache(app, "219").response;
        assertEquals(stored, new AccountOperateBeanInfo().parseJSON(new JSONObject(cached)).accountString);

        // Clearing the toasts lets the next wait succeed only on the toast this call produces.
        ShadowToast.reset();
        // The stub server refuses this id for type 2, and the refusal is expected as a toast.
        listener.onComplete("qq-open-2002", 2);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("该QQ已绑定其他帐号", ShadowToast.getTextOfLatestToast());

        // This refusal is expected in a DialogLogout carrying the server's message, not as a
        // toast.
        listener.onComplete("wx-union-3003", 1);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DialogLogout);
        assertEquals("该微信所绑定的帐号正在注销中，注销完成前无法绑定", logoutMessage());

        // The earlier dialog is dismissed first so the wait only succeeds once a new one is
        // showing; this call uses the five-argument overload with type 10.
        ShadowDialog.getLatestDialog().dismiss();
        listener.onComplete("hw-4004", "", "", "", 10);
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing());
        assertEquals(app.getString(R.string.logout_account_cancelled), logoutMessage());
    }

    private static String logoutMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.logout_message)).getText().toString();
    }

    @Test
    public void changeLoginFinishesOnResult102() throws Exception {
        AcountSafeActivity activity = launch("", "101766321");
        activity.findViewById(R.id.button_change_login).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), started.intent.getComponent().getClassName());
        assertTrue(started.intent.getBooleanExtra("is_swich_user", false));
        assertEquals(101, started.requestCode);
        // Result code 0 leaves the screen open; only ACOUNT_BIND_RESPONSE_CODE finishes it.
        shadowOf(activity).receiveResult(started.intent, 0, null);
        assertFalse(activity.isFinishing());
        shadowOf(activity).receiveResult(started.intent, AcountSafeActivity.ACOUNT_BIND_RESPONSE_CODE, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void logoutOpensVerifyForBoundPhoneElseApply() throws Exception {
        // A bound phone sends logout to LogoutVerifyActivity with the number, while an empty phone
        // goes to LogoutApplyActivity; the screen finishes in both cases.
        AcountSafeActivity activity = launch("13800001111", "101766321");
        activity.findViewById(R.id.logout_layout).performClick();
        Intent verify = nextStarted();
        assertEquals(LogoutVerifyActivity.class.getName(), verify.getComponent().getClassName());
        assertEquals("13800001111", verify.getStringExtra("phone"));
        assertTrue(activity.isFinishing());

        activity = launch("", "101766321");
        activity.findViewById(R.id.logout_layout).performClick();
        assertEquals(LogoutApplyActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
