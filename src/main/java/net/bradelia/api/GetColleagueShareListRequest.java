/*
 * Describes a paged GET call to AppConfig2.URL_COLLEAGUE_SHARE_LIST, typed to return
 * GetColleagueShareListResponse. page is an int but pageSize is a String, so a size must be set as
 * text, and it stays null if never set.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetColleagueShareListRequest extends BaseApiRequest<GetColleagueShareListResponse> {
    @Expose
    public int page;
    @Expose
    public String pageSize;

    public GetColleagueShareListRequest(HttpCallback<GetColleagueShareListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_COLLEAGUE_SHARE_LIST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
