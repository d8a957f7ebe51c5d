/*
 * Describes a GET call for a scene card. The caller fills source and jobId, both marked @Expose
 * for Gson, and the generic type makes the callback receive a GetSceneCardResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetSceneCardRequest extends BaseApiRequest<GetSceneCardResponse> {

    /**
     * Use these constants as the values of source rather than bare numbers; source defaults to 0,
     * which matches neither.
     */
    public static final int SOURCE_F1_LIST = 1;
    public static final int SOURCE_F2_NEW_GEEK = 2;

    /**
     * 1：F1列表  2：F2新牛人
     */
    @Expose
    public int source;
    @Expose
    public long jobId;

    /**
     * Builds the request with no callback, for callers that have none to pass.
     */
    public GetSceneCardRequest() {
    }

    public GetSceneCardRequest(HttpCallback<GetSceneCardResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_SCENE_CARD;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
