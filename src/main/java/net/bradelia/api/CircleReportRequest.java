/*
 * Builds a POST request that reports a circle topic or comment with a reason, answered by
 * SuccessResponse. The caller sets the @Expose fields after construction, and getUrl picks the
 * boss or geek endpoint by role.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.data.store.UserManager;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class CircleReportRequest extends BaseApiRequest<SuccessResponse> {
    /**
     * commentId and topicId are primitive longs, so one left unset stays 0 rather than null.
     */
    @Expose
    public long commentId;
    @Expose
    public long topicId;
    @Expose
    public String reason;


    public CircleReportRequest(HttpCallback<SuccessResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        if (UserManager.isBoss()){
            return AppConfig2.URL_BOSS_CIRCLE_REPORT;
        }
        return AppConfig2.URL_GEEK_CIRCLE_REPORT;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
