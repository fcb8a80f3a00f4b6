package com.tormedex.bean;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A VIP right listed on the VIP page.
 */
public class VipQyInfo implements Serializable {

    public String title;
    public String icon;

    public VipQyInfo parseJSON(JSONObject json) {
        title = json.optString("title");
        icon = json.optString("icon");
        return this;
    }
}
