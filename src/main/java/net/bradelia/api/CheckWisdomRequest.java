/*
 * POSTs a source code to the check-wisdom address and types the reply as CheckWisdomResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 提交主管级接口
 */
public class CheckWisdomRequest extends BaseApiRequest<CheckWisdomResponse> {

    /**
     * Primitive int, so it is 0 unless the caller sets it, for example to the 1 noted here.
     */
    @Expose
    public int source; //1

    public CheckWisdomRequest(HttpCallback<CheckWisdomResponse> callback) {
        super(callback);
    }


    @Override
    public String getUrl() {
        return AppConfig2.URL_CHECK_WISDOM;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
