/*
 * Turns a server profile bean and its list of posted jobs into one ordered, flat list of display
 * items for a profile page. The main builder picks a headhunter layout or a boss layout, then asks
 * the private factories for each section. A factory returns null when its data is absent, and a
 * null result means the section and its divider are left out. Headers, dividers, the job-list
 * title and job rows are always built. Every method is static and no state is shared, so the
 * list's order comes only from the sequence of calls in the main builder.
 */
package com.mitera.bradelia.module.position.utils;

import android.text.TextUtils;

import com.mitera.bradelia.module.position.entity.home.HPBaseInfoBean;
import com.mitera.bradelia.module.position.entity.home.HPBossComInfo;
import com.mitera.bradelia.module.position.entity.home.HPBossEduInfo;
import com.mitera.bradelia.module.position.entity.home.HPBossInfo;
import com.mitera.bradelia.module.position.entity.home.HPBossJobItem;
import com.mitera.bradelia.module.position.entity.home.HPBossMediaInfo;
import com.mitera.bradelia.module.position.entity.home.HPBossPersonalityInfo;
import com.mitera.bradelia.module.position.entity.home.HPBossPointViewInfo;
import com.mitera.bradelia.module.position.entity.home.HPBossWorkInfo;
import com.mitera.bradelia.module.position.entity.home.HPDividerInfo;
import com.mitera.bradelia.module.position.entity.home.HPHunterEvaluationInfo;
import com.mitera.bradelia.module.position.entity.home.HPHunterInfo;
import com.mitera.bradelia.module.position.entity.home.HPHunterSelfDescriptionInfo;
import com.mitera.bradelia.module.position.entity.home.HPHunterWorkInfo;
import com.mitera.bradelia.module.position.entity.home.HPJobListTitleInfo;
import com.mitera.bradelia.module.position.entity.home.HPUnregisterInfo;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.ServerBossHomePageBean;
import net.bradelia.api.bean.ServerBossProfileBean;
import net.bradelia.api.bean.ServerHunterHomePageBean;
import net.bradelia.api.bean.ServerJobItemBean;

public class ProfileItemFactory {


    /**
     * Starts from an empty list and appends items top to bottom, so the order of the add calls is
     * the order shown on screen; a null profile yields an empty list, even when jobs are given.
     */
    public static List<HPBaseInfoBean> buildProfileItems(ServerBossProfileBean bossProfileBean, List<ServerJobItemBean> jobItemBeans) {
        List<HPBaseInfoBean> infoBeans = new ArrayList<>();
        // Read before the null check because both headers receive the job count, and the job
        // section later relies on the same value.
        int jobCount = LList.getCount(jobItemBeans);

        if (null == bossProfileBean) { // 不显示任何内容
            return infoBeans;
        }
        // Computed once and passed on to every job row, so job items follow the same headhunter or
        // boss layout as the header.
        boolean isHeadHunter = isHeadhunter(bossProfileBean);
        if (isHeadHunter) { // 猎头信息
            // The header is the first item in both branches; each later section is added with a
            // left-padded divider placed before it.
            infoBeans.add(createHunterInfo(bossProfileBean, jobCount));
            // 高分评论
            HPHunterEvaluationInfo evaluationInfo = createHunterEvaluationInfo(bossProfileBean.hunterHomeProfile);
            if (null != evaluationInfo) {
                infoBeans.add(createDividerInfo(true));
                infoBeans.add(evaluationInfo);
            }
            // 个人信息
            HPHunterWorkInfo hunterWorkInfo = createHunterWorkInfo(bossProfileBean.hunterHomeProfile);
            if (null != hunterWorkInfo) {
                infoBeans.add(createDividerInfo(true));
                infoBeans.add(hunterWorkInfo);
            }
            // 个人描述
            HPHunterSelfDescriptionInfo descriptionInfo = createHunterSelfDescriptionInfo(bossProfileBean.userDescription);
            if (null != descriptionInfo) {
                infoBeans.add(createDividerInfo(true));
                infoBeans.add(descriptionInfo);
            }

        } else { // BOSS 信息
            infoBeans.add(createBossInfo(bossProfileBean, jobCount));
            // Unlike the other sections, personality tags go directly under the header with no
            // divider between them.
            HPBossPersonalityInfo personalityInfo = createBossPersonalityInfo(bossProfileBean);
            if (null != personalityInfo) {
                infoBeans.add(personalityInfo);
            }
            HPBossMediaInfo mediaInfo = createBossMediaInfo(bossProfileBean);
            if (null != mediaInfo) {
                infoBeans.add(createDividerInfo(true));
                infoBeans.add(mediaInfo);
            }
            // 工作经历
            HPBossWorkInfo workInfo = createBossWorkInfo(bossProfileBean);
            if (null != workInfo) {
                infoBeans.add(createDividerInfo(true));
                infoBeans.add(workInfo);
            }
            // 教育经历
            HPBossEduInfo eduInfo = createBossEduInfo(bossProfileBean);
            if (null != eduInfo) {
                infoBeans.add(createDividerInfo(true));
                infoBeans.add(eduInfo);
            }
            HPBossPointViewInfo pointViewInfo = createBossPointViewInfo(bossProfileBean);
            if (null != pointViewInfo) {
                infoBeans.add(createDividerInfo(true));
                infoBeans.add(pointViewInfo);
            }
            // 公司信息
            boolean leftPadding = personalityInfo != null || workInfo != null || eduInfo != null || pointViewInfo != null;
            HPBossComInfo comInfo = createBossComInfo(bossProfileBean, leftPadding);
            if (null != comInfo) {
                if (!leftPadding) {
                    infoBeans.add(createDividerInfo(true));
                }
                infoBeans.add(comInfo);
            }
        }
        // 判断是否注销
        if (!bossProfileBean.unregister) {
            // 在招职位
            if (jobCount > 0) {
                // Two non-null jobs give: divider, title, job, plain divider, job, plain divider.
                // The list therefore ends with a divider that has no left padding.
                infoBeans.add(createDividerInfo(true));
                infoBeans.add(createJobListTitleInfo());
                for (ServerJobItemBean jobItemBean : jobItemBeans) {
                    // A null entry is skipped along with its trailing divider, so no empty rows or
                    // doubled dividers appear.
                    if (null == jobItemBean) {
                        continue;
                    }
                    infoBeans.add(createBossJobItem(jobItemBean, isHeadHunter));
                    infoBeans.add(createDefaultDividerInfo());
                }
            }
        } else {
            infoBeans.add(createUnregisterInfo());
        }
        return infoBeans;
    }

    private static boolean isHeadhunter(ServerBossProfileBean profileBean) {
        // A null headhunterInfo counts as a boss profile, so a missing object and a false flag
        // both select the boss layout.
        return profileBean.headhunterInfo != null && profileBean.headhunterInfo.isHeadhunter;
    }

    /**
     * 创建HEADER
     *
     * @param profileBean 数据
     * @return info
     */
    private static HPBossInfo createBossInfo(ServerBossProfileBean profileBean, int jobCount) {
        return new HPBossInfo(0, profileBean, jobCount);
    }

    private static HPHunterInfo createHunterInfo(ServerBossProfileBean profileBean, int jobCount) {
        return new HPHunterInfo(1, profileBean, jobCount);
    }

    private static HPHunterEvaluationInfo createHunterEvaluationInfo(ServerHunterHomePageBean profileBean) {
        // Only the praise rate decides whether the section appears; the tags are passed along
        // unchecked and may be null or empty.
        if (null != profileBean && !TextUtils.isEmpty(profileBean.highPraiseRate)) {
            return new HPHunterEvaluationInfo(15, profileBean.highPraiseRate, profileBean.highPraiseTags);
        }
        return null;
    }

    private static HPHunterWorkInfo createHunterWorkInfo(ServerHunterHomePageBean profileBean) {
        // A single non-empty field out of the four is enough to show the work section; the whole
        // bean is passed on, so the view receives the empty fields too.
        if (null != profileBean &&
                (!TextUtils.isEmpty(profileBean.careerTime)
                        || !TextUtils.isEmpty(profileBean.industry)
                        || !TextUtils.isEmpty(profileBean.positionName)
                        || !TextUtils.isEmpty(profileBean.yearSalary))) {
            return new HPHunterWorkInfo(13, profileBean);
        }
        return null;
    }

    private static HPHunterSelfDescriptionInfo createHunterSelfDescriptionInfo(String descriptionStr) {
        // Null and empty strings are both treated as having no description.
        if (!TextUtils.isEmpty(descriptionStr)) {
            return new HPHunterSelfDescriptionInfo(14, descriptionStr);
        }
        return null;
    }

    private static HPBossJobItem createBossJobItem(ServerJobItemBean jobItemBean, boolean isHeadHunter) {
        return new HPBossJobItem(4, jobItemBean, isHeadHunter);
    }

    private static HPBossComInfo createBossComInfo(ServerBossProfileBean bossProfileBean, boolean leftPadding) {
        // Unregister is checked here as well as in the caller's branch, so this method returns
        // null for unregistered profiles no matter who calls it.
        if (null == bossProfileBean.brand || bossProfileBean.unregister) {
            return null;
        }
        return new HPBossComInfo(5, bossProfileBean.brand, leftPadding);
    }

    private static HPJobListTitleInfo createJobListTitleInfo() {
        return new HPJobListTitleInfo(3);
    }

    private static HPUnregisterInfo createUnregisterInfo() {
        return new HPUnregisterInfo(6);
    }

    private static HPBossPersonalityInfo createBossPersonalityInfo(ServerBossProfileBean bossProfileBean) {
        // Each boss section factory starts with this check, so an unregistered boss shows only the
        // header and the unregister item, plus the media-free divider logic having nothing to add.
        if (bossProfileBean.unregister) {
            return null;
        }
        ServerBossHomePageBean hpb = bossProfileBean.bossHomeProfile;
        if (null != hpb && null != hpb.labels) {
            // The section appears when either list has entries; both lists are passed, so one of
            // them may be empty.
            if (LList.isEmpty(hpb.labels.hobby) && LList.isEmpty(hpb.labels.character)) {
                return null;
            }
            return new HPBossPersonalityInfo(8, hpb.labels.hobby, hpb.labels.character);
        }
        return null;
    }

    private static HPBossMediaInfo createBossMediaInfo(ServerBossProfileBean bossProfileBean) {
        if (bossProfileBean.unregister) {
            return null;
        }
        ServerBossHomePageBean hpb = bossProfileBean.bossHomeProfile;
        // bossHomeProfile may be null, and that hides the section just as an empty media list
        // does.
        if (null != hpb && !LList.isEmpty(hpb.bossMedia)) {
            return new HPBossMediaInfo(12, hpb.bossMedia);
        }
        return null;
    }

    private static HPBossWorkInfo createBossWorkInfo(ServerBossProfileBean bossProfileBean) {
        if (bossProfileBean.unregister) {
            return null;
        }
        ServerBossHomePageBean hpb = bossProfileBean.bossHomeProfile;
        if (null != hpb && !LList.isEmpty(hpb.bossWorkExperiences)) {
            return new HPBossWorkInfo(9, hpb.bossWorkExperiences);
        }
        return null;
    }

    private static HPBossEduInfo createBossEduInfo(ServerBossProfileBean bossProfileBean) {
        if (bossProfileBean.unregister) {
            return null;
        }
        ServerBossHomePageBean hpb = bossProfileBean.bossHomeProfile;
        if (null != hpb && !LList.isEmpty(hpb.bossEduExperiences)) {
            return new HPBossEduInfo(10, hpb.bossEduExperiences);
        }
        return null;
    }

    private static HPBossPointViewInfo createBossPointViewInfo(ServerBossProfileBean bossProfileBean) {
        if (bossProfileBean.unregister) {
            return null;
        }
        ServerBossHomePageBean hpb = bossProfileBean.bossHomeProfile;
        // Each level of the nesting is checked, because a present bossQuestInfo whose questList is
        // null or empty must still hide the section.
        if (null != hpb && null != hpb.bossQuestInfo && !LList.isEmpty(hpb.bossQuestInfo.questList)) {
            return new HPBossPointViewInfo(11, hpb.bossQuestInfo.questList);
        }
        return null;
    }

    /**
     * The flag is handed to the divider item, whose view presumably applies it; section dividers
     * pass true.
     */
    private static HPDividerInfo createDividerInfo(boolean leftPadding) {
        return new HPDividerInfo(99, leftPadding);
    }

    /**
     * Used only between job rows, where dividers run without left padding.
     */
    private static HPDividerInfo createDefaultDividerInfo() {
        return createDividerInfo(false);
    }
}
