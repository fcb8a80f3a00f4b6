package com.tormedex.bean;

import com.tormedex.bean.recharge.RechargeMoneyBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The super-VIP packages of the VIP page ("super_vip_list" of its "pri").
 */
public class SuperVipBean implements Serializable {

    public ArrayList<RechargeMoneyBean> superVipList = new ArrayList<>();

    public SuperVipBean parseJSON(JSONObject pri) {
        JSONArray array = pri.optJSONArray("super_vip_list");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                superVipList.add(new RechargeMoneyBean().parseJSON(item));
            }
        }
        return this;
    }
}
