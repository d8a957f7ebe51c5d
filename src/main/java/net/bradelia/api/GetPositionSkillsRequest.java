/*
 * Fetches the skills for a position by GET; the endpoint is a fixed AppConfig2 constant.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetPositionSkillsRequest extends BaseApiRequest<GetPositionSkillsResponse> {
    /**
     * A free-form string, null until set, and the only parameter sent.
     */
    @Expose
    public String position;


    public GetPositionSkillsRequest(HttpCallback<GetPositionSkillsResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GET_POSITION_SKILLS;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
