/*
 * Server bean for a coded, named item whose parentCode is -1 unless something else sets it. It is
 * filled either by copying name and code from a LevelBean with transfer, or from a JSON object
 * with parseJson.
 */
package com.mitera.hunter.net.bean;

import com.mitera.bradelia.module.my.entity.LevelBean;

import net.bradelia.api.bean.BaseServerBean;

import org.json.JSONArray;
import org.json.JSONObject;

public class HunterLevelBean extends BaseServerBean {
    public long code;
    public String name;
    public long parentCode = -1;

    /**
     * Always returns a new bean; a null source gives one with code 0, name null and parentCode -1.
     */
    public static HunterLevelBean transfer(LevelBean source) {
        HunterLevelBean bean = new HunterLevelBean();
        if (source != null) {
            bean.name = source.name;
            bean.code = source.code;
        }
        return bean;
    }

    /**
     * A null object leaves the bean unchanged. Missing keys give code 0 and an empty name,
     * following optLong and optString.
     */
    public void parseJson(JSONObject job) {
        if (job == null) {
            return;
        }
        this.code = job.optLong("code");
        this.name = job.optString("name");

        JSONArray childWords = job.optJSONArray("words");
        LevelBean levelBean = null;

        if (childWords != null) {
            int count = childWords.length();
            for (int i = 0; i < count; i++) {
                JSONObject child = childWords.optJSONObject(i);
                if (child != null) {
                    levelBean = new LevelBean();
                    levelBean.parseJson(child);
                }
            }
        }
    }
}
