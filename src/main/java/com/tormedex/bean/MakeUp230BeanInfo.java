/*
 * Parses the "pub" header with PublicBean and, when "pri" is present, maps it onto UpdateAppBean
 * with Gson, matching keys to field names. Without "pri", updateAppBean stays null, so callers
 * must check it even after a successful status.
 */
package com.tormedex.bean;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * The answer of the update check (API 230): its "pub" header and, on success, the update in "pri".
 */
public class MakeUp230BeanInfo {

    public PublicBean publicBean;
    public UpdateAppBean updateAppBean;

    public MakeUp230BeanInfo parseJSON(JSONObject jsonObject) {
        publicBean = new PublicBean().parseJSON(jsonObject);
        JSONObject pri = jsonObject.optJSONObject("pri");
        if (pri != null) {
            updateAppBean = new Gson().fromJson(pri.toString(), UpdateAppBean.class);
        }
        return this;
    }
}
