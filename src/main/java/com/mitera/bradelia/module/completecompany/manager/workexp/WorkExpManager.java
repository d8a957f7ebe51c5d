/*
 * Fetches a brand's workplace experiences over HTTP and keeps the latest successful result in
 * memory for the brand page to read. load starts the request, and the callback replaces the stored
 * list and the hasWrite flag. The getters return whatever the last success left, so reading before
 * any answer arrives gives an empty list and false.
 */
package com.mitera.bradelia.module.completecompany.manager.workexp;

import android.app.Activity;

import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.api.GetBrandWorkExpRequest;
import net.bradelia.api.GetBrandWorkExpResponse;
import net.bradelia.api.bean.ContentListBean;
import net.bradelia.base.ApiRequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the workplace experiences of a brand for the brand page and keeps the last answer.
 */
public class WorkExpManager {
    private final Activity activity;
    private final List<ContentListBean> contentList = new ArrayList<>();
    private boolean hasWrite;

    public WorkExpManager(Activity activity) {
        this.activity = activity;
    }

    /** Loads the experiences of the brand; "0" (no brand yet) loads nothing. */
    public void load(String brandId) {
        if (brandId == null || "0".equals(brandId)) {
            return;
        }
        GetBrandWorkExpRequest request = new GetBrandWorkExpRequest(new ApiRequestCallback<GetBrandWorkExpResponse>() {
            @Override
            public void onSuccess(HttpResponse2<GetBrandWorkExpResponse> response) {
                // Answers that arrive without an activity, after the screen began finishing, or
                // without data are dropped, and the previous values stay.
                if (activity == null || activity.isFinishing() || response.data == null) {
                    return;
                }
                // Cleared first so the list is replaced rather than appended to; a null list from
                // the server leaves it empty.
                contentList.clear();
                if (response.data.getContentList() != null) {
                    contentList.addAll(response.data.getContentList());
                }
                hasWrite = response.data.isHasWrite();
            }

            @Override
            public void onComplete() {
            }

            // Failures are silent: no message is shown, and the old contents and flag are kept.
            @Override
            public void onFailed(HttpError error) {
            }
        });
        request.brandId = brandId;
        HttpExecutor.execute(request);
    }

    public List<ContentListBean> getContentList() {
        // The same list object is returned every time, so a holder sees the results of later loads
        // without calling again.
        return contentList;
    }

    /** Whether the logged-in user has written an experience for this brand. */
    public boolean hasWrite() {
        return hasWrite;
    }
}
