/*
 * Exercises the recharge list screen against a StubServer. The tests cover loading and retrying
 * after an error; picking amounts, pay ways, the VIP add-on and coupons; placing an order; the
 * back-press offer; lottery mode; and a VIP package to pay. Screens are opened either from the
 * Intent that launch() starts or from a hand-built Intent with extras. Views are found by their
 * visible text, so expectations read as the labels a user sees, next to the price line the screen
 * computes.
 */
package com.tormedex.recharge;

import static com.tormedex.TestHost.idle;
import static com.tormedex.TestHost.nextStarted;
import static com.tormedex.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dianzhong.ssyd.R;
import com.tormedex.TestHost;
import com.tormedex.bean.recharge.CouponBean;
import com.tormedex.recharge.ui.RechargeListActivity;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RechargeListActivityTest {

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
     * Flattens a view tree into its TextView texts, one per line in child order. A whole section
     * can then be checked with contains or with one equals. Views that are neither text nor groups
     * add nothing.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    private RechargeListActivity open(Intent intent) throws Exception {
        RechargeListActivity activity = Robolectric.buildActivity(RechargeListActivity.class, intent).setup().get();
        idle(400);
        return activity;
    }

    /**
     * Depth-first search that returns the first TextView whose text matches exactly, or null. When
     * a label is absent, click() then fails with a NullPointerException.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void click(RechargeListActivity activity, String text) {
        find(activity.getWindow().getDecorView(), text).performClick();
    }

    private static String price(RechargeListActivity activity) {
        return ((TextView) activity.findViewById(R.id.oper_price)).getText().toString();
    }

    @Test
    public void opensShowsTheListAndRetriesAfterAServerError() throws Exception {
        RechargeListActivity.launch(app);
        Intent intent = nextStarted();
        // With the server stopped before the screen opens, the first load fails and the no-network
        // view appears. A new server is started before its retry button is pressed.
        server.stop();
        RechargeListActivity activity = open(intent);
        waitFor(() -> activity.findViewById(R.id.defaultview_nonet).getVisibility() == View.VISIBLE);

        server = TestHost.startServer();
        activity.findViewById(R.id.default_oper).performClick();
        waitFor(() -> activity.findViewById(R.id.scrollview_recharge_list).getVisibility() == View.VISIBLE);
        String page = texts(activity.findViewById(R.id.scrollview_recharge_list));
        assertTrue(page, page.contains("30元 = 3000看点") && page.contains("微信支付") && page.contains("支付宝"));
        assertTrue(page, page.contains("已使用：5元现金券") && page.contains("送500代金券") && page.contains("加3元得好书三本"));
        assertEquals("应付：28元", price(activity));
    }

    @Test
    public void aListWithNoAmountFlaggedShowsTheFirstAndItsPrice() throws Exception {
        JSONObject list = new JSONObject(StubServer.readData("recharge.json")).getJSONObject("list");
        // Removing is_selected from the second amount of the first pay way leaves no amount
        // flagged. The screen then selects the first amount, 6元, and prices it.
        list.getJSONArray("cp_list").getJSONObject(0).getJSONArray("money_list").getJSONObject(1).remove("is_selected");
        server.register("rechargelist", request -> list);
        RechargeListActivity.launch(app);
        RechargeListActivity activity = open(nextStarted());
        waitFor(() -> activity.findViewById(R.id.scrollview_recharge_list).getVisibility() == View.VISIBLE);

        assertTrue(find(activity.findViewById(R.id.rechargeselectmoney), "6元 = 600看点").isSelected());
        assertEquals("应付：6元", price(activity));
    }

    @Test
    public void pickingAmountPayWayVipBundleAndCouponUpdatesThePrice() throws Exception {
        RechargeListActivity.launch(app);
        RechargeListActivity activity = open(nextStarted());
        waitFor(() -> activity.findViewById(R.id.scrollview_recharge_list).getVisibility() == View.VISIBLE);
        TextView coupon = activity.findViewById(R.id.couponview);

        click(activity, "6元 = 600看点");
        assertTrue(find(activity.findViewById(R.id.rechargeselectmoney), "6元 = 600看点").isSelected());
        assertEquals("应付：6元", price(activity));
        // Switching to the other pay way replaces the amounts with that way's single 50元 entry, so
        // texts() returns only one line.
        click(activity, "支付宝");
        assertEquals("50元 = 5000看点\n", texts(activity.findViewById(R.id.rechargeselectmoney)));
        assertEquals("应付：50元", price(activity));
        click(activity, "微信支付");
        click(activity, "30元 = 3000看点");
        assertEquals("应付：28元", price(activity));

        // The VIP add-on toggles. The first click adds 19.9, so 28 becomes 47.9, and it blocks
        // coupons. The second click removes it and the price is 28 again.
        click(activity, "加购月卡VIP 19.9元");
        assertEquals("应付：47.9元", price(activity));
        assertEquals("VIP套餐不可同时使用优惠券", coupon.getText().toString());
        click(activity, "加购月卡VIP 19.9元");
        assertEquals("应付：28元", price(activity));

        CouponBean c10 = new CouponBean().parseJSON(new JSONObject("{\"id\":\"c10\",\"name\":\"10元现金券\",\"price\":10}"));
        // Hands back a coupon as the coupon screen's result would, using request code 1001 and the
        // isUseCoupon and coupon extras. The price becomes 23, and after cancelCoupon it is 33.
        activity.onActivityResult(1001, Activity.RESULT_OK, new Intent().putExtra("isUseCoupon", true).putExtra("coupon", c10));
        assertEquals("已使用：10元现金券", coupon.getText().toString());
        assertEquals("应付：23元", price(activity));
        activity.cancelCoupon();
        assertEquals("未使用优惠券", coupon.getText().toString());
        assertEquals("应付：33元", price(activity));
    }

    @Test
    public void payPlacesAnUnpaidOrderWithThePushId() throws Exception {
        // The push id given to launch must reach the recorded order D1001 together with the
        // default amount, coupon and extend values. That order stays unpaid, which causes the
        // toast.
        RechargeListActivity.launch(app, "push7");
        RechargeListActivity activity = open(nextStarted());
        waitFor(() -> activity.findViewById(R.id.scrollview_recharge_list).getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.oper_pay).performClick();
        waitFor(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject order = server.pay.find("D1001");
        assertFalse(order.getBoolean("paid"));
        assertEquals("m30", order.getString("moneyId"));
        assertEquals("push7", order.getString("push_id"));
        assertEquals("c5", order.getString("couponId"));
        assertEquals("cjfl_w1", order.getString("extend"));
        assertEquals("1", order.getString("recharge_way"));
    }

    @Test
    public void backShowsTheRetentionOfferOnceThenCloses() throws Exception {
        RechargeListActivity.launch(app);
        RechargeListActivity activity = open(nextStarted());
        waitFor(() -> activity.findViewById(R.id.scrollview_recharge_list).getVisibility() == View.VISIBLE);

        // The first back press only shows the retention view; the second one finishes the screen.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.wlurlview).getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lotteryModeShowsItsTitleAndOrderAndClosesOnBack() throws Exception {
        // recharge_type 1 opens lottery mode without launch(). In that mode a single back press
        // closes the screen.
        RechargeListActivity activity = open(new Intent(app, RechargeListActivity.class).putExtra("recharge_type", 1));
        waitFor(() -> activity.findViewById(R.id.scrollview_recharge_list).getVisibility() == View.VISIBLE);

        assertEquals("充值抽大奖\n关闭\n", texts(activity.findViewById(R.id.lotterytitle)));
        assertEquals("充值看点：3000\n抽奖次数：1\n支付金额：30元\n", texts(activity.findViewById(R.id.rechargeinfo)));
        assertEquals("立即充值", ((TextView) activity.findViewById(R.id.textview_recharge)).getText().toString());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aVipPackageToPayShowsItsLinesFromTheVipPage() throws Exception {
        // The vip_id extra makes the info block list that package's lines. The test waits until
        // the block mentions VIP before reading all of it.
        RechargeListActivity activity = open(new Intent(app, RechargeListActivity.class).putExtra("vip_id", "z30"));
        waitFor(() -> texts(activity.findViewById(R.id.rechargeinfo)).contains("VIP"));

        assertEquals("项目名称：VIP会员服务\n共计看点：1500\n看点余额：0\n赠送看点余额：0\n还需充值：1500\n",
                texts(activity.findViewById(R.id.rechargeinfo)));
    }
}
