/*
 * parse fills the three fields from a message's JSON: type from "type", messageId from "msgId",
 * and actionParam from "param" as text.
 */
package com.tormedex.bean;

import org.json.JSONObject;

/**
 * A push message's payload: its action type, the action's parameters and the message id.
 */
public class CloudyNotication {

    public String type;
    public String actionParam;
    public String messageId;

    public void parse(JSONObject json, boolean clicked) {
        type = json.optString("type");
        messageId = json.optString("msgId");
        Object param = json.opt("param");
        // param can be a string or a nested object; toString turns an object into its JSON text,
        // and a missing param becomes an empty string, so actionParam is never null after parse.
        actionParam = param == null ? "" : param.toString();
    }

    public String getType() {
        return type;
    }

    public String getActionParam() {
        return actionParam;
    }
}
