/*
 * Posts a position code and the job description text to get predicted skills for a boss's job, and
 * expects a JobGetSkillResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 【老板】职位技能预测
 */
public class GetJobSkillRequest extends BaseApiRequest<JobGetSkillResponse> {
    /**
     * 职位code
     */
    @Expose
    public long positionCode;
    /**
     * 工作内容
     */
    @Expose
    public String postDescription;

    public GetJobSkillRequest(HttpCallback<JobGetSkillResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GET_JOB_SKILL;
    }

    @Override
    public RequestMethod getMethod() {
        // Sent as POST. positionCode defaults to 0 and postDescription to null until the caller
        // sets them.
        return RequestMethod.POST;
    }

}
