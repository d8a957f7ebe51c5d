/*
 * Fetches each friend's company names and writes them into the contact store as one joined string.
 * requestCompanies sends the request with this object as its callback, and onStart and onComplete
 * raise and clear the static running flag around it. handleInChildThread does the store writes
 * inside AppDatabaseHelper.runInDatabase. Entries from the data map are written with source 0 and
 * entries from the dzData map with source 1, and the current time is then saved in the cache
 * preferences.
 */
package com.mitera.hunter.foundation.logic.contact;

import com.mitera.hunter.net.request.HGetListFriendCompanyRequest;
import com.mitera.hunter.net.response.HGetListFriendCompanyResponse;
import com.techwolf.lib.tlog.TLog;
import com.lordera.app.AppGlobals;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.mitera.hunter.foundation.utils.AppDatabaseHelper;
import net.bradelia.base.ApiRequestCallback;

import java.util.List;

public class ContactCompanySyncHandler extends ApiRequestCallback<HGetListFriendCompanyResponse> {

    private ContactDataStore store;
    /**
     * Static, so one flag is shared by all instances; volatile, so a write from one thread is seen
     * by readers on others.
     */
    static volatile boolean running;

    public ContactCompanySyncHandler(ContactDataStore store) {
        this.store = store;
    }

    public void requestCompanies() {
        HttpExecutor.execute(new HGetListFriendCompanyRequest(this));
    }

    @Override
    public void onStart() {
        super.onStart();
        running = true;
    }

    @Override
    public void handleInChildThread(HttpResponse2<HGetListFriendCompanyResponse> response) {
        // A response with no data writes nothing, the timestamp included.
        if (response.data != null) {
            
            AppDatabaseHelper.runInDatabase(new Runnable() {
                @Override
                public void run() {
                    if (response.data.data != null) {
                        for (String userId : response.data.data.keySet()) {
                            String companies = joinCompanyNames(response.data.data.get(userId));
                            store.updateSourceInfo(userId, 0, companies);
                            TLog.info("ContactCompanySyncHandler", "updateCompany friendId=[%s]  friendCompanies=[%s]", userId, companies);
                        }
                    }
                    if (response.data.dzData != null) {
                        for (String userId : response.data.dzData.keySet()) {
                            String companies = joinCompanyNames(response.data.dzData.get(userId));
                            store.updateSourceInfo(userId, 1, companies);
                            TLog.info("ContactCompanySyncHandler", "updateCompany  dz friendId=[%s]  friendCompanies=[%s]", userId, companies);
                        }
                    }

                    // Keyed by the class's simple name; the timestamp is stored only after both
                    // maps have been processed.
                    AppGlobals.getCachePrefs().edit().putLong(ContactCompanySyncHandler.class.getSimpleName(), System.currentTimeMillis()).apply();
                }
            });

        }
    }

    @Override
    public void onComplete() {
        running = false;
    }

    /**
     * Joins the String elements of a List with "#&#"; any non-List input, null included, gives an
     * empty string. The separator test uses the list index, so ["A","B"] gives "A#&#B", and a
     * non-String element adds no text of its own.
     */
    public static String joinCompanyNames(Object companys) {
        StringBuilder sb = new StringBuilder();
        if (companys instanceof List) {
            List<Object> companyList = (List<Object>) companys;
            final int len = companyList.size();
            for (int i = 0; i < len; i++) {
                Object com = companyList.get(i);
                if (com instanceof String) {
                    sb.append((String) com);
                    if (i < len - 1) {
                        sb.append("#&#");
                    }
                }
            }
        }
        return sb.toString();
    }

    /**
     * Neither failure nor success is acted on here; all work happens in handleInChildThread.
     */
    @Override
    public void onFailed(HttpError error) {

    }

    @Override
    public void onSuccess(HttpResponse2<HGetListFriendCompanyResponse> response) {

    }

}
