/*
 * Requests one page of the school boss list by GET. page and pageSize are the only fields marked
 * @Expose, so Gson includes them when it is set to keep only exposed fields.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetSchoolBossRequest extends BaseApiRequest<GetSchoolBossResponse> {
    
    /**
     * Both ints default to 0 when left unset, so set them before sending.
     */
    @Expose
    public int page;
    @Expose
    public int pageSize;
    
    public GetSchoolBossRequest(HttpCallback<GetSchoolBossResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_SCHOOL_BOSS;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
