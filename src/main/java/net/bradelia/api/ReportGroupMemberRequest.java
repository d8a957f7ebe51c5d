/*
 * Reports one member of a group by POST and answers with a SuccessResponse. The member is
 * identified by groupId and userId, and the report adds a scope, a text description and picture
 * URLs.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 群内用户举报
 */
public class ReportGroupMemberRequest extends BaseApiRequest<SuccessResponse> {
    @Expose
    public long groupId;
    @Expose
    public long userId;
    @Expose
    public long scope;
    @Expose
    public String content;
    /**
     * Every picture URL has to fit in this one String, since this class does no joining of several
     * values.
     */
    @Expose
    public String picUrls;

    public ReportGroupMemberRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_REPORT_GROUP_MEMBER;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
