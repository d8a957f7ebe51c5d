/*
 * Builds a GET request that names a group and a list of user ids, and adds a static helper that
 * shows the whole call order: construct with a callback, fill the fields, then pass the request to
 * HttpExecutor.execute.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.UrlConfig;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.error.HttpError;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.ApiRequestCallback;
import com.lordera.http.request.HttpCallback;

/**
 * 加人
 * 移除群成员
 */
public class SyncGroupMembersRequest extends BaseApiRequest<SyncGroupMembersResponse> {

    @Expose
    public long groupId;
    /**
     * Several ids go in one comma-separated string, as in "123,146" below; this class does no
     * splitting or checking of its own.
     */
    @Expose
    public String userIds;

    /**
     * Sends a fixed request for group 1 with users 123 and 146; every callback method is empty, so
     * any result or error is ignored.
     */
    public static void test() {
        final SyncGroupMembersRequest request = new SyncGroupMembersRequest(new ApiRequestCallback<SyncGroupMembersResponse>() {
            @Override
            public void onFailed(HttpError error) {

            }

            @Override
            public void onSuccess(HttpResponse2<SyncGroupMembersResponse> response) {

            }

            @Override
            public void onComplete() {

            }
        });
        request.groupId = 1;
        request.userIds = "123,146";
        // The fields are filled first so the values are in place when execute receives the
        // request.
        HttpExecutor.execute(request);
    }


    public SyncGroupMembersRequest(HttpCallback<SyncGroupMembersResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return UrlConfig.URL_SYNC_GROUP_MEMBERS;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
