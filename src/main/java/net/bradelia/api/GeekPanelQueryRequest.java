/*
 * Sends a GET to the panel query endpoint and parses the reply as GeekPanelQueryResponse; no
 * constructor is declared, so only the implicit no-argument one exists and no callback is passed
 * in.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 弹窗卡片信息查询
 */
public class GeekPanelQueryRequest extends BaseApiRequest<GeekPanelQueryResponse> {
    @Override
    public String getUrl() {
        return AppConfig2.URL_GEEK_PANEL_QUERY;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
