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
 * What the selected recharge buys: the amount, the VIP bundle with it and the coupon used.
 */
public class RechargePayInfoView extends TextView {

    private RechargeMoneyBean moneyBean;
    private CouponBean selectedCoupon;

    public RechargePayInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListUI(RechargeListUi listUi) {
    }

    public void setPresenter(RechargeListPresenter presenter) {
    }

    public void setMoneyBean(RechargeMoneyBean moneyBean) {
        this.moneyBean = moneyBean;
    }

    public void setCouponData(Map<String, List<CouponBean>> couponBeans, CouponBean selectedCoupon, int status, String couponTip) {
        this.selectedCoupon = selectedCoupon;
        setPayInfoData(moneyBean, null);
    }

    public void setPayInfoData(RechargeMoneyBean moneyBean, RechargeBuyVipInfo vipInfo) {
        this.moneyBean = moneyBean;
        if (moneyBean != null) {
            setText(moneyBean.name + (vipInfo != null ? " + " + vipInfo.name : "")
                    + (selectedCoupon != null ? " - " + selectedCoupon.name : ""));
        }
    }

    public String getSelectCouponId() {
        return selectedCoupon != null ? selectedCoupon.id : "";
    }
}
