package com.tormedex.bean.recharge;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A recharge amount: what it costs, what it gives, its coupons, weal and awards.
 */
public class RechargeMoneyBean implements Serializable {

    public String id;
    public String name;
    public double payMoney;
    public int source_price;
    public double jgVipPrice;
    public boolean isSelected;
    public int coupon_status;
    public String wealMatchId;
    public String mg_coupon_id;
    public List<String> match_coupon_ids;
    public List<String> rechargeAwardInfo;
    public String extend;
    public String wealids;
    /** The amount entered for a custom-amount item. */
    public int customMoney;
    private boolean superVip;
    private boolean customMoneyType;

    /**
     * Reads one amount from a JSON object, while customMoney is left for callers to set. Missing
     * numbers become 0 and the flags are true only for the value 1.
     */
    public RechargeMoneyBean parseJSON(JSONObject json) {
        id = json.optString("id");
        name = json.optString("name");
        payMoney = json.optDouble("pay_money", 0);
        source_price = json.optInt("source_price");
        jgVipPrice = json.optDouble("jg_vip_price", 0);
        // Only 1 selects the amount; any other value, or none, leaves it unselected.
        isSelected = json.optInt("is_selected") == 1;
        coupon_status = json.optInt("coupon_status");
        // The null fallback, unlike optString's default of an empty string, lets callers tell a
        // missing weal_match_id or mg_coupon_id from an empty one.
        wealMatchId = json.optString("weal_match_id", null);
        mg_coupon_id = json.optString("mg_coupon_id", null);
        // A missing key gives an empty list, never null, because strings always builds a new list.
        match_coupon_ids = strings(json.optJSONArray("match_coupon_ids"));
        rechargeAwardInfo = strings(json.optJSONArray("award"));
        superVip = json.optInt("super_vip") == 1;
        customMoneyType = json.optInt("custom") == 1;
        return this;
    }

    /**
     * Also used by RechargeWealsInfo. It returns a new list of each entry as optString gives it,
     * or an empty list for a null array.
     */
    static List<String> strings(JSONArray array) {
        List<String> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    public boolean isSuperVip() {
        return superVip;
    }

    public boolean isCustomMoneyType() {
        return customMoneyType;
    }

    public int getCustomMoney() {
        return customMoney;
    }
}
