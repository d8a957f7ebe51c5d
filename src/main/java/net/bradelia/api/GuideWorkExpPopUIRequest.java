/*
 * Defines a POST to URL_GUIDE_WORK_EXP_POP_UI that carries a single brandWorkTasteId and expects a
 * GuideWorkExpPopUIResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GuideWorkExpPopUIRequest extends BaseApiRequest<GuideWorkExpPopUIResponse> {
    @Expose
    public long brandWorkTasteId;

    public GuideWorkExpPopUIRequest(HttpCallback<GuideWorkExpPopUIResponse> callback) {
        super(callback);
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GUIDE_WORK_EXP_POP_UI;
    }
}
