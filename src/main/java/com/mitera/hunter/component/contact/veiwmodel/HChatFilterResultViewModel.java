/*
 * Turns a chosen job and a map of filter options into the list of matching contacts. setJobRecord
 * and setFilterOptions store their input and call refreshFilterResults, which sends the job id and
 * comma-joined filter values to the server; the child-thread callback merges the two returned
 * friend id lists and posts them to friendIds. filteredContacts follows friendIds through
 * switchMap, so each new id list replaces the observed source with feed-service contacts for those
 * ids. When neither a job nor an active filter exists, emptyResult is posted true instead.
 */
package com.mitera.hunter.component.contact.veiwmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.mitera.hunter.foundation.entity.ContactData;
import com.mitera.hunter.foundation.entity.JobRecord;
import com.mitera.hunter.foundation.service.ServiceManager;
import com.mitera.hunter.foundation.ui.viewmodel.BaseViewModel;
import com.mitera.hunter.net.bean.HunterFilterOptionBean;
import com.mitera.hunter.net.request.HChatFilterFriendIdsRequest;
import com.mitera.hunter.net.response.HChatFilterFriendIdsResponse;
import com.zalsara.lbase.util.LList;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import net.bradelia.base.ApiRequestCallback;

public class HChatFilterResultViewModel extends BaseViewModel {
    public long jobId;
    public JobRecord jobRecord;
    /**
     * Keys appear before the colon in buildFilterSummary output; values carry the chosen content
     * and the request parameter it belongs to.
     */
    public HashMap<String, HunterFilterOptionBean> filterOptions = new HashMap<>();

    private MutableLiveData<List<Long>> friendIds = new MutableLiveData<>();

    public MutableLiveData<Boolean> emptyResult = new MutableLiveData<>();

    /**
     * switchMap drops the previous contacts LiveData whenever friendIds changes, so only contacts
     * for the latest id list are delivered; nothing is emitted before the first post.
     */
    public LiveData<List<ContactData>> filteredContacts = Transformations.switchMap(friendIds, new Function<List<Long>, LiveData<List<ContactData>>>() {
        @Override
        public LiveData<List<ContactData>> apply(List<Long> input) {
            return fetchContacts(input);
        }

        public LiveData<List<ContactData>> fetchContacts(List<Long> friendIds) {
            // Source 0 is passed for every id, so ids from both server lists are looked up under
            // the same source.
            return ServiceManager.getInstance().getFeedService().getContactsLiveData(friendIds, 0);
        }
    });

    public HChatFilterResultViewModel(Application application) {
        super(application);
    }

    public JobRecord getJobRecord() {
        return jobRecord;
    }

    public void setJobRecord(JobRecord jobRecord) {
        // Null is ignored, and so is a record whose jobId equals the stored one, including 0
        // before any job is set, so repeating a job sends no new request.
        if (jobRecord == null) {
            return;
        }
        if (this.jobId == jobRecord.jobId) {
            return;
        }
        this.jobRecord = jobRecord;
        this.jobId = this.jobRecord.jobId;
        refreshFilterResults();
    }

    public HashMap<String, HunterFilterOptionBean> getFilterOptions() {
        return filterOptions;
    }

    public void setFilterOptions(HashMap<String, HunterFilterOptionBean> filterOptions) {
        // The map is cleared before the null check, so null empties the filters without
        // refreshing, and filteredContacts keeps its previous value.
        this.filterOptions.clear();
        if (filterOptions == null) {
            return;
        }
        // Entries are copied into the existing map rather than keeping the caller's map.
        this.filterOptions.putAll(filterOptions);
        refreshFilterResults();
    }

    public int countActiveFilters() {
        int count = 0;
        Set<String> keys = filterOptions.keySet();
        for (String key : keys) {
            HunterFilterOptionBean optionBean = filterOptions.get(key);
            // Options whose content is "全部" are not counted; for example {a: "全部", b: "x"} gives
            // 1.
            if (TextUtils.equals("全部", optionBean.optionContent)) {
                continue;
            }
            count++;
        }
        return count;
    }

    public String buildFilterSummary() {
        StringBuilder filterSummaryBuilder = new StringBuilder();
        Set<String> keys = filterOptions.keySet();
        for (String key : keys) {
            HunterFilterOptionBean optionBean = filterOptions.get(key);
            if (TextUtils.equals("全部", optionBean.optionContent)) {
                continue;
            }
            filterSummaryBuilder.append(key);
            filterSummaryBuilder.append(":");
            filterSummaryBuilder.append(optionBean.optionContent);
            filterSummaryBuilder.append(";");
        }
        // Strips the single trailing ";": entries a→x and b→y give "a:x;b:y", in HashMap iteration
        // order, which is not fixed.
        if (filterSummaryBuilder.toString().endsWith(";")) {
            return filterSummaryBuilder.substring(0, filterSummaryBuilder.toString().lastIndexOf(";"));
        } else {
            return filterSummaryBuilder.toString();
        }
    }

    public void refreshFilterResults() {
        int activeFilterCount = countActiveFilters();
        // With nothing to filter by, emptyResult gets true and no request is sent; a job with no
        // active filters still sends the request.
        if (activeFilterCount == 0 && jobRecord == null) {
            emptyResult.postValue(true);
            return;
        }
        HChatFilterFriendIdsRequest filterFriendIdsRequest = new HChatFilterFriendIdsRequest(new ApiRequestCallback<HChatFilterFriendIdsResponse>() {
            @Override
            public void handleInChildThread(HttpResponse2<HChatFilterFriendIdsResponse> response) {
                HChatFilterFriendIdsResponse hChatFilterFriendIdsResponse = response.data;
                // Null data leaves friendIds unchanged, so filteredContacts keeps the previous
                // list.
                if (hChatFilterFriendIdsResponse == null) {
                    return;
                }
                // zp ids come first, then dz ids; an id present in both lists appears twice.
                List<Long> friendIdList = new ArrayList<>();
                if (!LList.isEmpty(hChatFilterFriendIdsResponse.zpFriendIdList)) {
                    friendIdList.addAll(hChatFilterFriendIdsResponse.zpFriendIdList);
                }
                if (!LList.isEmpty(hChatFilterFriendIdsResponse.dzFriendIdList)) {
                    friendIdList.addAll(hChatFilterFriendIdsResponse.dzFriendIdList);
                }
                friendIds.postValue(friendIdList);
            }

            @Override
            public void onSuccess(HttpResponse2<HChatFilterFriendIdsResponse> response) {
            }

            @Override
            public void onFailed(HttpError error) {

            }

            @Override
            public void onComplete() {

            }
        });
        // Without a job record the request carries jobId 0.
        filterFriendIdsRequest.jobId = jobRecord != null ? jobRecord.jobId : 0;

        String systemFilter = "";
        String customFilter = "";
        StringBuffer systemFilterBuffer = new StringBuffer();
        StringBuffer customFilterBuffer = new StringBuffer();
        if (filterOptions.size() > 0) {
            Set<String> keys = filterOptions.keySet();
            // Each non-null option is routed by optionParamName into one of two comma-separated
            // lists, and options named neither are skipped; "全部" entries are not excluded here as
            // they are in countActiveFilters. Two systemFilter options "x" and "y" give "x,y,"
            // before trimming.
            for (String key : keys) {
                HunterFilterOptionBean optionBean = filterOptions.get(key);
                if (optionBean == null) {
                    continue;
                }
                if ("systemFilter".equals(optionBean.optionParamName)) {
                    systemFilterBuffer.append(optionBean.optionContent);
                    systemFilterBuffer.append(",");
                }
                if ("customFilter".equals(optionBean.optionParamName)) {
                    customFilterBuffer.append(optionBean.optionContent);
                    customFilterBuffer.append(",");
                }
            }
        }

        // Drop the trailing separator
        systemFilter = systemFilterBuffer.toString();
        // Removes the one trailing comma, turning "x,y," into "x,y"; an empty buffer stays empty.
        if (!TextUtils.isEmpty(systemFilter)) {
            systemFilter = systemFilter.substring(0, systemFilter.length() - 1);
        }
        customFilter = customFilterBuffer.toString();
        if (!TextUtils.isEmpty(customFilter)) {
            customFilter = customFilter.substring(0, customFilter.length() - 1);
        }

        filterFriendIdsRequest.systemFilter = systemFilter;
        filterFriendIdsRequest.customFilter = customFilter;
        HttpExecutor.execute(filterFriendIdsRequest);
    }
}
