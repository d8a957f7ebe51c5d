/*
 * Asks by GET whether the refined geek entrance should show for a job, and for which source.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetRefinedGeekEntranceRequest extends BaseApiRequest<GetRefinedGeekEntranceResponse> {
    /**
     * Named values for source; the field's default of 0 matches neither.
     */
    public static final int SOURCE_F1 = 1;
    public static final int SOURCE_F2 = 2;

    @Expose
    public long jobId;

    @Expose
    public int source;//1、f1 2、f2

    /**
     * Builds the request without a callback; GetRefinedGeekBatchRequest holds this type as a
     * field.
     */
    public GetRefinedGeekEntranceRequest() {
        super();
    }

    public GetRefinedGeekEntranceRequest(HttpCallback<GetRefinedGeekEntranceResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GET_REFINED_GEEK_ENTRANCE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
