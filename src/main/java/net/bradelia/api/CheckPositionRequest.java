/*
 * POSTs to the check-position address without any fields declared here and types the reply as
 * CheckBossEditPositionResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 编辑职位时调用该接口返回已双日选school，后续在保存数据
 *
 */

public class CheckPositionRequest extends BaseApiRequest<CheckBossEditPositionResponse> {

    public CheckPositionRequest(HttpCallback<CheckBossEditPositionResponse> callback) {
        super(callback);
    }


    @Override
    public String getUrl() {
        return AppConfig2.URL_CHECK_POSITION;
    }

    /**
     * POST despite carrying no fields, unlike the field-free GET checks nearby.
     */
    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
