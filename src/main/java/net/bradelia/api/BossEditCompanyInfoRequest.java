/*
 * Fetches a brand's existing company information by GET using its brandId, before the boss edits
 * it; the reply type is GetBrandInfoResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 完善企业信息前，先获取信息
 */
public class BossEditCompanyInfoRequest extends BaseApiRequest<GetBrandInfoResponse> {

    /**
     * The brand to load; Java defaults it to 0 when it is unset.
     */
    @Expose
    public long brandId;

    public BossEditCompanyInfoRequest(HttpCallback<GetBrandInfoResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_BOSS_EDIT_COMPANY_INFO;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
