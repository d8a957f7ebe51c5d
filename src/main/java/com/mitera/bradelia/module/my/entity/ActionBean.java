/*
 * Holds an action's display text and target URL, filled from a JSON object with "text" and "url"
 * keys.
 */
package com.mitera.bradelia.module.my.entity;

import com.mitera.bradelia.base.BaseEntityAuto;

import org.json.JSONObject;

public class ActionBean extends BaseEntityAuto {
    public String actionText;
    public String actionUrl;

    public void parseJson(JSONObject jsonObject) {
        // A null object leaves both fields unchanged; a missing key yields optString's
        // empty-string default.
        if (jsonObject == null) return;
        actionText = jsonObject.optString("text");
        actionUrl = jsonObject.optString("url");
    }
}
