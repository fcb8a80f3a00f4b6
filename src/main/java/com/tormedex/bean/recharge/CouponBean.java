/*
 * Reads one coupon's id, name, type and price from a JSON object. Missing strings become empty and
 * missing numbers 0, so an absent type reads as a cash coupon.
 */
package com.tormedex.bean.recharge;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A coupon of the user: type 0 is a cash coupon worth price.
 */
public class CouponBean implements Serializable {

    public String id;
    public String name;
    public int type;
    public int price;

    public CouponBean parseJSON(JSONObject json) {
        id = json.optString("id");
        name = json.optString("name");
        type = json.optInt("type");
        price = json.optInt("price");
        return this;
    }
}
