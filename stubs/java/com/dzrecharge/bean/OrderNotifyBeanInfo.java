package com.dzrecharge.bean;

import org.json.JSONObject;

/**
 * Stand-in for the pay SDK's (com.dzrecharge) order state answer: the result ("1" paid, "3"
 * waiting), the balance and vouchers (-1 unknown) with their units, and a tip to show.
 */
public class OrderNotifyBeanInfo {

    public String tips;
    public String result;
    public int remain = -1;
    public String rUnit;
    public int vouchers = -1;
    public String vUnit;

    public OrderNotifyBeanInfo parseJSON(JSONObject json) {
        JSONObject pub = json.optJSONObject("pub");
        JSONObject pri = json.optJSONObject("pri");
        tips = pub != null ? pub.optString("desc") : null;
        if (pri != null) {
            tips = pri.optString("tips", tips);
            result = pri.optString("result");
            remain = pri.optInt("remain", -1);
            rUnit = pri.optString("r_unit");
            vouchers = pri.optInt("vouchers", -1);
            vUnit = pri.optString("v_unit");
        }
        return this;
    }
}
