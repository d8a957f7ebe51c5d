/*
 * Posts a panelType to the panel close endpoint and reads GeekPanelCloseResponse; it sits beside
 * GeekPanelQueryRequest, which fetches the panel cards by GET.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GeekPanelCloseRequest extends BaseApiRequest<GeekPanelCloseResponse> {

    @Expose
    public String panelType;

    public GeekPanelCloseRequest(HttpCallback<GeekPanelCloseResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GEEK_PANEL_CLOSE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
