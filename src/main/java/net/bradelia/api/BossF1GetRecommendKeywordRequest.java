/*
 * Describes a GET for recommended keywords of one job. Unlike its siblings, it parses straight
 * into CommonF1RecommendPopKeywordBean rather than into a response class of its own.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.module.main.entity.CommonF1RecommendPopKeywordBean;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class BossF1GetRecommendKeywordRequest extends BaseApiRequest<CommonF1RecommendPopKeywordBean> {

    /**
     * A primitive long, so this stays 0 when it is not set.
     */
    @Expose
    public long jobId;

    public BossF1GetRecommendKeywordRequest(HttpCallback<CommonF1RecommendPopKeywordBean> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_BOSS_F1_GET_RECOMMEND_KEYWORD;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
