/*
 * Reads requestPermission from the start configuration's object. optInt turns a missing or
 * non-numeric value into 0, so the permission is not asked.
 */
package com.tormedex.bean.jk9000;

import org.json.JSONObject;

/**
 * The server's start configuration (API 9000): requestPermission 1 asks for the phone-state
 * permission after the user agreement.
 */
public class GxbConfig {

    public int requestPermission;

    public GxbConfig parseJSON(JSONObject pri) {
        requestPermission = pri.optInt("requestPermission");
        return this;
    }
}
