/*
 * Implements the recharge page's logic over a RechargeListUi. initParams reads the launch intent
 * and init builds the pay listener; requestRechargeList and loadExtraInfo then fetch data on a
 * DelayUtils background task and post the results to the main thread. Each order copies the launch
 * params, adds the amount, pay way, coupon and bundle fields, and goes to UtilDzpay with a
 * RechargeObserver around the shared listener. destroy sets a flag that keeps late answers from
 * touching the page. initParams and init must run before any order, since params and payListener
 * start out null.
 */
package presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.dz.lib.utils.ALog;
import com.dzrecharge.constant.RechargeAction;
import com.dzrecharge.constant.RechargeMsgResult;
import com.tormedex.bean.VipOpenListBeanInfo;
import com.tormedex.bean.recharge.RechargeListBeanInfo;
import com.tormedex.bean.recharge.RechargeMoneyBean;
import com.tormedex.database.bean.BookInfo;
import com.tormedex.pay.Listener;
import com.tormedex.pay.mapping.UtilDzpay;
import com.tormedex.recharge.RechargeObserver;

import net.HttpClient;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import manager.RechargeManager;
import stats.StatisticsManager;
import task.DelayUtils;
import toast.ToastUtils;
import ui.RechargeListUi;
import utils.BookDbHelper;
import utils.UserManager;

/**
 * The recharge page's logic. The page's data comes from the server ("rechargelist"; in lottery
 * mode with the lottery's title and order; with a VIP package to pay, "vipopen" gives its top
 * lines). An order goes to the pay SDK with the amount, pay way, coupon, bundles and the params
 * the page was opened with; its result comes back to this presenter's listener. Leaving the page
 * runs through exitPage.
 */
public class RechargeListPresenterImpl implements RechargeListPresenter {

    private final RechargeListUi ui;
    /**
     * The launch params; every order starts from a copy and leaves this map unchanged.
     */
    private HashMap<String, String> params;
    private String bookId;
    private String pushId;
    private String selectedWay;
    private String vipId;
    private boolean lotteryMode;
    private boolean systemBack;
    private String backTag;
    /**
     * Set by the first order and never cleared; from then on the retention offer is off.
     */
    private boolean orderPlaced;
    /**
     * Set by destroy; answers posted back to the main thread check it before touching the ui.
     */
    private boolean destroyed;
    /**
     * The arguments of the last list request, kept so refreshAfterEvent can repeat it.
     */
    private String rechargeId = "";
    private String money = "";
    private int lotteryType;
    private Listener payListener;

    public RechargeListPresenterImpl(RechargeListUi ui) {
        this.ui = ui;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initParams() {
        Intent intent = ui.getHostActivity().getIntent();
        Serializable extra = intent.getSerializableExtra(RechargeObserver.PARAMS);
        // A missing extra, or one that is not a HashMap, becomes an empty map, so later lookups
        // and copies never see null.
        params = extra instanceof HashMap ? (HashMap<String, String>) extra : new HashMap<String, String>();
        bookId = params.get("bookId");
        pushId = intent.getStringExtra("push_id");
        selectedWay = intent.getStringExtra("selectedWay");
        vipId = intent.getStringExtra("vip_id");
        // Lottery mode is on when recharge_type is 1; any other value, or none, means normal mode.
        lotteryMode = intent.getIntExtra("recharge_type", 0) == 1;
    }

    @Override
    public void init() {
        payListener = new Listener() {
            @Override
            public void onSuccess(int action, Map<String, String> result) {
                // On success the free book is put on the shelf, and the last list request is
                // repeated through refreshAfterRecharge.
                ui.addFreeBookToShelf();
                refreshAfterRecharge();
            }

            @Override
            public void onFail(Map<String, String> result) {
                // The failure text shown is the result's "errdes" entry.
                ToastUtils.showShort(result.get("errdes"));
            }

            @Override
            public void onStatusChange(int status, Map<String, String> result) {
            }

            @Override
            public void onRechargeStatus(int status, Map<String, String> result) {
            }
        };
    }

    @Override
    public void loadExtraInfo() {
        // Runs only when a VIP package id came with the intent.
        if (TextUtils.isEmpty(vipId)) {
            return;
        }
        DelayUtils.execute(() -> {
            VipOpenListBeanInfo.VipOpenListBean found = null;
            try {
                VipOpenListBeanInfo info = new VipOpenListBeanInfo().parseJSON(HttpClient.call("vipopen",
                        new JSONObject().put("balance", UserManager.getInstance().getBalance())));
                List<VipOpenListBeanInfo.VipOpenListBean> packages = info.getShowVipPackageList();
                // Scans the whole list, so when several packages share the id the last one wins; a
                // null list leaves found null.
                for (int i = 0; packages != null && i < packages.size(); i++) {
                    if (vipId.equals(packages.get(i).id)) {
                        found = packages.get(i);
                    }
                }
            } catch (Exception e) {
                // Any failure, network or parse, is logged and yields a null package, which the ui
                // still receives.
                ALog.printException(e);
            }
            final VipOpenListBeanInfo.VipOpenListBean vipPackage = found;
            DelayUtils.post(() -> {
                // Checked on the main thread, so an answer that arrives after destroy is dropped.
                if (!destroyed) {
                    ui.setVipOpenTopInfo(vipPackage);
                }
            });
        });
    }

    @Override
    public void onResume() {
    }

    @Override
    public void destroy() {
        destroyed = true;
    }

    @Override
    public void onFinish() {
        StatisticsManager.getInstance().logEvent("recharge_exit", backTag, String.valueOf(systemBack));
    }

    @Override
    public void requestRechargeList(String rechargeId, String money, int lotteryType) {
        // The arguments are saved before the request, so a refresh repeats the same arguments.
        this.rechargeId = rechargeId;
        this.money = money;
        this.lotteryType = lotteryType;
        final JSONObject request = new JSONObject();
        try {
            // The fields are put in a chain; a failure is logged and the request goes out with the
            // fields put so far.
            request.put("recharge_type", lotteryMode ? 1 : 0).put("rechargeId", rechargeId).put("money", money)
                    .put("lotteryType", lotteryType).put("bookId", bookId).put("selectedWay", selectedWay);
        } catch (Exception e) {
            ALog.printException(e);
        }
        DelayUtils.execute(() -> {
            RechargeListBeanInfo info = null;
            try {
                info = new RechargeListBeanInfo().parseJSON(HttpClient.call("rechargelist", request));
            } catch (Exception e) {
                // Any failure gives a null answer, which showRechargeList turns into the network
                // error view.
                ALog.printException(e);
            }
            final RechargeListBeanInfo answer = info;
            DelayUtils.post(() -> showRechargeList(answer));
        });
    }

    private void showRechargeList(RechargeListBeanInfo info) {
        if (destroyed) {
            return;
        }
        // A missing or unsuccessful answer shows the error state and does not replace the list
        // already shown.
        if (info == null || !info.isSuccess()) {
            ui.setNetErrorShow();
            return;
        }
        // Stores the answer's showOpenVip value in UserManager under "dz_recharge_show_open_vip"
        // before the list is shown.
        UserManager.getInstance().putInt("dz_recharge_show_open_vip", info.showOpenVip);
        // The lottery title and order are set only when the answer carries lottery info.
        if (info.lotteryInfo != null) {
            ui.setLotteryTitle(info.lotteryTitle);
            ui.setLotteryOrderInfo(info.lotteryInfo);
        }
        ui.setRechargeList(info);
        ui.setRequestDataSuccess();
    }

    /**
     * The auto-order switch shows (1) when the recharge is for a book.
     */
    @Override
    public int getAutoOrderStatus() {
        // For example, params with a bookId of "123" give 1, and no bookId gives 0.
        return TextUtils.isEmpty(bookId) ? 0 : 1;
    }

    @Override
    public String getBookId() {
        return bookId;
    }

    @Override
    public void setSystemBack(boolean systemBack) {
        this.systemBack = systemBack;
    }

    /**
     * Notes why the page is left; a close that is not the system's back leaves at once.
     */
    @Override
    public void handleBack(String backTag) {
        this.backTag = backTag;
        // With systemBack set, only the tag is recorded and the page is not closed here.
        if (!systemBack) {
            exitPage();
        }
    }

    @Override
    public void exitPage() {
        // Lottery pages close without the exit animation.
        if (lotteryMode) {
            ui.finishActivityNoAnim();
        } else {
            ui.finishActivity();
        }
    }

    /**
     * No retention offer once the user has placed an order on the page.
     */
    @Override
    public boolean isRetainDisabled() {
        return orderPlaced;
    }

    @Override
    public void buttonRecharge(RechargeMoneyBean moneyBean) {
        recharge(orderParams(moneyBean));
    }

    @Override
    public void rechargeSuperVip(RechargeMoneyBean moneyBean) {
        HashMap<String, String> order = orderParams(moneyBean);
        // The same order as buttonRecharge, with super_vip set to "1".
        order.put("super_vip", "1");
        recharge(order);
    }

    @Override
    public void rechargeByParams(Map<String, String> params) {
        // A copy, so the caller's map is not the one passed on, and orderPlaced is still set by
        // recharge.
        recharge(new HashMap<>(params));
    }

    private HashMap<String, String> orderParams(RechargeMoneyBean moneyBean) {
        // The auto-order choice is saved before the order is built, whatever the payment's
        // outcome.
        ui.saveAutoOrderSetting();
        // Starts from the launch params, so keys such as bookId travel with every order; the
        // entries below overwrite launch keys of the same name.
        HashMap<String, String> order = new HashMap<>(params);
        order.put("moneyId", moneyBean.id);
        order.put(RechargeMsgResult.RECHARGE_MONEY, String.valueOf(moneyBean.payMoney));
        order.put(RechargeMsgResult.RECHARGE_WAY, ui.getSelectedPayWayId());
        order.put("couponId", ui.getSelectCouponId());
        order.put("extend", moneyBean.extend);
        order.put("wealids", moneyBean.wealids);
        order.put("push_id", pushId);
        return order;
    }

    private void recharge(HashMap<String, String> order) {
        // Set before the SDK call, so even a cancelled or failed payment turns off the retention
        // offer.
        orderPlaced = true;
        // Each order gets a new observer but shares payListener, so init must have run first.
        UtilDzpay.getDefault().recharge(ui.getHostActivity(), order,
                new RechargeObserver(ui.getHostActivity(), payListener, RechargeAction.RECHARGE));
    }

    @Override
    public void refreshAfterEvent() {
        requestRechargeList(rechargeId, money, lotteryType);
    }

    public void refreshAfterRecharge() {
        refreshAfterEvent();
    }

    @Override
    public void dismissDialogWebView() {
        // Closes the offer on every page registered with RechargeManager, not only on this one.
        RechargeManager.getInstance().closeWlView();
    }

    @Override
    public void onMoneyBeanRemoved() {
        ui.referencePay();
    }

    @Override
    public void addBooksToShelf(final List<String> bookIds) {
        // Shelf writes run on a background task. Each id becomes a new BookInfo with only its id
        // and shelf flag set, passed to updateBook.
        DelayUtils.execute(() -> {
            for (String id : bookIds) {
                BookInfo book = new BookInfo();
                book.bookid = id;
                book.isAddBook = BookInfo.ON_SHELF;
                BookDbHelper.updateBook(ui.getHostActivity(), book);
            }
        });
    }
}
