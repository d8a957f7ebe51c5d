/*
 * A GET request with no exposed fields. It fixes the endpoint constant, the method and the
 * GeekSkillSuggestResponse result type.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * @描述 技能补全接口
 **/
public class GeekSkillSuggestRequest extends BaseApiRequest<GeekSkillSuggestResponse>{

    /**
     * Passes the callback straight to BaseApiRequest, since the class adds no state of its own.
     */
    public GeekSkillSuggestRequest(HttpCallback<GeekSkillSuggestResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GEEK_SKILL_SUGGEST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
