/*
 * Large public-field response object for the user's own profile page, extending HttpResponse
 * instead of BaseServerBean as the job beans do. It only carries data, with no methods, grouping
 * basic profile facts, expected positions, experience lists, account binding, wallet and coupon
 * counts, resume flags, question-and-answer data, application status and share text.
 */
package net.bradelia.api.bean.user;

import java.util.List;

import net.bradelia.api.bean.CodeNameFlagBean;
import net.bradelia.api.bean.GarbageResumeBean;
import net.bradelia.api.bean.ServerQuestionBean;
import net.bradelia.api.bean.ServerSocialContactBean;
import net.bradelia.api.bean.geek.ServerCertificationBean;
import net.bradelia.api.bean.geek.ServerDesignWorkBean;
import net.bradelia.api.bean.geek.ServerEduBean;
import net.bradelia.api.bean.geek.ServerExpectBean;
import net.bradelia.api.bean.geek.ServerProjectBean;
import net.bradelia.api.bean.geek.ServerVolunteerBean;
import net.bradelia.api.bean.geek.ServerWorkBean;
import net.bradelia.base.HttpResponse;

public class ServerMyGeekDetailBean extends HttpResponse {
    public ServerUserInfoBean userInfo;
    public int gender;
    public String birthday;
    public String ageDesc;
    public int freshGraduate;
    public int degree;
    public String degreeCategory;
    public int workYears;
    public String workYearsDesc;
    public String workEduDesc;
    public int workDate8;
    public String activeTimeDesc;
    public boolean showExpectSuggestIcon;

    public String avatarUrl;
    // 意向城市和职位
    public List<ServerExpectBean> expectPositionList;
    // 意向城市和职位 （实习）
    public List<ServerExpectBean> expectInternList;
    public String topItemUrl;

    public List<String> certList;
    // 证书
    public List<ServerCertificationBean> certificationList;
    // 工作经历(就是我的经历)
    public List<ServerWorkBean> workExperienceList;
    public List<ServerProjectBean> projectExperienceList;
    // 教育经历
    public List<ServerEduBean> eduExperienceList;
    // 社会经验，志愿者经验之类
    public List<ServerVolunteerBean> volunteerList;

    public List<ServerSocialContactBean> socialContactList;

    public List<ServerDesignWorkBean> designWorksList;
    public String openId;
    public boolean bindWeiXin;
    public String wxNickname;
    public boolean hasPassword;
    public String bindExpect;


    /**
     * The wallet, bean and coupon counts are ints, so each reads 0 until something assigns it.
     */
    public int walletAmount; // 剩余金额
    public String explainUrl; // 说明页链接
    public int beanCount;
    public int couponCount;
    public String couponIntroduce;
    public List<String> couponListUrl;

    /**
     * hasResume is an int while the neighbouring flags are booleans, so callers must compare its
     * value rather than test it as a flag.
     */
    public int hasResume;
    public boolean showResumeParserIcon;
    public boolean supportAnnexType;

    /**
     * Both flags are set to false explicitly, the same as the Java default for a boolean field, so
     * they stay false until something assigns them.
     */
    public boolean showUserDescDialog = false;
    public boolean showUserDescLabel = false;
    public String userDescription;

    public ServerGeekAffiliationBean geekAffiliation;

    public ServerQuestionBean geekQuestInfoV2;
    public long answerCount;
    public String questAnswerUrl;
    public boolean showDesignWorks;
    public List<CodeNameFlagBean> f1TabsConfig;

    public String applyStatusDesc;
    public String applyStatusContent;
    /**
     * applyStatus and resumeStatus are numeric codes, while applyStatusDesc and applyStatusContent
     * hold the matching display text.
     */
    public int applyStatus;
    public int resumeStatus;
    // 废简历
    public GarbageResumeBean garbage;

    public String shareText;
    public String shareUrl;

    public String unFreezeEmail;// 申请解除冻结邮箱

}
