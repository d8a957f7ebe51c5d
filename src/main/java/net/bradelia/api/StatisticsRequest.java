/*
 * POSTs one data string of statistics to an address chosen by login state.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.zalsara.lbase.LBase;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class StatisticsRequest extends BaseApiRequest<StatisticsResponse> {
    @Expose
    public String data;

    public StatisticsRequest(HttpCallback<StatisticsResponse> callback) {
        super(callback);
    }

    /**
     * Checked on each getUrl call, with URL_STATISTICS when logged in and URL_STATISTICS_VISITOR
     * otherwise, so one request object follows a login or logout.
     */
    @Override
    public String getUrl() {
        //游客有另外的统计接口
        return LBase.isCurrentLoginStatus() ? AppConfig2.URL_STATISTICS : AppConfig2.URL_STATISTICS_VISITOR;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
