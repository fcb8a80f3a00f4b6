/*
 * Parses one pay way and the amounts it offers. Each amount becomes a RechargeMoneyBean and keeps
 * the server's order, and getRechargeMoneyList returns that same list, not a copy.
 */
package com.tormedex.bean.recharge;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A pay way with the amounts it offers.
 */
public class RechargeListBean implements Serializable {

    public String id;
    public String name;
    public boolean isSelected;
    private final List<RechargeMoneyBean> rechargeMoneyList = new ArrayList<>();

    public RechargeListBean parseJSON(JSONObject json) {
        id = json.optString("id");
        name = json.optString("name");
        // Only the value 1 selects the way; 0, any other number or a missing key leaves it
        // unselected.
        isSelected = json.optInt("is_selected") == 1;
        JSONArray array = json.optJSONArray("money_list");
        // A missing money_list leaves the list empty. Because the list is never cleared, a second
        // parseJSON call appends the amounts again.
        for (int i = 0; array != null && i < array.length(); i++) {
            rechargeMoneyList.add(new RechargeMoneyBean().parseJSON(array.optJSONObject(i)));
        }
        return this;
    }

    public List<RechargeMoneyBean> getRechargeMoneyList() {
        return rechargeMoneyList;
    }
}
