/*
 * Describes a POST call to the collect endpoint whose Gson-exposed fields carry a scene id, a
 * collect type, content and log ids and an operation type, with the reply read as
 * GetCollectResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetCollectRequest extends BaseApiRequest<GetCollectResponse> {

    public GetCollectRequest(HttpCallback<GetCollectResponse> httpCallback) {
        super(httpCallback);
    }

    /**
     * The two int fields, collectType and operateType, hold 0 unless assigned, while the String
     * fields stay null.
     */
    @Expose
    public String sceneId;
    @Expose
    public int collectType;
    /**
     * 内容id
     */
    @Expose
    public String contentId;
    /**
     * 日志id
     */
    @Expose
    public String lid;
    @Expose
    public int operateType;

    @Override
    public String getUrl() {
        return AppConfig2.URL_GET_COLLECT;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
