/*
 * The contract between the recharge page and its presenter. The void methods push data and state
 * into the page, and the getters read the user's current choices back. It holds no state; the page
 * that implements it owns all of it.
 */
package ui;

import com.iss.app.IssActivity;
import com.tormedex.bean.VipOpenListBeanInfo;
import com.tormedex.bean.recharge.RechargeListBean;
import com.tormedex.bean.recharge.RechargeListBeanInfo;
import com.tormedex.bean.recharge.RechargeMoneyBean;

import java.util.HashMap;

/**
 * The recharge page as its presenter and its views see it.
 */
public interface RechargeListUi {

    void saveAutoOrderSetting();

    void setLotteryTitle(String title);

    void setLotteryOrderInfo(HashMap<String, String> infos);

    void lotteryFailed();

    void closedCurrentPage();

    void setPackOrderInfoView(String packJson, String orderBalance, String units, String orderSum);

    void intentToTwoLevelPage(RechargeListBean rechargeListBean);

    void setRequestDataSuccess();

    void setNetErrorShow();

    void finishActivity();

    void finishActivityNoAnim();

    void setInfoViewStatus(int status);

    void setVipOpenTopInfo(VipOpenListBeanInfo.VipOpenListBean openListBean);

    /**
     * These two booleans are decided by the implementing page.
     */
    boolean showCouponTip();

    boolean showMoneyCouponTip();

    void referenceSelectMoneyView(RechargeMoneyBean moneyBean);

    void referenceSelectVip(RechargeMoneyBean moneyBean);

    void referenceSelectPaywayView(RechargeListBean rechargeListBean);

    /**
     * Takes an amount as an int and answers with a RechargeMoneyBean; what comes back when none
     * matches is left to the implementation.
     */
    RechargeMoneyBean checkCustomMoneyExit(int customMoney);

    void buttonRecharge(RechargeMoneyBean moneyBean);

    void addFreeBookToShelf();

    void referenceCouponView(RechargeMoneyBean moneyBean);

    void setRechargeList(RechargeListBeanInfo rechargeListInfo);

    void setLotOrderViewInfos(String[] infos);

    void referencePay();

    void removeMoneyBean(RechargeMoneyBean moneyBean);

    /**
     * Exposes the page's IssActivity to callers that need an activity.
     */
    IssActivity getHostActivity();

    String getSelectedPayWayId();

    int getRechargeLotteryType();

    String getLogCouponStatus();

    String getSelectCouponId();

    RechargeMoneyBean getSelectMoneyBean();

    void setPayInfoSaveMoney(RechargeMoneyBean sumBean);
}
