/*
 * Accepts the list page's amount, coupons, VIP choice and UI through its setters without keeping
 * any of them, and always answers getSelectCouponId with an empty string.
 */
package com.tormedex.view.recharge;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tormedex.bean.recharge.CouponBean;
import com.tormedex.bean.recharge.RechargeBuyVipInfo;
import com.tormedex.bean.recharge.RechargeMoneyBean;

import java.util.List;
import java.util.Map;

import presenter.RechargeListPresenter;
import ui.RechargeListUi;

/**
 * What the selected recharge buys. No layout of this build places it (the page finds no
 * payinfoview), so it holds nothing.
 */
public class RechargePayInfoView extends TextView {

    public RechargePayInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListUI(RechargeListUi listUi) {
    }

    public void setPresenter(RechargeListPresenter presenter) {
    }

    public void setMoneyBean(RechargeMoneyBean moneyBean) {
    }

    public void setCouponData(Map<String, List<CouponBean>> couponBeans, CouponBean selectedCoupon, int status, String couponTip) {
    }

    public void setPayInfoData(RechargeMoneyBean moneyBean, RechargeBuyVipInfo vipInfo) {
    }

    /**
     * Always the empty string, whatever coupons were passed in, so a caller reading the coupon id
     * from this view gets no coupon.
     */
    public String getSelectCouponId() {
        return "";
    }
}
