/*
 * Reads one VIP bundle from a JSON object: vip_ids, name, price and status. Absent numbers become
 * 0 and absent strings become empty.
 */
package com.tormedex.bean.recharge;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A VIP bundle offered with a recharge; status 4 means no coupon goes with it.
 */
public class RechargeBuyVipInfo implements Serializable {

    public String vipIds;
    public String name;
    public double price;
    public int status;

    public RechargeBuyVipInfo parseJSON(JSONObject json) {
        vipIds = json.optString("vip_ids");
        name = json.optString("name");
        // price is read as a double, so an amount like 9.9 keeps its fraction. A missing value
        // falls back to 0.
        price = json.optDouble("price", 0);
        status = json.optInt("status");
        return this;
    }
}
