/*
 * Asks by GET about one int position code at the blue-collar check address and types the reply as
 * CheckBlueCollarJobResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class CheckBlueCollarJobRequest extends BaseApiRequest<CheckBlueCollarJobResponse> {

    /**
     * Primitive int; an unset code is 0.
     */
    @Expose
    public int positionCode;

    public CheckBlueCollarJobRequest(HttpCallback<CheckBlueCollarJobResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_CHECK_BLUE_COLLAR_JOB;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

}
