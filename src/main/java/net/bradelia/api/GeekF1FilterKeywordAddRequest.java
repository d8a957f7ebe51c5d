/*
 * Builds a POST call to AppConfig2.URL_GEEK_F1_FILTER_KEYWORD_ADD carrying an expectId and a
 * keyword, and parses the reply into BossF1FilterKeywordAddResponse, a response type named for the
 * boss side.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GeekF1FilterKeywordAddRequest extends BaseApiRequest<BossF1FilterKeywordAddResponse> {

    @Expose
    public long expectId;
    /**
     * Null until the caller sets it.
     */
    @Expose
    public String keyword;

    public GeekF1FilterKeywordAddRequest(HttpCallback<BossF1FilterKeywordAddResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GEEK_F1_FILTER_KEYWORD_ADD;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
