/*
 * Fetches a paged job list for the home screen and publishes the outcome through three LiveData
 * fields that the UI observes: the response, a loading flag and an empty flag. loadJobList builds
 * a request whose callback writes these fields, fills in the paging fields, then hands it to
 * HttpExecutor. convertToPositionBeans works on its own, mapping locally held JobRecord entries
 * into display beans.
 */
package com.mitera.hunter.component.homepage.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.hunter.foundation.entity.JobRecord;
import com.mitera.hunter.foundation.ui.viewmodel.BaseViewModel;
import com.mitera.hunter.net.bean.hunter.HunterHomePositionBean;
import com.mitera.hunter.net.request.HQueryJobListRequest;
import com.mitera.hunter.net.response.HunterQueryJobListResponse;
import com.zalsara.lbase.util.LList;
import com.lordera.app.AppGlobals;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.base.ApiRequestCallback;

/**
 * 首页职位列表ViewModel
 */
public class HunterHomePositionViewModel extends BaseViewModel {

    /**
     * Holds the latest response that had cards; a page with no cards leaves the previous value in
     * place.
     */
    private MutableLiveData<HunterQueryJobListResponse> jobListLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();
    /**
     * Set to true only when page 1 comes back empty or fails; later pages never set it, and
     * nothing here resets it to false.
     */
    private MutableLiveData<Boolean> emptyLiveData = new MutableLiveData<>();

    public HunterHomePositionViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<HunterQueryJobListResponse> getJobListLiveData() {
        return jobListLiveData;
    }

    public MutableLiveData<Boolean> getLoadingLiveData() {
        return loadingLiveData;
    }

    public MutableLiveData<Boolean> getEmptyLiveData() {
        return emptyLiveData;
    }

    /**
     * 加载职位列表
     */
    public void loadJobList(long hunterId, int page) {
        // Hunters get no request: their own jobs come from JobRecordService, so none of the
        // LiveData values change for them.
        if (UserManager.isHunter()) {
            return;
        }

        // The callback captures page, so each request judges its own page number when deciding
        // whether to flag the list as empty.
        HQueryJobListRequest request = new HQueryJobListRequest(new ApiRequestCallback<HunterQueryJobListResponse>() {
            @Override
            public void onSuccess(HttpResponse2<HunterQueryJobListResponse> response) {
                // A null response, null data or a card list that LList reports empty are all
                // handled the same way, as no data.
                if (response == null || response.data == null || LList.isEmpty(response.data.jobCardList)) {
                    // 第一页没有数据
                    if (page == 1) {
                        emptyLiveData.setValue(true);
                    }
                    loadingLiveData.setValue(false);
                    return;
                }

                // Only the response LiveData changes here; the loading and empty flags keep
                // whatever values they already had.
                jobListLiveData.setValue(response.data);
            }

            @Override
            public void onFailed(HttpError error) {
                // A failure on a later page keeps the list already shown and only clears the
                // loading flag.
                if (page == 1) {
                    emptyLiveData.setValue(true);
                }
                loadingLiveData.setValue(false);
            }

            @Override
            public void onComplete() {
            }
        });

        request.hunterId = UserManager.isHunter() ? AppGlobals.getAccountUid() : hunterId;
        request.page = page;
        // The request is dispatched only after hunterId and page are set, so those assignments
        // must stay above this call.
        HttpExecutor.execute(request);
    }

    /**
     * 将 JobRecord 转换为 HunterHomePositionBean
     */
    public List<HunterHomePositionBean> convertToPositionBeans(List<JobRecord> records) {
        // Builds a new list on each call; a null records list would throw a NullPointerException
        // at the loop.
        List<HunterHomePositionBean> beans = new ArrayList<>();
        for (JobRecord job : records) {
            HunterHomePositionBean bean = new HunterHomePositionBean();
            bean.jobName = job.jobName;
            bean.jobId = job.jobId;
            bean.salaryDesc = job.salaryDesc;
            // Joins location, experience and degree with a spaced bar, e.g. Beijing, 3-5 years and
            // Bachelor give "Beijing  |  3-5 years  |  Bachelor".
            bean.jobDesc = StringUtils2.join("  |  ", job.locationName, job.experienceName, job.degreeName);
            // When the job has no proxy company, logo keeps the bean's default value.
            if (job.proxyCompany != null) {
                bean.logo = job.proxyCompany.logo;
            }
            beans.add(bean);
        }
        return beans;
    }
}
