/*
 * Saves a geek filter keyword for one job and one city by POST. The reply,
 * BossF1FilterKeywordAddResponse, reports in its boolean data whether the add succeeded.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * Boss F1牛人筛选保存
 */
public class BossF1FilterKeywordAddRequest extends BaseApiRequest<BossF1FilterKeywordAddResponse> {

    @Expose
    public String keyword;

    @Expose
    public long jobId;

    /**
     * The city is held as a long value rather than a name.
     */
    @Expose
    public long city;

    public BossF1FilterKeywordAddRequest(HttpCallback<BossF1FilterKeywordAddResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_BOSS_F1_FILTER_KEYWORD_ADD;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
