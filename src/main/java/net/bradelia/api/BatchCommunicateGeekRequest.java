/*
 * Describes a GET request to URL_BATCH_COMMUNICATE_GEEK whose reply is typed as
 * BatchCommunicationResponse. The class declares no @Expose fields.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 批量给多个牛人打招呼
 */
public class BatchCommunicateGeekRequest extends BaseApiRequest<BatchCommunicationResponse> {

    /**
     * Nothing is set beyond the callback, so every instance targets the same URL.
     */
    public BatchCommunicateGeekRequest(HttpCallback<BatchCommunicationResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_BATCH_COMMUNICATE_GEEK;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
