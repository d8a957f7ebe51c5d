/*
 * Question list data with a link and an answer count. parseJson builds an instance from a
 * JSONObject through Gson.
 */
package net.bradelia.api.bean;

import com.lordera.util.GsonUtils;

import java.util.List;

import org.json.JSONObject;

public class ServerQuestionBean extends BaseServerBean {

    public String url;
    public int answerCount;
    public List<ServerQuestionCategoryBean> questList;

    /**
     * Null input returns null. Otherwise the object is turned back into a JSON string and parsed
     * by Gson, which also fills the nested questList.
     */
    public static ServerQuestionBean parseJson(JSONObject jsonObject) {
        if (jsonObject == null)
            return null;

        return GsonUtils.getGson().fromJson(jsonObject.toString(), ServerQuestionBean.class);

    }
}
