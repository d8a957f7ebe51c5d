/*
 * POSTs a job id with source and prolongType codes to the scene-card close address and types the
 * reply as SceneCardCloseResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class SceneCardCloseRequest extends BaseApiRequest<SceneCardCloseResponse> {

    @Expose
    public long jobId;
    @Expose
    public int source;
    /**
     * Both ints default to 0 when unset, and nothing here tells an unset value from a chosen 0.
     */
    @Expose
    public int prolongType;

    public SceneCardCloseRequest(HttpCallback<SceneCardCloseResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_SCENE_CARD_CLOSE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
