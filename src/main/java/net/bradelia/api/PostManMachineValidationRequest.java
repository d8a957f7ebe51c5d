/*
 * POSTs a phone string and a type string to the man-machine-validation endpoint, using a callback
 * typed to PostManMachineValidationResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class PostManMachineValidationRequest extends BaseApiRequest<PostManMachineValidationResponse> {
    @Expose
    public String phone;
    /**
     * Both fields are Strings, so under Gson's defaults either one left null is omitted from the
     * output.
     */
    @Expose
    public String type;

    public PostManMachineValidationRequest(com.lordera.http.request.HttpCallback<PostManMachineValidationResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_MAN_MACHINE_VALIDATION;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
