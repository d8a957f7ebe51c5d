/*
 * Holds a title, a highlighted subTitle, pay text and two ints; parseJson returns null for null
 * input, else JsonHelper builds the bean.
 */
package net.bradelia.api.bean;

import com.lordera.json.JsonHelper;

import org.json.JSONObject;

public class ServerVipJobCreateBean extends BaseServerBean{

    public String title;
    public ServerHighlightDescBean subTitle;
    public String vipPayContext;
    public int pubSuccessType;
    public int pubCount;

    /**
     * Only pubSuccessType 1 yields true; 0 or 2 yield false.
     */
    public boolean isShowTemplate() {
        return pubSuccessType == 1;
    }

    public static ServerVipJobCreateBean parseJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        return JsonHelper.getInstance().fromJson(json.toString(), ServerVipJobCreateBean.class);
    }
}
