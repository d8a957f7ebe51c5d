/*
 * Builds a parameterless GET to a fixed address, and the callback receives a
 * GetSkillWordsResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 技能标签
 */
public class GetSkillWordsRequest extends BaseApiRequest<GetSkillWordsResponse> {

    public GetSkillWordsRequest(HttpCallback<GetSkillWordsResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_SKILL_WORDS;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
