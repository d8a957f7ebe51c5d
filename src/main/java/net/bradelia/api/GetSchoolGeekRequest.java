/*
 * Requests one page of the school geek list by GET. page and pageSize are its only @Expose fields
 * and mirror GetSchoolBossRequest, which pages the boss list instead.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetSchoolGeekRequest extends BaseApiRequest<GetSchoolGeekResponse> {
    
    /**
     * Both ints default to 0 when not set, so assign them before the request is sent.
     */
    @Expose
    public int page;
    @Expose
    public int pageSize;
    
    public GetSchoolGeekRequest(HttpCallback<GetSchoolGeekResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_SCHOOL_GEEK;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
