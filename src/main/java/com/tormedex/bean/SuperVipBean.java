/*
 * Carries the super-VIP packages. parseJSON reads no key of the given object and returns the same
 * instance, so calls can chain.
 */
package com.tormedex.bean;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * The super-VIP packages of the VIP page ("super_vip_list" of its "pri").
 */
public class SuperVipBean implements Serializable {

    public SuperVipBean parseJSON(JSONObject pri) {
        return this;
    }
}
