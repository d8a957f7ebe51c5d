/*
 * Holds ids for block, job and price, plus account and job types, which parseJson maps from a
 * JSONObject with the shared Gson.
 */
package net.bradelia.api.bean;

import com.lordera.util.GsonUtils;

import org.json.JSONObject;

public class ServerBgData extends BaseServerBean {

    public long blockId;
    public long jobId;
    public long priceId;
    public int accountType;
    public int jobType;

    public static ServerBgData parseJson(JSONObject object){
        // A null object gives null, not an empty bean.
        if (object == null)
            return null;
        return GsonUtils.getGson().fromJson(object.toString(), ServerBgData.class);
    }
}
