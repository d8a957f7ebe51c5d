package com.mitera.bradelia.module.my.activity.boss.manager.entity;

import com.mitera.bradelia.module.main.entity.JobBean;

import net.bradelia.api.JobStatusUpdateResponse;
import net.bradelia.api.JobUpdateResponse;
import net.bradelia.api.bean.ServerJobQuickTopDialogBean;
import net.bradelia.api.bean.ServerJobUpdateShareResult;

import java.io.Serializable;

/**
 * What the result page shows after a job was published, edited or opened: the remind texts, the
 * share data and the quick-top offer. It travels to HandlePositionResultActivity as an extra.
 */
public class JobOpSuccessEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    public long jobId;
    public String securityId;
    public String remindTitle;
    public String remindText;
    public String wapShareUrl;
    public String shareImgUrl;
    public String miniPath;
    public ServerJobUpdateShareResult result;
    /** The quick-top offer; when present the result page shows it. */
    public ServerJobQuickTopDialogBean quickTopDialog;
    /** False for a job just created: back then returns to the job list. */
    public boolean isCreate;
    /** 1 edited, 2 created, 3 opened. */
    public int from;

    /**
     * The entity for a job that was created or edited.
     */
    public static JobOpSuccessEntity jobUpdateSuccessDataTransfer(JobUpdateResponse response) {
        JobOpSuccessEntity entity = new JobOpSuccessEntity();
        if (response != null) {
            entity.jobId = response.jobId;
            entity.securityId = response.securityId;
            entity.remindTitle = response.remindTitle;
            entity.remindText = response.remindText;
            entity.wapShareUrl = response.wapShareUrl;
            entity.shareImgUrl = response.shareImgUrl;
            entity.miniPath = response.miniPath;
            entity.result = response.result;
            entity.quickTopDialog = response.quickTopDialog;
            entity.isCreate = response.isCreate;
            entity.from = response.isCreate ? 1 : 2;
        }
        return entity;
    }

    /**
     * The entity for a job that was opened (put online).
     */
    public static JobOpSuccessEntity jobOpenSuccessDataTransfer(JobBean job, JobStatusUpdateResponse response) {
        JobOpSuccessEntity entity = new JobOpSuccessEntity();
        entity.from = 3;
        if (job != null) {
            entity.jobId = job.id;
            entity.securityId = job.securityId;
        }
        if (response != null) {
            entity.remindTitle = response.remindTitle;
            entity.remindText = response.remindText;
            entity.shareImgUrl = response.shareImgUrl;
            entity.miniPath = response.miniPath;
            entity.result = response.result;
            entity.quickTopDialog = response.quickTopDialog;
        }
        return entity;
    }
}
