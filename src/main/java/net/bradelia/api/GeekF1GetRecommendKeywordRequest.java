/*
 * Builds a GET call to AppConfig2.URL_GEEK_F1_GET_RECOMMEND_KEYWORD carrying an expectId and a
 * cityCode, and parses the reply into CommonF1RecommendPopKeywordBean from the main module's
 * entity package for the constructor's callback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.module.main.entity.CommonF1RecommendPopKeywordBean;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GeekF1GetRecommendKeywordRequest extends BaseApiRequest<CommonF1RecommendPopKeywordBean> {

    /**
     * Both are primitives, so unset values are 0.
     */
    @Expose
    public long expectId;
    @Expose
    public int cityCode;

    public GeekF1GetRecommendKeywordRequest(HttpCallback<CommonF1RecommendPopKeywordBean> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GEEK_F1_GET_RECOMMEND_KEYWORD;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
