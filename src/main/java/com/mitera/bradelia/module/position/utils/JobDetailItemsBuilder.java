/*
 * Turns a job-detail server response into the ordered list of card items that the detail page
 * renders, with gap items placed between cards. buildJobDetailItems is the one public entry point.
 * It picks a job-status card for invalid pages, a loading or failure tail while details are not
 * ready, or one of four layout builders, chosen by the headhunter flag, the DianZhang source and
 * the blue-collar flag. Each builder calls the create* factories in a fixed order. A factory
 * returns null when its data is missing, and the builder then skips both the card and the gap
 * before it, so card order and spacing come only from call order. Besides the response, the
 * factories read the current uid from UserManager and the cached intents from JobIntentCache.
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
import com.mitera.bradelia.module.position.entity.detail.BaseJobInfoBean;
import com.mitera.bradelia.module.position.entity.detail.JobBlueCollarLocationEditInfo;
import com.mitera.bradelia.module.position.entity.detail.JobBonusInfo;
import com.mitera.bradelia.module.position.entity.detail.JobBrandWelfareInfo;
import com.mitera.bradelia.module.position.entity.detail.JobChatBasicInfo;
import com.mitera.bradelia.module.position.entity.detail.JobComFrontInfo;
import com.mitera.bradelia.module.position.entity.detail.JobComInfo;
import com.mitera.bradelia.module.position.entity.detail.JobComIntroInfo;
import com.mitera.bradelia.module.position.entity.detail.JobCompetitiveInfo;
import com.mitera.bradelia.module.position.entity.detail.JobDescriptionInfo;
import com.mitera.bradelia.module.position.entity.detail.JobHiringEmergencyInfo;
import com.mitera.bradelia.module.position.entity.detail.JobHiringTipsInfo;
import com.mitera.bradelia.module.position.entity.detail.JobHunterComInfo;
import com.mitera.bradelia.module.position.entity.detail.JobHunterQaInfo;
import com.mitera.bradelia.module.position.entity.detail.JobHunterRequiresInfo;
import com.mitera.bradelia.module.position.entity.detail.JobLoadFailedInfo;
import com.mitera.bradelia.module.position.entity.detail.JobLoadingInfo;
import com.mitera.bradelia.module.position.entity.detail.JobLocationMapInfo;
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
import net.bradelia.api.bean.ServerGeekHomeAddressInfoBean;
import net.bradelia.api.bean.ServerHunterQaBean;
import net.bradelia.api.bean.job.ServerBossBaseInfoBean;
import net.bradelia.api.bean.job.ServerBrandComInfoBean;
import net.bradelia.api.bean.job.ServerJobBaseInfoBean;
import net.bradelia.api.bean.job.ServerJobHeadHunterInfoBean;
import net.bradelia.api.bean.job.ServerRelatedJobInfoBean;
import net.bradelia.api.bean.job.ServerRelatedJobItemBean;

/**
 * Stateless static helper with no fields; the blank and spacer gap items it inserts come from
 * BaseJobUtils.
 */
public class JobDetailItemsBuilder extends BaseJobUtils {

    /**
     * 构建职位详情页的数据
     *
     * @param result    请求数据
     * @param param     请求参数
     * @param netStatus 0: 加载完成, 1: 加载中, 其他: 加载出错
     * @return 职位详情页的各条目
     */
    public static List<BaseJobInfoBean> buildJobDetailItems(GetJobDetailResponse result, ParamBean param, int netStatus) {
        // A non-null response with jobBaseInfo gives the chat header first and then a tail that
        // depends on netStatus. For example, netStatus 1 yields [header, blank, loading item 99],
        // and netStatus 0 yields [header, builder cards…, item 98].
        List<BaseJobInfoBean> items = new ArrayList<>();
        if (result == null) {
            // A null response yields only the failure item tagged 100, which is the same item the
            // error branch adds, but here there is no header or gap before it.
            items.add(new JobLoadFailedInfo(100));
            return items;
        }
        // The invalid-page check runs before netStatus is read, so such a page holds just the
        // status card even while loading or after an error.
        if (isJobPageInvalid(result)) {
            // 职位失效页
            items.add(createJobStatusInfo());// 职位停招信息
        } else {
            // 职位正常页、折扣卡页、职位被下线页共用UI, 只在底下显示警告信息即可
            JobChatBasicInfo jobChatBasicInfoItem = createChatBasicInfo(result);
            // When jobBaseInfo is null the header is skipped, and the builder cards or loading
            // items start the list.
            if (jobChatBasicInfoItem != null) {
                items.add(jobChatBasicInfoItem);
            }
            // Only netStatus 0 builds detail cards. The headhunter test comes before the DianZhang
            // test, so a response that is both gets the headhunter layout. Everything else goes to
            // buildCommonItems, which splits blue-collar jobs off further.
            if (netStatus == 0) {
                List<BaseJobInfoBean> jobInfoList;
                // 构建细节信息数据
                if (isHeadhunterJob(result)) {
                    // 猎头职位数据
                    jobInfoList = buildHeadhunterItems(result);
                } else if (result.bossBaseInfo != null && result.bossBaseInfo.isDianZhangZpSource()) {// 店长职位
                    // 店长职位数据
                    jobInfoList = buildDianZhangItems(result, param);
                } else {
                    // 普通职位数据
                    jobInfoList = buildCommonItems(result, param);
                }
                // Each of the four builders returns a new list, so this check only matters for an
                // empty one. The trailing item 98 is appended even when no detail cards were
                // built.
                if (!LList.isEmpty(jobInfoList)) {
                    items.addAll(jobInfoList);
                }
                // 底部占位信息
                items.add(new JobOverHeightInfo(98));
            } else if (netStatus == 1) {// 详情加载中
                // While loading, a blank gap separates the header from the loading item tagged 99.
                items.add(createBlankItem()); // 每条item之间需要留白间隔
                items.add(new JobLoadingInfo(99));
            } else {// 加载出错
                items.add(createBlankItem()); // 每条item之间需要留白间隔
                // Any netStatus other than 0 or 1 is treated as a load error.
                items.add(new JobLoadFailedInfo(100));
            }
        }
        return items;
    }

    /**
     * A null bossBaseInfo counts as a valid page, so the normal layout is used.
     */
    private static boolean isJobPageInvalid(GetJobDetailResponse result) {
        return result.bossBaseInfo != null && result.bossBaseInfo.jobPageInvalid;
    }

    /**
     * This same flag also decides, in createChatBasicInfo, whether the header hides the boss's
     * online info.
     */
    private static boolean isHeadhunterJob(GetJobDetailResponse result) {
        return result.headhunterInfo != null && result.headhunterInfo.isHeadhunter;
    }

    /**
     * 构建蓝领职位样式数据
     * - JobHiringEmergencyInfo 可快速招人卡片
     * - JobBonusInfo          奖金福利(若有)
     * - JobDescriptionInfo    职位描述
     * - JobLocationMapInfo    地图位置
     * - JobBlueCollarLocationEditInfo 蓝领位置编辑
     * - JobBrandWelfareInfo   品牌福利
     * - JobComIntroInfo       团队简介
     * - JobComFrontInfo       公司门面图片
     * - JobHiringTipsInfo     温馨提示
     * - JobCompetitiveInfo    站内竞争力
     * - JobOfflineStatusInfo  仅职位下线时才显示
     * - JobRelativePositionTitleInfo 相关职位标题
     * - JobRelationPositionInfo 相关职位列表
     */
    private static List<BaseJobInfoBean> buildNormalItems(GetJobDetailResponse result, ParamBean param) {
        // Blue-collar layout; its only caller is buildCommonItems. Compared with the common
        // layout, the map comes right after the description and the bonus card, brand welfare
        // follows the location-edit card, the company-info card is left out and the storefront
        // card is added. Each optional card brings its own preceding gap.
        List<BaseJobInfoBean> items = new ArrayList<>();
        // 可快速招人卡片
        JobHiringEmergencyInfo oneKeyResume = createHiringEmergencyInfo(result);
        // The emergency card takes the place of the leading gap, so the list starts with either
        // that card or a blank, not both.
        if (oneKeyResume != null) {
            items.add(oneKeyResume);
        } else {
            items.add(createBlankItem()); // 每条item之间需要留白间隔
        }
        // 奖金福利
        JobBonusInfo bonusInfoItem = createBonusInfo(result);
        if (bonusInfoItem != null) {
            items.add(createBlankItem()); // 每条item之间需要留白间隔
            items.add(bonusInfoItem);
        }
        // 职位描述
        JobDescriptionInfo jobDescInfoItem = createDescriptionInfo(result);
        if (jobDescInfoItem != null) {
            items.add(createBlankItem()); // 每条item之间需要留白间隔
            items.add(jobDescInfoItem);
        }
        // 地图位置
        JobLocationMapInfo locationMapInfoItem = createLocationMapInfo(result);
        // 评估有无此卡片数据
        if (locationMapInfoItem != null) {
            // 有静态地图时不加留白
            if (result.jobBaseInfo != null && !TextUtils.isEmpty(result.jobBaseInfo.staticMapUrl)) {
                // With a static map URL the map card follows the previous card with no gap.
                // createLocationMapInfo uses the same staticMapUrl test to choose between type 10
                // and type 11, so the gap choice and the card type stay in step.
                items.add(locationMapInfoItem);
            } else {
                items.add(createBlankItem());// 每条item之间需要留白间隔
                items.add(locationMapInfoItem);
            }
        }
        // 蓝领位置编辑卡片
        JobBlueCollarLocationEditInfo blueCollarLocationEditItem = createBlueCollarLocationEditInfo(result, param);
        // No gap is added, so the location-edit card sits directly under the map card when both
        // exist.
        if (blueCollarLocationEditItem != null) {
            items.add(blueCollarLocationEditItem);
        }
        // 品牌福利
        JobBrandWelfareInfo brandWelfareInfoItem = createBrandWelfareInfo(result);
        if (brandWelfareInfoItem != null) {
            items.add(createBlankItem()); // 每条item之间需要留白间隔
            items.add(brandWelfareInfoItem);
        }
        // 团队简介
        JobComIntroInfo comIntroInfoItem = createComIntroInfo(result, false);
        if (comIntroInfoItem != null) {
            items.add(createBlankItem()); // 每条item之间需要留白间隔
            items.add(comIntroInfoItem);
        }
        // 公司门面
        JobComFrontInfo comFrontInfoItem = createComFrontInfo(result);
        if (comFrontInfoItem != null) {
            items.add(createBlankItem()); // 每条item之间需要留白间隔
            items.add(comFrontInfoItem);
        }
        // 温馨提示
        JobHiringTipsInfo hiringTipsInfoItem = createHiringTipsInfo(result);
        if (hiringTipsInfoItem != null) {
            // The tips card is added with no gap, so it follows the storefront card, or whatever
            // card came before it, directly.
            items.add(hiringTipsInfoItem);
        }
        // 站内竞争力
        JobCompetitiveInfo competitiveInfoItem = createCompetitiveInfo(result);
        if (competitiveInfoItem != null) {
            // The competitiveness card is separated by createSpacerItem(true) rather than the
            // usual blank item.
            items.add(createSpacerItem(true)); // 每条item之间需要留白间隔
            items.add(competitiveInfoItem);
        }
        // 职位下线状态样式数据
        JobOfflineStatusInfo offlineStatusInfoItem = createOfflineStatusInfo(result);
        if (offlineStatusInfoItem != null) {
            // This card is created only when jobBaseInfo is null or fails isJobValid. Most other
            // factories here return null under that same condition, so on an offline job this card
            // replaces most of the content.
            items.add(createBlankItem()); // 每条item之间需要留白间隔
            items.add(offlineStatusInfoItem);
        }
        // 构建相关职位逻辑
        List<JobRelationPositionInfo> relationJobInfos = createRelationPositionInfos(result);
        // Null entries are skipped. Each related job is followed by a blank, so this section ends
        // with a blank item.
        if (!LList.isEmpty(relationJobInfos)) {
            items.add(createSpacerItem(true)); // 间隔更大一点
            items.add(createRelativePositionTitleInfo()); // 相关职位标题
            // add真实数据
            for (JobRelationPositionInfo item : relationJobInfos) {
                if (item == null) continue;
                items.add(item); // 相关职位数据
                items.add(createBlankItem()); // 相关职位之间留白间隔
            }
        }
        return items;
    }

    /**
     * 普通职位构建逻辑(蓝领职位复用 buildNormalItems 逻辑, 否则按下面的顺序构建)
     */
    private static List<BaseJobInfoBean> buildCommonItems(GetJobDetailResponse result, ParamBean param) {
        // 普通职位区分为蓝领与否的逻辑，如果为蓝领则使用 buildNormalItems
        if (result == null || result.jobBaseInfo == null || !result.jobBaseInfo.blueCollarPosition) {
            // 非蓝领职位走下面的逻辑
        } else {
            // 蓝领职位直接复用 buildNormalItems
            return buildNormalItems(result, param);
        }
        // Non-blue-collar path, reached when jobBaseInfo is null or blueCollarPosition is false.
        // The order is bonus, description, brand welfare, team intro, then company info before the
        // map. This layout has no storefront card.
        List<BaseJobInfoBean> items = new ArrayList<>();
        // 可快速招人卡片
        JobHiringEmergencyInfo oneKeyResume = createHiringEmergencyInfo(result);
        if (oneKeyResume != null) {
            items.add(oneKeyResume);
        } else {
            items.add(createBlankItem()); // 每条item之间需要留白间隔
        }
        // 奖金福利
        JobBonusInfo bonusInfoItem = createBonusInfo(result);
        if (bonusInfoItem != null) {
            items.add(createBlankItem()); // 每条item之间需要留白间隔
            items.add(bonusInfoItem);
        }
        // 职位描述
        JobDescriptionInfo jobDescInfoItem = createDescriptionInfo(result);
        if (jobDescInfoItem != null) {
            items.add(createBlankItem()); // 每条item之间需要留白间隔
            items.add(jobDescInfoItem);
        }
        // 品牌福利
        JobBrandWelfareInfo brandWelfareInfoItem = createBrandWelfareInfo(result);
        if (brandWelfareInfoItem != null) {
            items.add(createBlankItem()); // 每条item之间需要留白间隔
            items.add(brandWelfareInfoItem);
        }
        // 团队简介
        JobComIntroInfo comIntroInfoItem = createComIntroInfo(result, false);
        if (comIntroInfoItem != null) {
            items.add(createBlankItem()); // 每条item之间需要留白间隔
            items.add(comIntroInfoItem);
        }
        // 公司信息
        JobComInfo jobComInfoItem = createComInfo(result);
        // Whether this company-info card is present also decides the gap before the map card
        // below.
        if (jobComInfoItem != null) {
            items.add(createBlankItem());
            items.add(jobComInfoItem);
        }
        // 地图位置
        JobLocationMapInfo locationMapInfoItem = createLocationMapInfo(result);
        // 评估有无此卡片数据
        if (locationMapInfoItem != null) {
            if (result.jobBaseInfo != null && !TextUtils.isEmpty(result.jobBaseInfo.staticMapUrl)) {
                // Worked cases for the map gap: with a static map and company info, the map joins
                // the company card directly; with a static map and no company info, a blank is
                // inserted; with no static map URL, a blank is always added.
                if (jobComInfoItem == null) {
                    // 没有展示公司信息的时候，就要加分割线
                    items.add(createBlankItem()); // 每条item之间需要留白间隔
                }
                items.add(locationMapInfoItem);
            } else {
                items.add(createBlankItem());// 每条item之间需要留白间隔
                items.add(locationMapInfoItem);
            }
        }
        // 蓝领位置编辑卡片
        JobBlueCollarLocationEditInfo blueCollarLocationEditItem = createBlueCollarLocationEditInfo(result, param);
        if (blueCollarLocationEditItem != null) {
            // As in the blue-collar layout, the location-edit card is attached with no gap after
            // the map.
            items.add(blueCollarLocationEditItem);
        }
        // 温馨提示
        JobHiringTipsInfo hiringTipsInfoItem = createHiringTipsInfo(result);
        if (hiringTipsInfoItem != null) {
            items.add(hiringTipsInfoItem);
        }
        // 站内竞争力
        JobCompetitiveInfo competitiveInfoItem = createCompetitiveInfo(result);
        if (competitiveInfoItem != null) {
            items.add(createSpacerItem(true)); // 每条item之间需要留白间隔
            items.add(competitiveInfoItem);
        }
        // 职位下线状态样式数据
        JobOfflineStatusInfo offlineStatusInfoItem = createOfflineStatusInfo(result);
        if (offlineStatusInfoItem != null) {
            items.add(createBlankItem()); // 每条item之间需要留白间隔
            items.add(offlineStatusInfoItem);
        }
        // 构建相关职位逻辑
        List<JobRelationPositionInfo> relationJobInfos = createRelationPositionInfos(result);
        // Related positions are listed only in the two non-headhunter, non-DianZhang layouts; the
        // factory decides whether the viewer qualifies.
        if (!LList.isEmpty(relationJobInfos)) {
            items.add(createSpacerItem(true)); // 间隔更大一点
            items.add(createRelativePositionTitleInfo()); // 相关职位标题
            // add真实数据
            for (JobRelationPositionInfo item : relationJobInfos) {
                if (item == null) continue;
                items.add(item); // 相关职位数据
                items.add(createBlankItem()); // 相关职位之间留白间隔
            }
        }
        return items;
    }

    /**
     * 构建店长职位样式数据
     * - JobDescriptionInfo    职位描述
     * - JobLocationMapInfo    地图位置
     * - JobBlueCollarLocationEditInfo 位置编辑
     * - JobRequiredSkillsInfo 要求
     * - JobComIntroInfo       团队简介
     * - JobComFrontInfo       公司门面图片
     * - JobHiringTipsInfo     温馨提示
     * - JobOfflineStatusInfo  仅职位下线时才显示
     */
    private static List<BaseJobInfoBean> buildDianZhangItems(GetJobDetailResponse result, ParamBean param) {
        // DianZhang layout: there is no emergency card or opening blank, no bonus, no
        // competitiveness card and no related positions. If the description is absent and a static
        // map URL exists, the map card can be the first item with no gap.
        List<BaseJobInfoBean> items = new ArrayList<>();
        // 职位描述
        JobDescriptionInfo jobDescInfoItem = createDescriptionInfo(result);
        if (jobDescInfoItem != null) {
            items.add(createBlankItem()); // 每条item之间需要留白间隔
            items.add(jobDescInfoItem);
        }
        // 地图位置
        JobLocationMapInfo locationMapInfoItem = createLocationMapInfo(result);
        // 评估有无此卡片数据
        if (locationMapInfoItem != null) {
            // 有静态地图时不加留白
            if (result.jobBaseInfo != null && !TextUtils.isEmpty(result.jobBaseInfo.staticMapUrl)) {
                items.add(locationMapInfoItem);
            } else {
                items.add(createBlankItem());// 每条item之间需要留白间隔
                items.add(locationMapInfoItem);
            }
        }
        // 位置编辑卡片
        JobBlueCollarLocationEditInfo blueCollarLocationEditItem = createBlueCollarLocationEditInfo(result, param);
        if (blueCollarLocationEditItem != null) {
            items.add(blueCollarLocationEditItem);
        }
        //职位要求信息(店长使用)
        JobRequiredSkillsInfo requiredSkillsInfoItem = createRequiredSkillsInfo(result);
        // This layout shows required skills as their own card. createDescriptionInfo also passes
        // the same skills data into the description card.
        if (requiredSkillsInfoItem != null) {
            items.add(createBlankItem());
            items.add(requiredSkillsInfoItem);
        }
        // 团队简介
        JobComIntroInfo comIntroInfoItem = createComIntroInfo(result, false);
        if (comIntroInfoItem != null) {
            items.add(createBlankItem()); // 每条item之间需要留白间隔
            items.add(comIntroInfoItem);
        }
        // 公司门面
        JobComFrontInfo comFrontInfoItem = createComFrontInfo(result);
        // createComFrontInfo computes isDianZhang from bossBaseInfo, so the card built here
        // receives true for that flag.
        if (comFrontInfoItem != null) {
            items.add(createBlankItem()); // 每条item之间需要留白间隔
            items.add(comFrontInfoItem);
        }
        // 温馨提示
        JobHiringTipsInfo hiringTipsInfoItem = createHiringTipsInfo(result);
        if (hiringTipsInfoItem != null) {
            items.add(hiringTipsInfoItem);
        }
        // 职位下线状态样式数据
        JobOfflineStatusInfo offlineStatusInfoItem = createOfflineStatusInfo(result);
        if (offlineStatusInfoItem != null) {
            items.add(createBlankItem()); // 每条item之间需要留白间隔
            items.add(offlineStatusInfoItem);
        }
        return items;
    }

    /**
     * 构造猎头职位数据
     * - JobBonusInfo          奖金福利(若有)
     * - JobDescriptionInfo    职位描述
     * - JobRequiredSkillsInfo 要求信息
     * - JobHunterRequiresInfo 猎头招聘要求
     * - JobComIntroInfo       公司介绍
     * - JobHunterComInfo      猎头公司
     * - JobHunterQaInfo       问答信息
     * - JobHiringTipsInfo     温馨提示
     * - JobOfflineStatusInfo  仅职位下线时才显示
     */
    private static List<BaseJobInfoBean> buildHeadhunterItems(GetJobDetailResponse result) {
        // An unconditional blank opens this layout, and each card below still adds its own gap
        // before it.
        List<BaseJobInfoBean> items = new ArrayList<>();
        // 插入一条分割线
        items.add(createBlankItem());
        // 奖金福利
        JobBonusInfo bonusInfoItem = createBonusInfo(result);
        if (bonusInfoItem != null) {
            items.add(createBlankItem()); // 每条item之间需要留白间隔
            items.add(bonusInfoItem);
        }
        // 职位描述
        JobDescriptionInfo jobDescInfoItem = createDescriptionInfo(result);
        if (jobDescInfoItem != null) {
            items.add(createBlankItem()); // 每条item之间需要留白间隔
            items.add(jobDescInfoItem);
        }
        // 任职要求
        JobRequiredSkillsInfo requiredSkillsInfoItem = createRequiredSkillsInfo(result);
        if (requiredSkillsInfoItem != null) {
            items.add(createBlankItem());
            items.add(requiredSkillsInfoItem);
        }
        // 猎头招聘要求
        JobHunterRequiresInfo hunterRequiresInfoItem = createHunterRequiresInfo(result);
        if (hunterRequiresInfoItem != null) {
            items.add(createBlankItem()); // 每条item之间需要留白间隔
            items.add(hunterRequiresInfoItem);
        }
        // 公司介绍
        JobComIntroInfo comIntroInfoItem = createComIntroInfo(result, true);
        if (comIntroInfoItem != null) {
            items.add(createBlankItem()); // 每条item之间需要留白间隔
            items.add(comIntroInfoItem);
        }
        // 猎头公司
        JobHunterComInfo hunterComInfo = createHunterComInfo(result);
        // This card needs both brandComInfo and headhunterInfo to be present, and the job must
        // pass isJobValid.
        if (hunterComInfo != null) {
            items.add(createBlankItem());
            items.add(hunterComInfo);
        }
        // 猎头问答
        JobHunterQaInfo hunterQaInfoItem = createHunterQaInfo(result, result.hunterJobAnswerDetail);
        // The Q&A data comes from result.hunterJobAnswerDetail rather than from jobBaseInfo.
        if (hunterQaInfoItem != null) {
            items.add(createSpacerItem(true)); // 每条item之间需要留白间隔
            items.add(hunterQaInfoItem);
        }
        // 温馨提示
        JobHiringTipsInfo hiringTipsInfoItem = createHiringTipsInfo(result);
        if (hiringTipsInfoItem != null) {
            // Unlike the other layouts, the tips card here is preceded by a larger spacer.
            items.add(createSpacerItem(true)); // 每条item之间需要留白间隔
            items.add(hiringTipsInfoItem);
        }
        // 职位下线状态样式数据
        JobOfflineStatusInfo offlineStatusInfoItem = createOfflineStatusInfo(result);
        if (offlineStatusInfoItem != null) {
            items.add(createBlankItem()); // 每条item之间需要留白间隔
            items.add(offlineStatusInfoItem);
        }
        return items;
    }

    /**
     * 聊天信息、模板(顶部区域信息)
     *
     * @param result
     */
    private static JobChatBasicInfo createChatBasicInfo(GetJobDetailResponse result) {
        // The header depends only on jobBaseInfo being non-null, not on isJobValid, so offline
        // jobs still get it. bossBaseInfo and brandComInfo are passed through even when they are
        // null.
        if (result.jobBaseInfo != null) {
            boolean isHideBossOnlineInfo = isHeadhunterJob(result);
            return new JobChatBasicInfo(21, result.jobBaseInfo, result.bossBaseInfo, result.brandComInfo, isHideBossOnlineInfo);
        }
        return null;
    }

    private static JobBonusInfo createBonusInfo(GetJobDetailResponse result) {
        // The bonus card needs a valid job and non-empty performance text.
        ServerJobBaseInfoBean jobInfo = result.jobBaseInfo;
        // 奖金福利信息
        if (jobInfo != null && jobInfo.isJobValid() && !TextUtils.isEmpty(jobInfo.performance)) {
            return new JobBonusInfo(jobInfo.performance);
        }
        return null;
    }

    private static JobDescriptionInfo createDescriptionInfo(GetJobDetailResponse result) {
        // The description card also receives createRequiredSkillsInfo(result), which is null when
        // the skills highlights list is empty or the job is invalid.
        ServerJobBaseInfoBean jobInfo = result.jobBaseInfo;
        // 职位描述
        if (jobInfo != null && jobInfo.isJobValid() && !TextUtils.isEmpty(jobInfo.jobDesc)) {
            return new JobDescriptionInfo(jobInfo.jobDesc, jobInfo.jobDescHighlights, createRequiredSkillsInfo(result));
        }
        return null;
    }

    /**
     * 猎头问答数据
     *
     * @param result
     * @param jobQAList
     * @return
     */
    private static JobHunterQaInfo createHunterQaInfo(GetJobDetailResponse result, List<HunterQaBean> jobQAList) {
        ServerJobBaseInfoBean jobInfo = result.jobBaseInfo;
        // No card is built for a missing or invalid job, or for a null or empty question list.
        if (jobInfo == null || !jobInfo.isJobValid() || jobQAList == null || jobQAList.size() <= 0) {
            return null;
        }

        //问答的总答案条数
        int qaCount = 0;
        // Answers are totalled across all questions, and null questions are skipped. For example,
        // questions with 2 and 1 answers give qaCount 3, and 3 is then shown in the view-all
        // label.
        for (HunterQaBean hunterQaBean : jobQAList) {
            if (hunterQaBean == null) {
                continue;
            }
            qaCount += LList.getCount(hunterQaBean.getAnswers());
        }

        // Questions that have no answers at all produce no card.
        if (qaCount == 0) {
            return null;
        }
        // 只有一个回答时不显示查看全部
        String hunterQaAnswer = qaCount == 1 ? "" : "查看全部" + qaCount + "个回答";

        String qaTitle = "";
        // The title and detail come only from the first answer of the first question. If that
        // entry is null or has no answers while later ones do, the card shows an empty title and
        // detail next to a non-zero count.
        if (jobQAList.get(0) != null
                && LList.getCount(jobQAList.get(0).getAnswers()) > 0
                && jobQAList.get(0).getAnswers().get(0) != null) {
            ServerHunterQaBean hunterQaBeanServer = jobQAList.get(0).getAnswers().get(0);
            qaTitle = TextUtils.isEmpty(hunterQaBeanServer.questionTitle) ? "" : hunterQaBeanServer.questionTitle;
        }

        // This repeats the guard above, so the detail falls back to an empty string under the same
        // conditions as the title.
        String qaDetail = "";
        if (jobQAList.get(0) != null
                && LList.getCount(jobQAList.get(0).getAnswers()) > 0
                && jobQAList.get(0).getAnswers().get(0) != null) {
            ServerHunterQaBean hunterQaBeanServer = jobQAList.get(0).getAnswers().get(0);
            qaDetail = TextUtils.isEmpty(hunterQaBeanServer.answer) ? "" : hunterQaBeanServer.answer;
        }

        return new JobHunterQaInfo(hunterQaAnswer, qaTitle, qaDetail);
    }

    /**
     * 任职要求
     *
     * @param result 服务端数据
     */
    private static JobRequiredSkillsInfo createRequiredSkillsInfo(GetJobDetailResponse result) {
        // The card depends on requiredSkillsHighlights being non-empty, not on requiredSkills
        // itself.
        ServerJobBaseInfoBean jobInfo = result.jobBaseInfo;
        // 任职要求
        if (jobInfo != null && jobInfo.isJobValid() && !LList.isEmpty(jobInfo.requiredSkillsHighlights)) {
            return new JobRequiredSkillsInfo(jobInfo.requiredSkills, jobInfo.requiredSkillsHighlights);
        }
        return null;
    }

    private static JobBrandWelfareInfo createBrandWelfareInfo(GetJobDetailResponse result) {
        ServerJobBaseInfoBean jobInfo = result.jobBaseInfo;
        ServerBrandComInfoBean brandComInfo = result.brandComInfo;
        // 品牌福利
        if (jobInfo != null && jobInfo.isJobValid() && brandComInfo != null && !LList.isEmpty(brandComInfo.brandWelfareList)) {
            return new JobBrandWelfareInfo(brandComInfo.brandWelfareList);
        }
        return null;
    }

    /**
     * 猎头招聘要求
     *
     * @param result 服务端数据
     */
    private static JobHunterRequiresInfo createHunterRequiresInfo(GetJobDetailResponse result) {
        ServerJobBaseInfoBean jobInfo = result.jobBaseInfo;
        ServerJobHeadHunterInfoBean headhunterInfo = result.headhunterInfo;
        // 猎头招聘要求
        if (jobInfo != null && jobInfo.isJobValid() && headhunterInfo != null &&
                (!TextUtils.isEmpty(headhunterInfo.department) || !TextUtils.isEmpty(headhunterInfo.reportObject))) {
            return new JobHunterRequiresInfo(headhunterInfo);
        }
        return null;
    }

    /**
     * 团队简介&公司介绍
     *
     * @param result        服务端数据
     * @param isHeadhunter 是否是猎头职位
     */
    private static JobComIntroInfo createComIntroInfo(GetJobDetailResponse result, boolean isHeadhunter) {
        ServerJobBaseInfoBean jobInfo = result.jobBaseInfo;
        // Both intro variants need a valid job. After that, isHeadhunter chooses between
        // headhunterInfo.companyDesc, with no lure list, and bossBaseInfo.teamDesc together with
        // its teamLureList.
        if (jobInfo == null || !jobInfo.isJobValid()) {
            return null;
        }
        if (isHeadhunter) {
            // 公司介绍
            if (result.headhunterInfo != null && !TextUtils.isEmpty(result.headhunterInfo.companyDesc)) {
                return new JobComIntroInfo(result.headhunterInfo.companyDesc, null, true);
            }
        } else {
            // 团队简介
            if (result.bossBaseInfo != null && !TextUtils.isEmpty(result.bossBaseInfo.teamDesc)) {
                return new JobComIntroInfo(result.bossBaseInfo.teamDesc, result.bossBaseInfo.teamLureList, false);
            }
        }
        return null;
    }

    /**
     * 猎头公司信息
     *
     * @param result
     * @return
     */
    private static JobHunterComInfo createHunterComInfo(GetJobDetailResponse result) {
        ServerJobBaseInfoBean jobInfo = result.jobBaseInfo;
        // Returns null unless the job is valid and both brandComInfo and headhunterInfo are
        // present.
        if (jobInfo == null || !jobInfo.isJobValid() || result.brandComInfo == null || result.headhunterInfo == null) {
            return null;
        }
        return new JobHunterComInfo(result.brandComInfo, result.headhunterInfo);
    }

    /**
     * 公司信息卡片
     *
     * @param result 服务端数据
     */
    private static JobComInfo createComInfo(GetJobDetailResponse result) {
        ServerJobBaseInfoBean jobInfo = result.jobBaseInfo;
        // Both flags are computed before the validity check and handed to the card along with
        // brandComInfo.
        boolean isDianZhang = result.bossBaseInfo != null && result.bossBaseInfo.isDianZhangZpSource();
        boolean isBlueCollar = result.jobBaseInfo != null && result.jobBaseInfo.blueCollarPosition;
        if (jobInfo == null || !jobInfo.isJobValid() || result.brandComInfo == null)
            return null;
        return new JobComInfo(result.brandComInfo, isDianZhang, isBlueCollar);
    }

    /**
     * 公司门面
     *
     * @param result 服务端数据
     */
    private static JobComFrontInfo createComFrontInfo(GetJobDetailResponse result) {
        ServerJobBaseInfoBean jobInfo = result.jobBaseInfo;
        // The same flags as in createComInfo; the DianZhang builder produces isDianZhang true
        // here.
        boolean isDianZhang = result.bossBaseInfo != null && result.bossBaseInfo.isDianZhangZpSource();
        boolean isBlueCollar = result.jobBaseInfo != null && result.jobBaseInfo.blueCollarPosition;
        if (jobInfo == null || !jobInfo.isJobValid() || result.brandComInfo == null)
            return null;
        return new JobComFrontInfo(result.brandComInfo, isDianZhang, isBlueCollar);
    }

    /**
     * 温馨提示信息
     *
     * @param result 服务端数据
     */
    private static JobHiringTipsInfo createHiringTipsInfo(GetJobDetailResponse result) {
        ServerJobBaseInfoBean jobInfo = result.jobBaseInfo;
        // The tips card shows kindlyReminder and needs a valid job.
        if (jobInfo != null && jobInfo.isJobValid() && !TextUtils.isEmpty(jobInfo.kindlyReminder)) {
            return new JobHiringTipsInfo(jobInfo.kindlyReminder);
        }
        return null;
    }

    /**
     * 地图位置信息
     *
     * @param result 服务端数据
     */
    private static JobLocationMapInfo createLocationMapInfo(GetJobDetailResponse result) {
        ServerJobBaseInfoBean jobInfo = result.jobBaseInfo;
        if (jobInfo != null && jobInfo.isJobValid()) {
            String staticMapUrl = jobInfo.staticMapUrl;
            // Distance stays 0 when there is no home address, and addressBean is then passed as
            // null.
            float distance = 0f;
            ServerGeekHomeAddressInfoBean addressBean = null;
            if (result.geekHomeAddressInfo != null) {
                // 住址到职位地点的直线距离(公里, 保留一位小数)
                addressBean = result.geekHomeAddressInfo;
                LatLng startPoint = new LatLng(addressBean.latitude, addressBean.longitude);
                LatLng endPoint = new LatLng(result.jobBaseInfo.latitude, result.jobBaseInfo.longitude);
                float calculateLineDistance = AMapUtils.calculateLineDistance(startPoint, endPoint);
                // The AMap line distance is in metres and is converted to kilometres rounded to
                // one decimal. For example, 12345 m becomes 123.45, rounds to 123 and gives 12.3.
                distance = Math.round(1.0f * calculateLineDistance / 1000 * 10) / 10.0f;
            }
            // An empty static map URL selects type 11 and a non-empty one type 10, which matches
            // the gap rule the builders apply.
            if (TextUtils.isEmpty(staticMapUrl)) {
                return new JobLocationMapInfo(11, jobInfo, addressBean, distance);
            }
            return new JobLocationMapInfo(10, jobInfo, addressBean, distance);
        }
        return null;
    }

    /**
     * 站内竞争力
     *
     * @param result 服务端数据
     */
    private static JobCompetitiveInfo createCompetitiveInfo(GetJobDetailResponse result) {
        ServerJobBaseInfoBean jobInfo = result.jobBaseInfo;
        // isFriend comes from relationInfo and defaults to false when it is absent. The card
        // itself needs a valid job and a non-null competitiveInfo.
        boolean isFriend = result.relationInfo != null && result.relationInfo.isFriend;
        if (jobInfo != null && jobInfo.isJobValid()) {
            return result.competitiveInfo == null ? null :
                    new JobCompetitiveInfo(isFriend, result.competitiveInfo);
        }
        return null;
    }

    /**
     * 构建职位已下线静态数据
     *
     * @param result 服务端数据
     * @return item data
     */
    private static JobOfflineStatusInfo createOfflineStatusInfo(GetJobDetailResponse result) {
        ServerJobBaseInfoBean jobInfo = result.jobBaseInfo;
        // This is the inverse of the validity gates used elsewhere: a card is returned exactly
        // when jobBaseInfo is null or invalid.
        if (jobInfo != null && jobInfo.isJobValid()) {
            // 岗位正常，没有待构建的职位下线视图卡片
            return null;
        }
        // A null jobBaseInfo gives jobId 0.
        long jobId = jobInfo == null ? 0 : jobInfo.jobId;
        return new JobOfflineStatusInfo(jobId);
    }

    /**
     * 可快速招人卡片创建
     *
     * @param result 服务端数据
     * @return
     */
    private static JobHiringEmergencyInfo createHiringEmergencyInfo(GetJobDetailResponse result) {
        // The emergency card needs a valid job and an oneKeyResumeInfo whose isTopCardType() is
        // true.
        if (result.jobBaseInfo != null && result.jobBaseInfo.isJobValid() &&
                result.oneKeyResumeInfo != null && result.oneKeyResumeInfo.isTopCardType()) {
            return new JobHiringEmergencyInfo();
        }
        return null;
    }

    /**
     * 创建「相关职位」标题
     *
     * @return
     */
    private static JobRelativePositionTitleInfo createRelativePositionTitleInfo() {
        // Holds no data; it is the header added before the related-job entries.
        return new JobRelativePositionTitleInfo();
    }

    /**
     * 构建相关职位逻辑(查看他人发布的职位时才显示)
     *
     * @param result 服务端数据
     */
    private static List<JobRelationPositionInfo> createRelationPositionInfos(GetJobDetailResponse result) {
        ServerJobBaseInfoBean jobInfo = result.jobBaseInfo;
        ServerRelatedJobInfoBean relatedJobInfo = result.relatedJobInfo;
        ServerBossBaseInfoBean bossBaseInfo = result.bossBaseInfo;
        // Related jobs appear only when the current uid differs from the job's bossId, the job is
        // valid and the related list is non-empty. A null return is treated by the builders the
        // same as an empty list.
        if (bossBaseInfo != null && (UserManager.getUid() != bossBaseInfo.bossId
                && jobInfo != null && jobInfo.isJobValid()
                && relatedJobInfo != null && !LList.isEmpty(relatedJobInfo.relatedJobList))) {
            List<JobRelationPositionInfo> uiSubItemList = new ArrayList<>();
            // 真实数据解析
            for (ServerRelatedJobItemBean item : relatedJobInfo.relatedJobList) {
                // Null server entries are dropped, so the result can be shorter than
                // relatedJobList.
                if (item == null) continue;
                uiSubItemList.add(new JobRelationPositionInfo(item));
            }
            return uiSubItemList;
        }
        return null;
    }

    /**
     * 构建位置编辑信息
     * 在需要展示住址且找到当前期望时，拼组数据
     *
     * @param result 服务端数据
     * @param param
     * @return
     */
    private static JobBlueCollarLocationEditInfo createBlueCollarLocationEditInfo(GetJobDetailResponse result, ParamBean param) {
        if (result != null) {
            // Returns null for a known-invalid job. A null jobBaseInfo passes this check and
            // continues.
            if (result.jobBaseInfo != null && !result.jobBaseInfo.isJobValid()) {
                return null;
            }
        }
        // 需要展示家庭住址
        if (result == null || result.geekHomeAddressInfo == null || !result.geekHomeAddressInfo.showHomeAddress) {
            return null;
        }
        long jobId = result.jobBaseInfo != null ? result.jobBaseInfo.jobId : 0;
        // Finds the cached intent whose jobIntentId equals param.expectId. A null param searches
        // for id 0. The first match wins if there are duplicates.
        List<JobIntentBean> jobIntents = JobIntentCache.getJobIntents();
        long jobIntnetId = param == null ? 0 : param.expectId;
        JobIntentBean curJobIntent = null;
        if (!LList.isEmpty(jobIntents)) {
            for (JobIntentBean jobIntent : jobIntents) {
                if (jobIntent != null && jobIntent.jobIntentId == jobIntnetId) {
                    curJobIntent = jobIntent;
                    break;
                }
            }
        }
        // 未找到当前期望时不展示
        if (curJobIntent == null || curJobIntent == null)
            return null;
        // When jobBaseInfo is null, the job point stays null and jobId stays 0, but the card is
        // still built.
        LatLonPoint jobAddressPoint = null;
        if (result.jobBaseInfo != null) {
            // 职位位置经纬度信息
            jobAddressPoint = new LatLonPoint(result.jobBaseInfo.latitude, result.jobBaseInfo.longitude);
        }
        return new JobBlueCollarLocationEditInfo(curJobIntent, result.geekHomeAddressInfo, jobAddressPoint, jobId);
    }

    /**
     * 创建「职位状态」显示卡片数据
     */
    private static JobStatusInfo createJobStatusInfo() {
        // The status card carries no data; it is the only item on an invalid job page.
        return new JobStatusInfo();
    }
}
