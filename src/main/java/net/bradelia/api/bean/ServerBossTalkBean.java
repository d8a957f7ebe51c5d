/*
 * Holds an index, header strings, a hasMoreUrl and a cardList of ServerBossTalkListBean items;
 * parseJson returns null for null input, else JsonHelper builds the bean from the JSON text.
 */
package net.bradelia.api.bean;

import com.lordera.json.JsonHelper;

import java.util.List;

import org.json.JSONObject;

public class ServerBossTalkBean extends BaseServerBean {
    public int index;
    public String zhiShuoIcon;
    public String zhiShuoTopTitle;
    public String hasMoreUrl;
    public List<ServerBossTalkListBean> cardList;

    public static ServerBossTalkBean parseJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        return JsonHelper.getInstance().fromJson(json.toString(), ServerBossTalkBean.class);
    }
}
