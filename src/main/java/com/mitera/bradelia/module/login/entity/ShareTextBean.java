package com.mitera.bradelia.module.login.entity;

import net.bradelia.api.bean.ServerShareTextBean;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * Texts used when sharing a job or a resume: the WeChat title and description and the SMS text.
 */
public class ShareTextBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String wxTitle;
    public String wxDesc;
    public String smsTitle;

    /**
     * Reads the texts from their JSON form; missing keys leave empty strings.
     */
    public void parseJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        wxTitle = jsonObject.optString("wxTitle");
        wxDesc = jsonObject.optString("wxDesc");
        smsTitle = jsonObject.optString("smsTitle");
    }

    /**
     * Copies the texts from the server bean.
     */
    public void parse(ServerShareTextBean bean) {
        if (bean == null) {
            return;
        }
        wxTitle = bean.wxTitle;
        wxDesc = bean.wxDesc;
        smsTitle = bean.smsTitle;
    }
}
