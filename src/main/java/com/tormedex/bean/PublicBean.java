/*
 * parseJSON takes status and desc from "pub" and leaves both null when the object or its "pub" is
 * missing. isSuccess is true only for status "0", so an answer that was never parsed counts as a
 * failure. Subclasses call this first and then read their own part of the answer.
 */
package com.tormedex.bean;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * The common part of a server answer: its "pub" header, whose status "0" means success.
 */
public class PublicBean implements Serializable {

    public String status;
    public String desc;

    public PublicBean parseJSON(JSONObject jsonObject) {
        JSONObject pub = jsonObject == null ? null : jsonObject.optJSONObject("pub");
        if (pub != null) {
            status = pub.optString("status");
            desc = pub.optString("desc");
        }
        return this;
    }

    public String getStatus() {
        return status;
    }

    public boolean isSuccess() {
        // Comparing from the literal side keeps a null status from throwing.
        return "0".equals(status);
    }
}
