/*
 * Turns a loaded job detail into the ordered list of section beans for a job detail page.
 * buildSections chooses by page status: 0 yields content sections, 1 a single loading entry, and
 * any other value a single failed entry. For status 0 the order is basic info, hot banner, bonus,
 * description, company, location map, boss Q&A, related, then an over-height entry. Optional
 * sections are left out when their builder returns null. Each small builder reads one part of
 * JobDetailBean, and the description builder nests the required-skills section inside itself.
 */
package com.mitera.bradelia.module.position.utils;

import android.text.TextUtils;

import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.commend.entity.JobDetailBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.module.my.adapter.PublishedPositionAdapter;
import com.mitera.bradelia.module.position.entity.detail.BaseJobInfoBean;
import com.mitera.bradelia.module.position.entity.detail.JobBasicInfo;
import com.mitera.bradelia.module.position.entity.detail.JobBonusInfo;
import com.mitera.bradelia.module.position.entity.detail.JobBossQaInfo;
import com.mitera.bradelia.module.position.entity.detail.JobComInfo;
import com.mitera.bradelia.module.position.entity.detail.JobDescriptionInfo;
import com.mitera.bradelia.module.position.entity.detail.JobHotBannerInfo;
import com.mitera.bradelia.module.position.entity.detail.JobLoadFailedInfo;
import com.mitera.bradelia.module.position.entity.detail.JobLoadingInfo;
import com.mitera.bradelia.module.position.entity.detail.JobLocationMapInfo;
import com.mitera.bradelia.module.position.entity.detail.JobOverHeightInfo;
import com.mitera.bradelia.module.position.entity.detail.JobRelatedInfo;
import com.mitera.bradelia.module.position.entity.detail.JobRequiredSkillsInfo;
import com.mitera.bradelia.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.ServerBossQaBean;
import net.bradelia.api.bean.ServerJobHeadInfoBean;

public class JobDetailSectionBuilder extends BaseJobUtils {

    public static List<BaseJobInfoBean> buildSections(
            UserBean userBean, JobDetailBean detailBean,
            List<ServerBossQaBean> bossQaList, int jobDetailPageStatus) {
        List<BaseJobInfoBean> list = new ArrayList<>();
        if (jobDetailPageStatus == 0) {
            // With status 0 but a null userBean or detailBean, the result is an empty list rather
            // than a failed entry. This check is also what lets the builders below dereference
            // detailBean freely.
            if (userBean != null && detailBean != null) {
                //职位信息
                list.add(buildBasicInfo(detailBean));
                //热门横幅
                JobHotBannerInfo hotBannerInfo = buildHotBannerInfo(detailBean);
                if (hotBannerInfo != null) {
                    list.add(hotBannerInfo);
                }
                //绩效加成
                JobBonusInfo jobBonusInfo = buildBonusInfo(detailBean);
                if (jobBonusInfo != null) {
                    list.add(jobBonusInfo);
                }
                //职位描述
                JobDescriptionInfo jobDescriptionInfo = buildDescriptionInfo(detailBean);
                if (jobDescriptionInfo != null) {
                    list.add(jobDescriptionInfo);
                }
                //公司信息
                list.add(buildComInfo(userBean, detailBean));
                //定位
                JobLocationMapInfo jobLocationMapInfo = buildLocationMapInfo(detailBean);
                if (jobLocationMapInfo != null) {
                    list.add(jobLocationMapInfo);
                }
                //Boss 问答
                JobBossQaInfo jobBossQaInfo = buildBossQaInfo(bossQaList);
                if (jobBossQaInfo != null) {
                    list.add(jobBossQaInfo);
                }
                //相关信息
                list.add(buildRelatedInfo(detailBean));
                // The over-height entry always closes the content list, after the related section.
                list.add(new JobOverHeightInfo(98));
            }
        } else if (jobDetailPageStatus == 1) {
            list.add(new JobLoadingInfo(99));
        } else {
            list.add(new JobLoadFailedInfo(100));
        }
        return list;
    }

    /**
     * Only the first question and answer are previewed, but the count in the link text covers the
     * whole list; three entries give 查看全部3个回答. Null or empty input drops the section.
     */
    private static JobBossQaInfo buildBossQaInfo(List<ServerBossQaBean> bossQaList) {
        if (bossQaList == null || bossQaList.size() <= 0) {
            return null;
        }
        return new JobBossQaInfo(
                "我的职位问答",
                "查看全部" + bossQaList.size() + "个回答",
                bossQaList.get(0).questionTitle,
                bossQaList.get(0).answer);
    }

    //热门横幅
    private static JobHotBannerInfo buildHotBannerInfo(JobDetailBean bean) {
        // Needs only jobHeadInfoBean; bean.job is passed as is and may be null here.
        if (bean.jobHeadInfoBean != null) {
            ServerJobHeadInfoBean serverJobHeadInfoBean = bean.jobHeadInfoBean;
            return new JobHotBannerInfo(1, serverJobHeadInfoBean, bean.job);
        }
        return null;
    }

    //相关信息
    private static JobRelatedInfo buildRelatedInfo(JobDetailBean detail) {
        return new JobRelatedInfo(2, detail);
    }

    //职位信息
    private static JobBasicInfo buildBasicInfo(JobDetailBean detail) {
        // detail.job is passed without a null check, so basic info is built even when the job is
        // absent.
        return new JobBasicInfo(3, detail.job);
    }

    //绩效加成
    private static JobBonusInfo buildBonusInfo(JobDetailBean bean) {
        // A null bean.job gives no bonus section.
        JobBean jobBean = bean.job;
        // An empty payForPerformance string also omits the section.
        if (jobBean != null && !TextUtils.isEmpty(jobBean.payForPerformance)) {
            return new JobBonusInfo(jobBean.payForPerformance);
        }
        return null;
    }

    //定位
    private static JobLocationMapInfo buildLocationMapInfo(JobDetailBean bean) {
        // With a job present the section is always built. The constructor gets 11 when
        // staticMapUrl is empty and 10 otherwise, so the two cases can be told apart downstream.
        if (bean.job != null) {
            if (TextUtils.isEmpty(bean.staticMapUrl)) {
                return new JobLocationMapInfo(11, bean);
            } else {
                return new JobLocationMapInfo(10, bean);
            }
        }
        return null;
    }

    //职位描述
    private static JobDescriptionInfo buildDescriptionInfo(JobDetailBean bean) {
        JobBean sourceBean = bean.job;
        if (sourceBean != null && !TextUtils.isEmpty(sourceBean.responsibility)) {
            // Editing is offered only when PublishedPositionAdapter.isEditable accepts the job and
            // UserManager says it belongs to the current user; both must hold.
            boolean canEdit = PublishedPositionAdapter.isEditable(sourceBean) && UserManager.isCurrentUserJob(sourceBean);
            // No description is built without responsibility text, even if skills exist. The
            // nested skills part may be null when skillRequire is empty.
            return new JobDescriptionInfo(sourceBean.responsibility, buildRequiredSkillsInfo(bean), canEdit);
        }
        return null;
    }

    private static JobRequiredSkillsInfo buildRequiredSkillsInfo(JobDetailBean bean) {
        JobBean sourceBean = bean.job;
        if (sourceBean != null && !TextUtils.isEmpty(sourceBean.skillRequire)) {
            // StringUtils2.split turns the raw skillRequire text into the list of skill strings
            // shown.
            List<String> skillList = StringUtils2.split(sourceBean.skillRequire);
            return new JobRequiredSkillsInfo(skillList);
        }
        return null;
    }

    //公司信息
    private static JobComInfo buildComInfo(UserBean userBean, JobDetailBean bean) {
        return new JobComInfo(7, userBean, bean);
    }

}
