/*
 * The contract between the recharge page and its logic: lifecycle calls, a list request that
 * refreshAfterEvent repeats, the back and exit flow, the order entry points, and a few page
 * actions.
 */
package presenter;

import com.tormedex.bean.recharge.RechargeMoneyBean;

import java.util.List;
import java.util.Map;

/**
 * The recharge page's logic: its data from the server, its orders and its exit.
 */
public interface RechargeListPresenter {

    void init();

    void initParams();

    void loadExtraInfo();

    void onResume();

    void destroy();

    void onFinish();

    void requestRechargeList(String rechargeId, String money, int lotteryType);

    int getAutoOrderStatus();

    String getBookId();

    void setSystemBack(boolean systemBack);

    void handleBack(String backTag);

    void exitPage();

    boolean isRetainDisabled();

    void buttonRecharge(RechargeMoneyBean moneyBean);

    void rechargeSuperVip(RechargeMoneyBean moneyBean);

    void rechargeByParams(Map<String, String> params);

    void refreshAfterEvent();

    void dismissDialogWebView();

    void onMoneyBeanRemoved();

    void addBooksToShelf(List<String> bookIds);
}
