/*
 * Shows one line for the coupon. With a coupon, it shows the coupon's name in a formatted string;
 * without one, it shows the VIP text when status is 4 and the given tip otherwise. It also
 * remembers the coupon for getSelectCouponId.
 */
package com.tormedex.view.recharge;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dianzhong.ssyd.R;
import com.tormedex.bean.recharge.CouponBean;

import java.util.List;
import java.util.Map;

/**
 * The coupon line of the recharge page: the coupon used, else the tip for the coupon state
 * (status 4: the VIP bundle takes no coupon).
 */
public class RechargeCouponView extends TextView {

    private CouponBean selectedCoupon;

    public RechargeCouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindData(Map<String, List<CouponBean>> couponBeans, CouponBean selectedCoupon, int status, String couponTip) {
        this.selectedCoupon = selectedCoupon;
        if (selectedCoupon != null) {
            setText(getContext().getString(R.string.str_recharge_coupon_used, selectedCoupon.name));
        } else {
            setText(status == 4 ? getContext().getString(R.string.str_recharge_coupon_vip) : couponTip);
        }
    }

    public String getSelectCouponId() {
        // No coupon gives an empty id rather than null.
        return selectedCoupon != null ? selectedCoupon.id : "";
    }
}
