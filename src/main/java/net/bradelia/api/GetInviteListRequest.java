/*
 * Pages through the resumes the user sent or received by posting page and pageSize, and expects a
 * GetInviteListResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.data.store.UserManager;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 分页接口获取自己投递简历或被投递简历列表
 */
public class GetInviteListRequest extends BaseApiRequest<GetInviteListResponse> {
    //	页码
    @Expose
    public int page;
    //	本页条数
    @Expose
    public int pageSize;

    public GetInviteListRequest(HttpCallback<GetInviteListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        // The endpoint is picked on every call from UserManager.isBoss(): a boss gets the boss
        // list URL and anyone else gets the geek one, so one class serves both roles.
        return UserManager.isBoss() ? AppConfig2.URL_GET_INVITE_LIST_BOSS : AppConfig2.URL_GET_INVITE_LIST_GEEK;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
