/*
 * Describes a GET of company information by name that sends both the company and formattedCompany
 * strings. It reuses BossCompanyInfoAssistantResponse as its result type.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class BossGovCompanyInfoRequest extends BaseApiRequest<BossCompanyInfoAssistantResponse> {

    /**
     * Both strings stay null unless they are assigned.
     */
    @Expose
    public String company;
    @Expose
    public String formattedCompany;

    public BossGovCompanyInfoRequest(HttpCallback<BossCompanyInfoAssistantResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_BOSS_GOV_COMPANY_INFO;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
