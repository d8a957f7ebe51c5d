/*
 * Carries text fields, a bottomHint and a list of user avatar strings; parseJson gives null for a
 * null JSONObject, otherwise JsonHelper rebuilds the bean from json.toString().
 */
package net.bradelia.api.bean;

import com.lordera.json.JsonHelper;

import java.util.List;

import org.json.JSONObject;

public class ServerBossTalkAnswerBean extends BaseServerBean {
    public String zhiShuoContent;
    public String zhiShuoIcon;
    public String zhiShuoTitle;
    public String zhiShuoUrl;
    public String bottomHint;
    public List<String> userAvatarList;

    public static ServerBossTalkAnswerBean parseJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        return JsonHelper.getInstance().fromJson(json.toString(), ServerBossTalkAnswerBean.class);
    }
}
