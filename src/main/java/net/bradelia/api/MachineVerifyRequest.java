/*
 * POSTs to the machine-verify endpoint without any fields of its own, using a callback typed to
 * MachineVerifyResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class MachineVerifyRequest extends BaseApiRequest<MachineVerifyResponse> {
    /**
     * The constructor only forwards the callback; the URL and the method come from the two
     * overrides below.
     */
    public MachineVerifyRequest(HttpCallback<MachineVerifyResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_MACHINE_VERIFY;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
