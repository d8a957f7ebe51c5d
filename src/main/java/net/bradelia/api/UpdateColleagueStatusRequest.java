/*
 * Sends an id and an int status with a GET to one fixed URL and reads the reply as EmptyResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.UrlConfig;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import com.lordera.http.request.HttpCallback;

/**
 * 更新同事状态 <Request>
 */
public class UpdateColleagueStatusRequest extends BaseApiRequest<EmptyResponse> {

    /**
     * Both fields are numbers that stay 0 if unset; the class does not restrict which statuses may
     * be sent.
     */
    @Expose
    public long id;
    @Expose
    public int status;

    public UpdateColleagueStatusRequest(HttpCallback<EmptyResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return UrlConfig.URL_UPDATE_COLLEAGUE_STATUS;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
