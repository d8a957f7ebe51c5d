/*
 * Sends one custom skill word by GET to the skill-word check address and types the reply as
 * SuccessResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class CheckSkillWordRequest extends BaseApiRequest<SuccessResponse> {

    /**
     * A single string; empty or null values are not rejected by this class.
     */
    @Expose
    public String skillWord; // 自定义标签

    public CheckSkillWordRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_CHECK_SKILL_WORD;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
