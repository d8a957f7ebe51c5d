/*
 * Fetches one job's detail and turns it into the ordered row list the page observes, along with
 * the job record and the job's item flags. Opening, closing and deleting are separate requests.
 * They share messageLiveData for a progress message, set on start and cleared with an empty string
 * on completion, and errorLiveData for failures. Each publishes its own result LiveData. setSource
 * has to be called before loadJobDetail for the source to go out with the request.
 */
package com.mitera.hunter.component.job.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.mitera.hunter.component.job.entity.item.BaseItemEntity;
import com.mitera.hunter.component.job.entity.item.EmptyEntity;
import com.mitera.hunter.component.job.entity.item.FooterTextEntity;
import com.mitera.hunter.component.job.entity.item.HintEntity;
import com.mitera.hunter.component.job.entity.item.JobHeaderEntity;
import com.mitera.hunter.component.job.entity.item.JobRecordEntity;
import com.mitera.hunter.component.job.entity.item.KeyValueEntity;
import com.mitera.hunter.component.job.entity.item.ProxyCompanyEntity;
import com.mitera.hunter.component.job.entity.item.QaListEntity;
import com.mitera.hunter.component.job.entity.item.RangeEntity;
import com.mitera.hunter.component.job.entity.item.TagListEntity;
import com.mitera.hunter.component.job.entity.item.TextEntity;
import com.mitera.hunter.foundation.entity.JobRecord;
import com.mitera.hunter.foundation.service.ServiceManager;
import com.mitera.hunter.foundation.ui.viewmodel.BaseViewModel;
import com.mitera.hunter.net.bean.job.HunterJobUseItemInfoBean;
import com.mitera.hunter.net.request.HGetJobDetailRequest;
import com.mitera.hunter.net.request.HJobDeleteRequest;
import com.mitera.hunter.net.request.HJobStatusUpdateRequest;
import com.mitera.hunter.net.response.HGetJobDetailResponse;
import com.mitera.hunter.net.response.HJobDeleteResponse;
import com.mitera.hunter.net.response.HJobStatusUpdateResponse;
import com.zalsara.lbase.util.LList;

import net.bradelia.base.ApiRequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The job detail page of the head-hunter: loads the job and builds the rows of the page (a
 * loading row first, an error row on failure), and opens, closes or deletes the job.
 */
public class HunterSelfJobViewModel extends BaseViewModel {

    /** jobStatus of HJobStatusUpdateRequest that opens a job. */
    public static final int JOB_STATUS_OPEN = 0;
    /** jobStatus of HJobStatusUpdateRequest that closes a job. */
    public static final int JOB_STATUS_CLOSE = 1;

    /**
     * Holds one EmptyEntity while loading, one FooterTextEntity after a failure, and the built
     * rows after a successful load.
     */
    private final MutableLiveData<List<BaseItemEntity>> itemList = new MutableLiveData<>();
    /**
     * Set to null after a failed load, so observers can tell that no job is shown.
     */
    private final MutableLiveData<JobRecord> jobRecord = new MutableLiveData<>();
    private final MutableLiveData<Boolean> deleteResult = new MutableLiveData<>();
    private final MutableLiveData<HJobStatusUpdateResponse> statusUpdateResponse = new MutableLiveData<>();

    /**
     * Comes from the last successful load. Both flag methods return false before that, or when the
     * response had no itemInfo.
     */
    private HunterJobUseItemInfoBean itemInfo;
    /**
     * Stays 0 if setSource is never called.
     */
    private int source;

    public HunterSelfJobViewModel(Application application) {
        super(application);
    }

    /** Where the page was opened from; sent with the detail request. */
    public void setSource(int source) {
        this.source = source;
    }

    public LiveData<List<BaseItemEntity>> getItemList() {
        return itemList;
    }

    public MutableLiveData<JobRecord> getJobRecord() {
        return jobRecord;
    }

    public LiveData<Boolean> getDeleteResult() {
        return deleteResult;
    }

    public LiveData<HJobStatusUpdateResponse> getStatusUpdateResponse() {
        return statusUpdateResponse;
    }

    /** The number of the user's open jobs, from the stored job list. */
    public LiveData<Integer> getOpenJobCount() {
        return ServiceManager.getInstance().getJobRecordService().getJobRecordCount();
    }

    /** True while the job uses the smart invite. */
    public boolean isSmartInviteInUse() {
        return itemInfo != null && itemInfo.hasIntellectInviteItem;
    }

    /** True while the job uses an exposure card. */
    public boolean isExposureCardInUse() {
        return itemInfo != null && itemInfo.hasJobExposureItem;
    }

    public void loadJobDetail(long jobId, String securityId) {
        HGetJobDetailRequest request = new HGetJobDetailRequest(new ApiRequestCallback<HGetJobDetailResponse>() {
            @Override
            public void onStart() {
                // The loading placeholder replaces any earlier rows, so a reload first empties the
                // page.
                List<BaseItemEntity> loading = new ArrayList<>();
                loading.add(new EmptyEntity());
                itemList.setValue(loading);
            }

            @Override
            public void onSuccess(HttpResponse2<HGetJobDetailResponse> response) {
                HGetJobDetailResponse data = response.data;
                // A success without a job is treated like a failure, but with no message.
                if (data == null || data.job == null) {
                    showLoadError(null);
                    return;
                }
                // Assigned before the LiveData updates, so observers reacting to jobRecord or
                // itemList already see the new flags.
                itemInfo = data.itemInfo;
                jobRecord.setValue(data.job);
                itemList.setValue(buildItems(data));
            }

            @Override
            public void onFailed(HttpError error) {
                showLoadError(error.getErrorReason());
            }

            @Override
            public void onComplete() {
            }
        });
        request.jobId = jobId;
        request.securityId = securityId;
        request.from = source;
        HttpExecutor.execute(request);
    }

    private void showLoadError(String message) {
        List<BaseItemEntity> error = new ArrayList<>();
        error.add(new FooterTextEntity(message));
        itemList.setValue(error);
        // Clears the job, so a page still showing an earlier job stops doing so.
        jobRecord.setValue(null);
    }

    /** The rows of the page, in order; a row without content is left out. */
    private static List<BaseItemEntity> buildItems(HGetJobDetailResponse data) {
        JobRecord job = data.job;
        List<BaseItemEntity> list = new ArrayList<>();
        // The record row and the range row are always present, and the other rows only when they
        // have content. A job with no performance text, no proxy company and no answers gives
        // record, header if headInfo exists, range, and then only the tag or key-value rows that
        // have content.
        list.add(JobRecordEntity.create(job));
        if (data.headInfo != null) {
            list.add(JobHeaderEntity.create(data.headInfo, job));
        }
        list.add(RangeEntity.create(data.viewCount, data.contactCount));
        if (!TextUtils.isEmpty(job.performance)) {
            list.add(TextEntity.create(job.performance));
        }
        // The tag row appears when either the description or the skill list has content. Both
        // values are passed even if one is empty.
        if (!TextUtils.isEmpty(job.postDescription) || !LList.isEmpty(job.skillList)) {
            list.add(TagListEntity.create(job.postDescription, job.skillList));
        }
        if (job.proxyCompany != null) {
            list.add(ProxyCompanyEntity.create(job.proxyCompany));
            // The hint row only ever follows the proxy company row, and only when the description
            // is non-empty.
            if (!TextUtils.isEmpty(job.proxyCompany.proxyComDesc)) {
                list.add(HintEntity.create(job.proxyCompany.proxyComDesc));
            }
        }
        // The same either-or rule as the tag row: department or report object alone is enough.
        if (!TextUtils.isEmpty(job.department) || !TextUtils.isEmpty(job.reportObject)) {
            list.add(KeyValueEntity.create(job.department, job.reportObject));
        }
        if (!LList.isEmpty(data.hunterJobAnswerDetail)) {
            list.add(QaListEntity.create(data.hunterJobAnswerDetail));
        }
        return list;
    }

    public void openJob(long jobId) {
        updateStatus(jobId, JOB_STATUS_OPEN);
    }

    public void closeJob(long jobId) {
        updateStatus(jobId, JOB_STATUS_CLOSE);
    }

    /**
     * jobStatus is JOB_STATUS_OPEN (0) or JOB_STATUS_CLOSE (1).
     */
    private void updateStatus(long jobId, int jobStatus) {
        HJobStatusUpdateRequest request = new HJobStatusUpdateRequest(new ApiRequestCallback<HJobStatusUpdateResponse>() {
            @Override
            public void onStart() {
                messageLiveData.setValue("正在处理中");
            }

            @Override
            public void onSuccess(HttpResponse2<HJobStatusUpdateResponse> response) {
                // A success with no data publishes nothing, so observers see no change.
                if (response.data != null) {
                    statusUpdateResponse.setValue(response.data);
                }
            }

            @Override
            public void onFailed(HttpError error) {
                errorLiveData.setValue(error);
            }

            @Override
            public void onComplete() {
                // The empty string is the signal that the progress message is over.
                messageLiveData.setValue("");
            }
        });
        request.jobId = jobId;
        request.jobStatus = jobStatus;
        HttpExecutor.execute(request);
    }

    public void deleteJob(long jobId) {
        HJobDeleteRequest request = new HJobDeleteRequest(new ApiRequestCallback<HJobDeleteResponse>() {
            @Override
            public void onStart() {
                messageLiveData.setValue("正在处理中");
            }

            @Override
            public void onSuccess(HttpResponse2<HJobDeleteResponse> response) {
                // Publishes true only when the response carries data. A success without data
                // publishes false, so observers can tell the two apart.
                deleteResult.setValue(response.data != null);
            }

            @Override
            public void onFailed(HttpError error) {
                errorLiveData.setValue(error);
            }

            @Override
            public void onComplete() {
                messageLiveData.setValue("");
            }
        });
        request.jobId = jobId;
        HttpExecutor.execute(request);
    }
}
