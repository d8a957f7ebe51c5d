/*
 * Holds a job seeker's profile and resume and turns the server's resume detail reply into the
 * app's resume entities. parseFromServer copies the viewer-side parts straight from the reply.
 * When the reply has a detail block, it fills the base profile through parseBaseInfo and rebuilds
 * each resume list from the server entries, skipping null ones. Date strings are reduced to digits
 * by digitsOf, then coded as yyyyMM by monthCode or as a year by yearCode. The is... checks read
 * the filled fields and return false while the lists or relationInfoBean are still null.
 */
package com.mitera.bradelia.module.login.entity;

import android.text.TextUtils;

import com.mitera.bradelia.module.commend.entity.SocialBean;
import com.mitera.bradelia.module.my.entity.EduBean;
import com.mitera.bradelia.module.my.entity.JobIntentBean;
import com.mitera.bradelia.module.my.entity.ProjectBean;
import com.mitera.bradelia.module.my.entity.VolunteerBean;
import com.mitera.bradelia.module.my.entity.WorkBean;

import net.bradelia.api.GetResumeDetailResponse;
import net.bradelia.api.bean.ServerAdvanceSearchBean;
import net.bradelia.api.bean.ServerBlockDialog;
import net.bradelia.api.bean.ServerBlockPage;
import net.bradelia.api.bean.ServerDesignGreetingBean;
import net.bradelia.api.bean.ServerEliteGeekInfo;
import net.bradelia.api.bean.ServerHighlightListBean;
import net.bradelia.api.bean.ServerOpenJobDialogBean;
import net.bradelia.api.bean.ServerQuestionBean;
import net.bradelia.api.bean.ServerResumeAssistGuideBean;
import net.bradelia.api.bean.ServerSearchSimilarGeekBean;
import net.bradelia.api.bean.ServerSocialContactBean;
import net.bradelia.api.bean.geek.AttachmentResumeChatInfoBean;
import net.bradelia.api.bean.geek.ServerCertificationBean;
import net.bradelia.api.bean.geek.ServerDesignWorkBean;
import net.bradelia.api.bean.geek.ServerEduBean;
import net.bradelia.api.bean.geek.ServerExpectBean;
import net.bradelia.api.bean.geek.ServerGeekBaseInfoBean;
import net.bradelia.api.bean.geek.ServerGeekCommonBizInfoBean;
import net.bradelia.api.bean.geek.ServerGeekDetailInfoBean;
import net.bradelia.api.bean.geek.ServerGeekRelationInfoBean;
import net.bradelia.api.bean.geek.ServerGeekResumeWorkExpCheckBean;
import net.bradelia.api.bean.geek.ServerJobCompetitiveBean;
import net.bradelia.api.bean.geek.ServerProjectBean;
import net.bradelia.api.bean.geek.ServerRelatedExpectInfoBean;
import net.bradelia.api.bean.geek.ServerVolunteerBean;
import net.bradelia.api.bean.geek.ServerWorkBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The job seeker's resume detail as a boss sees it: the base profile, the resume's parts and the
 * relation between the viewer and the seeker. Filled from the resume detail reply by
 * {@link #parseFromServer(GetResumeDetailResponse)}; before that only the name, avatar and gender
 * taken from the opening page are set.
 */
public class GeekBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Eduction entry type of a study-abroad experience. */
    private static final int EDU_TYPE_STUDY_ABROAD = 2;

    /* The base profile. */
    public long userId;
    public String suid;
    public String userName;
    /** Small and large avatar addresses. */
    public String userAvatar;
    public String userAvatarLarge;
    /** Index of the default avatar picture (1..16), 0 when the seeker has an own avatar. */
    public int userHeadImg;
    public int gender;
    public String ageDesc;
    public List<ServerHighlightListBean> ageDescHighLightList;
    public String degreeName;
    public String workYearsDesc;
    public String workEduDesc;
    public String activeTimeDesc;
    public String applyStatusContent;
    public String userDescription;
    public List<ServerHighlightListBean> userDescHighlightList;
    public List<String> advantages;
    /** Language certificates. */
    public List<String> certList;
    /** 1 for a fresh graduate. */
    public int freshGraduate;
    /**
     * Read by isIntern, where a value of zero or less is one of the intern conditions.
     */
    public int workYears;
    /** Where the seeker came from; 1 for the shop manager (DianZhang) channel. */
    public int geekSource;
    /** 1 when the seeker has left (the resume is no longer open). */
    public int geekStatus;
    /** Privacy: the name and avatar are hidden. */
    public boolean isBlur;
    public boolean isOpenMoment;
    /** The seeker has a study-abroad education. */
    public boolean studyAbroadCert;
    public String haveChattedText;
    public ServerEliteGeekInfo eliteGeekInfo;
    public ServerResumeAssistGuideBean resumeAssistGuide;
    public ServerDesignGreetingBean designGreeting;

    /* The resume's parts. */
    public List<JobIntentBean> expectList;
    /**
     * Work entries get endDate -1 when the reply gives no end date; the other dated lists use 0
     * for that.
     */
    public List<WorkBean> workList;
    /**
     * An education endDate is a year, or 0 when none was given; isStillAtSchool treats 0 as still
     * studying.
     */
    public List<EduBean> eduList;
    public List<ProjectBean> projectList;
    public List<VolunteerBean> volunteerList;
    public List<SocialBean> socialList;
    public List<ServerCertificationBean> certificationList;
    public List<ServerDesignWorkBean> geekDesignWorksList;
    public List<String> geekDzDoneWorks;
    public List<ServerGeekResumeWorkExpCheckBean> workExpCheckRes;
    public List<ServerGeekResumeWorkExpCheckBean> eduExpCheckRes;
    public AttachmentResumeChatInfoBean attachmentResumeChatInfo;
    public ServerQuestionBean questionBean;
    public ServerJobCompetitiveBean jobCompetitiveBean;

    /* The viewer's side. */
    public ServerGeekCommonBizInfoBean bizInfoBean;
    /**
     * Stays null until a reply provides it, and the friend and interest checks return false while
     * it is null.
     */
    public ServerGeekRelationInfoBean relationInfoBean;
    public ServerBlockDialog blockInfo;
    public ServerBlockPage blockPage;
    public ServerAdvanceSearchBean advanceSearchInfoBean;
    public ServerOpenJobDialogBean openJobDialog;
    public boolean canUseDirectCall;
    public String dzIntroductionUrl;
    /** Filled later from their own requests. */
    public ServerRelatedExpectInfoBean relatedExpectInfoBean;
    public ServerSearchSimilarGeekBean searchSimilarGeek;

    /**
     * Takes the facts of the resume detail reply. Parts missing from the reply stay empty.
     */
    public void parseFromServer(GetResumeDetailResponse response) {
        // A null reply leaves every field unchanged.
        if (response == null) {
            return;
        }
        // The viewer-side fields are copied before the detail check, so they are set even when the
        // reply has no detail block.
        canUseDirectCall = response.canUseDirectCall;
        blockInfo = response.blockDialog;
        blockPage = response.page;
        advanceSearchInfoBean = response.advanceSearchInfo;
        openJobDialog = response.openJobDialog;
        dzIntroductionUrl = response.dzIntroductionUrl;
        bizInfoBean = response.geekCommonBizInfo;
        questionBean = response.geekQuestInfoV2;
        jobCompetitiveBean = response.jobCompetitive;
        relationInfoBean = response.relationInfo;
        ServerGeekDetailInfoBean detail = response.geekDetailInfo;
        // Without a detail block, the base profile and all resume lists keep their earlier values,
        // which are null on a fresh bean.
        if (detail == null) {
            return;
        }
        parseBaseInfo(detail.geekBaseInfo);
        geekStatus = detail.geekStatus;
        certList = detail.languageCertList;
        certificationList = detail.geekCertificationList;
        geekDesignWorksList = detail.geekDesignWorksList;
        geekDzDoneWorks = detail.geekDzDoneWorks;
        workExpCheckRes = detail.workExpCheckRes;
        eduExpCheckRes = detail.eduExpCheckRes;
        attachmentResumeChatInfo = detail.attachmentResumeChatInfo;

        // Each list is replaced by a new one, so a second parse does not add to the first. After a
        // reply with a detail block, every list is non-null even when it is empty.
        expectList = new ArrayList<>();
        if (detail.geekExpPosList != null) {
            // Job intents are converted by JobIntentBean's own parseFromServer; the other lists
            // are mapped field by field below.
            for (ServerExpectBean server : detail.geekExpPosList) {
                if (server == null) continue;
                JobIntentBean bean = new JobIntentBean();
                bean.parseFromServer(server);
                expectList.add(bean);
            }
        }
        workList = new ArrayList<>();
        if (detail.geekWorkExpList != null) {
            for (ServerWorkBean server : detail.geekWorkExpList) {
                if (server == null) continue;
                WorkBean bean = new WorkBean();
                bean.updateId = server.workId;
                bean.company = server.company;
                bean.industryCode = server.industryCode;
                // positionClassIndex is taken from server.positon. positionClassName and
                // positionName both take server.positionName.
                bean.positionClassIndex = server.positon;
                bean.positionClassName = server.positionName;
                bean.positionLv2 = server.positionLv2;
                bean.positionName = server.positionName;
                bean.startDate = monthCode(server.startDate);
                // TextUtils.isEmpty also treats null as empty, so both null and "" give -1, while
                // "2021-03" gives 202103.
                bean.endDate = TextUtils.isEmpty(server.endDate) ? -1 : monthCode(server.endDate);
                bean.responsibility = server.responsibility;
                bean.workEmphasis = server.workEmphasis;
                workList.add(bean);
            }
        }
        eduList = new ArrayList<>();
        if (detail.geekEduExpList != null) {
            for (ServerEduBean server : detail.geekEduExpList) {
                if (server == null) continue;
                EduBean bean = new EduBean();
                bean.updateId = server.eduId;
                bean.school = server.school;
                bean.schoolId = server.schoolId;
                bean.major = server.major;
                bean.degreeIndex = server.degree;
                bean.degreeName = server.degreeName;
                bean.eduType = server.eduType;
                // Education dates are kept as years only: "2016-09" gives 2016, and a missing date
                // gives 0.
                bean.startDate = yearCode(server.startDate);
                bean.endDate = yearCode(server.endDate);
                bean.schoolExperience = server.eduDescription;
                eduList.add(bean);
                // This flag is only ever set to true here. One study-abroad entry is enough, and
                // no later entry clears it.
                if (server.eduType == EDU_TYPE_STUDY_ABROAD) {
                    studyAbroadCert = true;
                }
            }
        }
        projectList = new ArrayList<>();
        if (detail.geekProjExpList != null) {
            for (ServerProjectBean server : detail.geekProjExpList) {
                if (server == null) continue;
                ProjectBean bean = new ProjectBean();
                bean.projectId = server.projectId;
                bean.projectName = server.name;
                bean.projectRole = server.roleName;
                // Project dates go into startData and endData as yyyyMM codes, with 0 for a
                // missing date.
                bean.startData = monthCode(server.startDate);
                bean.endData = monthCode(server.endDate);
                bean.projectDescription = server.projectDescription;
                projectList.add(bean);
            }
        }
        volunteerList = new ArrayList<>();
        if (detail.geekVolunteerExpList != null) {
            for (ServerVolunteerBean server : detail.geekVolunteerExpList) {
                if (server == null) continue;
                VolunteerBean bean = new VolunteerBean();
                bean.name = server.name;
                bean.serviceLength = server.serviceLength;
                // A missing volunteer date gives 0, not the -1 used for work end dates.
                bean.startDate = monthCode(server.startDate);
                bean.endDate = monthCode(server.endDate);
                bean.volunteerDescription = server.volunteerDescription;
                volunteerList.add(bean);
            }
        }
        socialList = new ArrayList<>();
        if (detail.geekSocialContactList != null) {
            for (ServerSocialContactBean server : detail.geekSocialContactList) {
                if (server == null) continue;
                SocialBean bean = new SocialBean();
                bean.socialUrl = server.socialUrl;
                bean.url = server.url;
                socialList.add(bean);
            }
        }
    }

    private void parseBaseInfo(ServerGeekBaseInfoBean base) {
        // A null base info leaves the profile fields as they were.
        if (base == null) {
            return;
        }
        userId = base.userId;
        suid = base.suid;
        userName = base.name;
        // tiny and large become the small and large avatar addresses; further down, degreeCategory
        // fills degreeName.
        userAvatar = base.tiny;
        userAvatarLarge = base.large;
        userHeadImg = base.headImg;
        gender = base.gender;
        ageDesc = base.ageDesc;
        ageDescHighLightList = base.ageDescHighLightList;
        degreeName = base.degreeCategory;
        workYearsDesc = base.workYearsDesc;
        workYears = base.workYears;
        workEduDesc = base.workEduDesc;
        activeTimeDesc = base.activeTimeDesc;
        applyStatusContent = base.applyStatusContent;
        userDescription = base.userDescription;
        userDescHighlightList = base.userDescHighlightList;
        advantages = base.advantages;
        freshGraduate = base.freshGraduate;
        geekSource = base.geekSource;
        // Taken from base info's isBlur() method, not from a field.
        isBlur = base.isBlur();
        isOpenMoment = base.isOpenMoment;
        haveChattedText = base.haveChattedText;
        eliteGeekInfo = base.eliteGeekInfo;
        resumeAssistGuide = base.resumeAssistGuide;
        designGreeting = base.designGreeting;
    }

    /** "YYYY-MM" (or "YYYYMM") as the yyyyMM code; 0 for none. */
    private static int monthCode(String date) {
        String digits = digitsOf(date);
        if (digits.length() < 6) {
            // Exactly four digits means a year only, coded as January: "2019" gives 201901. Any
            // other count below six gives 0; for example "2019.7" gives "20197", which codes as 0.
            return digits.length() == 4 ? Integer.parseInt(digits) * 100 + 1 : 0;
        }
        // Six or more digits keep the first six: "2019-07-15" becomes "20190715", which gives
        // 201907.
        return Integer.parseInt(digits.substring(0, 6));
    }

    /** "YYYY-MM" (or "YYYY") as the year code; 0 for none. */
    private static int yearCode(String date) {
        String digits = digitsOf(date);
        // "2019-07" gives 2019, and fewer than four digits give 0.
        return digits.length() < 4 ? 0 : Integer.parseInt(digits.substring(0, 4));
    }

    private static String digitsOf(String date) {
        // A null date becomes "", so both code methods return 0.
        if (date == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Non-digits are skipped, and the scan stops once eight digits are collected, which is
        // more than either code method reads.
        for (int i = 0; i < date.length() && sb.length() < 8; i++) {
            char c = date.charAt(i);
            if (c >= '0' && c <= '9') {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /** A fresh graduate. */
    public boolean isGraduate() {
        return freshGraduate == 1;
    }

    /** A student looking for an internship: not yet graduated and no work years. */
    public boolean isIntern() {
        // The order matters. The !isEmpty(eduList) test comes before isStillAtSchool, which loops
        // over eduList without a null check, so a null eduList ends the chain with false first.
        // For example, freshGraduate 0, workYears 0, no work entries and one education entry with
        // endDate 0 give true; an endDate of 2020 gives false.
        return !isGraduate() && workYears <= 0 && isEmpty(workList) && !isEmpty(eduList)
                && isStillAtSchool();
    }

    private boolean isStillAtSchool() {
        for (EduBean edu : eduList) {
            // An endDate of 0 or less means yearCode found no end year, so the seeker counts as
            // still at school.
            if (edu.endDate <= 0) {
                return true;
            }
        }
        return false;
    }

    private static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /** The seeker came in through the shop manager (DianZhang) channel. */
    public boolean isDianZhangZpSource() {
        return geekSource == 1;
    }

    /** The viewer marked the seeker as interesting. */
    public boolean isInterested() {
        return relationInfoBean != null && relationInfoBean.interested;
    }

    /** The viewer and the seeker are friends (have chatted). */
    public boolean isFriend() {
        return relationInfoBean != null && relationInfoBean.isFriend;
    }

    /** The viewer and the seeker were friends at some time. */
    public boolean isFriendEver() {
        // A current friend also counts as a past friend.
        return relationInfoBean != null && (relationInfoBean.isFriendEver || relationInfoBean.isFriend);
    }

    /** A chat can be started: the seeker is known and has not left. */
    public boolean isFitForChat() {
        // Before parsing, userId is 0, so this returns false; a geekStatus of 1 also returns
        // false.
        return userId > 0 && geekStatus <= 0;
    }
}
