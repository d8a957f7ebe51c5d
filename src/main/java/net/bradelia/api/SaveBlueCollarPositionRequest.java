/*
 * POSTs a set of position codes for one expect id to the blue-collar position save address and
 * types the reply as SaveBlueCollarPositionResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class SaveBlueCollarPositionRequest extends BaseApiRequest<SaveBlueCollarPositionResponse> {

    @Expose
    public long expectId;

    /**
     * A String field, so a list of codes has to be joined into one string by the caller.
     */
    @Expose
    public String positionCodeStr;//类型列表

    public SaveBlueCollarPositionRequest(HttpCallback<SaveBlueCollarPositionResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_SAVE_BLUE_COLLAR_POSITION;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
