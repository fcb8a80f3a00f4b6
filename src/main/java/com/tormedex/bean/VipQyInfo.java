/*
 * Holds one VIP right. parseJSON reads nothing and returns the same instance.
 */
package com.tormedex.bean;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A VIP right listed on the VIP page.
 */
public class VipQyInfo implements Serializable {

    public VipQyInfo parseJSON(JSONObject json) {
        return this;
    }
}
