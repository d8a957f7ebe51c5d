/*
 * Holds one ad slot's id, image, list position and link, which parseJson maps from JSON through
 * the shared Gson instance.
 */
package net.bradelia.api.bean;

import com.lordera.util.GsonUtils;

import org.json.JSONObject;

/**
 * 专区的广告位bean
 */

public class ServerAdvertiseBean extends BaseServerBean {

    public long adId;
    public String img;
    public int listIndex;
    public String url;

    public static ServerAdvertiseBean parseJson(JSONObject object){
        // A null object gives null, not an empty bean.
        if (object == null)
            return null;
        return GsonUtils.getGson().fromJson(object.toString(), ServerAdvertiseBean.class);
    }
}
