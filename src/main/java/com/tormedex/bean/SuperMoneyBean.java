/*
 * Holds one pay type of the VIP page. parseJSON fills id and pay_type from a server object and
 * returns the same instance, and isKDPay tests the parsed pay_type against the reading-balance
 * type.
 */
package com.tormedex.bean;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A pay type of the VIP page.
 */
public class SuperMoneyBean implements Serializable {

    /** The pay type that pays from the reading balance (看点). */
    private static final String KD_PAY = "kd";

    public String id;
    public String pay_type;
    public String vipType;
    /**
     * Like isSelected and isEnable below, this field is never set by parseJSON.
     */
    public boolean supportZdkf;
    public boolean isSelected;
    public boolean isEnable;

    public SuperMoneyBean parseJSON(JSONObject json) {
        id = json.optString("id");
        pay_type = json.optString("pay_type");
        return this;
    }

    public boolean isKDPay() {
        // Calling equals on the constant makes a null pay_type give false instead of throwing.
        // Only the exact lower-case value matches.
        return KD_PAY.equals(pay_type);
    }
}
