/*
 * Covers the recharge result screen as the pay flow opens it: code 203 goes to a RechargeObserver,
 * and the Intent that observer starts builds the activity. open() turns key/value pairs into the
 * result map and records every onFail err_code in fails, so tests can count the failure reports
 * the screen's exits cause. The tests check the success, delay and failure texts and the stored
 * balances, the refresh button querying the StubServer pay service, the screen with no flow behind
 * it, and where each exit leads.
 */
package com.tormedex.recharge;

import static com.tormedex.TestHost.idle;
import static com.tormedex.TestHost.nextStarted;
import static com.tormedex.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dianzhong.ssyd.R;
import com.dzrecharge.constant.RechargeAction;
import com.dzrecharge.constant.RechargeMsgResult;
import com.tormedex.TestHost;
import com.tormedex.activity.Main2Activity;
import com.tormedex.pay.Listener;
import com.tormedex.pay.mapping.UtilDzpay;
import com.tormedex.recharge.ui.RechargeListActivity;
import com.tormedex.recharge.ui.RechargeResultActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;
import utils.UserManager;

@RunWith(RobolectricTestRunner.class)
public class RechargeResultActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> fails = new ArrayList<>();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestHost.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The result page as the pay flow opens it: code 203 to the flow's observer. */
    private RechargeResultActivity open(String... keyValues) {
        HashMap<String, String> params = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        RechargeMsgResult result = new RechargeMsgResult(params);
        result.resultCode = 203;
        new RechargeObserver(app, new Listener() {
            @Override
            public void onSuccess(int action, Map<String, String> result) {
            }

            @Override
            public void onFail(Map<String, String> result) {
                fails.add(result.get("err_code"));
            }

            @Override
            public void onStatusChange(int status, Map<String, String> result) {
            }

            @Override
            public void onRechargeStatus(int status, Map<String, String> result) {
            }
        }, RechargeAction.RECHARGE).update(result);
        idle(10);
        // The screen is built from the observer's Intent, so it gets exactly the extras the flow
        // put there.
        return Robolectric.buildActivity(RechargeResultActivity.class, nextStarted()).setup().get();
    }

    private static String text(RechargeResultActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsSuccessDelayOrFailureWithTheBalanceAndVouchers() {
        // A success with remain_sum and voucher shows them as "3000看点+500代金券", and UserManager's
        // gift balance becomes 500.
        RechargeResultActivity activity = open("order_notify_result", "1", "recharge_money", "30", "remain_sum", "3000",
                "price_unit", "看点", "voucher", "500", "v_unit", "代金券");
        assertEquals("充值成功", text(activity, R.id.title_name));
        assertEquals("消耗金额：30", text(activity, R.id.textview_consume_money));
        assertEquals("余额：3000看点+500代金券", text(activity, R.id.textview_sum_remain));
        assertEquals(500, UserManager.getInstance().getGiftBalance());

        // An empty voucher drops the "+…" part. A missing remain_sum shows "----" in place of the
        // balance, as the next case checks.
        activity = open("order_notify_result", "1", "remain_sum", "2000", "price_unit", "看点", "voucher", "", "v_unit", "代金券");
        assertEquals("余额：2000看点", text(activity, R.id.textview_sum_remain));
        assertEquals(2000, UserManager.getInstance().getBalance());
        activity = open("order_notify_result", "1", "price_unit", "看点", "voucher", "300", "v_unit", "代金券");
        assertEquals("余额：----+300代金券", text(activity, R.id.textview_sum_remain));

        // order_notify_result 3 shows the delay text and 2 the failure text. A failure also hides
        // the button row and shows the other-pay-way button.
        assertEquals("充值延时", text(open("order_notify_result", "3"), R.id.textview_recharge_show_result));
        activity = open("order_notify_result", "2");
        assertEquals("充值失败", text(activity, R.id.textview_recharge_show_result));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.button_more_recharge_way).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.linear_button).getVisibility());
    }

    @Test
    public void refreshAsksTheServerForTheOrdersState() throws Exception {
        // Creates an unpaid order in the StubServer pay service that gives 3000 and 500 vouchers
        // once it is paid.
        String orderId = server.pay.create(new JSONObject().put("give", 3000).put("give_vouchers", 500)).getString("orderId");
        RechargeResultActivity activity = open("order_notify_result", "2", "recharge_way", "1",
                "order_notify_maps", "[{\"orderId\":\"" + orderId + "\"}]");

        // A refresh before payment sets the title to the delay text and toasts that the order is
        // not paid yet.
        activity.findViewById(R.id.imageview_refresh).performClick();
        waitFor(() -> "充值延时".equals(text(activity, R.id.title_name)));
        assertEquals("订单尚未支付，请稍后查询", ShadowToast.getTextOfLatestToast());

        // The thread is joined before the next refresh, so the order is paid by then. Any
        // exception is rethrown unchecked inside that thread.
        Thread paying = new Thread(() -> {
            try {
                UtilDzpay.getDefault().notifyPaid(orderId);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        paying.start();
        paying.join();
        activity.findViewById(R.id.imageview_refresh).performClick();
        waitFor(() -> "充值成功".equals(text(activity, R.id.title_name)));
        assertEquals("余额：3000看点+500代金券", text(activity, R.id.textview_sum_remain));
    }

    @Test
    public void openedOnItsOwnItRefreshesAndClosesWithoutAFlow() {
        // With the static observer cleared and no extras, refresh and back must still work, and
        // back finishes the screen.
        RechargeResultActivity.observer = null;
        RechargeResultActivity activity = Robolectric.buildActivity(RechargeResultActivity.class).setup().get();
        activity.findViewById(R.id.imageview_refresh).performClick();
        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void everyExitReportsTheFailureOnceAndGoesOn() {
        RechargeResultActivity activity = open("order_notify_result", "1");
        // Continue recharging opens the recharge list with referenceRecharge set and
        // FLAG_ACTIVITY_CLEAR_TOP, so an existing list screen in the task is brought forward.
        activity.findViewById(R.id.button_continue_recharge).performClick();
        Intent next = nextStarted();
        assertEquals(RechargeListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("referenceRecharge", false));
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        activity = open("order_notify_result", "2");
        activity.findViewById(R.id.button_more_recharge_way).performClick();
        assertEquals("2", nextStarted().getStringExtra("selectedWay"));

        open("order_notify_result", "1").findViewById(R.id.btn_back).performClick();
        activity = open("order_notify_result", "1");
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        idle(10);
        // The continue button, the other-way button, the back button and the back key each report
        // one failure with code 101, four in all. The idle lets the last report arrive.
        assertEquals("[101, 101, 101, 101]", fails.toString());

        activity = open("order_notify_result", "1");
        // The personal center button opens Main2Activity and finishes the result screen.
        activity.findViewById(R.id.button_person_center).performClick();
        assertEquals(Main2Activity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
