/*
 * Posts a job name to be screened for forbidden words and returns BossCheckForbiddenWordsResponse.
 * BossCheckPositionDescRequest uses the same response type for job descriptions.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class BossCheckForbiddenWordsRequest extends BaseApiRequest<BossCheckForbiddenWordsResponse> {

    /**
     * The job title text to check, and the only field this request declares.
     */
    @Expose
    public String jobName;

    public BossCheckForbiddenWordsRequest(HttpCallback<BossCheckForbiddenWordsResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_BOSS_CHECK_FORBIDDEN_WORDS;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

}
