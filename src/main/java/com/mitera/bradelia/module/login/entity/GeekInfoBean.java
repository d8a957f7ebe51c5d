package com.mitera.bradelia.module.login.entity;

import com.mitera.bradelia.module.main.entity.BarItem;

import net.bradelia.api.GeekPanelQueryResponse;
import net.bradelia.api.GeekVipInfoReponse;
import net.bradelia.api.GetItemMallF4Response;
import net.bradelia.api.bean.CodeNameFlagBean;
import net.bradelia.api.bean.GarbageResumeBean;
import net.bradelia.api.bean.ServerQuestionBean;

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
    public int workDate8;
    public int degreeIndex;
    public String degreeName;
    public String ageDesc;
    public String workYearsDesc;
    public String workEduDesc;
    public String advantageTitle;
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
