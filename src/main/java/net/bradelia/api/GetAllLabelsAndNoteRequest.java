/*
 * A GET request keyed by the exposed friendId and friendSource, with GetAllLabelsAndNoteResponse
 * as its result type.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetAllLabelsAndNoteRequest extends BaseApiRequest<GetAllLabelsAndNoteResponse> {

    @Expose
    public long friendId;
    /**
     * An int code alongside the long id; both stay 0 if the caller never sets them.
     */
    @Expose
    public int friendSource;

    public GetAllLabelsAndNoteRequest(HttpCallback<GetAllLabelsAndNoteResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GET_ALL_LABELS_AND_NOTE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
