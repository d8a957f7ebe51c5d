/*
 * Holds the circle entrance's logo, open flag and description in a process-wide singleton.
 * refresh() fetches them asynchronously, and getters return whatever the last successful response
 * stored. After each successful response, a contacts refresh broadcast is sent so listening
 * screens can re-read the getters. A failed request leaves the previous values in place.
 */
package com.mitera.bradelia.module.company.circle.report;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.data.store.ContactManager;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import net.bradelia.base.ApiRequestCallback;

import net.bradelia.api.GetCircleEntranceResponse;
import net.bradelia.api.GetCircleRequest;

/**
 * 微头条入口
 */
public class CircleEntranceManager {
    /**
     * Created eagerly at class load, so getInstance never returns null.
     */
    private static CircleEntranceManager instance = new CircleEntranceManager();
    private String logo;

    private CircleEntranceManager() {
    }

    public static CircleEntranceManager getInstance() {
        return instance;
    }

    public void refresh() {
        HttpExecutor.execute(new GetCircleRequest(new ApiRequestCallback<GetCircleEntranceResponse>() {
            @Override
            public void onSuccess(HttpResponse2<GetCircleEntranceResponse> response) {
                GetCircleEntranceResponse o = response.data;
                if (o != null) {
                    logo = o.enterLogo;
                    openStatus = o.openStatus;
                    description = o.desc;
                }
                // The broadcast is sent even when the response carries no data, in which case the
                // cached values are unchanged.
                ContactManager.sendContactsRefreshBroadcast(App.getAppContext());
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
            }
        }));
    }

    public String getLogo() {
        return logo;
    }

    public boolean getOpenStatus() {
        return openStatus;
    }

    public String getDescription() {
        return description;
    }

    private boolean openStatus;
    private String description;

    /**
     * Clears the logo and the open flag only; the description keeps its last value.
     */
    public void reset(){
        logo = "";
        openStatus = false;
    }
}
