/*
 * Fetches resume sync info by GET from a fixed address. Its two constructors let it be built with
 * or without a callback, and it exposes no fields.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetSyncResumeInfoRequest extends BaseApiRequest<GetSyncResumeInfoResponse> {
    
    /**
     * Constructor without a callback; it calls the no-argument base constructor.
     */
    public GetSyncResumeInfoRequest() {
        super();
    }
    
    public GetSyncResumeInfoRequest(HttpCallback<GetSyncResumeInfoResponse> callback) {
        super(callback);
    }
    
    @Override
    public String getUrl() {
        return AppConfig2.URL_SYNC_RESUME_INFO;
    }
    
    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
