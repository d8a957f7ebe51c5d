/*
 * Sends the job description text by POST for screening. It reuses BossCheckForbiddenWordsResponse,
 * the same reply type as the job-name check.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 校验职位描述描述真实性及广告和违禁词
 */
public class BossCheckPositionDescRequest extends BaseApiRequest<BossCheckForbiddenWordsResponse> {

    /**
     * The only field sent; it holds the whole description text.
     */
    @Expose
    public String jobDescription;

    public BossCheckPositionDescRequest(HttpCallback<BossCheckForbiddenWordsResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_BOSS_CHECK_POSITION_DESC;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
