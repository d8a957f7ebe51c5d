/*
 * Supports posting and editing a job. It turns a JobRecord into an ordered list of typed form
 * items and validates the record into either a message or a pass flag. It submits every field as a
 * string map through an update request and deletes a job by id. Results reach the UI only through
 * LiveData: form items, the update response, the validation message and flag, and delete success.
 * Errors go to errorLiveData, and messageLiveData shows progress text while a request runs.
 * Records are read from the shared job record service.
 */
package com.mitera.hunter.component.job.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.hunter.component.job.status.JobStatusHelper;
import com.mitera.hunter.component.job.entity.typeditem.BaseTypedEntity;
import com.mitera.hunter.component.job.entity.typeditem.ButtonEntity;
import com.mitera.hunter.component.job.entity.typeditem.CheckableEntity;
import com.mitera.hunter.component.job.entity.typeditem.IntPairEntity;
import com.mitera.hunter.component.job.entity.typeditem.LabelEntity;
import com.mitera.hunter.component.job.entity.typeditem.LinkEntity;
import com.mitera.hunter.component.job.entity.typeditem.ListEntity;
import com.mitera.hunter.component.job.entity.typeditem.NoteEntity;
import com.mitera.hunter.component.job.entity.typeditem.RecordEntity;
import com.mitera.hunter.component.job.entity.typeditem.SwitchEntity;
import com.mitera.hunter.component.job.entity.typeditem.ToggleEntity;
import com.mitera.hunter.component.job.entity.typeditem.ValueEntity;
import com.mitera.hunter.foundation.entity.JobRecord;
import com.mitera.hunter.foundation.service.ServiceManager;
import com.mitera.hunter.foundation.ui.viewmodel.BaseViewModel;
import com.mitera.hunter.net.request.HJobDeleteRequest;
import com.mitera.hunter.net.request.HJobUpdateRequest;
import com.mitera.hunter.net.response.HJobDeleteResponse;
import com.mitera.hunter.net.response.HJobUpdateResponse;
import com.zalsara.lbase.util.LList;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.bradelia.base.ApiRequestCallback;

public class HunterJobPostAndEditViewModel extends BaseViewModel {

    private MediatorLiveData<List<BaseTypedEntity>> formItemsLive = new MediatorLiveData<>();
    private MediatorLiveData<HJobUpdateResponse> updateResultLive = new MediatorLiveData<>();
    private MediatorLiveData<String> validationMessageLive = new MediatorLiveData<>();
    private MediatorLiveData<Boolean>  validationPassedLive = new MediatorLiveData<>();
    private MediatorLiveData<Boolean> deleteSuccessLive = new MediatorLiveData<>();

    public HunterJobPostAndEditViewModel(Application application) {
        super(application);
    }

    public MediatorLiveData<List<BaseTypedEntity>> getFormItemsLive() {
        return formItemsLive;
    }

    public MediatorLiveData<HJobUpdateResponse> getUpdateResultLive() {
        return updateResultLive;
    }

    public MediatorLiveData<String> getValidationMessageLive() {
        return validationMessageLive;
    }

    public MediatorLiveData<Boolean> getValidationPassedLive() {
        return validationPassedLive;
    }

    public MediatorLiveData<Boolean> getDeleteSuccessLive() {
        return deleteSuccessLive;
    }

    public LiveData<JobRecord> loadJobRecord(long jobId) {
        return ServiceManager.getInstance().getJobRecordService().getJobRecord(jobId);
    }

    /**
     * A new post is always editable. When editing, the fields are editable only when
     * JobStatusHelper.isStatusOne accepts the record.
     */
    public void loadFormItems(JobRecord jobRecord) {
        formItemsLive.setValue(buildFormItems(jobRecord, true));
    }

    public void loadEditFormItems(JobRecord jobRecord) {
        boolean editable = JobStatusHelper.isStatusOne(jobRecord);
        formItemsLive.setValue(buildFormItems(jobRecord, editable));
    }

    /**
     * Items always come in the same order. Only the switch, checkable and toggle items receive the
     * editable flag; the others are built from the record alone. Several items appear only when an
     * earlier field has a value, so the list grows as the record is filled in.
     */
    private List<BaseTypedEntity> buildFormItems(JobRecord job, boolean editable) {
        List<BaseTypedEntity> list = new ArrayList<>();

        // (职位名称)
        list.add(new SwitchEntity(job.jobName, editable));

        // (职位类型)
        if (!TextUtils.isEmpty(job.jobName)) {
            // The type item is shown only after a job name exists.
            list.add(new CheckableEntity(job.positionName, editable));
        }

        list.add(new RecordEntity(job));

        // The note item is added only for more than twelve salary months: 13 adds it, 12 does not.
        if (job.salaryMonth > 12) {
            list.add(new NoteEntity(job.performance));
        }

        // (候选人年龄范围)
        list.add(new IntPairEntity(job.ageMin, job.ageMax));

        // (职位描述)
        list.add(new LabelEntity(job.postDescription));
        // (技能要求列表)
        if (!TextUtils.isEmpty(job.postDescription)) {
            // The skill list is shown only once a description has been entered.
            list.add(new ListEntity(job.skillList));
        }

        // (工作城市)
        list.add(new ToggleEntity(job.locationName, editable));

        // (企业信息)
        String proxyName = "";
        // Without a proxy company, the name stays empty and the id stays 0. The value item is
        // still added, but the department and report items below are left out.
        long proxyId = 0;
        if (job.proxyCompany != null) {
            proxyName = job.proxyCompany.name4Hunter;
            proxyId = job.proxyCompany.proxyComId;
        }
        list.add(new ValueEntity(proxyName));

        // (部门、汇报对象)
        if (proxyId > 0 && !TextUtils.isEmpty(proxyName)) {
            // Department and report target are added only for a proxy company with a positive id
            // and a non-empty name.
            list.add(new ButtonEntity(job.department));
            list.add(new LinkEntity(job.reportObject));
        }

        return list;
    }

    public void updateValidationMessage(JobRecord jobRecord) {
        validationMessageLive.setValue(validateJobRecord(jobRecord));
    }

    /**
     * The record passes only when the validator returns an empty string.
     */
    public void updateValidationPassed(JobRecord jobRecord) {
        String msg = validateJobRecord(jobRecord);
        boolean valid = TextUtils.isEmpty(msg);
        validationPassedLive.setValue(valid);
    }

    /**
     * Checks run in a fixed order and only the first failure is returned, so the user sees one
     * problem at a time. Salary and age ranges must be strictly increasing: low 10 with high 10
     * fails, as does min age 20 with max age 20. A missing proxy company passes; only a present
     * one with an id of 0 or less fails.
     */
    private String validateJobRecord(JobRecord jobRecord) {
        String msg = "";
        if (TextUtils.isEmpty(jobRecord.jobName)) {
            msg = "请输入职位名称";
        } else if (jobRecord.position <= 0 || TextUtils.isEmpty(jobRecord.positionName)) {
            msg = "请填写职位类型";
        } else if (jobRecord.experience <= 0) {
            msg = "请选择经验";
        } else if (jobRecord.degree <= 0) {
            msg = "请选择学历";
        } else if (jobRecord.lowSalary <= 0 || jobRecord.highSalary <= jobRecord.lowSalary) {
            msg = "请选择薪资";
        } else if (jobRecord.ageMin <= 0 || jobRecord.ageMax <= jobRecord.ageMin) {
            msg = "请选择年龄";
        } else if (TextUtils.isEmpty(jobRecord.postDescription)) {
            msg = "请填写职位描述";
        } else if (LList.isEmpty(jobRecord.skillList)) {
            msg = "请选择技能要求";
        } else if (TextUtils.isEmpty(jobRecord.locationName)) {
            msg = "请选择城市";
        } else if (jobRecord.proxyCompany != null && jobRecord.proxyCompany.proxyComId <= 0) {
            msg = "请选择企业";
        }
        return msg;
    }

    public void submitJobUpdate(JobRecord jobRecord, int from) {
        Map<String, String> map = new HashMap<>();
        // Every value is sent as a string. The job name, description, performance, department and
        // report target go in unconverted.
        map.put("jobId", String.valueOf(jobRecord.jobId));
        map.put("jobName", jobRecord.jobName);
        map.put("position", String.valueOf(jobRecord.position));
        map.put("skillRequire", StringUtils2.listToString(jobRecord.skillList));
        map.put("lowSalary", String.valueOf(jobRecord.lowSalary));
        map.put("highSalary", String.valueOf(jobRecord.highSalary));
        map.put("location", String.valueOf(jobRecord.location));
        map.put("locationName", String.valueOf(jobRecord.locationName));
        map.put("postDescription", jobRecord.postDescription);
        map.put("experience", String.valueOf(jobRecord.experience));
        map.put("degree", String.valueOf(jobRecord.degree));
        map.put("salaryMonth", String.valueOf(jobRecord.salaryMonth));
        map.put("performance", jobRecord.performance);

        // With no proxy company, 0 is sent as the company id.
        map.put("proxyComId", String.valueOf(jobRecord.proxyCompany != null ? jobRecord.proxyCompany.proxyComId : 0));
        map.put("department", jobRecord.department);
        map.put("reportObject", jobRecord.reportObject);

        map.put("ageMin", String.valueOf(jobRecord.ageMin));
        map.put("ageMax", String.valueOf(jobRecord.ageMax));

        // The caller's from value is passed through to the server unchanged.
        map.put("from", String.valueOf(from));

        // onStart shows the progress text and onComplete clears it. An update result is emitted
        // only when the response carries data.
        HJobUpdateRequest request = new HJobUpdateRequest(new ApiRequestCallback<HJobUpdateResponse>() {
            @Override
            public void onSuccess(HttpResponse2<HJobUpdateResponse> response) {
                HJobUpdateResponse hJobUpdateResponse = response.data;
                if (hJobUpdateResponse != null) {
                    updateResultLive.setValue(hJobUpdateResponse);
                }
            }

            @Override
            public void onFailed(HttpError error) {
                errorLiveData.setValue(error);
            }

            @Override
            public void onComplete() {
                messageLiveData.setValue("");
            }

            @Override
            public void onStart() {
                messageLiveData.setValue("正在处理中");
            }
        });
        // The field map must be attached before execute, since it carries the whole job.
        request.extra_map = map;
        HttpExecutor.execute(request);
    }

    /**
     * Success is signalled only when the response has data. Otherwise only a failure, through
     * errorLiveData, reaches the UI. Progress text is set and cleared the same way as for an
     * update.
     */
    public void deleteJob(long jobId) {
        HJobDeleteRequest request = new HJobDeleteRequest(new ApiRequestCallback<HJobDeleteResponse>() {
            @Override
            public void onSuccess(HttpResponse2<HJobDeleteResponse> response) {
                HJobDeleteResponse data = response.data;
                if (data != null) {
                    deleteSuccessLive.setValue(true);
                }
            }

            @Override
            public void onFailed(HttpError error) {
                errorLiveData.setValue(error);
            }

            @Override
            public void onComplete() {
                messageLiveData.setValue("");
            }

            @Override
            public void onStart() {
                messageLiveData.setValue("正在处理中");
            }
        });
        request.jobId = jobId;
        HttpExecutor.execute(request);
    }

}
