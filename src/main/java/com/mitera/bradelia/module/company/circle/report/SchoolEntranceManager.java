/*
 * Caches the campus-recruitment entrance's title, logo, description, URL and push time in a
 * process-wide singleton. refresh() first blanks the cached fields, then asks a job-seeker or a
 * boss endpoint depending on the current role. A successful response with data fills the fields
 * and sends a contacts refresh broadcast so screens re-read the getters. Only the job-seeker
 * response sets the URL, and only the boss response sets the push time.
 */
package com.mitera.bradelia.module.company.circle.report;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.data.store.ContactManager;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import net.bradelia.base.ApiRequestCallback;

import net.bradelia.api.BossGetSchoolEntranceRequest;
import net.bradelia.api.BossGetSchoolEntranceResponse;
import net.bradelia.api.GeekGetSchoolEntranceRequest;
import net.bradelia.api.GeekGetSchoolEntranceResponse;

/**
 * 校招微头条入口
 */
public class SchoolEntranceManager {
    private static SchoolEntranceManager instance = new SchoolEntranceManager();
    /**
     * These fields are written from network callbacks and read through the public getters; there
     * is no synchronisation between them.
     */
    private String description, logo, title, url;
    private long pushTime;

    private SchoolEntranceManager() {
    }

    public static SchoolEntranceManager getInstance() {
        return instance;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Private because the push time is only set from the boss response inside refresh().
     */
    private void setPushTime(long pushTime) {
        this.pushTime = pushTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getDescription() {
        return description;
    }

    public long getPushTime() {
        return pushTime;
    }

    /**
     * Runs at the start of every refresh, so a request that fails or returns no data leaves title,
     * logo and description empty and push time 0, not the previous values.
     */
    private void reset() {
        title = "";
        logo = "";
        description = "";
        pushTime = 0;
    }

    public void refresh() {
        reset();
        // The role is checked once when refresh is called; a later role change needs another
        // refresh to fetch the other endpoint.
        if (UserManager.isGeek()) {
            HttpExecutor.execute(new GeekGetSchoolEntranceRequest(new ApiRequestCallback<GeekGetSchoolEntranceResponse>() {
                @Override
                public void onSuccess(HttpResponse2<GeekGetSchoolEntranceResponse> response) {
                    GeekGetSchoolEntranceResponse o = response.data;
                    if (o != null) {
                        setLogo(o.enterLogo);
                        setTitle(o.title);
                        setDescription(o.desc);
                        // this manager's url
                        SchoolEntranceManager.this.setUrl(o.url);
                        // Unlike the circle entrance, the broadcast here is sent only when the
                        // response contains data.
                        ContactManager.sendContactsRefreshBroadcast(App.getAppContext());
                    }
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onFailed(HttpError error) {
                }
            }));
        } else {
            HttpExecutor.execute(new BossGetSchoolEntranceRequest(new ApiRequestCallback<BossGetSchoolEntranceResponse>() {
                @Override
                public void onSuccess(HttpResponse2<BossGetSchoolEntranceResponse> response) {
                    BossGetSchoolEntranceResponse o = response.data;
                    if (o != null) {
                        setLogo(o.enterLogo);
                        setTitle(o.title);
                        setDescription(o.desc);
                        // Boss responses never set the URL, so a job-seeker URL fetched earlier in
                        // the process stays cached after a role switch.
                        setPushTime(o.pushTime);
                        ContactManager.sendContactsRefreshBroadcast(App.getAppContext());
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
    }
}
