/*
 * POSTs the three strings challenge, seccode and validate to the machine-verify-confirm endpoint,
 * using a callback typed to SuccessResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class MachineVerifyConfirmRequest extends BaseApiRequest<SuccessResponse> {
    /**
     * All three fields are Strings that start as null, and Gson omits null fields from its output
     * unless serializeNulls is enabled.
     */
    @Expose
    public String challenge;
    @Expose
    public String seccode;
    @Expose
    public String validate;

    public MachineVerifyConfirmRequest(com.lordera.http.request.HttpCallback<SuccessResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_MACHINE_VERIFY_CONFIRM;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
