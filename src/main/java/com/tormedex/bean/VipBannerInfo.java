/*
 * Holds the VIP page banner. parseJSON reads nothing and returns the same instance.
 */
package com.tormedex.bean;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * The banner of the VIP page.
 */
public class VipBannerInfo implements Serializable {

    public VipBannerInfo parseJSON(JSONObject json) {
        return this;
    }
}
