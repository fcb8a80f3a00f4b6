/*
 * Runs the recharge screen in one of two modes, chosen by the "recharge_type" intent extra: a
 * normal list of money items (0) or a lottery order sheet (1). It wires the money, pay-way,
 * coupon, VIP, welfare and pay-info views to a RechargeListPresenter, and implements
 * RechargeListUi so the presenter can push data back. initView must run before initData and
 * setListener, because both use the presenter that initView creates. Data arrives through
 * setRechargeList, which picks the selected money item, resolves the coupon and repaints the price
 * through setNeedPayPrice. Later user choices re-enter through the reference* methods, which redo
 * the same price calculation from the shared fields rechargeListInfo, rechargeType and
 * isDefaultUseCoupon. Back navigation goes through showWl, which can show a retain dialog or web
 * view once before the presenter is allowed to exit.
 */
package com.tormedex.recharge.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dianzhong.ssyd.R;
import com.dz.lib.utils.ALog;
import com.tormedex.AbsSkinActivity;
import com.tormedex.bean.BookDetailInfoResBean;
import com.tormedex.bean.PackBook;
import com.tormedex.bean.VipOpenListBeanInfo;
import com.tormedex.bean.recharge.CouponBean;
import com.tormedex.bean.recharge.RechargeBuyVipInfo;
import com.tormedex.bean.recharge.RechargeListBean;
import com.tormedex.bean.recharge.RechargeListBeanInfo;
import com.tormedex.bean.recharge.RechargeMoneyBean;
import com.tormedex.bean.recharge.RechargeWealsInfo;
import com.tormedex.event.EventMessage;
import com.tormedex.pay.mapping.UtilDzpay;
import com.tormedex.service.OrderRetainManager;
import com.tormedex.utils.H5ActivityManager;
import com.tormedex.view.DianZhongCommonTitle;
import com.tormedex.view.DianzhongDefaultView;
import com.tormedex.view.ElasticScrollView;
import com.tormedex.view.recharge.LotteryTitle;
import com.tormedex.view.recharge.RechargeAwardGridView;
import com.tormedex.view.recharge.RechargeCouponView;
import com.tormedex.view.recharge.RechargeInfoView;
import com.tormedex.view.recharge.RechargeOperView;
import com.tormedex.view.recharge.RechargePayInfoView;
import com.tormedex.view.recharge.RechargeSelectMoneyView;
import com.tormedex.view.recharge.RechargeSelectPayWayView;
import com.tormedex.view.recharge.RechargeSelectPayWayViewNew;
import com.tormedex.view.recharge.buyvip.RechargeBuyVipView;
import com.tormedex.view.recharge.superweal.RechargeSuperWealView;
import com.tormedex.view.recharge.wlview.RechargeWlUrlView;
import com.tormedex.view.recharge.wlview.RechargeWlView;
import com.iss.app.IssActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.AppConfig;

import launcher.ReaderLauncher;

import stats.AdLogger;
import stats.StatisticsManager;

import manager.RechargeManager;

import presenter.RechargeListPresenter;
import presenter.RechargeListPresenterImpl;

import task.DelayUtils;

import toast.ToastUtils;

import ui.RechargeListUi;

import utils.ChannelInfo;
import utils.DeviceStyleUtils;
import utils.ListUtils;
import utils.StatisticsUtils;
import utils.StatusBarUtils;
import utils.UserManager;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Activity and RechargeListUi in one class; every view field may be null when the inflated layout
 * lacks that id, which is why most uses are guarded.
 */
public class RechargeListActivity extends AbsSkinActivity implements RechargeListUi {

    public static final String TAG = "RechargeListActivity";
    /**
     * Static handle set in initData and cleared in onDestroy; rechargeWechatWapPay passes it to
     * the payment helper instead of this.
     */
    public static RechargeListActivity mInstance;

    private DianzhongDefaultView mDefaultViewNoNet;
    private RelativeLayout include_progressbar_match_parent;
    private DianZhongCommonTitle mTitleView;
    private ElasticScrollView scrollview_recharge_list;
    private RelativeLayout relativeLayoutRecharge;//充值布局。
    private TextView textViewRecharge;
    private RechargeOperView operView;
    private RechargeInfoView rechargeInfoView;
    private RechargeSelectMoneyView selectMoneyView;
    private RechargeAwardGridView mRechargeAwardGridView;
    private RechargeSelectPayWayView selectPayWayView;
    private RechargeBuyVipView buyVipView;
    private RechargeCouponView couponView;
    private RechargeSuperWealView superWealView;
    private RechargeWlView rechargeWlView;
    private RechargeWlUrlView wlUrlView;
    private LotteryTitle lotteryTitle;
    private RelativeLayout relativeLayoutRoot;
    private RelativeLayout relativeLayoutOper;
    private RechargeSelectPayWayViewNew selectPayWayViewNew;
    /**
     * Auto-order cell; setAutoOrderSetting shows or hides it, and saveAutoOrderSetting persists it
     * only while it is showing.
     */
    private AutoOrderSettingCell rl_auto_order_setting;

    /**
     * Created in initView; initData, setListener and the click handlers use it.
     */
    private RechargeListPresenter mPresenter;

    /**
     * Null until setRechargeList receives non-null data; the coupon and price helpers read it
     * directly.
     */
    private RechargeListBeanInfo rechargeListInfo;

    //针对每一个充值项显示的充值信息...
    private RechargePayInfoView payInfoView;

    /**
     * Also decides which money bean the click handlers and referenceCouponView use;
     * clearLotteryData resets it to 0.
     */
    private int rechargeType = 0;//0,普通模式列表；1,抽奖模式。

    public String mSetId;
    public String mGroupId;
    //是否选中"使用现金券"，默认被选中。
    private boolean isDefaultUseCoupon = true;
    /**
     * True when the list reports vip_version == 1; it changes the default coupon choice in
     * setRechargeList and the base price in setNeedPayPrice.
     */
    private boolean isNewVip;
    //是否从应用内部Push跳转的
    private boolean pageFrom = false;
    /**
     * Makes the coupon-status 2/4 toast in setCouponData appear at most once per activity
     * instance.
     */
    private boolean hasShowNoUseToast;

    //抽奖模式参数和数据。
    private String lotteryRechargeId = "";//充值序列号
    private String lotteryMoney = "";//实际支付价格。
    /**
     * Set once any retain view has been shown, so the next back press in showWl falls through to a
     * normal exit.
     */
    private boolean hasShowWl = false;
    private boolean isClickRechargeButton = false;

    //抽奖类型
    private int lotteryType;
    /**
     * Loaded in initData from the stored flag; showMoneyCouponTip returns true only when this and
     * isDefaultUseCoupon are both set.
     */
    private boolean isShowMoneyCouponTip;


    /**
     * 判断是否为用现金卷跳转过来的
     */
    private boolean isFromCouponActivity() {
        // A non-empty "selectedCouponId" extra counts as arriving from the coupon page;
        // setRechargeList uses this as the default coupon choice for new-VIP lists.
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("selectedCouponId"))) {
            return true;
        }

        return false;
    }

    /**
     * 处理退出挽留逻辑。
     */
    private void doCheckOrderRetain() {
        // Updates the retain flag only for extend type 4 or source type 1; for example extend 4
        // with source 0 stores false, source 1 stores true, and any other pair leaves the manager
        // untouched.
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        int rechargeExtendType = intent.getIntExtra("recharge_type_extend", 0);
        int rechargeSourceType = intent.getIntExtra("recharge_type_source", 0);

        if (rechargeExtendType == 4 || rechargeSourceType == 1) {
            OrderRetainManager.getInstance().setNeedRetain(rechargeSourceType == 1);

        }

    }

    @Override
    public String getTagName() {
        return TAG;
    }


    @Override
    public boolean isAdapterpad() {
        return false;
    }


    @Override
    public int getStatusBarColor() {
        // Lottery mode uses a translucent dark status bar with light icons; every other mode keeps
        // the base colors.
        if (rechargeType == 1) {
            return R.color.color_80_000000;
        }
        return super.getStatusBarColor();
    }

    @Override
    public boolean isStatusBarDarkFont() {
        if (rechargeType == 1) {
            return false;
        }
        return super.isStatusBarDarkFont();
    }

    @Override
    public boolean isCustomPv() {
        return true;
    }

    /**
     * 清空抽奖数据。
     */
    private void clearLotteryData() {
        // Empties the lottery id and money so later requestRechargeList calls send blank lottery
        // values; lotteryType is left as it is.
        rechargeType = 0;
        lotteryRechargeId = "";
        lotteryMoney = "";
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Clears the window background drawable so only the inflated layout paints the screen.
        getWindow().setBackgroundDrawable(null);
        Intent intent = getIntent();
        if (intent != null) {
            // The mode is read before super.onCreate runs, so the status-bar overrides and the
            // layout choice below already see it.
            rechargeType = intent.getIntExtra("recharge_type", 0);

            super.onCreate(savedInstanceState);

            if (rechargeType == 1) {
                // 0，普通模式列表；1，抽奖模式。
                setContentView(R.layout.dz_recharge_lottery);
            } else {
                // Style 18 devices get their own list layout; lottery mode has only one layout.
                if (DeviceStyleUtils.isStyle18()) {
                    setContentView(R.layout.dz_recharge_list_style18);
                } else {
                    setContentView(R.layout.dz_recharge_list1);
                }
            }

        } else {
            // Without an intent, rechargeType stays 0 and the normal list layout is used.
            super.onCreate(savedInstanceState);
            if (DeviceStyleUtils.isStyle18()) {
                setContentView(R.layout.dz_recharge_list_style18);
            } else {
                setContentView(R.layout.dz_recharge_list1);
            }
        }

    }


    @Override
    public void initData() {
        // Publishes this instance for the static mInstance reference used by the payment call.
        mInstance = this;
        setSwipeBackEnable(false);

        setRechargeButtonRes();

        // Each selection view gets this activity as its RechargeListUi, so the view can call back
        // into the reference* methods when the user changes a choice.
        if (selectMoneyView != null) {
            selectMoneyView.setListUI(this);
        }
        if (selectPayWayView != null) {
            selectPayWayView.setListUI(this);
        }
        if (selectPayWayViewNew != null) {
            selectPayWayViewNew.setListUI(this);
        }
        if (buyVipView != null) {
            buyVipView.setListUI(this);
        }
        if (payInfoView != null) {
            payInfoView.setListUI(this);
        }

        StatisticsUtils.trackEvent(this, "recharge_list_page", null, 1);
        // The presenter is initialised before the delayed list request below is posted.
        mPresenter.init();

        // 抽奖模式等待进入动画后再请求数据
        if (rechargeType == 1 && relativeLayoutRoot != null) {
            // The runnable reads lotteryRechargeId, lotteryMoney and lotteryType when it runs, not
            // when it is posted, so values stored by setLotteryOrderInfo before then are sent;
            // lottery mode waits 300 ms and normal mode 50 ms.
            relativeLayoutRoot.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPresenter.requestRechargeList(lotteryRechargeId, lotteryMoney, lotteryType);
                }
            }, 300L);
        } else {
            DelayUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPresenter.requestRechargeList(lotteryRechargeId, lotteryMoney, lotteryType);
                }
            }, 50L);
        }
        // Extra info is requested right away, while the list request is still waiting on its
        // delay.
        mPresenter.loadExtraInfo();
        // The presenter's book id is the text shown in the auto-order cell when its status flag is
        // 1.
        setAutoOrderSetting(mPresenter.getAutoOrderStatus(), mPresenter.getBookId());

        //处理内部Push逻辑
        logNewUserPush();

        // Only a stored value of exactly 1 enables the money-coupon tip.
        isShowMoneyCouponTip = (UserManager.getInstance().getInt("dz_recharge_show_coupon_tip") == 1) ? true : false;
    }


    /**
     * The stored "dz.sp.is.vip" flag picks the button background: 1 selects the VIP drawable, and
     * any other value the regular one.
     */
    private void setRechargeButtonRes() {
        if (textViewRecharge == null) {
            return;
        }

        int isvip = UserManager.getInstance(AppConfig.getContext()).getInt("dz.sp.is.vip");
        if (isvip == 1) {
            textViewRecharge.setBackgroundResource(R.drawable.selector_now_chongzhi_vip);
        } else {
            textViewRecharge.setBackgroundResource(R.drawable.selector_now_chongzhi_unvip);
        }

    }

    /**
     * A flag of 1 shows the cell with the given text; every other value hides it.
     */
    private void setAutoOrderSetting(int showFlag, String content) {
        if (showFlag == 1) {
            rl_auto_order_setting.show();
            rl_auto_order_setting.setData(content);
        } else {
            rl_auto_order_setting.hidden();
        }
    }

    @Override
    public void saveAutoOrderSetting() {
        if (rl_auto_order_setting == null) {
            return;
        }
        if (rl_auto_order_setting.isShowing()) {
            rl_auto_order_setting.saveSetting();
        }
    }


    /**
     * Only from == "new_user_push" sets pageFrom, which makes finishActivity relaunch the reader;
     * the push event is logged only when a push id is present.
     */
    private void logNewUserPush() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        String from = intent.getStringExtra("from");

        if (!TextUtils.isEmpty(from) && from.equals("new_user_push")) {
            pageFrom = true;
            String pushId = intent.getStringExtra("pushid");
            String actiontype = intent.getStringExtra("actiontype");
            if (!TextUtils.isEmpty(pushId)) {
                StatisticsManager.getInstance().logPushEvent("notification", "2", "notification", "推送通知", "0", "newuserpush", "", "0", pushId, "", "", actiontype, ChannelInfo.getChannel());
            }

        }
    }

    /**
     * rechargeWlView, wlUrlView and superWealView are used with no null check, so every layout
     * chosen in onCreate must contain them.
     */
    @Override
    public void initView() {
        //免费书view
        superWealView = findViewById(R.id.superwealview);
        //挽留view
        wlUrlView = findViewById(R.id.wlurlview);
        rechargeWlView = findViewById(R.id.wlview);
        rechargeWlView.setImmersionBar(immersionBar);
        wlUrlView.setImmersionBar(immersionBar);
        relativeLayoutRecharge = findViewById(R.id.re_add_credit);
        // The presenter is created here, before the views that receive it below and before
        // initData or setListener use it.
        mPresenter = new RechargeListPresenterImpl(this);
        mPresenter.initParams();

        superWealView.setListPresenter(mPresenter);
        // Records that the recharge list was opened.
        UserManager.getInstance(this).onOpenRechargeList();

        mTitleView = findViewById(R.id.commontitle);
        scrollview_recharge_list = findViewById(R.id.scrollview_recharge_list);
        include_progressbar_match_parent = findViewById(R.id.include_progressbar_match_parent);
        mDefaultViewNoNet = findViewById(R.id.defaultview_nonet);
        textViewRecharge = findViewById(R.id.textview_recharge);

        operView = findViewById(R.id.oper_view);

        rechargeInfoView = findViewById(R.id.rechargeinfo);
        selectMoneyView = findViewById(R.id.rechargeselectmoney);
        mRechargeAwardGridView = findViewById(R.id.rechargeAwardGridView);
        selectPayWayView = findViewById(R.id.rechargeselectpayway);
        selectPayWayViewNew = findViewById(R.id.rechargeselectpayway_new);
        buyVipView = findViewById(R.id.buyVipView);

        couponView = findViewById(R.id.couponview);

        lotteryTitle = findViewById(R.id.lotterytitle);
        relativeLayoutRoot = findViewById(R.id.relate_root);

        relativeLayoutOper = findViewById(R.id.relativelayout_oper);

        payInfoView = findViewById(R.id.payinfoview);
        if (operView != null) {
            operView.setPresenter(mPresenter);
        }
        if (payInfoView != null) {
            payInfoView.setPresenter(mPresenter);
        }

        // post delays the slide-in until the root view is attached and laid out; layouts without
        // relate_root get no entry animation.
        if (relativeLayoutRoot != null) {
            final Animation showAnim = AnimationUtils.loadAnimation(getContext(), R.anim.push_bottom_in);
            relativeLayoutRoot.post(new Runnable() {
                @Override
                public void run() {
                    relativeLayoutRoot.startAnimation(showAnim);
                }
            });
        }

        rl_auto_order_setting = findViewById(R.id.rl_auto_order_setting);
    }

    /**
     * 设置抽奖界面头部标题戏Title
     *
     * @param title titile字符串
     */
    @Override
    public void setLotteryTitle(String title) {
        if (lotteryTitle != null) {
            lotteryTitle.setTitle(title);
        }
    }

    /**
     * 设置抽奖订单配置
     *
     * @param orderInfo
     */

    @Override
    public void setLotteryOrderInfo(HashMap<String, String> orderInfo) {
        // A null map leaves the lottery fields unchanged.
        if (orderInfo == null) {
            return;
        }

        try {
            // A missing or non-numeric "rechargetype" both raise NumberFormatException and fall
            // back to type 0.
            lotteryType = Integer.parseInt(orderInfo.get("rechargetype"));
        } catch (NumberFormatException e) {
            lotteryType = 0;
        }
        lotteryRechargeId = orderInfo.get("rechargeId");
        // Three info lines: the recharge count, the lottery count (type 1 only, otherwise empty)
        // and the pay amount; lotteryMoney is also kept for later list requests.
        String[] infos = new String[3];
        infos[0] = String.format(getString(R.string.str_lottery_kdnum), orderInfo.get("rechargeNum"));
        if (lotteryType == 1) {
            infos[1] = String.format(getString(R.string.str_lottery_cjnum), orderInfo.get("lotteryNum"));
        } else {
            infos[1] = "";
        }
        lotteryMoney = orderInfo.get("payNum");

        infos[2] = String.format(getString(R.string.str_lottery_cznum), lotteryMoney);
        rechargeInfoView.setInfos(infos);

    }

    /**
     * 抽奖失败时提示并关闭页面。
     */
    @Override
    public void lotteryFailed() {
        // Shows the failure toast, then closes without the system transition.
        ToastUtils.showShort(getString(R.string.str_lottery_failed));
        finshNoSystemAnim();
    }

    @Override
    public void closedCurrentPage() {
        // Slides the root out and finishes when the animation ends; without a root view the page
        // stays open.
        if (relativeLayoutRoot != null) {
            final Animation hideAnim = AnimationUtils.loadAnimation(getContext(), R.anim.push_bottom_out);
            // setFillAfter keeps the root at its final off-screen position, so it does not jump
            // back before finish runs.
            hideAnim.setFillAfter(true);
            hideAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    finshNoSystemAnim();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            // Stops a slide-in that may still be running before the slide-out starts.
            relativeLayoutRoot.clearAnimation();
            relativeLayoutRoot.startAnimation(hideAnim);
        }
    }

    /**
     * 拆解订单时获得新的book信息
     *
     * @param packJson
     * @param orderSum 应付金额
     */
    @Override
    public void setPackOrderInfoView(String packJson, String order_balance, String units, String orderSum) {
        // Slot 0 holds the books, slot 1 the payable sum and slot 2 the shortfall; a slot stays
        // null when its inputs are missing, and both money lines need units.
        String[] infos = new String[3];
        if (!TextUtils.isEmpty(order_balance) && !TextUtils.isEmpty(units)) {
            infos[2] = "当前余额不足,至少充值: " + order_balance + units;
        }
        if (!TextUtils.isEmpty(orderSum) && !TextUtils.isEmpty(units)) {
            infos[1] = "应付金额： " + orderSum + units;
        }
        // Books whose entry or name is missing are skipped; names are joined with the list
        // separator, so two books A and B give "《A》、《B》".
        PackBook packBook = new PackBook().parseJSON(packJson);
        if (packBook != null && !ListUtils.isEmpty(packBook.books)) {
            String bookNames = "";
            for (int i = 0; i < packBook.books.size(); i++) {
                BookDetailInfoResBean bookInfoImpl = packBook.books.get(i).book;
                if (bookInfoImpl == null || TextUtils.isEmpty(bookInfoImpl.getBookName())) {
                    continue;
                }
                if (TextUtils.isEmpty(bookNames)) {
                    bookNames += "《" + bookInfoImpl.getBookName() + "》";
                } else {
                    bookNames += "、《" + bookInfoImpl.getBookName() + "》";
                }
            }
            infos[0] = "您将购买: " + bookNames;
        }

        rechargeInfoView.setInfos(infos);
    }


    /**
     * The listener is registered under TAG and removed in onDestroy.
     */
    @Override
    public void setListener() {

        //注册监听
        RechargeManager.getInstance().register(getTagName(), new RechargeManager.RechargeListener() {
            @Override
            public void closedWlView() {
                // The manager's close and text-refresh calls act only while the retain web view is
                // visible.
                if (rechargeWlView != null && rechargeWlView.getVisibility() == View.VISIBLE) {
                    rechargeWlView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReferenceText(String text) {
                if (rechargeWlView != null && rechargeWlView.getVisibility() == View.VISIBLE) {
                    rechargeWlView.setImageData(text);
                }
            }
        });

        if (rechargeWlView != null) {
            // Hiding the retain web view runs the same exit sequence as a system back press.
            rechargeWlView.setListener(new RechargeWlView.OnHideListener() {
                @Override
                public void onHideWebView() {

                    if (mPresenter != null) {
                        mPresenter.setSystemBack(true);
                        mPresenter.handleBack("充值SYSTEM_BACK");
                        clearLotteryData();
                        mPresenter.exitPage();
                    }
                }
            });
        }
        if (textViewRecharge != null) {
            //充值点击
            textViewRecharge.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    //普通充值
                    RechargeMoneyBean sumBean = null;
                    if (rechargeType == 0) {
                        if (selectMoneyView != null) {
                            sumBean = selectMoneyView.getSelectedBean();
                        }
                    } else if (rechargeType == 1) {
                        RechargeListBean rechargeListBean = selectPayWayView.getSelectedRecharge();
                        List<RechargeMoneyBean> temps = rechargeListBean != null ? rechargeListBean.getRechargeMoneyList() : null;

                        if (rechargeListBean != null && temps != null && temps.size() > 0) {
                            sumBean = temps.get(0);
                        }
                    }
                    if (null != sumBean) {
                        // The current button text is stored before the recharge starts.
                        UserManager.getInstance().setRechargeButtonText(textViewRecharge.getText().toString());
                        mPresenter.buttonRecharge(sumBean);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        if (operView != null) {
            // Same bean selection as the recharge text button, but the bean is tagged with welfare
            // or VIP data and may go through the super-VIP path.
            operView.setRechargeClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    isClickRechargeButton = true;
                    //普通充值
                    RechargeMoneyBean sumBean = null;
                    if (rechargeType == 0) {
                        if (selectMoneyView != null) {
                            sumBean = selectMoneyView.getSelectedBean();
                        }
                    } else if (rechargeType == 1) {
                        RechargeListBean rechargeListBean = selectPayWayView.getSelectedRecharge();
                        List<RechargeMoneyBean> temps = rechargeListBean != null ? rechargeListBean.getRechargeMoneyList() : null;

                        if (rechargeListBean != null && temps != null && temps.size() > 0) {
                            sumBean = temps.get(0);
                        }
                    }
                    if (null != sumBean) {
                        //设置附加字段
                        if (superWealView != null) {
                            RechargeWealsInfo info = superWealView.getWealsInfo();
                            // A selected welfare tags the bean with "cjfl_" plus the welfare id
                            // and its weal ids; otherwise both fields are cleared.
                            if (info != null && info.isDefaultSelected()) {
                                sumBean.extend = "cjfl_" + info.id;
                                sumBean.wealids = info.getWealIds();
                            } else {
                                sumBean.extend = "";
                                sumBean.wealids = "";
                            }
                        }
                        //设置vip opencode
                        if (buyVipView != null && buyVipView.getSelectVip() != null) {
                            // The VIP step runs after the welfare step, so a selected VIP replaces
                            // extend while wealids keep the welfare value.
                            sumBean.extend = buyVipView.getSelectVip().vipIds;
                        }

                        // Super-VIP items go through rechargeSuperVip; all others go through the
                        // normal buttonRecharge path.
                        if (sumBean.isSuperVip()) {
                            mPresenter.rechargeSuperVip(sumBean);
                        } else {
                            mPresenter.buttonRecharge(sumBean);
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        if (mTitleView != null) {
            //返回点击
            mTitleView.setLeftClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    if (!showWl()) {
                        mPresenter.setSystemBack(true);
                        mPresenter.handleBack("充值SYSTEM_BACK");
                        clearLotteryData();
                        mPresenter.exitPage();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        if (lotteryTitle != null) {
            // Closing the lottery title calls handleBack with system back off and never calls
            // exitPage here.
            lotteryTitle.setOnClosedListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    mPresenter.setSystemBack(false);
                    mPresenter.handleBack("充值VIEW_BACK");
                    clearLotteryData();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        // Retry hides the error view and re-requests with the current lottery values.
        mDefaultViewNoNet.setOperClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                mDefaultViewNoNet.setVisibility(View.GONE);
                if (mPresenter != null) {
                    mPresenter.requestRechargeList(lotteryRechargeId, lotteryMoney, lotteryType);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 进入二级页面RechargeTwoPageActivity
     */
    @Override
    public void intentToTwoLevelPage(RechargeListBean rechargeListBean) {
        // Reuses this activity's own intent, so all of its extras go to the second page along with
        // listBean; getIntent afterwards also carries these changes.
        Intent intent = getIntent();
        if (intent != null) {
            intent.putExtra("listBean", rechargeListBean);
            intent.setClass(getContext(), RechargeTwoPageActivity.class);
            RechargeTwoPageActivity.launch(getActivity(), intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1001 is the coupon picker; a null result is ignored, and a missing flag
        // counts as not using a coupon.
        super.onActivityResult(requestCode, resultCode, data);
        // 选择现金券后返回
        if (requestCode == 1001 && data != null) {
            referenceCouponView(data.getBooleanExtra("isUseCoupon", false),
                    (CouponBean) data.getSerializableExtra("coupon"));
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Android does not replace getIntent here, so later extras are still read from the
        // original intent; only a true "referenceRecharge" reloads the list.
        if (intent != null && intent.getBooleanExtra("referenceRecharge", false)) {
            if (mPresenter != null) {
                mPresenter.requestRechargeList(lotteryRechargeId, lotteryMoney, lotteryType);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onResume();
        }
        H5ActivityManager.getInstance().checkShowOnResume();
    }

    @Override
    public void onDestroy() {
        // Removes the manager listener, clears the static instance and releases the presenter.
        super.onDestroy();
        RechargeManager.getInstance().unregister(getTagName());
        mInstance = null;
        RechargeManager.getInstance().unregister(getTagName());
        if (mPresenter != null) {
            mPresenter.destroy();
        }
    }

    /**
     * 充值界面数据请求成功
     */
    @Override
    public void setRequestDataSuccess() {
        // Swaps the loading spinner for the list and action bar; the recharge bar is optional in
        // the layout.
        scrollview_recharge_list.setVisibility(View.VISIBLE);
        if (relativeLayoutRecharge != null) {
            relativeLayoutRecharge.setVisibility(View.VISIBLE);
        }
        relativeLayoutOper.setVisibility(View.VISIBLE);
        include_progressbar_match_parent.setVisibility(View.GONE);
    }

    /**
     * 充值页面网络异常
     */
    @Override
    public void setNetErrorShow() {
        mDefaultViewNoNet.setVisibility(View.VISIBLE);
    }

    /**
     * Routes through onBackPressed so the web-view history and retain logic still apply.
     */
    public void onMyBackPressed() {
        onBackPressed();
    }

    @Override
    public void finishActivity() {
        // The retain flag is set before the presenter finishes; a page opened from the new-user
        // push relaunches the reader before closing.
        doCheckOrderRetain();
        mPresenter.onFinish();
        if (pageFrom) {
            ReaderLauncher.launch(getActivity(), true);
        }
        finish();
    }


    @Override
    public void finishActivityNoAnim() {
        // Same order as finishActivity, but it closes without the system transition.
        doCheckOrderRetain();
        mPresenter.onFinish();
        if (pageFrom) {
            ReaderLauncher.launch(getActivity(), true);
        }
        finshNoSystemAnim();
    }

    @Override
    public void setInfoViewStatus(int status) {
        // status is a View visibility constant such as VISIBLE or GONE.
        rechargeInfoView.setVisibility(status);
    }

    /**
     * 设置VIP开通信息。
     */
    @Override
    public void setVipOpenTopInfo(VipOpenListBeanInfo.VipOpenListBean openListBean) {

        // A null bean hides the info block; otherwise it shows five lines: total, balance, gift
        // balance and remaining amount, each with its unit from UserManager.
        if (openListBean == null) {
            if (rechargeInfoView.getVisibility() != View.GONE) {
                rechargeInfoView.setVisibility(View.GONE);
            }
        } else {
            UserManager userManager = UserManager.getInstance(this);
            String[] datas = new String[]{
                    "项目名称：VIP会员服务",
                    "共计看点：" + openListBean.payTotal + userManager.getPriceUnit(),
                    "看点余额：" + userManager.getBalance() + userManager.getPriceUnit(),
                    "赠送看点余额：" + userManager.getGiftBalance() + userManager.getGiftUnit(),
                    "还需充值：" + openListBean.remainPay + userManager.getPriceUnit(),
            };

            rechargeInfoView.setInfos(datas);
        }
    }

    @Override
    public boolean showCouponTip() {
        // The coupon tip follows the current default coupon choice.
        return isDefaultUseCoupon;
    }

    @Override
    public boolean showMoneyCouponTip() {
        return isDefaultUseCoupon && isShowMoneyCouponTip;
    }

    /**
     * 刷新选择金额。
     */
    @Override
    public void referenceSelectMoneyView(RechargeMoneyBean moneyBean) {

        //Payinfo View 中刷新省钱金额
        setPayInfoSaveMoney(moneyBean);
        if (selectMoneyView != null) {
            selectMoneyView.refreshSelected(moneyBean);//刷新界面。

            // The welfare matching the item's wealMatchId is shown; no match clears and hides the
            // welfare view, and the default coupon applies only while default use is on.
            if (rechargeListInfo != null && rechargeListInfo.hasSuperWeal()) {
                RechargeWealsInfo wealsInfo = rechargeListInfo.getMatchRechargeWealsInfo(moneyBean.wealMatchId);
                if (wealsInfo != null) {
                    superWealView.refreshData(wealsInfo);
                    superWealView.setVisibility(View.VISIBLE);
                } else {
                    superWealView.refreshData(null);
                    superWealView.setVisibility(View.GONE);
                }
                CouponBean couponBean = null;
                if (isDefaultUseCoupon) {
                    couponBean = rechargeListInfo.getDefaultCouponBean(moneyBean.mg_coupon_id);
                }
                setNeedPayPrice(moneyBean, couponBean);
            }

        }

        // The new pay-way view is refreshed after any money change.
        if (selectPayWayViewNew != null) {
            selectPayWayViewNew.refreshView();
        }


    }

    @Override
    public void referenceSelectVip(RechargeMoneyBean moneyBean) {
        // With coupons disabled by the VIP view, status 4 is bound and the price has no coupon;
        // otherwise setCouponData re-evaluates the coupon and the price uses the coupon now
        // selected in the coupon view.
        CouponBean couponBean = null;
        if (buyVipView != null && buyVipView.isCouponDisabled()) {
            bindCouponData(null, null, 4, "");
        } else {
            setCouponData(moneyBean);//刷新现金券。
            couponBean = rechargeListInfo.getDefaultCouponBean(getSelectCouponId());
        }
        setNeedPayPrice(moneyBean, couponBean);
    }

    @Override
    public void referenceSelectPaywayView(RechargeListBean rechargeListBean) {
        if (selectPayWayView != null) {
            selectPayWayView.refreshSelected(rechargeListBean);
        }

        // Normal mode refilters the money items for the pay way and reprices the selected one;
        // lottery mode reprices the pay way's first money item through referenceCouponView.
        if (rechargeType == 0) {
            if (selectMoneyView != null) {
                selectMoneyView.refreshByPayWay(rechargeListBean);
            }
            RechargeMoneyBean moneyBean = selectMoneyView.getSelectedBean();

            // With super welfare, the item's default coupon is used when default use is on;
            // without it, the coupon currently selected in the view is used.
            if (rechargeListInfo != null && rechargeListInfo.hasSuperWeal()) {
                RechargeWealsInfo wealsInfo = rechargeListInfo.getMatchRechargeWealsInfo(moneyBean.wealMatchId);
                if (wealsInfo != null) {
                    superWealView.refreshData(wealsInfo);
                    superWealView.setVisibility(View.VISIBLE);
                } else {
                    superWealView.refreshData(null);
                    superWealView.setVisibility(View.GONE);
                }
                CouponBean couponBean = null;
                if (isDefaultUseCoupon) {
                    couponBean = rechargeListInfo.getDefaultCouponBean(moneyBean.mg_coupon_id);
                }
                setNeedPayPrice(moneyBean, couponBean);
            } else {
                if (rechargeListInfo != null) {
                    setNeedPayPrice(moneyBean, rechargeListInfo.getDefaultCouponBean(getSelectCouponId()));
                }
            }
        } else if (rechargeType == 1) {
            List<RechargeMoneyBean> temps = rechargeListBean.getRechargeMoneyList();
            if (temps != null && temps.size() > 0) {
                referenceCouponView(temps.get(0));
            }
        }

    }


    @Override
    public void onBackPressed() {
        // While the retain web view can go back, back navigates inside it instead of leaving the
        // page.
        if (RechargeManager.getInstance().isRetainEnabled() && rechargeWlView.canGoBack()) {
            if (rechargeWlView != null) {
                rechargeWlView.goBack();
            }
            return;
        }
        // The exit runs only when showWl did not show a retain view this time.
        if (!showWl()) {
            mPresenter.setSystemBack(true);
            mPresenter.handleBack("充值SYSTEM_BACK");
            clearLotteryData();
            mPresenter.exitPage();
        }


    }

    /**
     * 取消使用优惠券时，去掉共优惠券金额
     */
    public void cancelCoupon() {
        // Rebinds the coupon as unused and reprices without a coupon.
        referenceCouponView(false, null);
    }


    /**
     * MoreChapterOrderActivity is closed on every back path; after that at most one retain view is
     * shown per page, unless the presenter disables retain.
     */
    private boolean showWl() {
        MoreChapterOrderActivity.finishActivity();
        //优先挽留弹窗逻辑
        if (!hasShowWl && mPresenter != null && !mPresenter.isRetainDisabled()) {
            if (rechargeListInfo != null) {
                // Priority order: an order-retain image plus URL, then an exit-retain image plus
                // URL (both as dialogs), then an exit URL alone as the web view.
                if (!TextUtils.isEmpty(rechargeListInfo.order_retain_url) && !TextUtils.isEmpty(rechargeListInfo.order_retain_img_url)) {
                    showTaskDialog(rechargeListInfo.order_retain_img_url, rechargeListInfo.order_retain_url,
                            rechargeListInfo.order_retain_id, rechargeListInfo.order_retain_set_id, rechargeListInfo.order_retain_group_id, "订单挽留URL");
                    return true;
                } else if (!TextUtils.isEmpty(rechargeListInfo.return_imagurl) && !TextUtils.isEmpty(rechargeListInfo.returnWlUrl)) {
                    showTaskDialog(rechargeListInfo.return_imagurl, rechargeListInfo.returnWlUrl,
                            rechargeListInfo.return_wl_id, rechargeListInfo.return_wl_set_id, rechargeListInfo.return_wl_group_id, "退出挽留URL");
                    return true;

                } else if (!TextUtils.isEmpty(rechargeListInfo.returnWlUrl)) {
                    showWlView(rechargeListInfo.returnWlUrl,
                            rechargeListInfo.return_wl_id, rechargeListInfo.return_wl_set_id, rechargeListInfo.return_wl_group_id, true);
                    return true;

                }
            }
        }
        return false;
    }

    /**
     * Does nothing unless both the image and the page URL are non-empty; once shown, it marks
     * retain as shown and darkens the status bar.
     */
    public void showTaskDialog(String imgUrl, String url, String wlId, String wlSetId, String wlGroupId, String tag) {
        if (wlUrlView != null && !TextUtils.isEmpty(imgUrl) && !TextUtils.isEmpty(url)) {
            hasShowWl = true;
            wlUrlView.bindData(imgUrl, url, wlId, wlSetId, wlGroupId, tag);
            StatusBarUtils.setStatusBarColor(immersionBar, R.color.color_72_000000);
            StatusBarUtils.setStatusBarDarkFont(immersionBar, false);
            wlUrlView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears any earlier retain URL held by the manager before storing this one.
     */
    public void showWlView(String url, String wlId, String wlSetId, String wlGroupId, boolean isExit) {
        if (!TextUtils.isEmpty(RechargeManager.getInstance().getWlUrl())) {
            RechargeManager.getInstance().clearWlData();
        }
        if (rechargeWlView != null) {
            hasShowWl = true;
            rechargeWlView.setLogContent("cz", "充值列表");
            rechargeWlView.setExitPage(isExit);
            rechargeWlView.setVisibility(View.VISIBLE);
            String webUrl;
            // Adds type=0 as a query parameter: a URL without "?" gets "?type=0", and one that
            // already has a query gets "&type=0"; the manager stores the URL without it.
            if (url.contains("?")) {
                webUrl = url + "&type=0";
            } else {
                webUrl = url + "?type=0";
            }
            rechargeWlView.setWebviewUrl(webUrl);
            rechargeWlView.setShowClose(false);
            RechargeManager.getInstance().setWlUrl(url, wlId);
            RechargeManager.getInstance().setWlSetId(wlSetId);
            RechargeManager.getInstance().setWlGroupId(wlGroupId);
            RechargeManager.getInstance().setWlShown(true);

            StatusBarUtils.setStatusBarColor(immersionBar, R.color.color_72_000000);

            StatusBarUtils.setStatusBarDarkFont(immersionBar, false);
            // The logged retain type is "0" for the exit case and "1" otherwise.
            String type = isExit ? "0" : "1";
            //wlurl 埋点
            RechargeManager.getInstance().setWlType(type);
            StatisticsManager.getInstance().logExposure("cz", "1", "cz", "充值列表", "0", "czwltcxfc", "style0", "0", url, "充值挽留弹窗", type, "1", ChannelInfo.getChannel(), wlSetId, wlGroupId);

            AdLogger.log("曝光", "充值挽留弹窗", wlId, "充值挽留", "充值挽留", "", "", "充值列表", wlSetId, wlGroupId);
        }
    }


    @Override
    public RechargeMoneyBean checkCustomMoneyExit(int customMoney) {

        // Returns null when the money view is missing; otherwise the view looks up the custom
        // amount.
        if (selectMoneyView == null) {
            return null;
        }
        return selectMoneyView.getCustomMoneyBean(customMoney);
    }

    @Override
    public void buttonRecharge(RechargeMoneyBean moneyBean) {
    }



    @Override
    public void addFreeBookToShelf() {
        if (superWealView != null) {
            RechargeWealsInfo wealsInfo = superWealView.getWealsInfo();
            if (wealsInfo == null) {
                return;
            }

            List<String> bookids = wealsInfo.getWealBookIds();

            if (bookids != null && bookids.size() > 0) {
                mPresenter.addBooksToShelf(bookids);
            }

        }
    }

    /**
     * 充值信息，选择金额等信息变化时设置实际支付金额。
     *
     * @param sumBean
     * @param couponBean
     */
    private void setNeedPayPrice(RechargeMoneyBean sumBean, CouponBean couponBean) {
        // sumBean is dereferenced before the award null check, so callers must pass a non-null
        // bean; without an oper view nothing is repriced.
        if (operView == null) {
            return;
        }

        RechargeBuyVipInfo buyVipInfo = null;

        if (buyVipView != null) {
            buyVipInfo = buyVipView.getSelectVip();
        }

        //优惠券是否有效。
        boolean isValid = (couponBean != null && couponBean.type == 0);
        double allPrice = 0;
        if (buyVipInfo != null) {
            // BigDecimal avoids binary rounding: jgVipPrice 0.1 plus a VIP price 0.2 gives exactly
            // 0.3 instead of 0.30000000000000004; a NaN on either side leaves the total at 0.
            if (!Double.isNaN(sumBean.jgVipPrice) && !Double.isNaN(buyVipInfo.price)) {
                BigDecimal bigDecimal1 = BigDecimal.valueOf(sumBean.jgVipPrice);
                BigDecimal bigDecimal2 = BigDecimal.valueOf(buyVipInfo.price);
                allPrice = bigDecimal1.add(bigDecimal2).doubleValue();
            }
        } else if (isNewVip && !isValid && sumBean.jgVipPrice != 0) {
            allPrice = sumBean.jgVipPrice;
        } else {
            // Custom items use the amount entered by the user; all other items use payMoney.
            if (sumBean.isCustomMoneyType()) {
                allPrice = sumBean.getCustomMoney();
            } else {
                allPrice = sumBean.payMoney;
            }
        }


        if (isValid && !Double.isNaN(couponBean.price)) { // 减去优惠券。
            // For example, payMoney 30 with a 5 coupon gives 25, and a 40 coupon gives -10, which
            // the clamp below turns into 0.
            allPrice = BigDecimal.valueOf(allPrice).subtract(BigDecimal.valueOf(couponBean.price)).doubleValue();
        }

        // The clamp runs before the welfare surcharge, so a fully covered item with a selected
        // welfare costing 2 shows 2.
        if (allPrice < 0) {
            allPrice = 0;
        }

        //添加免费阅读书，补充价格
        if (null != superWealView) {
            RechargeWealsInfo wealsInfo = superWealView.getWealsInfo();
            if (wealsInfo != null) {
                int count = wealsInfo.getPriceCount();
                if (wealsInfo.isDefaultSelected()) {
                    // Only a welfare that is selected by default adds its count to the price.
                    allPrice += count;
                }
            }
        }
        operView.setPriceData(allPrice, sumBean);


        if (sumBean != null && mRechargeAwardGridView != null) {
            mRechargeAwardGridView.setData(sumBean.rechargeAwardInfo);
        }

        // The pay-info view is refreshed after the total so it shows the same selection.
        setPayInfoViewData();
    }


    @Override
    public void referenceCouponView(RechargeMoneyBean moneyBean) {


        // Three cases: coupons disabled by the VIP view (status 4, no coupon), the default best
        // coupon chosen automatically, or coupons listed but none used (status 2).
        if (buyVipView != null && buyVipView.isCouponDisabled()) {
            bindCouponData(null, null, 4, "");
            setNeedPayPrice(moneyBean, null);
        } else if (isDefaultUseCoupon) {
            // 自动使用最优现金券。
            setCouponData(moneyBean);

            CouponBean couponBean = rechargeListInfo.getDefaultCouponBean(moneyBean.mg_coupon_id);

            setNeedPayPrice(moneyBean, couponBean);//刷新现金券付款金额。

        } else { //不使用现金券。
            bindCouponData(rechargeListInfo.getCouponBeans(moneyBean.match_coupon_ids), null, 2, "");
            setNeedPayPrice(moneyBean, null);
        }

    }


    /**
     * 选择现金券等逻辑返回时刷新。
     *
     * @param isUseCoupon
     * @param couponBean
     */
    private void referenceCouponView(boolean isUseCoupon, CouponBean couponBean) {
        // Picks the bean the same way the click handlers do and returns when there is none or the
        // mode is unknown.
        RechargeMoneyBean bean;
        if (rechargeType == 0) {
            if (selectMoneyView == null) {
                return;
            }
            bean = selectMoneyView.getSelectedBean();
        } else if (rechargeType == 1) {
            RechargeListBean rechargeListBean = selectPayWayView.getSelectedRecharge();
            List<RechargeMoneyBean> temps = rechargeListBean != null ? rechargeListBean.getRechargeMoneyList() : null;

            if (rechargeListBean != null && temps != null && temps.size() > 0) {
                bean = temps.get(0);
            } else {
                return;
            }
        } else {
            return;
        }

        if (bean == null) {
            return;
        }

        // Status 3 marks the returned coupon as used; only a cash coupon (type 0) lowers the
        // button price, for example source_price 50 minus 10 gives 40, and amounts at or below 0
        // show 0.
        if (isUseCoupon && couponBean != null) {//"使用" 现金券。
            bindCouponData(rechargeListInfo.getCouponBeans(bean.match_coupon_ids), couponBean, 3, "");
            if (textViewRecharge != null) {
                int price = bean.source_price;
                if (couponBean.type == 0) { // 是现金卷時
                    price = bean.source_price - couponBean.price;
                }

                price = price <= 0 ? 0 : price;
                textViewRecharge.setText(String.format(getString(R.string.str_recharge_price), price));
            }
        } else { //不使用现金券。
            // Without a coupon, status 5 is used when the item has a default coupon and status 2
            // when it has none, each with its own hint text.
            if (!TextUtils.isEmpty(bean.mg_coupon_id)) {
                bindCouponData(rechargeListInfo.getCouponBeans(bean.match_coupon_ids), null, 5, getString(R.string.str_nouse_coupon));
            } else {
                bindCouponData(rechargeListInfo.getCouponBeans(bean.match_coupon_ids), null, 2, getString(R.string.str_recharge_nousecoupon));
            }

            if (textViewRecharge != null) {
                textViewRecharge.setText(getString(R.string.str_recharge_lk));
            }
        }

        // The returned coupon is passed on to the price calculation as given.
        setNeedPayPrice(bean, couponBean);//刷新现金券付款金额。
    }


    /**
     * 设置现金券金额:有现金券（可用，禁用,未选中）, 大户优惠券(显示优惠券信息，未选中现金券),未选择优惠券
     *
     * @param moneyBean 充值信息。
     */
    private void setCouponData(RechargeMoneyBean moneyBean) {
        // Maps the item's coupon_status to a coupon view state: 1 and 3 toast and bind status 2; 2
        // and 4 toast once and then behave like 5; 5 uses the default coupon when default use is
        // on, otherwise status 5; 6 binds status 1 with no coupons; any other value binds status
        // 2.
        if (moneyBean != null) {
            int price = 0; // 抵扣的面额。
            boolean showPrice = false; // 按钮上是否显示抵扣后的价格。
            CouponBean couponBean;
            Map<String, List<CouponBean>> couponBeans = rechargeListInfo.getCouponBeans(moneyBean.match_coupon_ids);
            int couponStatus = moneyBean.coupon_status;
            switch (couponStatus) {
                case 1:
                case 3:
                    if (couponStatus == 1) {
                        ToastUtils.showShort(getString(R.string.str_recharge_coupon_nouse1));
                    } else {
                        ToastUtils.showShort(getString(R.string.str_recharge_coupon_nouse3));
                    }
                    bindCouponData(couponBeans, null, 2, getString(R.string.str_recharge_nousecoupon));//不可用
                    break;
                case 2:
                case 4:
                    if (isDefaultUseCoupon) {
                        if (!hasShowNoUseToast) {
                            if (couponStatus == 2) {
                                ToastUtils.showShort(getString(R.string.str_recharge_coupon_nouse2));
                            } else {
                                ToastUtils.showShort(getString(R.string.str_recharge_coupon_nouse4));
                            }
                            hasShowNoUseToast = true;
                        }

                        // When default use is on but the default coupon is missing, nothing is
                        // bound, yet the button still shows the full source price.
                        couponBean = rechargeListInfo.getDefaultCouponBean(moneyBean.mg_coupon_id);
                        if (couponBean != null) {
                            if (couponBean.type == 0) { // 是现金卷時
                                price = couponBean.price;
                            }

                            bindCouponData(couponBeans, couponBean, 3, "");//使用
                        }
                        showPrice = true;
                    } else {
                        bindCouponData(couponBeans, null, 5, "");//未选中
                    }
                    break;
                case 5:
                    if (isDefaultUseCoupon) {//使用
                        couponBean = rechargeListInfo.getDefaultCouponBean(moneyBean.mg_coupon_id);
                        if (couponBean != null) {
                            if (couponBean.type == 0) { // 是现金卷時
                                price = couponBean.price;
                            }

                            bindCouponData(couponBeans, couponBean, 3, "");//使用
                        }
                        showPrice = true;
                    } else {
                        bindCouponData(couponBeans, null, 5, "");//未选中

                    }

                    break;
                case 6:
                    bindCouponData(null, null, 1, "");
                    break;
                default:
                    bindCouponData(couponBeans, null, 2, getString(R.string.str_recharge_nousecoupon));
                    break;
            }


            // With showPrice set, the button shows source_price minus the cash deduction (100 with
            // a 20 cash coupon shows 80, and a non-cash coupon leaves 100); otherwise it shows the
            // fixed label.
            if (textViewRecharge != null) {
                if (showPrice) {
                    int buttonPrice = moneyBean.source_price;
                    buttonPrice = buttonPrice - price;

                    buttonPrice = buttonPrice <= 0 ? 0 : buttonPrice;
                    textViewRecharge.setText(String.format(getString(R.string.str_recharge_price), buttonPrice));
                } else {
                    textViewRecharge.setText(getString(R.string.str_recharge_lk));
                }
            }
        }
    }


    @Override
    public void setRechargeList(RechargeListBeanInfo rechargeListInfo) {
        // A null result keeps the previous list and views.
        if (rechargeListInfo == null) {
            return;
        }

        this.rechargeListInfo = rechargeListInfo;
        isNewVip = (rechargeListInfo.vip_version == 1);

        // New-VIP lists apply the default coupon only when the page came from the coupon page;
        // other lists keep the current value, which starts as true.
        if (isNewVip) {
            //是否默认使用抵用券
            isDefaultUseCoupon = isFromCouponActivity();
        }
        // The VIP version is stored so other screens can read it.
        UserManager.getInstance().putInt("dz_vip_version", rechargeListInfo.vip_version);

        List<RechargeMoneyBean> moneyBeans = rechargeListInfo.getSelectedRechargeMoneyBean();
        if (moneyBeans != null) {

            RechargeMoneyBean rechargeBean = null;

            int size = moneyBeans.size();
            if (size > 0) {
                // The loop does not stop early, so if several items are flagged isSelected, the
                // last one wins. When none is flagged it is the first, as the money view selects.
                for (int i = 0; i < moneyBeans.size(); i++) {
                    RechargeMoneyBean itemBean = moneyBeans.get(i);
                    if (itemBean.isSelected || rechargeBean == null) {
                        rechargeBean = itemBean;
                    }
                }
            }

            // The pay-info view gets the chosen item before the coupon and price steps that read
            // it.
            if (payInfoView != null) {
                payInfoView.setMoneyBean(rechargeBean);
            }
            // Lists with coupons go through the full status mapping; otherwise the view shows
            // status 1 for coupon_status 6 and status 2 in every other case, and the button gets
            // the plain label.
            if (rechargeListInfo.isContailCoupon() && rechargeBean != null) {
                // 包含现金券，需要各种判断。
                setCouponData(rechargeBean);
            } else {
                if (rechargeBean != null) {
                    if (rechargeBean.coupon_status != 6) {
                        bindCouponData(null, null, 2, getString(R.string.str_recharge_nousecoupon));
                    } else {
                        bindCouponData(null, null, 1, "");//不可用
                    }
                } else {
                    bindCouponData(null, null, 2, getString(R.string.str_recharge_nousecoupon));
                }

                if (textViewRecharge != null) {
                    textViewRecharge.setText(getString(R.string.str_recharge_lk));
                }

            }

            if (rechargeListInfo.hasSuperWeal() && rechargeBean != null) {
                // 刷新匹配当前充值项的福利信息
                RechargeWealsInfo wealsInfo = rechargeListInfo.getMatchRechargeWealsInfo(rechargeBean.wealMatchId);
                if (wealsInfo != null) {
                    superWealView.bindData(wealsInfo);
                    superWealView.setVisibility(View.VISIBLE);
                } else {
                    superWealView.setVisibility(View.GONE);
                }
            } else {
                superWealView.setVisibility(View.GONE);
            }


            // The selection views are bound after the coupon and welfare state for the chosen item
            // is already set.
            if (selectMoneyView != null) {
                selectMoneyView.bindData(moneyBeans);
            }
            if (selectPayWayView != null) {
                selectPayWayView.bindData(rechargeListInfo.cpRechargeList, rechargeListInfo.npRechargeList, rechargeListInfo.hidePayMethod);
            }
            if (selectPayWayViewNew != null) {
                selectPayWayViewNew.bindData(rechargeListInfo.cpRechargeList, rechargeListInfo.npRechargeList, rechargeListInfo.hidePayMethod);
            }
            // The VIP view is rebound before the price step, so setNeedPayPrice reads its current
            // selection.
            showBuyVipView(rechargeBean, rechargeListInfo);

            //刷新现金券金额。
            CouponBean couponBean = null;
            if (isDefaultUseCoupon) {
                couponBean = rechargeListInfo.getDefaultCouponBean(rechargeBean.mg_coupon_id);
            }
            setNeedPayPrice(rechargeBean, couponBean);
        }
    }


    @Override
    public void setLotOrderViewInfos(String[] infos) {
        rechargeInfoView.setInfos(infos);
    }

    /**
     * Uses the selected money item; with no selection the price is left unchanged.
     */
    @Override
    public void referencePay() {
        //刷新充值金额（刷新支付按钮上的充值钱数）
        RechargeMoneyBean moneyBean = selectMoneyView.getSelectedBean();

        if (moneyBean == null) {
            return;
        }

        CouponBean couponBean = null;
        if (isDefaultUseCoupon) {
            couponBean = rechargeListInfo.getDefaultCouponBean(moneyBean.mg_coupon_id);
        }

        //刷新现金券金额。
        setNeedPayPrice(moneyBean, couponBean);
    }

    @Override
    public void removeMoneyBean(RechargeMoneyBean moneyBean) {
        if (null == mPresenter) {
            return;
        }
        mPresenter.onMoneyBeanRemoved();
    }

    /**
     * @param couponBeans    优惠券信息
     * @param selectedCoupon 选中优惠券信息
     * @param status         优惠券显示状态 ，选中、未选中等
     */
    public void bindCouponData(Map<String, List<CouponBean>> couponBeans, CouponBean selectedCoupon, int status, String couponTip) {
        // Sends the same coupon state to both the coupon view and the pay-info view, so either
        // layout shows it; this file uses status values 1 to 5.
        if (couponView != null) {
            couponView.bindData(couponBeans, selectedCoupon, status, couponTip);
        }


        if (payInfoView != null) {
            payInfoView.setCouponData(couponBeans, selectedCoupon, status, couponTip);
        }
    }

    @Override
    public IssActivity getHostActivity() {
        // The presenter uses this as its host activity.
        return RechargeListActivity.this;
    }

    /**
     * 跳转到充值界面
     *
     * @param context   上下文
     */
    public static void launch(Context context) {
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the page; a null context is
        // ignored.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, RechargeListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        IssActivity.showActivity(context);

    }

    @Override
    public void onEventMainThread(EventMessage eventMessage) {
        // Events typed "RechargeListActivity" are handled by request code: 30026/30027 refresh
        // unless the page is finishing, 410015 dismisses the web dialog, and 81111125 refreshes
        // after a recharge.
        super.onEventMainThread(eventMessage);
        int requestCode = eventMessage.getRequestCode();
        String type = eventMessage.getType();
        if ("RechargeListActivity".equals(type)) {
            if (requestCode == 30026
                    || requestCode == 30027) {

                if (getActivity() != null && !getActivity().isFinishing()) {
                    mPresenter.refreshAfterEvent();
                }
            } else if (requestCode == 410015) {
                mPresenter.dismissDialogWebView();
            } else if (requestCode == 81111125) {
                ((RechargeListPresenterImpl) mPresenter).refreshAfterRecharge();
            }
        } else if ("type_recharge_lottery_success".equals(type)) {

            // A lottery success slides the page out and clears the lottery values.
            closedCurrentPage();

            clearLotteryData();
        } else if (81111121 == requestCode) {
            // Events of any other type are matched by request code alone; 81111121 recharges with
            // the serialized parameter map, and is skipped when the map is absent.
            Bundle bundle = eventMessage.getBundle();
            if (bundle != null) {
                Map<String, String> params = (Map<String, String>) bundle.getSerializable("rechargeParams");
                if (mPresenter != null && params != null) {
                    mPresenter.rechargeByParams(params);
                }
            }
        } else if (30029 == requestCode) {
            // Request code 30029 runs the back handling under the VIP-success tag.
            mPresenter.handleBack("充值VIP成功_BACK");
        } else if (eventMessage.getRequestCode() == 81111128) {
            // Request code 81111128 shows a pending H5 activity if one is queued.
            H5ActivityManager.H5ActBean actBean = H5ActivityManager.getInstance().getPendingActBean();
            if (actBean != null) {
                H5ActivityManager.getInstance().showAct(this, actBean, "充值列表");
            }
        }
    }


    /**
     * Does nothing unless the stored "dz_recharge_show_open_vip" flag is 1, so the view keeps its
     * layout visibility; an empty VIP list hides the view and binds null.
     */
    private void showBuyVipView(RechargeMoneyBean sumBean, RechargeListBeanInfo rechargeListInfo) {
        if (null == buyVipView) {
            return;
        }
        if (UserManager.getInstance().getInt("dz_recharge_show_open_vip") != 1) {
            return;
        }
        if (rechargeListInfo.vipList != null && rechargeListInfo.vipList.size() > 0) {
            buyVipView.setVisibility(View.VISIBLE);
            buyVipView.bindData(sumBean, rechargeListInfo.vipList);
        } else {
            buyVipView.setVisibility(View.GONE);
            buyVipView.bindData(sumBean, null);
        }
    }


    /**
     * Passes the static mInstance, which is null once the page is destroyed.
     */
    public void rechargeWechatWapPay(String url) {
        UtilDzpay.getDefault().rechargeWechatWapPay(mInstance, url);
        ALog.debug("RechargeListActivity,UtilDzpay_rechargeWechatWapPay");
    }

    /**
     * Same as launch(Context), but also carries the push id as the "push_id" extra.
     */
    public static void launch(Context context, String push_id) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, RechargeListActivity.class);
        intent.putExtra("push_id", push_id);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        IssActivity.showActivity(context);
    }

    @Override
    public void setPayInfoSaveMoney(RechargeMoneyBean sumBean) {
        if (buyVipView != null) {
            buyVipView.setSaveMoney(sumBean);
        }
    }

    /**
     * Feeds the pay-info view the selected money item and VIP choice; it does nothing when either
     * view or the selection is missing.
     */
    public void setPayInfoViewData() {
        if (payInfoView == null) {
            return;
        }

        RechargeMoneyBean moneyBean = selectMoneyView.getSelectedBean();
        if (moneyBean == null) {
            return;
        }

        RechargeBuyVipInfo vipInfo = null;
        if (buyVipView != null) {
            vipInfo = buyVipView.getSelectVip();
        }

        payInfoView.setPayInfoData(moneyBean, vipInfo);

    }


    @Override
    public String getSelectedPayWayId() {
        if (selectPayWayViewNew != null) {
            return selectPayWayViewNew.getSelectedPayWayId();
        }
        return "";
    }

    public RechargeListPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public int getRechargeLotteryType() {
        return rechargeType;
    }

    /**
     * The first-charge getters return an empty string until list data has arrived.
     */
    public String getFirstChargeActId() {
        return rechargeListInfo != null ? rechargeListInfo.firstChargeActId : "";
    }

    public String getFirstChargeGroupId() {
        return rechargeListInfo != null ? rechargeListInfo.firstChargeGroupId : "";
    }

    public String getFirstChargeSetId() {
        return rechargeListInfo != null ? rechargeListInfo.firstChargeSetId : "";
    }

    /**
     * 获取优惠券日志状态
     */
    @Override
    public String getLogCouponStatus() {
        // No coupons in the list gives 0; a selected coupon id gives 2; otherwise it gives 1 when
        // a valid coupon exists and 3 when none does.
        boolean isContainCoupon = (rechargeListInfo != null) ? rechargeListInfo.isContailCoupon() : false;// 0无券，1有券未选,2有券已选，3有券但无可用券
        String selectedCoupon = getSelectCouponId();
        int couponStatus = 0;

        if (isContainCoupon) {
            if (!TextUtils.isEmpty(selectedCoupon)) {
                couponStatus = 2;
            } else {
                couponStatus = (rechargeListInfo != null && rechargeListInfo.hasVaildCoupon()) ? 1 : 3;
            }
        }

        return couponStatus + "";
    }


    /**
     * 获取选中的优惠券id
     *
     * @return 优惠券id
     */
    @Override
    public String getSelectCouponId() {
        // The coupon view takes priority over the pay-info view; with neither present the id is
        // empty.
        if (couponView != null) {
            return couponView.getSelectCouponId();
        } else if (payInfoView != null) {
            return payInfoView.getSelectCouponId();
        }

        return "";
    }

    /**
     * 获取选中的充值金额
     *
     * @return
     */
    @Override
    public RechargeMoneyBean getSelectMoneyBean() {
        // Returns null when the layout has no money view.
        if (selectMoneyView != null) {
            return selectMoneyView.getSelectedBean();
        } else {
            return null;
        }
    }


}
