/*
 * Holds the parsed job detail split into separate beans: brand and company, appendix, job and boss
 * base info, boss and hunter answers, hunter and competition details, one-click resume data, boss
 * business and relationship info, related jobs, geek call rights, geek home address, and match
 * info.
 */
package net.bradelia.api;

import com.mitera.bradelia.module.commend.entity.HunterQaBean;

import java.util.List;

import net.bradelia.api.bean.ServerBossQaBean;
import net.bradelia.api.bean.ServerGeekHomeAddressInfoBean;
import net.bradelia.api.bean.ServerJobAppendixInfoBean;
import net.bradelia.api.bean.job.ServerBossBaseInfoBean;
import net.bradelia.api.bean.job.ServerBossCommonBizInfoBean;
import net.bradelia.api.bean.job.ServerBossRelationshipInfoBean;
import net.bradelia.api.bean.job.ServerBrandComInfoBean;
import net.bradelia.api.bean.job.ServerCompetitiveInfoBean;
import net.bradelia.api.bean.job.ServerGeekCallInfoBean;
import net.bradelia.api.bean.job.ServerJobBaseInfoBean;
import net.bradelia.api.bean.job.ServerJobHeadHunterInfoBean;
import net.bradelia.api.bean.job.ServerJobMatchInfoBean;
import net.bradelia.api.bean.job.ServerOneKeySendResumeInfoBean;
import net.bradelia.api.bean.job.ServerRelatedJobInfoBean;
import net.bradelia.base.HttpResponse;

/**
 * 获取职位详情
 */
public class GetJobDetailResponse extends HttpResponse {
    /**
     * Each bean and list field is null when the reply leaves it out, so check it before reading
     * any nested value.
     */
    public ServerBrandComInfoBean brandComInfo;
    public ServerJobAppendixInfoBean appendixInfo;
    //工作基本信息
    public ServerJobBaseInfoBean jobBaseInfo;
    //boss基本信息
    public ServerBossBaseInfoBean bossBaseInfo;
    //boss回答的岗位问题
    public List<ServerBossQaBean> bossJobAnswerDetail;
    //猎头回答的岗位问题
    public List<HunterQaBean> hunterJobAnswerDetail;
    //加密字符串
    public String securityId;
    //猎头详情
    public ServerJobHeadHunterInfoBean headhunterInfo;
    //竞争度详情
    public ServerCompetitiveInfoBean competitiveInfo;
    //一键投递的简历信息返回
    public ServerOneKeySendResumeInfoBean oneKeyResumeInfo;
    /**
     * boss通用业务信息
     */
    public ServerBossCommonBizInfoBean bossCommonBizInfo;
    /**
     * 相关职位信息
     */
    public ServerRelatedJobInfoBean relatedJobInfo;

    /**
     * boss-牛人关系信息
     */
    public ServerBossRelationshipInfoBean relationInfo;

    /**
     * Typed as ServerGeekCallInfoBean, the bean for the geek's call rights.
     */
    public ServerGeekCallInfoBean geekInfoRightInfo;

    /**
     * These last fields hold the geek's home address and the job match data. The deprecated
     * usingItemType that follows them defaults to 0.
     */
    public ServerGeekHomeAddressInfoBean geekHomeAddressInfo;
    public ServerJobMatchInfoBean matchInfo;

    /**
     * 默认:	0
     */
    @Deprecated
    public int usingItemType;
}
