/*
 * Reports a user-defined position name by POST, together with a search flag and a position code.
 * It picks the boss endpoint or the geek endpoint according to the current user's role.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.data.store.UserManager;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 举报自定义职位
 */

public class ReportCustomPositionRequest extends BaseApiRequest<ReportCustomPositionResponse> {

    @Expose
    public String name;

    @Expose
    public int search;

    @Expose
    public long occurPositionCode;

    public ReportCustomPositionRequest(HttpCallback<ReportCustomPositionResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        // UserManager.isBoss() is read on every getUrl call, not at construction, so the endpoint
        // follows the role at the moment the URL is asked for. A boss gets
        // URL_BOSS_REPORT_CUSTOM_POSITION and anyone else gets URL_GEEK_REPORT_CUSTOM_POSITION.
        return UserManager.isBoss() ? AppConfig2.URL_BOSS_REPORT_CUSTOM_POSITION : AppConfig2.URL_GEEK_REPORT_CUSTOM_POSITION;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
