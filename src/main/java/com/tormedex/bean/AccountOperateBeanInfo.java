/*
 * parseJSON reads the pub status through PublicBean, then takes pri.list, keeps its raw JSON text
 * in accountString and turns each entry into an AccountInfoBean through parseJSONArray. When pri
 * or its list is missing, both accountString and acountList stay null, so callers must check them
 * first. parseJSONArray is public and replaces acountList, so a list read back from storage can be
 * parsed without a full answer.
 */
package com.tormedex.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The user's accounts and how each is bound: the "list" of the bind answer's "pri". The list's
 * JSON is kept as accountString, the form the app stores.
 */
public class AccountOperateBeanInfo extends PublicBean {

    public String accountString;
    public List<AccountInfoBean> acountList;

    @Override
    public AccountOperateBeanInfo parseJSON(JSONObject jsonObject) {
        super.parseJSON(jsonObject);
        JSONObject pri = jsonObject.optJSONObject("pri");
        JSONArray list = pri == null ? null : pri.optJSONArray("list");
        if (list != null) {
            // The text is taken before the entries are parsed, so it stays exactly as the server
            // sent it.
            accountString = list.toString();
            parseJSONArray(list);
        }
        return this;
    }

    public AccountOperateBeanInfo parseJSONArray(JSONArray array) {
        acountList = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // Entries that are not objects are skipped, e.g. [{…}, 5, {…}] gives two beans.
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                acountList.add(new AccountInfoBean().parseJSON(item));
            }
        }
        return this;
    }

    /**
     * One account kind: key names the login type, id is the bound account (empty when unbound).
     */
    public static class AccountInfoBean implements Serializable {

        public String id;
        public String key;
        public String appid;
        public String name;

        public AccountInfoBean parseJSON(JSONObject jsonObject) {
            // optString returns an empty string for a missing key, so a missing id reads as
            // unbound in TextUtils.isEmpty checks.
            id = jsonObject.optString("id");
            key = jsonObject.optString("key");
            appid = jsonObject.optString("appid");
            name = jsonObject.optString("name");
            return this;
        }
    }
}
