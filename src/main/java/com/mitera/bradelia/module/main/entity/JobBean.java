package com.mitera.bradelia.module.main.entity;

import com.google.gson.annotations.SerializedName;
import com.mitera.bradelia.module.login.entity.ShareTextBean;

import net.bradelia.api.bean.ServerJobBean;

import java.io.Serializable;

/**
 * One of the employer's jobs as the app keeps it (in the stored user and in the job pages). The
 * names the server gives some fields (ServerJobBean: jobId, postDescription, jobStatus ...) are
 * read as alternates, so the server's job JSON fills it too.
 */
public class JobBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Job status (status): open. */
    public static final int JOB_STATUS_OPEN = ServerJobBean.JOB_STATUS_OPEN;
    /** Job status: closed. */
    public static final int JOB_STATUS_CLOSE = ServerJobBean.JOB_STATUS_CLOSE;
    /** Job status: about to expire, still open. */
    public static final int JOB_STATUS_ABOUT_TO_OVERDUE = ServerJobBean.JOB_STATUS_ABOUT_TO_OVERDUE;
    /** Job status: waiting to be opened (paid for). */
    public static final int JOB_STATUS_WAIT_FOR_OPENING = ServerJobBean.JOB_STATUS_WAIT_FOR_OPENING;

    @SerializedName(value = "id", alternate = {"jobId"})
    public long id;
    public String securityId;
    public String positionName;
    /** Third level position class (code and name). */
    @SerializedName(value = "positionClassIndex", alternate = {"position"})
    public int positionClassIndex;
    public String positionClassName;
    /** Second level industry code of the position class. */
    public int secondCode;
    /** 0 blue collar, 1 normal, 2 (old) intern, 4 quick hiring. */
    public int jobType;
    public boolean blueCollarPosition;
    /** Open state: JOB_STATUS_ values. */
    @SerializedName(value = "status", alternate = {"jobStatus"})
    public int status;
    /** Audit state: 0 in audit, 1 passed, 2 rejected, 4 withdrawal in review, 5 refused. */
    @SerializedName(value = "positionAuthenticationStatus", alternate = {"jobAuditStatus"})
    public int positionAuthenticationStatus;
    /** 1 when the job is deleted. */
    public int deleted;
    /** 0 when the job may be edited. */
    public int cannotEdit;
    @SerializedName(value = "positionUneditableReason", alternate = {"cannotEditReason"})
    public String positionUneditableReason;
    /** 1 when editing the job warns first. */
    public int editWarn;
    /** 1 when the job was sent back for a voice correction. */
    public int correctAudio;
    /** True when the job's old address is no longer valid and must be picked again. */
    public boolean positionDeprecated;
    public boolean isFreeUse;
    public boolean isPositionOnPay;
    @SerializedName(value = "isHotPosition", alternate = {"hot"})
    public boolean isHotPosition;
    public boolean isRare;
    /** The job waits to be opened: candidates cannot see it yet. */
    public boolean jobWaitOpenTag;
    public boolean hasDiscount;
    /** The intern requirement may not be changed. */
    public boolean denyChangeIntern;
    public int showType;

    // salary, experience, degree
    public int lowSalary;
    public int highSalary;
    public String salaryDesc;
    @SerializedName(value = "salaryMonthCount", alternate = {"salaryMonth"})
    public int salaryMonthCount;
    @SerializedName(value = "experienceIndex", alternate = {"experience"})
    public int experienceIndex;
    public String experienceName;
    @SerializedName(value = "degreeIndex", alternate = {"degree"})
    public int degreeIndex;
    public String degreeName;
    /** Intern requirement: days a week and least months. */
    public int daysPerWeek;
    public int leastMonth;

    // description
    @SerializedName(value = "responsibility", alternate = {"postDescription"})
    public String responsibility;
    public String skillRequire;
    @SerializedName(value = "payForPerformance", alternate = {"performance"})
    public String payForPerformance;

    // location
    /** City code. */
    @SerializedName(value = "locationIndex", alternate = {"location"})
    public int locationIndex;
    /** City name. */
    public String locationName;
    public String province;
    public String city;
    public String area;
    public String areaDistrict;
    public int areaCode;
    public String businessDistrict;
    @SerializedName(value = "workAddress", alternate = {"address"})
    public String workAddress;
    @SerializedName(value = "officeStreet", alternate = {"jobLocationInfo"})
    public String officeStreet;
    @SerializedName(value = "houseNumber", alternate = {"jobRoomInfo"})
    public String houseNumber;
    public String poiTitle;
    public String poiType;
    public boolean addressVague;
    public double latitude;
    public double longitude;

    // counts and times
    public long refreshTimeLong;
    public int browseTimes;
    public String expireDesc;
    public int remainDays;

    public ShareTextBean shareText;

    public boolean isJobStatusOpen() {
        return status == JOB_STATUS_OPEN;
    }

    /** Closed or waiting to be opened. */
    public boolean isJobStatusClosed() {
        return status == JOB_STATUS_CLOSE || status == JOB_STATUS_WAIT_FOR_OPENING;
    }

    public boolean isJobStatusAboutToOverdue() {
        return status == JOB_STATUS_ABOUT_TO_OVERDUE;
    }

    public boolean isJobStatusWaitForOpening() {
        return status == JOB_STATUS_WAIT_FOR_OPENING;
    }

    /** Closed (not counting the jobs waiting to be opened). */
    public boolean isJobStatusShutDown() {
        return status == JOB_STATUS_CLOSE;
    }

    public boolean isPositionDeleted() {
        return deleted == 1;
    }

    /** The audit rejected (2) or refused (5) the job. */
    public boolean isPositionAuthenticatedFailed() {
        return positionAuthenticationStatus == 2 || positionAuthenticationStatus == 5;
    }

    /** The audit rejected the job (2) without the refusal of a withdrawal. */
    public boolean isPositionAuthenticatedFailedWithOutValidate() {
        return positionAuthenticationStatus == 2;
    }

    /** The withdrawal of the job was refused (5): it must be modified. */
    public boolean isJobRejectForModifying() {
        return positionAuthenticationStatus == 5;
    }

    /** In audit (0) or withdrawal in review (4). */
    public boolean isInReviewJob() {
        return positionAuthenticationStatus == 0 || positionAuthenticationStatus == 4;
    }

    public boolean isCorrectAudio() {
        return correctAudio == 1;
    }

    public boolean isPositionEditable() {
        return cannotEdit == 0;
    }

    public boolean isEditWarn() {
        return editWarn == 1;
    }

    public boolean isPositionDeprecated() {
        return positionDeprecated;
    }

    /** The pay-for-performance item is shown for normal full-time jobs (not intern, blue collar or quick). */
    public boolean checkShowPayForPerformance() {
        return jobType == 1;
    }

    /**
     * The job of a server job entry (the employer's job list of the account detail).
     */
    public static JobBean parse(ServerJobBean server) {
        if (server == null) {
            return null;
        }
        JobBean job = new JobBean();
        job.id = server.jobId;
        job.securityId = server.securityId;
        job.positionName = server.positionName;
        job.positionClassIndex = server.position;
        job.jobType = server.jobType;
        job.blueCollarPosition = server.blueCollar;
        job.status = server.jobStatus;
        job.positionAuthenticationStatus = server.jobAuditStatus;
        job.deleted = server.deleted;
        job.cannotEdit = server.cannotEdit;
        job.positionUneditableReason = server.cannotEditReason;
        job.editWarn = server.editWarn;
        job.isHotPosition = server.hot;
        job.isRare = server.isRare != 0;
        job.hasDiscount = server.hasDiscount;
        job.showType = server.showType;
        job.lowSalary = server.lowSalary;
        job.highSalary = server.highSalary;
        job.salaryDesc = server.salaryDesc;
        job.salaryMonthCount = server.salaryMonth;
        job.experienceIndex = server.experience;
        job.experienceName = server.experienceName;
        job.degreeIndex = server.degree;
        job.degreeName = server.degreeName;
        job.daysPerWeek = server.daysPerWeek;
        job.leastMonth = server.leastMonth;
        job.responsibility = server.postDescription;
        job.skillRequire = server.skillRequire;
        job.payForPerformance = server.performance;
        job.locationIndex = server.location;
        job.locationName = server.locationName;
        job.province = server.province;
        job.city = server.city;
        job.area = server.area;
        job.areaDistrict = server.areaDistrict;
        job.areaCode = server.jobAreaCode;
        job.businessDistrict = server.businessDistrict;
        job.workAddress = server.address;
        job.officeStreet = server.jobLocationInfo;
        job.houseNumber = server.jobRoomInfo;
        job.poiTitle = server.poiTitle;
        job.latitude = server.latitude;
        job.longitude = server.longitude;
        job.refreshTimeLong = server.refreshTimeLong;
        job.browseTimes = server.browseTimes;
        job.expireDesc = server.expireDesc;
        job.remainDays = server.remainDays;
        job.jobWaitOpenTag = server.jobStatus == JOB_STATUS_WAIT_FOR_OPENING;
        return job;
    }
}
