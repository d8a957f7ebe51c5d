/*
 * Describes a POST request to URL_BASIC_DATA_UPGRADE_CHECK whose only @Expose field is the int
 * status, answered by BasicDataUpgradeCheckResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 检测信息
 */
public class BasicDataUpgradeCheckRequest extends BaseApiRequest<BasicDataUpgradeCheckResponse> {

    /**
     * Holds 0 unless set; this class sends the value without checking it.
     */
    @Expose
    public int status;

    public BasicDataUpgradeCheckRequest(HttpCallback<BasicDataUpgradeCheckResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_BASIC_DATA_UPGRADE_CHECK;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
