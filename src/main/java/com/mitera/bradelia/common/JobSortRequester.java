package com.mitera.bradelia.common;

import android.content.Intent;

import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.zalsara.lbase.LBase;

import net.bradelia.api.BossJobListSortRequest;
import net.bradelia.api.BossJobListSortResponse;
import net.bradelia.api.GetJobSortListRequest;
import net.bradelia.api.GetJobSortListResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * The order of the employer's jobs on the server: saves a new order, and reloads the jobs so the
 * pages that list them refresh.
 */
public class JobSortRequester {
    /** Saves the order: the hot jobs' ids and the other jobs' ids, each joined with ",". */
    public void requestSort(String hotIds, String otherIds, ApiRequestCallback<BossJobListSortResponse> callback) {
        BossJobListSortRequest request = new BossJobListSortRequest(callback);
        request.hotList = hotIds == null ? "" : hotIds;
        request.otherList = otherIds == null ? "" : otherIds;
        HttpExecutor.execute(request);
    }

    /** Asks for the jobs in their order again; once they are in, the job list pages are told to refresh. */
    public void requestJobList() {
        HttpExecutor.execute(new GetJobSortListRequest(new ApiRequestCallback<GetJobSortListResponse>() {
            @Override
            public void onSuccess(HttpResponse2<GetJobSortListResponse> response) {
                saveJobSort(response.data);
                if (LBase.getContext() != null) {
                    LBase.getContext().sendBroadcast(new Intent(ConfigKeys.receiverJobListChangedAction));
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
            }
        }));
    }

    /** Keeps the order the server answered in the stored user (the find tab's pages follow the hot jobs). */
    public static void saveJobSort(GetJobSortListResponse sort) {
        UserBean user = UserManager.getLoginUser();
        if (sort == null || user == null) {
            return;
        }
        user.hotJobIds = sort.hotList;
        user.otherJobIds = sort.otherList;
        UserManager.saveUser(user);
    }
}
