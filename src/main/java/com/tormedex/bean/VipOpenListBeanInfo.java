/*
 * Holds a parsed response of VIP plans, recharge options, coupons and related display data. It
 * also decides which plan list and which recharge list a caller should show. parseJSON reads every
 * field of this class from the nested "pri" object, building the plan lists vipList and
 * vip_zdkf_list, the recharge lists vipRechargelist, signRechargeList and rechargeList, plus
 * coupons, benefits, a banner, super VIP data and gift bags. The getShow methods and
 * isCanShowZdkfSwitch then choose among those lists by whether each is non-empty and by
 * is_show_zdkf. Before parseJSON runs, or when "pri" is absent, the lists stay null and most
 * queries return null or false.
 */
package com.tormedex.bean;

import android.text.TextUtils;

import com.tormedex.bean.recharge.CouponBean;
import com.tormedex.bean.recharge.RechargeMoneyBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class VipOpenListBeanInfo extends PublicBean {

    private static final long serialVersionUID = 4323544529660819726L;
    public int svipTop;
    public String vipAutoDesc;
    public List<SuperMoneyBean> signRechargeList;
    public List<VipOpenListBean> vipList;
    public List<SuperMoneyBean> vipRechargelist;
    public int remain;
    public String rUnit;
    public int vouchers;
    public String vUnit;
    public String vipTip;
    public String vipWlUrl;
    /**
     * Defaults to 1, and parseJSON also falls back to 1 when is_show_zdkf is missing. So the
     * vip_zdkf_list branches are taken unless the server sends another value.
     */
    public int is_show_zdkf = 1;
    public int vipQyStyle = 1;
    public VipBannerInfo vipBannerInfo;

    public int isOpenRecharge;

    /**
     * Stays null until parseJSON reads a "pri" object; from then on it is 0 when is_login is
     * missing.
     */
    public Integer isLogin;
    public String msg;
    public SuperVipBean mSuperVipBean;
    /**
     * Null when the response has no vip_zdkf_list array, but an empty list when the array is
     * present and empty. The size checks below treat both cases the same.
     */
    private List<VipOpenListBean> vip_zdkf_list;//自动扣费列表
    public ArrayList<RechargeMoneyBean> rechargeList;
    public ArrayList<VipQyInfo> vipQyList;   //会员专属权益列表
    public boolean isOpenRechargeBoolean;
    public ArrayList<CouponBean> coupons; //优惠券

    public ArrayList<VipTopTipBean> mVipTopTipBeans; //礼包列表

    /**
     * Only getCouponBeans sets this, and nothing resets it. Once one call finds a matching coupon,
     * it stays true for this object.
     */
    private boolean hasVaildCoupon = false;

    /**
     * Starts with every sign entry, then appends each vipRechargelist entry whose id is not among
     * the sign ids and that is not isKDPay. Example: sign ids [a, b] and vip entries [b, c, d],
     * where d is isKDPay, give [a, b, c]. It is only reached when vip_zdkf_list is non-empty,
     * which means the "pri" branch of parseJSON ran and set signRechargeList.
     */
    private List<SuperMoneyBean> getUnionRechargeList() {
        ArrayList<SuperMoneyBean> list = new ArrayList<>();
        list.addAll(signRechargeList);
        if (null != vipRechargelist && vipRechargelist.size() > 0) {
            for (SuperMoneyBean vipRechargeBean : vipRechargelist) {
                if (!isSupportZdkfRecharge(vipRechargeBean) && !vipRechargeBean.isKDPay()) {
                    list.add(vipRechargeBean);
                }
            }
        }
        return list;
    }

    /**
     * Matches by id with TextUtils.equals, so two null ids also count as a match. The loop keeps
     * going after a hit, but the result is simply whether any sign entry has the same id.
     */
    private boolean isSupportZdkfRecharge(SuperMoneyBean vipRechargeBean) {
        boolean find = false;
        if (null != signRechargeList) {
            for (SuperMoneyBean superMoneyBean : signRechargeList) {
                if (TextUtils.equals(superMoneyBean.id, vipRechargeBean.id)) {
                    find = true;
                }
            }
        }
        return find;
    }


    public boolean contailRechargeList() {
        return null != rechargeList && rechargeList.size() > 0;
    }

    public boolean contailVipItems() {
        return null != vipList && vipList.size() > 0;
    }

    public boolean existLxby() {
        return null != vip_zdkf_list && vip_zdkf_list.size() > 0;
    }

    /**
     * Returns null when there are no coupons. Otherwise the map always has both keys, "use" and
     * "nouse". With no codes, every coupon goes to "nouse". Example: coupon ids [x, y, z] and
     * codes [y] give use [y] and nouse [x, z], and they also set hasVaildCoupon.
     */
    public Map<String, List<CouponBean>> getCouponBeans(List<String> couponCodes) {
        if (null != coupons && coupons.size() > 0) {
            Map<String, List<CouponBean>> map = new HashMap<>();
            List<CouponBean> useList = new ArrayList<>();
            List<CouponBean> nouseList = new ArrayList<>();
            if (null == couponCodes || couponCodes.size() <= 0) {
                nouseList.addAll(coupons);
            } else {
                for (CouponBean coupon : coupons) {
                    if (null != coupon && couponCodes.contains(coupon.id)) {
                        hasVaildCoupon = true;
                        useList.add(coupon);
                    } else {
                        nouseList.add(coupon);
                    }
                }
            }
            map.put("use", useList);
            map.put("nouse", nouseList);
            return map;
        }
        return null;
    }

    /**
     * Returns the first coupon whose id equals defaultCouponId. It returns null when there are no
     * coupons, when the id is null or empty, or when nothing matches.
     */
    public CouponBean getDefaultCouponBean(String defaultCouponId) {
        if (null != coupons && coupons.size() > 0 && !TextUtils.isEmpty(defaultCouponId)) {
            for (CouponBean coupon : coupons) {
                if (null != coupon && coupon.id.equals(defaultCouponId)) {
                    return coupon;
                }
            }
        }
        return null;
    }


    public RechargeMoneyBean getFirstItem() {
        if (null != rechargeList && rechargeList.size() > 0) {
            return rechargeList.get(0);
        }
        return null;
    }


    public VipOpenListBean getFirstVipBean() {
        if (null != vipList && vipList.size() > 0) {
            return vipList.get(0);
        }
        return null;
    }


    /**
     * The branches are checked in order. Both plan lists non-empty with is_show_zdkf 1 gives the
     * union list. Both non-empty with any other value gives vipRechargelist. Only vip_zdkf_list
     * non-empty gives signRechargeList, only vipList non-empty gives vipRechargelist, and neither
     * gives null. Example: is_show_zdkf 0 with two vip_zdkf_list plans and three vipList plans
     * returns vipRechargelist.
     */
    public List<SuperMoneyBean> getShowRechargeTypeList() {
        if (null != vip_zdkf_list && vip_zdkf_list.size() > 0 && null != vipList && vipList.size() > 0
                && is_show_zdkf == 1) {
            return getUnionRechargeList();
        } else if (null != vip_zdkf_list && vip_zdkf_list.size() > 0 && null != vipList && vipList.size() > 0
                && is_show_zdkf != 1) {
            return vipRechargelist;
        } else if (null != vip_zdkf_list && vip_zdkf_list.size() > 0) {
            return signRechargeList;
        } else if (null != vipList && vipList.size() > 0) {
            return vipRechargelist;
        } else {
            return null;
        }
    }

    /**
     * When isShowZdkfList is false, vipList wins unless it is null, and only then is vip_zdkf_list
     * returned. That list may be null, empty or even non-empty. Example: is_show_zdkf 0, no
     * vip_list array and vip_zdkf_list [p] return [p].
     */
    public List<VipOpenListBean> getShowVipPackageList() {
        if (isShowZdkfList()) {
            return vip_zdkf_list;
        } else {
            return null == vipList ? vip_zdkf_list : vipList;
        }
    }

    public boolean hasVaildCoupon() {
        return hasVaildCoupon;
    }

    /**
     * Unlike isShowZdkfList, this ignores is_show_zdkf. Both plan lists only need to be non-empty,
     * so the switch can show even when is_show_zdkf is not 1.
     */
    public boolean isCanShowZdkfSwitch() {
        if (null != vip_zdkf_list && vip_zdkf_list.size() > 0 && null != vipList && vipList.size() > 0) {
            return true;
        }
        return false;
    }

    public boolean isContailCoupon() {
        return null != coupons && coupons.size() > 0;
    }

    public boolean isOpenRechargeList() {
        return isOpenRechargeBoolean;
    }


    public boolean isShowZdkfList() {
        return null != vip_zdkf_list && vip_zdkf_list.size() > 0 && is_show_zdkf == 1;
    }

    /**
     * Same test as VipOpenListBean.isAutoKf, plus a null guard. parseJSON stores "" for a missing
     * plan_id, so such plans give false.
     */
    public boolean isVipZdxf(VipOpenListBean item) {
        if (item == null) {
            return false;
        }
        return !TextUtils.isEmpty(item.planId);
    }

    public static class VipOpenListBean extends PublicBean {

        public String id;
        public String deadline;
        public String price_source;
        public String price_cur;
        public String price_dikd;
        public String price;
        public String discount;
        public String remainPay; //还剩多少钱

        public String wechat_sdk_id;//微信支付方式
        public int wechat_sign_type;//微信支付方式
        public String extend;
        public String priceDes;
        public String outRechargeType;
        public String payTotal;
        public ArrayList<String> pay_type_list;

        public String action;
        public String planId;//自动续费planId
        public String planDesc;//自动续费文案

        public ArrayList<SuperMoneyBean> zdkfRechargeList;

        /**
         * parseJSON never sets this, so every parsed plan starts unselected.
         */
        public boolean isSelected = false;

        /**
         * 按 pay_type_list 的顺序从 normalPayList 中挑出对应的充值方式，结果会被缓存
         *
         * @param normalPayList normalPayList
         * @return super_money_list
         */
        public ArrayList<SuperMoneyBean> filterAndSortSignRechargeList(List<SuperMoneyBean> normalPayList) {
            // The result is cached on the first call. Later calls return the same list whatever
            // normalPayList they pass. A first call with a null pay_type_list or normalPayList
            // caches an empty list for good.
            if (null != zdkfRechargeList) {
                return zdkfRechargeList;
            }

            zdkfRechargeList = new ArrayList<>();
            if (null == pay_type_list || null == normalPayList) {
                return zdkfRechargeList;
            }

            // Indexes the candidates by pay_type; when two share a pay_type, the later one wins.
            HashMap<String, SuperMoneyBean> map = new HashMap<>();
            for (SuperMoneyBean bean : normalPayList) {
                map.put(bean.pay_type, bean);
            }

            // The output follows pay_type_list order and skips types with no candidate. Example:
            // pay_type_list [B, A, D] with candidates of types A, B and C gives [the B bean, the A
            // bean].
            for (int i = 0, len = pay_type_list.size(); i < len; i++) {
                SuperMoneyBean superMoneyBean = map.get(pay_type_list.get(i));
                if (null != superMoneyBean) {
                    zdkfRechargeList.add(superMoneyBean);
                }
            }
            return zdkfRechargeList;
        }

        public boolean isAutoKf() {
            return !TextUtils.isEmpty(this.planId);
        }

        /**
         * True only when action is exactly "1".
         */
        public boolean isZjxf() {
            return !TextUtils.isEmpty(this.action) && this.action.equals("1");
        }

        /**
         * optString returns an empty string for a missing key, so absent text fields become ""
         * rather than null. optInt gives 0 for a missing wechat_sign_type.
         */
        public VipOpenListBean parseJSON(JSONObject jo) {
            if (null == jo) {
                return null;
            }
            this.id = jo.optString("id");
            this.deadline = jo.optString("deadline");
            this.price = jo.optString("price");
            this.payTotal = jo.optString("pay_total");
            this.priceDes = jo.optString("price_des");
            this.discount = jo.optString("discount");
            this.remainPay = jo.optString("remain_pay");

            this.action = jo.optString("action");
            this.planId = jo.optString("plan_id");
            this.planDesc = jo.optString("plan_desc");
            this.price_source = jo.optString("price_source");
            this.price_cur = jo.optString("price_cur");
            this.price_dikd = jo.optString("price_dikd");
            this.extend = jo.optString("extend");
            this.wechat_sdk_id = jo.optString("wechat_sdk_id");
            this.wechat_sign_type = jo.optInt("wechat_sign_type");

            JSONArray payTypeArray = jo.optJSONArray("pay_type");
            // pay_type_list is only replaced when a pay_type array exists; otherwise it keeps its
            // earlier value, which is null for a new bean.
            if (null != payTypeArray) {
                pay_type_list = new ArrayList<>();
                for (int i = 0, size = payTypeArray.length(); i < size; i++) {
                    pay_type_list.add(payTypeArray.optString(i));
                }
            }
            return this;
        }
    }

    @Override
    public VipOpenListBeanInfo parseJSON(JSONObject jsonObject) {
        // Base fields come from the top-level object, and every field of this class comes from the
        // nested "pri" object. Without "pri", only the base fields change.
        super.parseJSON(jsonObject);

        JSONObject priJson = jsonObject.optJSONObject("pri");
        if (null != priJson) {
            this.msg = priJson.optString("msg");
            this.isLogin = priJson.optInt("is_login", 0);
            // vouchers and remain default to -1, so a missing value can be told apart from a real
            // 0.
            this.vouchers = priJson.optInt("vouchers", -1);
            this.vUnit = priJson.optString("v_unit");
            this.vipTip = priJson.optString("vip_tip");
            this.vipWlUrl = priJson.optString("vip_wl_url");
            this.svipTop = priJson.optInt("svip_top");
            this.vipAutoDesc = priJson.optString("vip_auto_desc");
            this.remain = priJson.optInt("remain", -1);
            this.rUnit = priJson.optString("r_unit");
            this.is_show_zdkf = priJson.optInt("is_show_zdkf", 1);
            this.isOpenRecharge = priJson.optInt("is_open_recharge");
            // The boolean is the inverse of the raw flag: is_open_recharge 1 gives false, while 0
            // or a missing key gives true. isOpenRechargeList returns this boolean.
            this.isOpenRechargeBoolean = !(isOpenRecharge == 1);

            JSONObject bannerJsonObject = priJson.optJSONObject("banner");
            if (null != bannerJsonObject) {
                vipBannerInfo = new VipBannerInfo();
                vipBannerInfo.parseJSON(bannerJsonObject);
            }

            JSONArray couponJsonArray = priJson.optJSONArray("coupons");
            JSONObject couponJson;

            // coupons is only assigned for a non-empty array, and elements that are not JSON
            // objects are skipped. Because of that, isContailCoupon and getCouponBeans see either
            // real coupons or nothing.
            if (null != couponJsonArray && couponJsonArray.length() > 0) {
                coupons = new ArrayList<>();
                CouponBean couponBean;
                for (int i = 0; i < couponJsonArray.length(); i++) {
                    couponJson = couponJsonArray.optJSONObject(i);
                    if (null != couponJson) {
                        couponBean = new CouponBean();
                        couponBean.parseJSON(couponJson);
                        coupons.add(couponBean);
                    }
                }
            }

            JSONArray rechargeJsonArray = priJson.optJSONArray("recharge_list");
            JSONObject rechargeJson;

            // Same rule as coupons: rechargeList is only assigned for a non-empty array, which is
            // what contailRechargeList and getFirstItem test.
            if (null != rechargeJsonArray && rechargeJsonArray.length() > 0) {
                rechargeList = new ArrayList<>();
                int size = rechargeJsonArray.length();
                RechargeMoneyBean rechargeMoneyBean;
                for (int i = 0; i < size; i++) {
                    rechargeJson = rechargeJsonArray.optJSONObject(i);
                    if (null != rechargeJson) {
                        rechargeMoneyBean = new RechargeMoneyBean();
                        rechargeMoneyBean.parseJSON(rechargeJson);
                        rechargeList.add(rechargeMoneyBean);
                    }
                }
            }

            JSONArray vipQyJsonArray = priJson.optJSONArray("vip_qylist");
            JSONObject vipQyJson;
            VipQyInfo vipQyInfo;
            if (null != vipQyJsonArray && vipQyJsonArray.length() > 0) {
                vipQyList = new ArrayList<>();
                int size = vipQyJsonArray.length();
                for (int i = 0; i < size; i++) {
                    vipQyJson = vipQyJsonArray.optJSONObject(i);
                    if (null != vipQyJson) {
                        vipQyInfo = new VipQyInfo();
                        vipQyInfo.parseJSON(vipQyJson);
                        vipQyList.add(vipQyInfo);
                    }
                }
            }

            JSONArray vipZdkfArray = priJson.optJSONArray("vip_zdkf_list");

            VipOpenListBean zdkfVipOpenListBean;
            JSONObject item;
            // Unlike coupons, vip_zdkf_list is created whenever the array exists, even when it is
            // empty.
            if (null != vipZdkfArray) {
                vip_zdkf_list = new ArrayList<>();
                for (int i = 0, size = vipZdkfArray.length(); i < size; i++) {
                    item = vipZdkfArray.optJSONObject(i);
                    if (null != item) {
                        zdkfVipOpenListBean = new VipOpenListBean();
                        zdkfVipOpenListBean.parseJSON(item);
                        vip_zdkf_list.add(zdkfVipOpenListBean);
                    }
                }
            }

            JSONArray vipArray = priJson.optJSONArray("vip_list");
            VipOpenListBean vipOpenListBean;
            // vip_zdkf_list must be parsed before vip_list. The first vip_zdkf_list plan's
            // planDesc overwrites the plan_desc of every vip_list entry. Example: if that first
            // plan has planDesc P, every vipList plan gets P. With no vip_zdkf_list plans, each
            // entry keeps its own value.
            VipOpenListBean defaultBean = null;
            if (null != vip_zdkf_list && vip_zdkf_list.size() > 0) {
                defaultBean = vip_zdkf_list.get(0);
            }

            if (null != vipArray) {
                vipList = new ArrayList<>();
                int size = vipArray.length();
                for (int i = 0; i < size; i++) {
                    item = vipArray.optJSONObject(i);
                    if (null != item) {
                        vipOpenListBean = new VipOpenListBean();
                        vipOpenListBean.parseJSON(item);
                        if (null != defaultBean) {
                            vipOpenListBean.planDesc = defaultBean.planDesc;
                        }
                        vipList.add(vipOpenListBean);
                    }
                }
            }

            // vipRechargelist is always a fresh list from here on, even with no array, and each
            // entry is tagged with vipType "1".
            vipRechargelist = new ArrayList<>();
            JSONArray vipRechargeJsonArray = priJson.optJSONArray("vip_rechargelist");
            if (null != vipRechargeJsonArray) {
                int size = vipRechargeJsonArray.length();
                for (int i = 0; i < size; i++) {
                    item = vipRechargeJsonArray.optJSONObject(i);
                    if (null != item) {
                        SuperMoneyBean superMoneyBean = new SuperMoneyBean();
                        superMoneyBean.parseJSON(item);
                        superMoneyBean.vipType = "1";
                        vipRechargelist.add(superMoneyBean);
                    }
                }
            }

            // signRechargeList is likewise always set, which getUnionRechargeList relies on. Each
            // sign entry is marked supportZdkf, selected and enabled, and tagged with vipType "1".
            signRechargeList = new ArrayList<>();
            JSONArray signRechargeJsonArray = priJson.optJSONArray("sign_list");
            if (null != signRechargeJsonArray) {
                int size = signRechargeJsonArray.length();
                for (int i = 0; i < size; i++) {
                    item = signRechargeJsonArray.optJSONObject(i);
                    if (null != item) {
                        SuperMoneyBean superMoneyBean = new SuperMoneyBean();
                        superMoneyBean.parseJSON(item);
                        superMoneyBean.supportZdkf = true;
                        superMoneyBean.vipType = "1";
                        superMoneyBean.isSelected = true;
                        superMoneyBean.isEnable = true;
                        signRechargeList.add(superMoneyBean);
                    }
                }
            }

            // SuperVipBean is given the whole "pri" object, not just the super_vip_list array, and
            // is only created when that key exists.
            if (priJson.has("super_vip_list")) {
                mSuperVipBean = new SuperVipBean();
                mSuperVipBean.parseJSON(priJson);
            }

            // Always a fresh list after a "pri" parse, empty when vip_gift_bag_list is absent.
            mVipTopTipBeans = new ArrayList<>();
            JSONArray vipArrays = priJson.optJSONArray("vip_gift_bag_list");
            if (null != vipArrays) {
                int size = vipArrays.length();
                for (int i = 0; i < size; i++) {
                    item = vipArrays.optJSONObject(i);
                    if (null != item) {
                        VipTopTipBean vipTopTipBean = new VipTopTipBean();
                        vipTopTipBean.parseJSON(item);
                        mVipTopTipBeans.add(vipTopTipBean);
                    }
                }
            }
        }
        return this;
    }

    /**
     * Gift bag entry. As an inner, non-static class, each instance is tied to an enclosing
     * VipOpenListBeanInfo.
     */
    public class VipTopTipBean extends PublicBean {

        public String giftBagName; //礼包名称
        public String type;
        public String desc;   //描述
        public String status;
        public String imgUrl;

        public VipTopTipBean parseJSON(JSONObject jsonObject) {
            super.parseJSON(jsonObject);

            if (null == jsonObject) {
                return null;
            }
            // The JSON key "title" maps to giftBagName and "img" maps to imgUrl; the other keys
            // match their field names.
            this.giftBagName = jsonObject.optString("title");
            this.type = jsonObject.optString("type");
            this.desc = jsonObject.optString("desc");
            this.status = jsonObject.optString("status");
            this.imgUrl = jsonObject.optString("img");
            return this;
        }
    }
}
