/*
 * Loads one page of recommended candidate cards for a job and publishes them through LiveData,
 * while keeping a resume parameter list that grows across pages. loadGeekList sends a request with
 * the job id, page, sort type, a page size of 15 and the current filter string. On a background
 * thread it converts the cards, resets or extends resumeList, posts a select parameter to
 * ResumeEventBus, and then posts hasMore and the cards. Loading is set on start and cleared on
 * completion, failures go to errorLiveData, and getJobList reads all job records from the service
 * layer.
 */
package com.mitera.hunter.component.recommend.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.mitera.hunter.component.resume.bus.ResumeEventBus;
import com.mitera.hunter.component.resume.entity.HResumeParams;
import com.mitera.hunter.component.resume.entity.HSelectParam;
import com.mitera.hunter.foundation.entity.JobRecord;
import com.mitera.hunter.foundation.service.ServiceManager;
import com.mitera.hunter.foundation.ui.viewmodel.BaseViewModel;
import com.mitera.hunter.net.bean.HunterGeekCardBean;
import com.mitera.hunter.net.request.HGetRecommendGeekListRequest;
import com.mitera.hunter.net.response.HGetRecommendGeekListResponse;
import com.zalsara.lbase.util.LList;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.base.ApiRequestCallback;

public class HRecommendViewModel extends BaseViewModel {
    private MutableLiveData<List<HunterGeekCardBean>> geekCards = new MutableLiveData<List<HunterGeekCardBean>>();
    private MutableLiveData<Boolean> loading = new MutableLiveData<>();
    private MutableLiveData<Integer> sortType = new MutableLiveData<>();
    private MutableLiveData<JobRecord> job = new MutableLiveData<>();
    private MutableLiveData<Boolean> hasMoreData = new MutableLiveData<>();
    private MutableLiveData<Long> jobId = new MutableLiveData<>();
    private MutableLiveData<String> filterParams = new MutableLiveData<>();
    /**
     * Plain copy of the last page's hasMore flag, read by buildSelectParam. hasMoreData carries
     * the same value to observers.
     */
    private boolean hasMore;
    /**
     * Written on the response thread and read by buildSelectParam. Because the field is volatile,
     * the swap to a new list is visible to other threads.
     */
    private volatile List<HResumeParams> resumeList = new ArrayList<>();

    public HRecommendViewModel(Application application) {
        super(application);
    }

    public LiveData<List<JobRecord>> getJobList() {
        return ServiceManager.getInstance().getJobRecordService().getAllJobRecords();
    }

    public LiveData<List<HunterGeekCardBean>> getGeekCards() {
        return geekCards;
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public LiveData<Integer> getSortType() {
        return sortType;
    }

    public void setSortType(int sortType) {
        this.sortType.setValue(sortType);
    }

    public LiveData<JobRecord> getJob() {
        return job;
    }

    public void setJob(JobRecord jobRecord) {
        job.setValue(jobRecord);
    }

    public LiveData<Boolean> getHasMoreData() {
        return hasMoreData;
    }

    public LiveData<String> getFilterParams() {
        return filterParams;
    }

    /**
     * page is 1-based. Page 1 discards the accumulated resume list, and any other page appends to
     * it.
     */
    public void loadGeekList(final long jobId, final int page, final int sortType) {
        HGetRecommendGeekListRequest geekListRequest = new HGetRecommendGeekListRequest(new ApiRequestCallback<HGetRecommendGeekListResponse>() {
            @Override
            public void onStart() {
                // Uses setValue, which LiveData allows only on the main thread, while the
                // child-thread handler below must use postValue.
                loading.setValue(true);
            }

            @Override
            public void handleInChildThread(HttpResponse2<HGetRecommendGeekListResponse> response) {
                // A null body posts nothing, so observers keep the previous cards and hasMore
                // value.
                HGetRecommendGeekListResponse data = response.data;
                if (data != null) {
                    // Only page 1 starts from an empty list. Any other page copies whatever
                    // is already there and appends to the copy.
                    List<HResumeParams> newList = new ArrayList<>();
                    if (page != 1) {
                        newList.addAll(resumeList);
                    }
                    List<HResumeParams> item = toResumeParamsList(data.geekCardList);
                    newList.addAll(item);
                    resumeList = newList;
                    hasMore = data.hasMore;
                    // The selected card is the first one of this page, not of the whole list. For
                    // example, if page 2 brings cards B and C, B is selected while resumeList
                    // holds page 1's entries plus B and C. An empty page gives an empty
                    // securityId.
                    HResumeParams card = LList.getElement(item, 0);
                    String securityId = card != null ? card.securityId : "";
                    // Runs after resumeList and hasMore are updated, so the posted select
                    // parameter carries the new list and flag.
                    ResumeEventBus.postSelectParam(buildSelectParam(securityId));
                    hasMoreData.postValue(hasMore);
                    // Posts only this page's raw cards, including any null entries that
                    // toResumeParamsList skipped, not the accumulated list.
                    geekCards.postValue(data.geekCardList);
                }
            }

            @Override
            public void onSuccess(HttpResponse2<HGetRecommendGeekListResponse> response) {

            }

            @Override
            public void onFailed(HttpError httpError) {
                errorLiveData.postValue(httpError);
            }

            @Override
            public void onComplete() {
                loading.setValue(false);
            }
        });
        geekListRequest.jobId = jobId;
        geekListRequest.page = page;
        geekListRequest.sortType = sortType;
        // The page size is fixed here and is not a parameter.
        geekListRequest.pageSize = 15;
        // The filter is read when the request is built, so setFilterParams affects only later
        // requests. Before any call to it, this is null.
        geekListRequest.filterParams = filterParams.getValue();
        HttpExecutor.execute(geekListRequest);
    }

    public void setJobId(long jobId) {
        this.jobId.setValue(jobId);
    }

    public LiveData<Long> getJobId() {
        return jobId;
    }


    public HSelectParam buildSelectParam(String securityId) {
        HSelectParam selectParam = new HSelectParam();
        selectParam.securityId = securityId;
        // Shares the current resumeList instance; later pages replace it with a new list, so
        // earlier receivers keep the list they were given.
        selectParam.resumeList = resumeList;
        selectParam.hasMore = hasMore;
        return selectParam;
    }

    public void setFilterParams(String params) {
        filterParams.setValue(params);
    }

    private HResumeParams toResumeParams(HunterGeekCardBean card) {
        HResumeParams bean = new HResumeParams();
        bean.securityId = card.securityId;
        bean.jobId = card.jobId;
        bean.expectId = card.expectId;
        bean.sessionId = card.sessionId;
        // Every bean built here gets from = 1.
        bean.from = 1;
        return bean;
    }

    private List<HResumeParams> toResumeParamsList(List<HunterGeekCardBean> cardList) {
        List<HResumeParams> resumeParamsList = new ArrayList<>();
        // Null or empty input yields an empty list, never null. Null cards are skipped, so indexes
        // can drift from the card list: cards [A, null, B] become two entries, with B at index 1.
        if (!LList.isEmpty(cardList)) {
            for (HunterGeekCardBean card : cardList) {
                if (card == null) continue;
                resumeParamsList.add(toResumeParams(card));
            }
        }
        return resumeParamsList;
    }
}
