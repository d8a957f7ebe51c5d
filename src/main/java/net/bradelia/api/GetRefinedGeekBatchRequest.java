/*
 * Groups the refined geek entrance and list requests as exposed fields of one BaseBatchApiRequest;
 * their replies are read from the matching keys of GetRefinedGeekBatchResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;

import net.bradelia.base.BaseBatchApiRequest;
import com.lordera.http.request.HttpCallback;

public class GetRefinedGeekBatchRequest extends BaseBatchApiRequest<GetRefinedGeekBatchResponse> {
    @Expose
    public GetRefinedGeekEntranceRequest refinedGeekEntranceRequest;

    @Expose
    public GetRefinedGeekListRequest refinedGeekListRequest;

    public GetRefinedGeekBatchRequest(HttpCallback<GetRefinedGeekBatchResponse> callback) {
        super(callback);
    }
}
