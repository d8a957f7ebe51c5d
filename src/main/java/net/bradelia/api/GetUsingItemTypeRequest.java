/*
 * Asks which item type is being used, with a GET that sends three exposed values. The result is
 * typed as GetUsingItemTypeResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetUsingItemTypeRequest extends BaseApiRequest<GetUsingItemTypeResponse> {
    /**
     * Defaults to 0 and false unless the caller sets them.
     */
    @Expose
    public int oneKeyType;
    @Expose
    public boolean isUsingGeekInfoRight;
    /**
     * Stays null unless the caller assigns it.
     */
    @Expose
    public String securityId;

    public GetUsingItemTypeRequest(HttpCallback<GetUsingItemTypeResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_USING_ITEM_TYPE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
