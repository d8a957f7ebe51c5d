/*
 * Reads a JSON object into hunterJob and, only when hunterJob is 0, a Gson-decoded list of
 * ServerBossQaBean answers; hunterJobAnswerDetail is never set here.
 */
package com.mitera.bradelia.module.commend.entity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.mitera.bradelia.base.BaseEntity;

import java.util.List;

import net.bradelia.api.bean.ServerBossQaBean;

import org.json.JSONObject;

public class JobQuestionBean extends BaseEntity {
    public int hunterJob;

    public List<ServerBossQaBean> bossJobAnswerDetail; // 仅在 hunterJob == 0 时解析
    public List<Object> hunterJobAnswerDetail;

    public void parseJson(JSONObject json_data) {
        // optInt gives 0 for a missing key, so boss answers are still parsed when hunterJob is
        // absent.
        hunterJob = json_data.optInt("hunterJob");
        try {
            if (hunterJob == 0 && json_data.optJSONArray("bossJobAnswerDetail") != null) {
                String bossJobAnswerDetail_str = json_data.optJSONArray("bossJobAnswerDetail").toString();
                bossJobAnswerDetail = new Gson().fromJson(bossJobAnswerDetail_str, new TypeToken<List<ServerBossQaBean>>() {
                }.getType());
            } else {
                bossJobAnswerDetail = null;
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            bossJobAnswerDetail = null;
        }
    }
}
