/*
 * Reads one weal bundle: its id, title, extra price, default-selected flag, weal ids and book ids.
 * parseJSON fills the private fields, and the getters return them as parsed.
 */
package com.tormedex.bean.recharge;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.List;

/**
 * A weal bundle added to a recharge: free books for priceCount more.
 */
public class RechargeWealsInfo implements Serializable {

    public String id;
    public String title;
    private int priceCount;
    private boolean defaultSelected;
    private String wealIds;
    private List<String> wealBookIds;

    public RechargeWealsInfo parseJSON(JSONObject json) {
        id = json.optString("id");
        title = json.optString("title");
        priceCount = json.optInt("price_count");
        // Only 1 preselects the bundle; a missing key leaves it unselected.
        defaultSelected = json.optInt("default_selected") == 1;
        wealIds = json.optString("weal_ids");
        // The list is never null: a missing "book_ids" gives an empty list.
        wealBookIds = RechargeMoneyBean.strings(json.optJSONArray("book_ids"));
        return this;
    }

    public boolean isDefaultSelected() {
        return defaultSelected;
    }

    public String getWealIds() {
        return wealIds;
    }

    public List<String> getWealBookIds() {
        return wealBookIds;
    }

    public int getPriceCount() {
        return priceCount;
    }
}
