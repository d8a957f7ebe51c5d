/*
 * Describes a GET call confirming use of a free item experience for one job, where actionType
 * picks the operation. The result comes back as an ItemFreeExperienceConfirmUseResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.URLConfig;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class ItemFreeExperienceConfirmUseRequest extends BaseApiRequest<ItemFreeExperienceConfirmUseResponse> {
    @Expose
    public long jobId;
    /**
     * Defaults to 0 when the caller does not set it.
     */
    @Expose
    public int actionType;//操作类型

    public ItemFreeExperienceConfirmUseRequest(HttpCallback<ItemFreeExperienceConfirmUseResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return URLConfig.URL_ITEM_FREE_EXPERIENCE_CONFIRM_USE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
