/*
 * Holds whether the user is a headhunter, read from a JSON object such as the sample shown,
 * through the shared Gson.
 */
package net.bradelia.api.bean;

import com.lordera.util.GsonUtils;

import org.json.JSONObject;

/**
 * {"isHeadhunter":true}
 */
public class ServerHunterInfoBean extends BaseServerBean {

    public boolean isHeadhunter;

    public static ServerHunterInfoBean parseJson(JSONObject object) {
        // A null object gives null, not a bean with false.
        if (object == null) {
            return null;
        }
        return GsonUtils.getGson().fromJson(object.toString(), ServerHunterInfoBean.class);
    }
}
