/*
 * A POST request that sets the user's gender as a single int code and reads the reply into
 * UserUpdateGenderResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class UserUpdateGenderRequest extends BaseApiRequest<UserUpdateGenderResponse> {

    public UserUpdateGenderRequest(HttpCallback<UserUpdateGenderResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_USER_UPDATE_GENDER;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

    /**
     * Java initialises this field to 0, and 0 is what goes out if the caller never assigns it.
     */
    @Expose
    public int gender;
}
