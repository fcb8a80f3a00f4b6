/*
 * Parses the recharge page's answer in one pass over its "pri" object. It fills the two pay-way
 * lists, the VIP bundles, coupons and weals, then the first-charge, retention and return-offer
 * strings, and finally the lottery map. The query methods then read these parsed lists: coupon
 * questions are handed to the nested VIP coupon holder, weals are looked up by id, and the
 * selected amounts come from the pay ways. parseJSON must run before any query, or every list is
 * empty.
 */
package com.tormedex.bean.recharge;

import android.text.TextUtils;

import com.tormedex.bean.PublicBean;
import com.tormedex.bean.VipOpenListBeanInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The recharge page's data from the server's "pri": the pay ways (cp and np lists) with their
 * amounts, the user's coupons, the weal and VIP bundles, the first-charge campaign, the retention
 * offers and, in lottery mode, the lottery's title and order.
 */
public class RechargeListBeanInfo extends PublicBean {

    public int vip_version;
    public List<RechargeListBean> cpRechargeList = new ArrayList<>();
    public List<RechargeListBean> npRechargeList = new ArrayList<>();
    public int hidePayMethod;
    public List<RechargeBuyVipInfo> vipList = new ArrayList<>();
    public int showOpenVip;
    public String firstChargeActId;
    public String firstChargeGroupId;
    public String firstChargeSetId;
    public String order_retain_url;
    public String order_retain_img_url;
    public String order_retain_id;
    public String order_retain_set_id;
    public String order_retain_group_id;
    public String return_imagurl;
    public String returnWlUrl;
    public String return_wl_id;
    public String return_wl_set_id;
    public String return_wl_group_id;
    public String lotteryTitle;
    public HashMap<String, String> lotteryInfo;
    /** The coupons, with the VIP page's coupon rules. */
    private final VipOpenListBeanInfo couponInfo = new VipOpenListBeanInfo();
    private final List<RechargeWealsInfo> weals = new ArrayList<>();

    @Override
    public RechargeListBeanInfo parseJSON(JSONObject json) {
        // The public part is read first, so it is filled even when pri is missing.
        super.parseJSON(json);
        JSONObject pri = json.optJSONObject("pri");
        // Without pri, every list stays empty, the strings and lotteryInfo stay null, and the
        // coupon list is left as it was.
        if (pri == null) {
            return this;
        }
        vip_version = pri.optInt("vip_version");
        hidePayMethod = pri.optInt("hide_pay_method");
        showOpenVip = pri.optInt("show_open_vip");
        // cp ways are parsed before np ways. getSelectedRechargeMoneyBean relies on this order to
        // prefer cp.
        JSONArray array = pri.optJSONArray("cp_list");
        for (int i = 0; array != null && i < array.length(); i++) {
            cpRechargeList.add(new RechargeListBean().parseJSON(array.optJSONObject(i)));
        }
        array = pri.optJSONArray("np_list");
        for (int i = 0; array != null && i < array.length(); i++) {
            npRechargeList.add(new RechargeListBean().parseJSON(array.optJSONObject(i)));
        }
        array = pri.optJSONArray("vip_list");
        for (int i = 0; array != null && i < array.length(); i++) {
            vipList.add(new RechargeBuyVipInfo().parseJSON(array.optJSONObject(i)));
        }
        array = pri.optJSONArray("coupons");
        // A fresh list replaces the coupons before filling. couponInfo therefore holds only this
        // answer's coupons, which is an empty list when "coupons" is absent.
        couponInfo.coupons = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            couponInfo.coupons.add(new CouponBean().parseJSON(array.optJSONObject(i)));
        }
        array = pri.optJSONArray("weals");
        for (int i = 0; array != null && i < array.length(); i++) {
            weals.add(new RechargeWealsInfo().parseJSON(array.optJSONObject(i)));
        }
        firstChargeActId = pri.optString("first_charge_act_id");
        firstChargeGroupId = pri.optString("first_charge_group_id");
        firstChargeSetId = pri.optString("first_charge_set_id");
        order_retain_url = pri.optString("order_retain_url");
        order_retain_img_url = pri.optString("order_retain_img_url");
        order_retain_id = pri.optString("order_retain_id");
        order_retain_set_id = pri.optString("order_retain_set_id");
        order_retain_group_id = pri.optString("order_retain_group_id");
        // The field name differs from its key: return_imagurl is read from "return_img_url".
        return_imagurl = pri.optString("return_img_url");
        returnWlUrl = pri.optString("return_wl_url");
        return_wl_id = pri.optString("return_wl_id");
        return_wl_set_id = pri.optString("return_wl_set_id");
        return_wl_group_id = pri.optString("return_wl_group_id");
        JSONObject lottery = pri.optJSONObject("lottery");
        // lotteryTitle and lotteryInfo stay null when there is no lottery object, which is how
        // lottery mode is absent.
        if (lottery != null) {
            lotteryTitle = lottery.optString("title");
            lotteryInfo = new HashMap<>();
            // Every key is copied as its optString value, title included, so the map also holds
            // the title. A nested value is stored in its string form.
            for (Iterator<String> keys = lottery.keys(); keys.hasNext(); ) {
                String key = keys.next();
                lotteryInfo.put(key, lottery.optString(key));
            }
        }
        return this;
    }

    /**
     * The amounts of the selected pay way (cp first), else of the first one.
     */
    public List<RechargeMoneyBean> getSelectedRechargeMoneyBean() {
        // cp ways are searched before np ways, so a selected cp way wins over a selected np way.
        // For example, cp [A unselected] with np [B selected] gives B's amounts.
        List<RechargeListBean> ways = new ArrayList<>(cpRechargeList);
        ways.addAll(npRechargeList);
        for (RechargeListBean way : ways) {
            if (way.isSelected) {
                return way.getRechargeMoneyList();
            }
        }
        // If nothing is selected, the first way is used, so in the example above with B unselected
        // the result is A's amounts. Null is returned only when both lists are empty.
        return ways.isEmpty() ? null : ways.get(0).getRechargeMoneyList();
    }

    public boolean isContailCoupon() {
        return couponInfo.isContailCoupon();
    }

    public boolean hasVaildCoupon() {
        return couponInfo.hasVaildCoupon();
    }

    public boolean hasSuperWeal() {
        // True for any weal at all; weal ids and contents are not checked.
        return !weals.isEmpty();
    }

    public RechargeWealsInfo getMatchRechargeWealsInfo(String wealMatchId) {
        for (RechargeWealsInfo weal : weals) {
            // Weal ids come from optString and are never null, so a null wealMatchId matches
            // nothing and the method returns null. When ids repeat, the first weal wins.
            if (TextUtils.equals(weal.id, wealMatchId)) {
                return weal;
            }
        }
        return null;
    }

    public Map<String, List<CouponBean>> getCouponBeans(List<String> couponCodes) {
        // Like the other coupon queries, this works on the coupons parsed into couponInfo.
        return couponInfo.getCouponBeans(couponCodes);
    }

    public CouponBean getDefaultCouponBean(String defaultCouponId) {
        return couponInfo.getDefaultCouponBean(defaultCouponId);
    }
}
