/*
 * Holds one isFriendEver flag; parseJson returns null for null input, otherwise JsonHelper builds
 * a new bean from the object's string form.
 */
package net.bradelia.api.bean;

import com.lordera.json.JsonHelper;

import org.json.JSONObject;

public class ServerBgRelationBean extends BaseServerBean {
    public boolean isFriendEver;

    public static ServerBgRelationBean parseJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        return JsonHelper.getInstance().fromJson(json.toString(), ServerBgRelationBean.class);
    }
}
