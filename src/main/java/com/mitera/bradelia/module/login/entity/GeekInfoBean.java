package com.mitera.bradelia.module.login.entity;

import com.mitera.bradelia.module.commend.entity.SocialBean;
import com.mitera.bradelia.module.contacts.entity.NewQuickReplyBean;
import com.mitera.bradelia.module.main.entity.BarItem;
import com.mitera.bradelia.module.my.entity.EduBean;
import com.mitera.bradelia.module.my.entity.JobIntentBean;
import com.mitera.bradelia.module.my.entity.ProjectBean;
import com.mitera.bradelia.module.my.entity.VolunteerBean;
import com.mitera.bradelia.module.my.entity.WorkBean;

import net.bradelia.api.GeekPanelQueryResponse;
import net.bradelia.api.GeekVipInfoReponse;
import net.bradelia.api.GetItemMallF4Response;
import net.bradelia.api.bean.CodeNameFlagBean;
import net.bradelia.api.bean.GarbageResumeBean;
import net.bradelia.api.bean.ServerQuestionBean;
import net.bradelia.api.bean.geek.ServerCertificationBean;
import net.bradelia.api.bean.geek.ServerDesignWorkBean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The job seeker part of the signed-in user.
 */
public class GeekInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Student state: 0 for someone already working; 1 an intern, 2 a fresh graduate, -1 a
     * student whose state is not set yet.
     */
    public int graduate;
    /** Work start date as yyyyMMdd. */
    public long workDate8;
    public int degreeIndex;
    public String degreeName;
    public String ageDesc;
    public String workYearsDesc;
    public String workEduDesc;
    public String advantageTitle;
    /** The job seeker's own description of their strengths. */
    public String userDesc;
    public String applyStatusContent;
    public List<String> certList;
    /** Index of the default avatar picture, used when there is no avatar URL. */
    public int headDefaultImageIndex;
    /** 1 when the online resume is hidden. */
    public int resumeStatus;
    public boolean showResumeParserIcon;
    public boolean showUserDescLabel;
    public ShareTextBean shareText;
    public String wapShareUrl;
    public String weixin;
    public String introUrl;
    public String questAnswerUrl;
    public String resumeRefreshGuideUrl;
    public List<String> couponListUrl;
    public ServerQuestionBean geekQuestInfoV2;
    public GarbageResumeBean garbageResume;
    public List<CodeNameFlagBean> f1TabsConfig;
    /** Counts shown on the "my" tab. */
    public int contactBossCount;
    public int resumePostCount;
    public int interviewCount;
    public int favourJobCount;
    public int waitHandleInterviewCount;
    /** Panels, mall items, dynamic bars and VIP state shown on the "my" tab. */
    public List<GeekPanelQueryResponse.Card> cardList;
    public List<GetItemMallF4Response.MallItem> mallItemList;
    public Map<Integer, List<BarItem>> dynamicBarsList;
    public GeekVipInfoReponse.GeekVipInfo geekVipInfo;
    /** The job intents (full-time) and the intern job intents. */
    public List<JobIntentBean> jobIntentList;
    public List<JobIntentBean> internJobIntentList;
    /** The online resume's parts. */
    public List<WorkBean> workList;
    public List<EduBean> eduList;
    public List<ProjectBean> projectList;
    public List<VolunteerBean> volunteerList;
    public List<ServerCertificationBean> certificationList;
    public List<ServerDesignWorkBean> designWorksList;
    /** Social pages shown on the resume. */
    public List<SocialBean> socialURLs;
    /** Whether attachment resumes of other file types can be uploaded. */
    public boolean supportAnnexType;
    /** The user's quick replies in chat. */
    public List<NewQuickReplyBean> quickReplyList;

    /**
     * An intern (graduate 1).
     */
    public boolean isIntern() {
        return graduate == 1;
    }

    /**
     * A fresh graduate (graduate 2).
     */
    public boolean isFreshGraduate() {
        return graduate == 2;
    }
}
