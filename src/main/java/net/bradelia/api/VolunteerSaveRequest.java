/*
 * Describes a POST call to the volunteer-save endpoint. The caller sets an id, a name, a service
 * length, a description and start and end dates, all strings except the id. The constructor's
 * callback receives a VolunteerSaveResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.BaseApiRequest;

public class VolunteerSaveRequest extends BaseApiRequest<VolunteerSaveResponse> {

    /**
     * Primitive long; it is 0 unless the caller assigns it.
     */
    public @Expose
    long volunteerId;

    public @Expose
    String name;

    public @Expose
    String serviceLength;

    public @Expose
    String volunteerDescription;

    public @Expose
    String startDate;

    public @Expose
    String endDate;

    public VolunteerSaveRequest(ApiRequestCallback<VolunteerSaveResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_VOLUNTEER_SAVE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
