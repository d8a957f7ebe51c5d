/*
 * Turns a job-detail server response into the ordered list of BaseJobInfoBean items the detail
 * page shows: one item per card, with divider items between them. buildDetailItems is the entry
 * point. It either returns a single status item for an invalid page, or a basic-info item followed
 * by content chosen by bottomFooterType. For type 0 it hands the body to one of three builders:
 * headhunter, isDianZhangZpSource boss, or ordinary, and the ordinary builder sends blue-collar
 * jobs on to buildNormalJobItems. Each create helper reads the response and returns null when its
 * card should not appear, so builders add a card, usually after a divider, only when it is
 * non-null. Most helpers also return null when jobBaseInfo is missing or isJobValid() is false, so
 * an invalid job keeps only the few cards that ignore validity plus the offline-status card.
 */
package com.mitera.bradelia.module.position.utils;

import android.text.TextUtils;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.mitera.bradelia.data.store.JobIntentCache;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.commend.entity.HunterQaBean;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.my.entity.JobIntentBean;
import com.mitera.bradelia.module.position.entity.JobGeekCallCommentInfo;
import com.mitera.bradelia.module.position.entity.detail.BaseJobInfoBean;
import com.mitera.bradelia.module.position.entity.detail.JobBasicInfo;
import com.mitera.bradelia.module.position.entity.detail.JobBlueCollarLocationEditInfo;
import com.mitera.bradelia.module.position.entity.detail.JobBonusInfo;
import com.mitera.bradelia.module.position.entity.detail.JobBossInfo;
import com.mitera.bradelia.module.position.entity.detail.JobBossQaInfo;
import com.mitera.bradelia.module.position.entity.detail.JobComFrontInfo;
import com.mitera.bradelia.module.position.entity.detail.JobComInfo;
import com.mitera.bradelia.module.position.entity.detail.JobComIntroInfo;
import com.mitera.bradelia.module.position.entity.detail.JobCompetitiveInfo;
import com.mitera.bradelia.module.position.entity.detail.JobDescriptionInfo;
import com.mitera.bradelia.module.position.entity.detail.JobHiringEmergencyInfo;
import com.mitera.bradelia.module.position.entity.detail.JobHiringTipsInfo;
import com.mitera.bradelia.module.position.entity.detail.JobHunterComInfo;
import com.mitera.bradelia.module.position.entity.detail.JobHunterInfo;
import com.mitera.bradelia.module.position.entity.detail.JobHunterQaInfo;
import com.mitera.bradelia.module.position.entity.detail.JobHunterRequiresInfo;
import com.mitera.bradelia.module.position.entity.detail.JobLoadFailedInfo;
import com.mitera.bradelia.module.position.entity.detail.JobLoadingInfo;
import com.mitera.bradelia.module.position.entity.detail.JobLocationMapInfo;
import com.mitera.bradelia.module.position.entity.detail.JobManyStoresInfo;
import com.mitera.bradelia.module.position.entity.detail.JobOfflineStatusInfo;
import com.mitera.bradelia.module.position.entity.detail.JobOverHeightInfo;
import com.mitera.bradelia.module.position.entity.detail.JobRelationPositionInfo;
import com.mitera.bradelia.module.position.entity.detail.JobRelativePositionTitleInfo;
import com.mitera.bradelia.module.position.entity.detail.JobRequiredSkillsInfo;
import com.mitera.bradelia.module.position.entity.detail.JobStatusInfo;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetJobDetailResponse;
import net.bradelia.api.bean.ServerBossQaBean;
import net.bradelia.api.bean.ServerGeekHomeAddressInfoBean;
import net.bradelia.api.bean.ServerHunterQaBean;
import net.bradelia.api.bean.job.ServerBossBaseInfoBean;
import net.bradelia.api.bean.job.ServerJobBaseInfoBean;
import net.bradelia.api.bean.job.ServerJobHeadHunterInfoBean;
import net.bradelia.api.bean.job.ServerRelatedJobInfoBean;
import net.bradelia.api.bean.job.ServerRelatedJobItemBean;
import net.bradelia.api.bean.job.ServerSameCityJobsPoiBean;

/**
 * 工作详情列表构建类
 * 注意，此类中多包含可见性判定，请注意组装逻辑拼装顺序
 */
public class JobDetailListBuilder extends BaseJobUtils {

    /**
     * 根据底部类型，构建岗位详情列表
     *
     * @param response 接口返回的岗位详情
     * @param mParamBean 页面参数
     * @param bottomFooterType 底部显示类型（0 正常，1 加载中，其它 加载失败）
     * @return 岗位详情UI数据列表
     */
    public static List<BaseJobInfoBean> buildDetailItems(GetJobDetailResponse response, ParamBean mParamBean, int bottomFooterType) {
        // Items are appended in display order, so the order of the add calls below is the order of
        // cards on screen.
        List<BaseJobInfoBean> list = new ArrayList<>();

        // response must be non-null, because this check reads its fields directly. An invalid page
        // skips everything else and yields a one-item list whatever bottomFooterType is.
        if (isJobPageInvalid(response)) {
            // step1 页面状态异常时，返回工作状态信息
            list.add(createJobStatusInfo());
        } else {
            // step2 判断工作信息是否存在，如果信息存在，获取工作基本信息
            JobBasicInfo jobBasicInfo = createBasicInfo(response);
            // createBasicInfo returns null only when jobBaseInfo is absent. It does not consult
            // isJobValid(), so the basic card still shows for an offline job.
            if (jobBasicInfo != null) {
                list.add(jobBasicInfo);
            }

            // Only a footer type of 0 builds the body cards. A type of 1 adds a divider and a
            // loading item, and any other value, for example 2 or -1, adds a divider and a failed
            // item.
            if (bottomFooterType == 0) {
                // step3 判断是否是猎头职位，如果是则拼装猎头职位的所有UI信息
                List<BaseJobInfoBean> normalList;
                // The headhunter check comes first, so a response that is both a headhunter job
                // and isDianZhangZpSource gets the headhunter layout.
                if (isHeadhunterJob(response)) {
                    normalList = buildHeadhunterItems(response);
                } else if (response.bossBaseInfo != null && response.bossBaseInfo.isDianZhangZpSource()) {
                    // 如果是店长直招，则拼装店长直招中所需展示的UI
                    normalList = buildDianZhangItems(response, mParamBean);
                } else {
                    // step4 否则拼装普通职位的所有UI信息
                    normalList = buildJobItems(response, mParamBean);
                }
                // Every sub-builder here returns a new list, so this guard only skips adding an
                // empty one.
                if (!LList.isEmpty(normalList)) {
                    list.addAll(normalList);
                }
                // Appended after the body only in the fully loaded case; the loading and failed
                // footers do not get it.
                list.add(new JobOverHeightInfo(98));
            } else if (bottomFooterType == 1) {
                // 加载中的尾部 处于加载状态
                list.add(createDivider());
                list.add(new JobLoadingInfo(99));
            } else {
                // 尾部 处于加载失败状态 点击可进行重试
                list.add(createDivider());
                list.add(new JobLoadFailedInfo(100));
            }
        }

        // The result is never null or empty: each branch above adds at least one item.
        return list;
    }

    /**
     * 判断页面状态是否存在异常
     * @param response 工作详情数据
     * @return 如果为true，则页面状态出现异常
     */
    private static boolean isJobPageInvalid(GetJobDetailResponse response) {
        // A missing bossBaseInfo counts as a valid page. Only an explicit jobPageInvalid flag on
        // it marks the page invalid.
        return response.bossBaseInfo != null && response.bossBaseInfo.jobPageInvalid;
    }

    /**
     * 判断是否为猎头职位
     * @param response 工作详情
     * @return 如果为true，则当前工作为猎头职位
     */
    public static boolean isHeadhunterJob(GetJobDetailResponse response) {
        // A null headhunterInfo means not a headhunter job. createBasicInfo and buildDetailItems
        // both rely on this same test, so they always agree.
        return response.headhunterInfo != null && response.headhunterInfo.isHeadhunter;
    }

    /**
     * 拼装蓝领职位所需要展示的UI
     *
     * @param response 工作详情
     * @return 蓝领职位详情UI列表
     */
    private static List<BaseJobInfoBean> buildNormalJobItems(GetJobDetailResponse response, ParamBean mParamBean) {
        // Reached only from buildJobItems when blueCollarPosition is true. Compared with that
        // method, this one places the map, location-edit and many-stores cards before the boss
        // Q&A, and shows JobComFrontInfo after the team intro where buildJobItems shows
        // JobComInfo.
        List<BaseJobInfoBean> list = new ArrayList<>();

        JobHiringEmergencyInfo emergencyInfo = createHiringEmergencyInfo(response);
        JobGeekCallCommentInfo geekCallCommentInfo = createGeekCallCommentInfo(response);
        // At most one of the emergency banner and the greeting comment is shown, and the banner
        // wins when both exist. When neither exists, a divider is added instead, so the boss card
        // below still has a separator above it.
        if (emergencyInfo != null) {
            //紧急招聘
            list.add(emergencyInfo);
        } else if (geekCallCommentInfo != null) {
            //打招呼时的推荐语
            list.add(geekCallCommentInfo);
        } else {
            list.add(createDivider());
        }

        //boss信息
        JobBossInfo bossInfo = createBossInfo(response);
        // The boss card gets no divider of its own; the header item or divider added just above
        // separates it from the basic card.
        if (bossInfo != null) {
            list.add(bossInfo);
        }

        //绩效工资
        JobBonusInfo jobBonusInfo = createBonusInfo(response);
        if (jobBonusInfo != null) {
            list.add(createDivider());
            list.add(jobBonusInfo);
        }

        //工作详情
        JobDescriptionInfo jobDescriptionInfo = createDescriptionInfo(response);
        if (jobDescriptionInfo != null) {
            list.add(createDivider());
            list.add(jobDescriptionInfo);
        }

        // The map card is null for an invalid job or missing jobBaseInfo, and then the whole block
        // is skipped.
        JobLocationMapInfo jobLocationMapInfo = createLocationMapInfo(response);
        if (jobLocationMapInfo != null) {
            // Without a static map URL, a divider always precedes the map card. With one, whether
            // a divider is added depends on the nested checks below.
            if (response.jobBaseInfo != null && !TextUtils.isEmpty(response.jobBaseInfo.staticMapUrl)) {
                if (response.jobBaseInfo != null && !response.jobBaseInfo.blueCollarPosition) {
                    if (createComInfo(response) == null) {
                        list.add(createDivider());
                    }
                }
                list.add(jobLocationMapInfo);
            } else {
                list.add(createDivider());
                list.add(jobLocationMapInfo);
            }
        }

        //住址位置编辑
        JobBlueCollarLocationEditInfo jobBlueCollarLocationEditInfo = createBlueCollarLocationEditInfo(response, mParamBean);
        // No divider is added before the location-edit card, so it sits directly under the map
        // card when both exist.
        if (jobBlueCollarLocationEditInfo != null) {
            list.add(jobBlueCollarLocationEditInfo);
        }

        JobManyStoresInfo jobManyStoresInfo = createManyStoresInfo(response);
        if (jobManyStoresInfo != null) {
            list.add(createDivider());
            list.add(jobManyStoresInfo);
        }

        // The boss Q&A list is passed separately from response. Only its size and its first entry
        // are read.
        JobBossQaInfo jobBossQaInfo = createBossQaInfo(response, response.bossJobAnswerDetail);
        if (jobBossQaInfo != null) {
            list.add(createDivider());
            list.add(jobBossQaInfo);
        }

        //团队介绍相关信息
        JobComIntroInfo jobComIntroInfo = createComIntroInfo(response, false);
        if (jobComIntroInfo != null) {
            list.add(createDivider());
            list.add(jobComIntroInfo);
        }

        //公司档案相关信息
        JobComFrontInfo jobComInfo = createComFrontInfo(response);
        if (jobComInfo != null) {
            list.add(createDivider());
            list.add(jobComInfo);
        }

        //招聘小贴士
        JobHiringTipsInfo jobHiringTipsInfo = createHiringTipsInfo(response);
        if (jobHiringTipsInfo != null) {
            list.add(createDivider());
            list.add(jobHiringTipsInfo);
        }

        //竞争力分析
        JobCompetitiveInfo jobCompetitiveInfo = createCompetitiveInfo(response);
        if (jobCompetitiveInfo != null) {
            list.add(createDivider());
            list.add(jobCompetitiveInfo);
        }

        //工作下线信息
        JobOfflineStatusInfo jobOfflineStatusInfo = createOfflineStatusInfo(response);
        if (jobOfflineStatusInfo != null) {
            list.add(createDivider());
            list.add(jobOfflineStatusInfo);
        }

        //其它相关工作
        List<JobRelationPositionInfo> relativeItems = findRelationPositions(response);
        // findRelationPositions returns null when the viewer is the job's own boss, when
        // bossBaseInfo is missing, or when the job is invalid. In those cases the related-jobs
        // section, including its title, is left out.
        if (!LList.isEmpty(relativeItems)) {
            // The section divider and title are added only when at least one related item exists.
            // Each item is followed by its own divider, so the section ends with a divider.
            list.add(createSectionDivider(true));
            list.add(createRelativePositionTitleInfo());
            for (JobRelationPositionInfo item : relativeItems) {
                // A null entry is skipped together with its divider, so no empty row appears.
                if (item == null) {
                    continue;
                }
                list.add(item);
                list.add(createDivider());
            }
        }

        return list;
    }

    /**
     * 拼装普通工作列表UI
     *
     * @param response 工作详情数据
     * @return 普通工作UI列表
     */
    private static List<BaseJobInfoBean> buildJobItems(GetJobDetailResponse response, ParamBean mParamBean) {
        //蓝领职位走单独的拼装逻辑
        if (response != null && response.jobBaseInfo != null && response.jobBaseInfo.blueCollarPosition) {
            // Blue-collar jobs are sent on before anything is built, so the rest of this method
            // only lays out non-blue-collar jobs. response is already dereferenced by the caller,
            // so the null check here does not change the outcome for this path.
            return buildNormalJobItems(response, mParamBean);
        }

        List<BaseJobInfoBean> list = new ArrayList<>();

        JobHiringEmergencyInfo emergencyInfo = createHiringEmergencyInfo(response);
        JobGeekCallCommentInfo geekCallCommentInfo = createGeekCallCommentInfo(response);
        // Same header choice as the blue-collar layout: the emergency banner, else the greeting
        // comment, else a plain divider.
        if (emergencyInfo != null) {
            //紧急招聘
            list.add(emergencyInfo);
        } else if (geekCallCommentInfo != null) {
            //打招呼时的推荐语
            list.add(geekCallCommentInfo);
        } else {
            list.add(createDivider());
        }

        //boss信息
        JobBossInfo bossInfo = createBossInfo(response);
        if (bossInfo != null) {
            list.add(bossInfo);
        }

        //绩效工资
        JobBonusInfo jobBonusInfo = createBonusInfo(response);
        if (jobBonusInfo != null) {
            list.add(createDivider());
            list.add(jobBonusInfo);
        }

        //工作详情
        JobDescriptionInfo jobDescriptionInfo = createDescriptionInfo(response);
        if (jobDescriptionInfo != null) {
            list.add(createDivider());
            list.add(jobDescriptionInfo);
        }

        // In this layout the boss Q&A and team intro come before the company and map cards, the
        // reverse of the blue-collar order.
        JobBossQaInfo jobBossQaInfo = createBossQaInfo(response, response.bossJobAnswerDetail);
        if (jobBossQaInfo != null) {
            list.add(createDivider());
            list.add(jobBossQaInfo);
        }

        //团队介绍相关信息
        JobComIntroInfo jobComIntroInfo = createComIntroInfo(response, false);
        if (jobComIntroInfo != null) {
            list.add(createDivider());
            list.add(jobComIntroInfo);
        }

        //招聘公司信息
        JobComInfo jobComInfo = createComInfo(response);
        // The company card must be built before the map block, because its presence decides
        // whether the map card gets a divider.
        if (jobComInfo != null) {
            list.add(createDivider());
            list.add(jobComInfo);
        }

        //工作地图和地址信息
        JobLocationMapInfo jobLocationMapInfo = createLocationMapInfo(response);
        if (jobLocationMapInfo != null) {
            // With a static map URL and a company card present, the map card is added with no
            // divider, directly after the company card. With a URL but no company card, a divider
            // separates it. Without a URL, a divider always precedes it.
            if (response.jobBaseInfo != null && !TextUtils.isEmpty(response.jobBaseInfo.staticMapUrl)) {
                if (jobComInfo == null) {
                    list.add(createDivider());
                }
                list.add(jobLocationMapInfo);
            } else {
                list.add(createDivider());
                list.add(jobLocationMapInfo);
            }
        }

        //住址位置编辑
        JobBlueCollarLocationEditInfo jobBlueCollarLocationEditInfo = createBlueCollarLocationEditInfo(response, mParamBean);
        // Like the blue-collar layout, the location-edit card follows the map card with no divider
        // between them.
        if (jobBlueCollarLocationEditInfo != null) {
            list.add(jobBlueCollarLocationEditInfo);
        }

        // createManyStoresInfo needs a valid job and a non-empty sameCityJobsPoi list on
        // relatedJobInfo.
        JobManyStoresInfo jobManyStoresInfo = createManyStoresInfo(response);
        if (jobManyStoresInfo != null) {
            list.add(createDivider());
            list.add(jobManyStoresInfo);
        }

        //招聘小贴士
        JobHiringTipsInfo jobHiringTipsInfo = createHiringTipsInfo(response);
        if (jobHiringTipsInfo != null) {
            list.add(createDivider());
            list.add(jobHiringTipsInfo);
        }

        //竞争力分析
        JobCompetitiveInfo jobCompetitiveInfo = createCompetitiveInfo(response);
        if (jobCompetitiveInfo != null) {
            list.add(createDivider());
            list.add(jobCompetitiveInfo);
        }

        //工作下线信息
        JobOfflineStatusInfo jobOfflineStatusInfo = createOfflineStatusInfo(response);
        if (jobOfflineStatusInfo != null) {
            list.add(createDivider());
            list.add(jobOfflineStatusInfo);
        }
        //其它相关工作
        List<JobRelationPositionInfo> relativeItems = findRelationPositions(response);
        // Same related-jobs section as in buildNormalJobItems, built from the same helper and
        // skipped under the same conditions.
        if (!LList.isEmpty(relativeItems)) {
            list.add(createSectionDivider(true));
            list.add(createRelativePositionTitleInfo());
            for (JobRelationPositionInfo item : relativeItems) {
                if (item == null) {
                    continue;
                }
                list.add(item);
                list.add(createDivider());
            }
        }

        return list;
    }

    /**
     * 拼装店长直招所需展示的UI
     *
     * @param response 工作详情
     * @return 店长直招职位详情UI列表
     */
    private static List<BaseJobInfoBean> buildDianZhangItems(GetJobDetailResponse response, ParamBean mParamBean) {
        // Used when bossBaseInfo.isDianZhangZpSource() is true and the job is not a headhunter
        // job. blueCollarPosition is not checked, so blue-collar jobs from such a boss land here
        // too. There is no header item, so the boss card gets its own leading divider.
        List<BaseJobInfoBean> list = new ArrayList<>();

        JobBossInfo bossInfo = createBossInfo(response);
        if (bossInfo != null) {
            list.add(createDivider());
            list.add(bossInfo);
        }

        JobDescriptionInfo jobDescriptionInfo = createDescriptionInfo(response);
        if (jobDescriptionInfo != null) {
            list.add(createDivider());
            list.add(jobDescriptionInfo);
        }

        JobLocationMapInfo jobLocationMapInfo = createLocationMapInfo(response);
        if (jobLocationMapInfo != null) {
            // A map card with a static URL is added without a divider; only the URL-less variant
            // gets one.
            if (response.jobBaseInfo != null && !TextUtils.isEmpty(response.jobBaseInfo.staticMapUrl)) {
                list.add(jobLocationMapInfo);
            } else {
                list.add(createDivider());
                list.add(jobLocationMapInfo);
            }
        }

        //住址位置编辑
        JobBlueCollarLocationEditInfo jobBlueCollarLocationEditInfo = createBlueCollarLocationEditInfo(response, mParamBean);
        if (jobBlueCollarLocationEditInfo != null) {
            list.add(jobBlueCollarLocationEditInfo);
        }
        JobManyStoresInfo jobManyStoresInfo = createManyStoresInfo(response);
        if (jobManyStoresInfo != null) {
            list.add(createDivider());
            list.add(jobManyStoresInfo);
        }

        // In this layout the skills card is added without a divider. The description card above is
        // also built with the same skills info embedded.
        JobRequiredSkillsInfo jobRequiredSkillsInfo = createRequiredSkillsInfo(response);
        if (jobRequiredSkillsInfo != null) {
            list.add(jobRequiredSkillsInfo);
        }

        JobComIntroInfo jobComIntroInfo = createComIntroInfo(response, false);
        if (jobComIntroInfo != null) {
            list.add(createDivider());
            list.add(jobComIntroInfo);
        }

        //公司档案相关信息
        JobComFrontInfo jobComInfo = createComFrontInfo(response);
        if (jobComInfo != null) {
            list.add(createDivider());
            list.add(jobComInfo);
        }

        // Hiring tips also come without a divider in this layout.
        JobHiringTipsInfo jobHiringTipsInfo = createHiringTipsInfo(response);
        if (jobHiringTipsInfo != null) {
            list.add(jobHiringTipsInfo);
        }

        //工作下线信息
        JobOfflineStatusInfo jobOfflineStatusInfo = createOfflineStatusInfo(response);
        // The offline card is the last item here; this layout has no bonus, boss Q&A, competitive
        // or related-jobs cards.
        if (jobOfflineStatusInfo != null) {
            list.add(createDivider());
            list.add(jobOfflineStatusInfo);
        }

        return list;
    }

    /**
     * 构建猎头职位
     *
     * @param response 工作详情
     * @return 猎头职位详情UI列表
     */
    private static List<BaseJobInfoBean> buildHeadhunterItems(GetJobDetailResponse response) {
        List<BaseJobInfoBean> list = new ArrayList<>();

        // A divider always leads, even when createHunterInfo returns null, so this list always
        // holds at least one item.
        list.add(createDivider());
        JobHunterInfo jobHunterInfo = createHunterInfo(response);
        // createHunterInfo returns null only when jobBaseInfo or bossBaseInfo is missing; it does
        // not check job validity.
        if (jobHunterInfo != null) {
            list.add(jobHunterInfo);
        }

        JobBonusInfo jobBonusInfo = createBonusInfo(response);
        if (jobBonusInfo != null) {
            list.add(createDivider());
            list.add(jobBonusInfo);
        }

        JobDescriptionInfo jobDescriptionInfo = createDescriptionInfo(response);
        if (jobDescriptionInfo != null) {
            list.add(createDivider());
            list.add(jobDescriptionInfo);
        }

        // 候选人能力要求
        JobRequiredSkillsInfo jobRequiredSkillsInfo = createRequiredSkillsInfo(response);
        if (jobRequiredSkillsInfo != null) {
            list.add(createDivider());
            list.add(jobRequiredSkillsInfo);
        }

        //服务要求
        JobHunterRequiresInfo jobHunterRequiresInfo = createHunterRequiresInfo(response);
        if (jobHunterRequiresInfo != null) {
            list.add(createDivider());
            list.add(jobHunterRequiresInfo);
        }

        // true makes the intro use headhunterInfo.companyDesc, with no lure list, instead of the
        // boss team description.
        JobComIntroInfo jobComIntroInfo = createComIntroInfo(response, true);
        if (jobComIntroInfo != null) {
            list.add(createDivider());
            list.add(jobComIntroInfo);
        }

        JobHunterComInfo jobHunterComInfo = createHunterComInfo(response);
        if (jobHunterComInfo != null) {
            list.add(createDivider());
            list.add(jobHunterComInfo);
        }

        // The Q&A and tips cards use section dividers rather than plain ones, which sets them
        // apart from the job cards above.
        JobHunterQaInfo jobHunterQaInfo = createHunterQaInfo(response, response.hunterJobAnswerDetail);
        if (jobHunterQaInfo != null) {
            list.add(createSectionDivider(true));
            list.add(jobHunterQaInfo);
        }

        JobHiringTipsInfo jobHiringTipsInfo = createHiringTipsInfo(response);
        if (jobHiringTipsInfo != null) {
            list.add(createSectionDivider(true));
            list.add(jobHiringTipsInfo);
        }

        //工作下线信息
        JobOfflineStatusInfo jobOfflineStatusInfo = createOfflineStatusInfo(response);
        if (jobOfflineStatusInfo != null) {
            list.add(createDivider());
            list.add(jobOfflineStatusInfo);
        }

        return list;
    }

    /**
     * 职位基础信息
     *
     * @param response 工作详情数据
     * @return 基础职位信息
     */
    private static JobBasicInfo createBasicInfo(GetJobDetailResponse response) {
        JobBasicInfo info = null;
        if (response.jobBaseInfo != null) {
            boolean isHunter = isHeadhunterJob(response);
            // The headhunter flag from isHeadhunterJob is passed along with jobBaseInfo, so it
            // matches the layout chosen in buildDetailItems.
            info = new JobBasicInfo(response.jobBaseInfo, isHunter);
        }
        return info;
    }

    /**
     * 构建绩效工资所需要展示的UI
     *
     * @param response 工作详情
     * @return 绩效工资UI
     */
    private static JobBonusInfo createBonusInfo(GetJobDetailResponse response) {
        JobBonusInfo info = null;
        ServerJobBaseInfoBean jobBaseInfoBean = response.jobBaseInfo;
        // Needs a valid job and non-empty performance text; otherwise no bonus card is shown.
        if (jobBaseInfoBean != null && jobBaseInfoBean.isJobValid()) {
            if (!TextUtils.isEmpty(jobBaseInfoBean.performance)) {
                info = new JobBonusInfo(jobBaseInfoBean.performance);
            }
        }
        return info;
    }

    /**
     * 构建工作信息所需要展示的UI
     *
     * @param response 工作详情
     * @return 工作信息UI
     */
    private static JobDescriptionInfo createDescriptionInfo(GetJobDetailResponse response) {
        JobDescriptionInfo info = null;
        ServerJobBaseInfoBean jobBaseInfoBean = response.jobBaseInfo;
        if (jobBaseInfoBean != null && jobBaseInfoBean.isJobValid()) {
            if (!TextUtils.isEmpty(jobBaseInfoBean.jobDesc)) {
                // The skills info, which may be null, is built here as well and embedded in the
                // description card. Both cards therefore read the same requiredSkills and
                // highlights.
                info = new JobDescriptionInfo(jobBaseInfoBean.jobDesc, jobBaseInfoBean.jobDescHighlights, createRequiredSkillsInfo(response));
            }
        }
        return info;
    }

    /**
     * 构建BossQA所需要展示的UI
     *
     * @param response 工作详情
     * @return BossQA UI
     */
    private static JobBossQaInfo createBossQaInfo(GetJobDetailResponse response, List<ServerBossQaBean> bossQaList) {
        JobBossQaInfo info = null;
        ServerJobBaseInfoBean jobBaseInfoBean = response.jobBaseInfo;
        if (jobBaseInfoBean != null && jobBaseInfoBean.isJobValid()) {
            // A null or empty list means no card.
            if (bossQaList != null && bossQaList.size() > 0) {
                String headText = "Boss职位问答";
                // The count covers the whole list, while only the first entry is shown in full.
                // For example, three entries give the text 查看全部3个回答 plus the first entry's title
                // and answer.
                String displayMoreCountText = "查看全部" + bossQaList.size() + "个回答";
                String questionTitle = bossQaList.get(0).questionTitle;
                String answer = bossQaList.get(0).answer;
                info = new JobBossQaInfo(headText, displayMoreCountText, questionTitle, answer);
            }
        }
        return info;
    }

    /**
     * 构建猎头QA所需要展示的UI
     *
     * @param response 工作详情
     * @return 猎头QA UI
     */
    private static JobHunterQaInfo createHunterQaInfo(GetJobDetailResponse response, List<HunterQaBean> hunterQaList) {
        JobHunterQaInfo info = null;
        ServerJobBaseInfoBean jobBaseInfoBean = response.jobBaseInfo;
        if (jobBaseInfoBean != null && jobBaseInfoBean.isJobValid()) {
            if (hunterQaList != null && hunterQaList.size() > 0) {
                // The count sums answers across all questions, not the number of questions: two
                // questions with 2 and 3 answers give 5. Null questions add nothing.
                int size = 0;
                for (HunterQaBean serverQaBean : hunterQaList) {
                    if (serverQaBean != null) {
                        size += LList.getCount(serverQaBean.getAnswers());
                    }
                }
                String displayMoreCountText = "查看全部" + size + "个回答";
                // With exactly one answer in total, the more-link text is an empty string. Zero
                // answers still produce the text with a count of 0, and two or more keep the count
                // text.
                if (size == 1) {
                    displayMoreCountText = "";
                }
                String questionTitle = "";
                String answer = "";
                // The title and answer come only from the first answer of the first question. If
                // that question is null or has no answers, both stay empty strings and the card is
                // still created.
                if (hunterQaList.get(0) != null) {
                    if (LList.getCount(hunterQaList.get(0).getAnswers()) > 0) {
                        ServerHunterQaBean hunterQaBean = hunterQaList.get(0).getAnswers().get(0);
                        if (hunterQaBean != null) {
                            if (!TextUtils.isEmpty(hunterQaBean.questionTitle)) {
                                questionTitle = hunterQaBean.questionTitle;
                            }
                            if (!TextUtils.isEmpty(hunterQaBean.answer)) {
                                answer = hunterQaBean.answer;
                            }
                        }
                    }
                }
                info = new JobHunterQaInfo(displayMoreCountText, questionTitle, answer);
            }
        }
        return info;
    }

    /**
     * 构建技能要求所需要展示的UI
     *
     * @param response 工作详情
     * @return 技能要求UI
     */
    private static JobRequiredSkillsInfo createRequiredSkillsInfo(GetJobDetailResponse response) {
        JobRequiredSkillsInfo info = null;
        ServerJobBaseInfoBean jobBaseInfoBean = response.jobBaseInfo;
        if (jobBaseInfoBean != null && jobBaseInfoBean.isJobValid()) {
            // Whether the card appears depends on the highlights list, not on requiredSkills.
            // Empty highlights mean no card even when requiredSkills is set.
            if (!LList.isEmpty(jobBaseInfoBean.requiredSkillsHighlights)) {
                info = new JobRequiredSkillsInfo(jobBaseInfoBean.requiredSkills, jobBaseInfoBean.requiredSkillsHighlights);
            }
        }
        return info;
    }

    /**
     * 构建服务要求UI
     *
     * @param response 工作详情
     * @return 服务要求UI
     */
    private static JobHunterRequiresInfo createHunterRequiresInfo(GetJobDetailResponse response) {
        JobHunterRequiresInfo info = null;
        ServerJobBaseInfoBean jobBaseInfoBean = response.jobBaseInfo;
        if (jobBaseInfoBean != null && jobBaseInfoBean.isJobValid()) {
            ServerJobHeadHunterInfoBean jobHunterBean = response.headhunterInfo;
            // Either a non-empty department or a non-empty reportObject is enough. The whole
            // headhunterInfo bean goes to the card.
            if (jobHunterBean != null && (!TextUtils.isEmpty(jobHunterBean.department) ||
                    !TextUtils.isEmpty(jobHunterBean.reportObject))) {
                info = new JobHunterRequiresInfo(jobHunterBean);
            }
        }
        return info;
    }

    /**
     * 团队介绍（猎头职位为公司介绍）的UI
     *
     * @param response 工作详情
     * @param genYongMode 是否使用猎头的公司介绍
     * @return 介绍信息
     */
    private static JobComIntroInfo createComIntroInfo(GetJobDetailResponse response, boolean genYongMode) {
        JobComIntroInfo info = null;
        ServerJobBaseInfoBean jobBaseInfoBean = response.jobBaseInfo;
        if (jobBaseInfoBean != null && jobBaseInfoBean.isJobValid()) {
            // In genYongMode only headhunterInfo.companyDesc counts. Otherwise, a non-empty
            // teamDesc or a non-empty teamLureList on bossBaseInfo is enough, and both are passed
            // even if one of them is empty.
            if (genYongMode) {
                if (response.headhunterInfo != null) {
                    if (!TextUtils.isEmpty(response.headhunterInfo.companyDesc)) {
                        info = new JobComIntroInfo(response.headhunterInfo.companyDesc, null, true);
                    }
                }
            } else if (response.bossBaseInfo != null) {
                if (!TextUtils.isEmpty(response.bossBaseInfo.teamDesc) || !LList.isEmpty(response.bossBaseInfo.teamLureList)) {
                    info = new JobComIntroInfo(response.bossBaseInfo.teamDesc, response.bossBaseInfo.teamLureList, false);
                }
            }
        }
        return info;
    }

    /**
     * 获取猎头职位公司信息
     *
     * @param response 工作详情
     * @return 猎头公司信息
     */
    private static JobHunterComInfo createHunterComInfo(GetJobDetailResponse response) {
        ServerJobBaseInfoBean jobBaseInfoBean = response.jobBaseInfo;
        if (jobBaseInfoBean != null && jobBaseInfoBean.isJobValid()) {
            // Needs both brandComInfo and headhunterInfo on a valid job.
            if (response.brandComInfo != null && response.headhunterInfo != null) {
                return new JobHunterComInfo(response.brandComInfo, response.headhunterInfo);
            }
        }
        return null;
    }


    /**
     * 获取招聘公司信息
     *
     * @param response 工作详情
     * @return 招聘公司信息
     */
    private static JobComInfo createComInfo(GetJobDetailResponse response) {
        ServerJobBaseInfoBean jobBaseInfoBean = response.jobBaseInfo;
        ServerBossBaseInfoBean bossBaseInfo = response.bossBaseInfo;
        // The isDianZhang and blue-collar flags are computed before the validity check and passed
        // to the card. A missing bossBaseInfo or jobBaseInfo makes the matching flag false.
        boolean isDianZhang = bossBaseInfo != null && response.bossBaseInfo.isDianZhangZpSource();
        //是否是蓝领
        boolean bluCollarPosition = false;
        if (response.jobBaseInfo != null) {
            bluCollarPosition = response.jobBaseInfo.blueCollarPosition;
        }
        // Null for an invalid job or a missing brandComInfo. buildJobItems relies on this null to
        // decide whether the map card needs a divider.
        if (jobBaseInfoBean != null && jobBaseInfoBean.isJobValid()) {
            if (response.brandComInfo != null) {
                return new JobComInfo(response.brandComInfo, isDianZhang, bluCollarPosition);
            }
        }
        return null;

    }

    /**
     * 获取招聘公司档案信息
     *
     * @param response 工作详情
     * @return 招聘公司信息
     */
    private static JobComFrontInfo createComFrontInfo(GetJobDetailResponse response) {
        ServerJobBaseInfoBean jobBaseInfoBean = response.jobBaseInfo;
        ServerBossBaseInfoBean bossBaseInfo = response.bossBaseInfo;
        // Same flag derivation as createComInfo; the only difference is the card type returned.
        boolean isDianZhang = bossBaseInfo != null && response.bossBaseInfo.isDianZhangZpSource();
        //是否是蓝领
        boolean bluCollarPosition = false;
        if (response.jobBaseInfo != null) {
            bluCollarPosition = response.jobBaseInfo.blueCollarPosition;
        }
        if (jobBaseInfoBean != null && jobBaseInfoBean.isJobValid()) {
            if (response.brandComInfo != null) {
                return new JobComFrontInfo(response.brandComInfo, isDianZhang, bluCollarPosition);
            }
        }
        return null;

    }

    /**
     * 获取招聘者信息
     *
     * @param response 工作详情
     * @return 招聘者信息
     */
    private static JobBossInfo createBossInfo(GetJobDetailResponse response) {
        // Does not check isJobValid(), so the boss card still appears for an offline job as long
        // as job, boss and brand info all exist.
        if (response.jobBaseInfo != null && response.bossBaseInfo != null && response.brandComInfo != null) {

            // bossComment falls back to an empty string when geekInfoRightInfo is absent.
            return new JobBossInfo(response.bossBaseInfo, response.jobBaseInfo, response.brandComInfo, response.geekInfoRightInfo != null ? response.geekInfoRightInfo.bossComment : "");
        }
        return null;
    }

    /**
     * 获取猎头招聘者信息
     *
     * @param response 工作详情
     * @return 招聘者信息
     */
    private static JobHunterInfo createHunterInfo(GetJobDetailResponse response) {
        // Unlike createBossInfo, this does not require brandComInfo and does not check validity.
        if (response.jobBaseInfo != null && response.bossBaseInfo != null) {

            return new JobHunterInfo(response.bossBaseInfo, response.jobBaseInfo);
        }
        return null;
    }

    /**
     * 招聘小贴士
     *
     * @param response 工作详情
     * @return 招聘小贴士信息
     */
    private static JobHiringTipsInfo createHiringTipsInfo(GetJobDetailResponse response) {
        JobHiringTipsInfo info = null;
        ServerJobBaseInfoBean jobBaseInfoBean = response.jobBaseInfo;
        if (jobBaseInfoBean != null && jobBaseInfoBean.isJobValid()) {
            // Needs a valid job and non-empty kindlyReminder text.
            if (!TextUtils.isEmpty(jobBaseInfoBean.kindlyReminder)) {
                info = new JobHiringTipsInfo(jobBaseInfoBean.kindlyReminder);
            }
        }
        return info;
    }

    /**
     * 工作位置地图和位置信息
     *
     * @param response 工作详情
     * @return 工作位置地图和位置信息
     */
    private static JobLocationMapInfo createLocationMapInfo(GetJobDetailResponse response) {
        JobLocationMapInfo info = null;
        ServerJobBaseInfoBean jobBaseInfoBean = response.jobBaseInfo;
        if (jobBaseInfoBean != null && jobBaseInfoBean.isJobValid()) {
            String mapHeadUrl = jobBaseInfoBean.staticMapUrl;
            ServerGeekHomeAddressInfoBean geekHomeAddressInfoBean = null;
            float distance = 0;
            // Without a home address, the distance stays 0 and a null address bean is passed to
            // the card.
            if (response.geekHomeAddressInfo != null) {
                geekHomeAddressInfoBean = response.geekHomeAddressInfo;
                LatLng startLatLng = new LatLng(geekHomeAddressInfoBean.latitude, geekHomeAddressInfoBean.longitude);
                // response.jobBaseInfo is the same object as jobBaseInfoBean, which was already
                // checked for null above.
                LatLng endLatLng = new LatLng(response.jobBaseInfo.latitude, response.jobBaseInfo.longitude);
                float calculateLineDistance = AMapUtils.calculateLineDistance(startLatLng, endLatLng);
                // 米转公里，保留一位小数
                float formatDistance = (float) Math.round(calculateLineDistance * 1.0f / 1000 * 10) / 10;
                distance = formatDistance;
            }
            // The first constructor argument is 11 when there is no static map URL and 10 when
            // there is one. The layout builders repeat the same URL test to decide the dividers
            // around this card.
            if (TextUtils.isEmpty(mapHeadUrl)) {
                info = new JobLocationMapInfo(11, jobBaseInfoBean, geekHomeAddressInfoBean, distance);
            } else {
                info = new JobLocationMapInfo(10, jobBaseInfoBean, geekHomeAddressInfoBean, distance);
            }
        }
        return info;
    }

    /**
     * 工作的竞争力分析
     *
     * @param response 工作详情
     * @return 工作的竞争力分析
     */
    private static JobCompetitiveInfo createCompetitiveInfo(GetJobDetailResponse response) {
        JobCompetitiveInfo info = null;
        ServerJobBaseInfoBean jobBaseInfoBean = response.jobBaseInfo;
        // isFriend is false when relationInfo is missing. It is computed even when no card is
        // built.
        boolean isFriend = response.relationInfo != null && response.relationInfo.isFriend;
        if (jobBaseInfoBean != null && jobBaseInfoBean.isJobValid()) {
            if (response.competitiveInfo != null) {
                info = new JobCompetitiveInfo(isFriend, response.competitiveInfo);
            }
        }
        return info;
    }

    /**
     * 工作离线信息
     *
     * @param response 工作详情
     * @return 工作离线信息
     */
    private static JobOfflineStatusInfo createOfflineStatusInfo(GetJobDetailResponse response) {
        ServerJobBaseInfoBean jobBaseInfoBean = response.jobBaseInfo;
        // This is the reverse of the other helpers: a card is returned only when the job is
        // invalid or jobBaseInfo is missing. All four layouts call it, so they show it exactly
        // when their validity-gated cards drop out.
        if (jobBaseInfoBean != null && jobBaseInfoBean.isJobValid()) return null;

        // With no jobBaseInfo, the card gets a job id of 0.
        long jobId = jobBaseInfoBean == null ? 0L : jobBaseInfoBean.jobId;
        return new JobOfflineStatusInfo(jobId);
    }

    /**
     * 工作状态信息
     *
     * @return 工作状态信息
     */
    private static JobStatusInfo createJobStatusInfo() {
        return new JobStatusInfo();
    }

    /**
     * 其它相关工作
     *
     * @param response 工作详情
     * @return 其它相关工作
     */
    private static List<JobRelationPositionInfo> findRelationPositions(GetJobDetailResponse response) {
        ServerJobBaseInfoBean jobBaseInfoBean = response.jobBaseInfo;
        ServerRelatedJobInfoBean relatedJobInfoBean = response.relatedJobInfo;
        ServerBossBaseInfoBean mBossBaseInfoBean = response.bossBaseInfo;
        // No related jobs when bossBaseInfo is missing, when the current user id from UserManager
        // equals the job's bossId, or when the job is missing or invalid.
        if (mBossBaseInfoBean == null || UserManager.getUid() == mBossBaseInfoBean.bossId || jobBaseInfoBean == null || !jobBaseInfoBean.isJobValid()) {
            return null;
        }
        // Null items are dropped. If every entry is null, the result is an empty list rather than
        // null, and the callers' LList.isEmpty check then leaves out the section.
        if (relatedJobInfoBean != null && !LList.isEmpty(relatedJobInfoBean.relatedJobList)) {
            List<JobRelationPositionInfo> list = new ArrayList<>();
            for (ServerRelatedJobItemBean relatedJobBean : relatedJobInfoBean.relatedJobList) {
                if (relatedJobBean == null) {
                    continue;
                }
                JobRelationPositionInfo info = new JobRelationPositionInfo(relatedJobBean);
                list.add(info);
            }
            return list;
        }
        return null;
    }

    /**
     * 招聘邀请-紧急招聘
     *
     * @param response 工作详情
     * @return 工作详情UI
     */
    private static JobHiringEmergencyInfo createHiringEmergencyInfo(GetJobDetailResponse response) {
        if (response.jobBaseInfo != null && response.jobBaseInfo.isJobValid()) {
            // The banner appears only for a valid job whose oneKeyResumeInfo reports
            // isShowEmergencyBanner(). That same oneKeyResumeInfo is handed to the new card.
            if (response.oneKeyResumeInfo != null && response.oneKeyResumeInfo.isShowEmergencyBanner()) {
                return new JobHiringEmergencyInfo().setoneKeyResumeInfo(response.oneKeyResumeInfo);
            }
        }
        return null;
    }

    /**
     * 构造相关职位标题
     */
    private static JobRelativePositionTitleInfo createRelativePositionTitleInfo() {
        return new JobRelativePositionTitleInfo();
    }

    /**
     * 蓝领工作详情上的住址位置编辑
     *
     * @param response 工作详情
     * @return 住址位置编辑信息
     */
    private static JobBlueCollarLocationEditInfo createBlueCollarLocationEditInfo(GetJobDetailResponse response, ParamBean mParamBean) {

        // Only an invalid job with jobBaseInfo present is rejected here. A missing jobBaseInfo
        // continues, with job id 0 and no job coordinates.
        if(response != null && response.jobBaseInfo != null){
            if(!response.jobBaseInfo.isJobValid()){
                return null;
            }
        }

        // The card requires geekHomeAddressInfo to have showHomeAddress set.
        if(response != null && response.geekHomeAddressInfo != null && response.geekHomeAddressInfo.showHomeAddress) {
            long jobId = response.jobBaseInfo != null ? response.jobBaseInfo.jobId : 0L;
            List<JobIntentBean> jobIntentBeanList = JobIntentCache.getJobIntents();
            // Cached intents are matched against mParamBean.expectId. With no mParamBean the id 0
            // is searched for, and no match means no card.
            long jobIntentId = mParamBean != null ? mParamBean.expectId : 0L;
            JobIntentBean expectJobIntentBean = null;
            if (!LList.isEmpty(jobIntentBeanList)) {
                for (JobIntentBean jobIntent : jobIntentBeanList) {
                    // The first matching intent is used; later duplicates with the same id are
                    // ignored.
                    if (jobIntent != null && jobIntent.jobIntentId == jobIntentId) {
                        expectJobIntentBean = jobIntent;
                        break;
                    }
                }
            }

            if(expectJobIntentBean != null) {
                LatLonPoint jobLatLng = null;
                // jobLatLng stays null when jobBaseInfo is missing, and the card is still built.
                if(response.jobBaseInfo != null) {
                    jobLatLng = new LatLonPoint(response.jobBaseInfo.latitude , response.jobBaseInfo.longitude);
                }
                return new JobBlueCollarLocationEditInfo(expectJobIntentBean, response.geekHomeAddressInfo, jobLatLng, jobId);
            }
        }
        return null;
    }

    /**
     * 获取打招呼时的打招呼说明
     * @param response 工作详情
     * @return 打招呼说明
     */
    private static JobGeekCallCommentInfo createGeekCallCommentInfo(GetJobDetailResponse response) {
        if(response.jobBaseInfo == null || !response.jobBaseInfo.isJobValid()){
            return null;
        }
        // Uses the same bossComment that createBossInfo passes to the boss card. Here a non-empty
        // comment becomes its own header card instead.
        if(response.geekInfoRightInfo != null && !TextUtils.isEmpty(response.geekInfoRightInfo.bossComment)) {
            return new JobGeekCallCommentInfo(response.geekInfoRightInfo.bossComment);
        }
        return null;
    }

    /**
     * 工作中的多门店提示
     * @param response 工作详情
     * @return 多门店信息
     */
    public static JobManyStoresInfo createManyStoresInfo(GetJobDetailResponse response) {
        // Visibility is decided here from validity and sameCityJobsPoi alone. The card itself
        // receives the whole response.
        if (response.jobBaseInfo == null || !response.jobBaseInfo.isJobValid()) return null;
        if (response.relatedJobInfo == null) return null;

        List<ServerSameCityJobsPoiBean> list = response.relatedJobInfo.sameCityJobsPoi;
        if (list == null || list.isEmpty()) return null;
        return new JobManyStoresInfo(response);
    }
}
