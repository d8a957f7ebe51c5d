/*
 * Holds an isFriend flag plus jobId and expectId; parseJson returns null for a null JSONObject,
 * otherwise JsonHelper builds the bean from its string form.
 */
package net.bradelia.api.bean;

import com.lordera.json.JsonHelper;

import org.json.JSONObject;

public class ServerFriendInfoBean extends BaseServerBean {
    public boolean isFriend;
    public long jobId;
    public long expectId;

    public static ServerFriendInfoBean parseJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        return JsonHelper.getInstance().fromJson(json.toString(), ServerFriendInfoBean.class);
    }
}
