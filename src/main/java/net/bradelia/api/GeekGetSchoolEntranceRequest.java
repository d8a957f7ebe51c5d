/*
 * Sends a GET with no fields of its own to the school entrance endpoint and parses the result as
 * GeekGetSchoolEntranceResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GeekGetSchoolEntranceRequest extends BaseApiRequest<GeekGetSchoolEntranceResponse> {

    /**
     * Only the callback is needed; there are no parameters to set before sending.
     */
    public GeekGetSchoolEntranceRequest(HttpCallback<GeekGetSchoolEntranceResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GEEK_GET_SCHOOL_ENTRANCE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
