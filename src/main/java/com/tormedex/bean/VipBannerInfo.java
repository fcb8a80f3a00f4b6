package com.tormedex.bean;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * The banner of the VIP page.
 */
public class VipBannerInfo implements Serializable {

    public String img;
    public String url;

    public VipBannerInfo parseJSON(JSONObject json) {
        img = json.optString("img");
        url = json.optString("url");
        return this;
    }
}
