/*
 * Builds the GET call that blocks a user card. The target is named by a security id and an
 * encrypted id, the URL comes from AppConfig2, and the callback receives a SuccessResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 *  屏蔽某个用户,屏蔽加好友接口
 */

public class BlockUserCardRequest extends BaseApiRequest<SuccessResponse> {

    //  被屏蔽的安全id
    @Expose
    public String securityId;

    //  被屏蔽的加密id
    @Expose
    public String encryptBlockBagId;

    /**
     * Passes the callback unchanged to the base request.
     */
    public BlockUserCardRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_BLOCK_USER_CARD;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

}
