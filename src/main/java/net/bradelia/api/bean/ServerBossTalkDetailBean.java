/*
 * Unlike the other beans here it extends HttpResponse; it carries header strings and a cardList of
 * ServerBossTalkQaBean, and parseJson returns null for null input, else JsonHelper builds it from
 * the JSON text.
 */
package net.bradelia.api.bean;

import com.lordera.json.JsonHelper;

import java.util.List;

import net.bradelia.base.HttpResponse;

import org.json.JSONObject;

public class ServerBossTalkDetailBean extends HttpResponse {
    public String zhiShuoIcon;
    public String zhiShuoTopTitle;
    public String zhiShuoUrl;
    public List<ServerBossTalkQaBean> cardList;

    public static ServerBossTalkDetailBean parseJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        return JsonHelper.getInstance().fromJson(json.toString(), ServerBossTalkDetailBean.class);
    }
}
