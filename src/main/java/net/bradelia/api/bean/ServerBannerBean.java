/*
 * Holds one banner's activity id, link, image, aspect ratio and title, which parseJson maps from
 * JSON with the shared Gson.
 */
package net.bradelia.api.bean;

import com.lordera.util.GsonUtils;

import org.json.JSONObject;

public class ServerBannerBean extends BaseServerBean {

    public long adActivityId;
    public String url;
    public String img;
    public double ratio;
    public String title;

    public static ServerBannerBean parseJson(JSONObject object){
        // A null object gives null, not an empty bean.
        if (object == null)
            return null;
        return GsonUtils.getGson().fromJson(object.toString(), ServerBannerBean.class);
    }
}
