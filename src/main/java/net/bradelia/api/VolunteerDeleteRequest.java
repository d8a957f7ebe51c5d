/*
 * Describes a GET call to the volunteer-delete endpoint that carries one volunteerId. The callback
 * passed to the constructor receives a VolunteerDeleteResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.BaseApiRequest;

public class VolunteerDeleteRequest extends BaseApiRequest<VolunteerDeleteResponse> {

    /**
     * A primitive long, so it stays 0 when the caller never assigns it.
     */
    public @Expose
    long volunteerId;

    public VolunteerDeleteRequest(ApiRequestCallback<VolunteerDeleteResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_VOLUNTEER_DELETE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
