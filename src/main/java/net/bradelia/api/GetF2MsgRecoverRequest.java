/*
 * GET request that carries one operation type to the message recover endpoint and reads the reply
 * as GetF2VIPFriendFilterResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 恢复折叠
 */

public class GetF2MsgRecoverRequest extends BaseApiRequest<GetF2VIPFriendFilterResponse> {

    /**
     * These constants name the two operatorType values listed in its comment: CLOSE_STATUS is 0
     * and RECOVER_STATUS is 1. Because an int defaults to 0, an operatorType that is never
     * assigned already equals CLOSE_STATUS.
     */
    public static final int CLOSE_STATUS = 0;
    public static final int RECOVER_STATUS = 1;

    public GetF2MsgRecoverRequest(HttpCallback<GetF2VIPFriendFilterResponse> httpCallback) {
        super(httpCallback);
    }

    @Expose
    public int operatorType; //运营类型：0-屏蔽不活跃好友，1-恢复

    @Override
    public String getUrl() {
        return AppConfig2.URL_GET_F2_MSG_RECOVER;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
