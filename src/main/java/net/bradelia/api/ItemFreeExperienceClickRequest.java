/*
 * Describes a GET call that records a click on the free item experience. It sends a click status
 * and the entry point it was opened from, and both ints stay 0 if unset.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.URLConfig;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class ItemFreeExperienceClickRequest extends BaseApiRequest<SuccessResponse> {
    @Expose
    public int status;//点击状态
    @Expose
    public int clickType;//查看入口

    public ItemFreeExperienceClickRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return URLConfig.URL_ITEM_FREE_EXPERIENCE_CLICK;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
