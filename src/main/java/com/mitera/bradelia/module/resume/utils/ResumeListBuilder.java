/*
 * Turns a candidate's GeekBean into a flat, ordered list of BaseResumeData rows for a resume
 * screen. Each row is a card, section header, divider or control. buildResumeItems picks the shape
 * from the load state and the candidate status, then hands off to either the short
 * DianZhang-source layout or the full layout. Both walk the bean section by section and call the
 * private factory and getter methods below. Those helpers return null for absent data so a section
 * can be skipped, and the two builders place the divider rows between entries themselves. The
 * caller passes in the three expand flags, so rebuilding with a flag set is what reveals collapsed
 * entries.
 */
package com.mitera.bradelia.module.resume.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.login.entity.GeekBean;
import com.mitera.bradelia.module.my.entity.EduBean;
import com.mitera.bradelia.module.my.entity.JobIntentBean;
import com.mitera.bradelia.module.my.entity.ProjectBean;
import com.mitera.bradelia.module.my.entity.VolunteerBean;
import com.mitera.bradelia.module.my.entity.WorkBean;
import com.mitera.bradelia.module.resume.entity.AttachedResumeInfo;
import com.mitera.bradelia.module.resume.entity.BaseResumeData;
import com.mitera.bradelia.module.resume.entity.ResumeAssistantTip;
import com.mitera.bradelia.module.resume.entity.ResumeBasicInfo;
import com.mitera.bradelia.module.resume.entity.ResumeCertificationInfo;
import com.mitera.bradelia.module.resume.entity.ResumeComplainTitleInfo;
import com.mitera.bradelia.module.resume.entity.ResumeDesignWorkEntryInfo;
import com.mitera.bradelia.module.resume.entity.ResumeDesignWorkShowInfo;
import com.mitera.bradelia.module.resume.entity.ResumeDividerInfo;
import com.mitera.bradelia.module.resume.entity.ResumeEduInfo;
import com.mitera.bradelia.module.resume.entity.ResumeExpSupplementInfo;
import com.mitera.bradelia.module.resume.entity.ResumeExpandInfo;
import com.mitera.bradelia.module.resume.entity.ResumeExpectInfo;
import com.mitera.bradelia.module.resume.entity.ResumeJobCompetitiveInfo;
import com.mitera.bradelia.module.resume.entity.ResumeLoadFailedInfo;
import com.mitera.bradelia.module.resume.entity.ResumeLoadingInfo;
import com.mitera.bradelia.module.resume.entity.ResumeProjectInfo;
import com.mitera.bradelia.module.resume.entity.ResumeQAInfo;
import com.mitera.bradelia.module.resume.entity.ResumeRelativeInfo;
import com.mitera.bradelia.module.resume.entity.ResumeRelativeTitleInfo;
import com.mitera.bradelia.module.resume.entity.ResumeSearchRelativeInfo;
import com.mitera.bradelia.module.resume.entity.ResumeSectionInfo;
import com.mitera.bradelia.module.resume.entity.ResumeSocialInfo;
import com.mitera.bradelia.module.resume.entity.ResumeStatusInfo;
import com.mitera.bradelia.module.resume.entity.ResumeTitleInfo;
import com.mitera.bradelia.module.resume.entity.ResumeVolunteerInfo;
import com.mitera.bradelia.module.resume.entity.ResumeWorkCheckInfo;
import com.mitera.bradelia.module.resume.entity.ResumeWorkInfo;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.bradelia.api.bean.ServerDesignGreetingBean;
import net.bradelia.api.bean.ServerQuestionCategoryBean;
import net.bradelia.api.bean.ServerRelatedGeekItem;
import net.bradelia.api.bean.ServerSearchSimilarGeekBean;
import net.bradelia.api.bean.geek.ServerGeekRelationInfoBean;
import net.bradelia.api.bean.geek.ServerGeekResumeWorkExpCheckBean;
import net.bradelia.api.bean.geek.ServerJobCompetitiveBean;
import net.bradelia.api.bean.geek.ServerRelatedExpectInfoBean;

/**
 * Holds no fields; every method is static and each call allocates new lists, so nothing is shared
 * between builds.
 */
public class ResumeListBuilder extends BaseResumeListBuilder {

    /**
     * Returns null only for a null bean; otherwise it returns a new list. Any loadMethod other
     * than 0 or 1 falls into the failure branch. Both the loading and the failure branch produce
     * exactly three rows: title, divider and a placeholder.
     */
    public static List<BaseResumeData> buildResumeItems(Activity activity, GeekBean bean, int loadMethod, boolean workExpandStatus, boolean projectExpandStatus, boolean volunteerExpandStatus) {
        if (bean == null) {
            return null;
        }

        List<BaseResumeData> list = new ArrayList<>();
        if (loadMethod == 0) {// 加载简历成功
            int status = bean.geekStatus;
            // A positive geekStatus replaces the whole resume with one status row, and the expand
            // flags are ignored.
            if (status > 0) {
                list.add(createStatusInfo(status));
            } else {
                if (bean.isDianZhangZpSource()) {// 店长直聘来源的简历
                    list.addAll(buildDianZhangResumeItems(activity, bean, workExpandStatus));
                } else {
                    list.addAll(buildFullResumeItems(activity, bean, workExpandStatus, projectExpandStatus, volunteerExpandStatus));
                }
            }
        } else if (loadMethod == 1) {// 简历加载中
            list.add(createTitleInfo(bean));
            list.add(createDivider());
            list.add(new ResumeLoadingInfo());
        } else {// 加载简历失败
            list.add(createTitleInfo(bean));
            list.add(createDivider());
            list.add(new ResumeLoadFailedInfo());
        }
        return list;
    }

    // 构建店长直聘来源的简历
    private static List<BaseResumeData> buildDianZhangResumeItems(Activity activity, GeekBean bean, boolean workExpandStatus) {
        List<BaseResumeData> list = new ArrayList<>();
        list.add(createTitleInfo(bean));
        list.add(createDivider());
        list.add(createBasicInfo(bean));
        list.add(createDivider());

        // 构造期望
        ResumeExpectInfo expectInfo = createExpectInfo(bean);
        if (expectInfo != null) {
            list.add(createSectionInfo(activity.getString(R.string.string_geek_expect_title)));
            list.add(expectInfo);
        }
        // The assistant tip takes the place of the divider, so exactly one of the two rows follows
        // the expectation block.
        if (bean.resumeAssistGuide != null) {
            list.add(new ResumeAssistantTip(bean.resumeAssistGuide));
        } else {
            list.add(createDivider());
        }

        // 工作经历
        List<BaseResumeData> workItems = getWorkItems(bean);
        // Built before workItems is checked but used only when there are none. The from value 1
        // marks the work supplement; the 2 used below marks education.
        ResumeExpSupplementInfo workExpSupplementInfo = createExpSupplementInfo(1, bean.geekDzDoneWorks);
        if (workItems != null && workItems.size() > 0) {// 有工作经验
            // Interns and graduates get the internship header instead of the work header, while
            // the supplement branch below always uses the work header.
            boolean isIntern = bean.isIntern() || bean.isGraduate();
            list.add(createSectionInfo(activity.getString(isIntern ? R.string.string_geek_internship_title : R.string.string_geek_work_title)));
            // 展示3个工作经验, 多余的有一个更多按钮展开
            int workSize = 0;
            // Only ResumeWorkInfo rows count toward the three-entry limit; spliced-in check rows
            // are not counted.
            for (BaseResumeData baseResumeData : workItems) {
                if (baseResumeData instanceof ResumeWorkInfo) {
                    workSize++;
                }
            }
            // Collapsed mode copies rows from the front until the third work entry has been added.
            // The loop test runs before each row, so check rows after the third entry are not
            // shown. Example: [W0, C, W1, W2, W3] gives W0, C, W1, divider, W2, divider, then the
            // expand row and a divider.
            if (workSize > 3 && !workExpandStatus) {
                int maxSize = 0;
                for (int i = 0; i < workItems.size() && maxSize < 3; i++) {
                    BaseResumeData data = workItems.get(i);
                    if (data == null) continue;
                    list.add(data);
                    boolean dataInstanceof = data instanceof ResumeWorkInfo;
                    if (dataInstanceof) {
                        maxSize++;
                    }
                    BaseResumeData nextData = LList.getElement(workItems, i + 1);
                    // A divider goes only between two consecutive work entries, so a check row
                    // sits directly against its neighbours.
                    if (dataInstanceof && nextData instanceof ResumeWorkInfo) {
                        list.add(createDivider());
                    }
                }
                // The expand row carries the full work count, not the number hidden: five work
                // entries give createExpandInfo(1, 5).
                list.add(createExpandInfo(1, workSize));
                list.add(createDivider());
            } else {
                // Expanded or short lists show every row. A work entry gets a divider when it is
                // the last row or when another work entry follows it. A trailing check row gets
                // none, so the next section starts directly after it.
                for (int i = 0; i < workItems.size(); i++) {
                    BaseResumeData data = workItems.get(i);
                    if (data == null) continue;
                    list.add(data);
                    boolean dataInstanceof = data instanceof ResumeWorkInfo;
                    if (dataInstanceof && i == workItems.size() - 1) {
                        list.add(createDivider());
                    }
                    BaseResumeData nextData = LList.getElement(workItems, i + 1);
                    if (dataInstanceof && nextData instanceof ResumeWorkInfo) {
                        list.add(createDivider());
                    }
                }
            }
        } else if (workExpSupplementInfo != null) {
            list.add(createSectionInfo(activity.getString(R.string.string_geek_work_title)));
            list.add(workExpSupplementInfo);
            list.add(createDivider());
        }

        // 教育经历
        List<BaseResumeData> eduItems = getEduItems(bean);
        // degreeName is the only education supplement source, so this list has at most one
        // element, and an empty name yields no supplement.
        List<String> degreeNames = new ArrayList<>();
        if (!TextUtils.isEmpty(bean.degreeName)) {
            degreeNames.add(bean.degreeName);
        }
        ResumeExpSupplementInfo eduExpSupplementInfo = createExpSupplementInfo(2, degreeNames);
        // Education is never collapsed. Dividers follow the expanded work rules, with
        // ResumeEduInfo in place of ResumeWorkInfo.
        if (eduItems != null && eduItems.size() > 0) {// 教育经历
            list.add(createSectionInfo(activity.getString(R.string.string_geek_education_title)));
            int eduSize = 0;
            for (BaseResumeData baseResumeData : eduItems) {
                if (baseResumeData instanceof ResumeEduInfo) {
                    eduSize++;
                }
            }
            for (int i = 0; i < eduItems.size(); i++) {
                BaseResumeData data = eduItems.get(i);
                if (data == null) continue;
                list.add(data);
                boolean dataInstanceof = data instanceof ResumeEduInfo;
                if (dataInstanceof && i == eduItems.size() - 1) {
                    list.add(createDivider());
                }
                BaseResumeData nextData = LList.getElement(eduItems, i + 1);
                if (dataInstanceof && nextData instanceof ResumeEduInfo) {
                    list.add(createDivider());
                }
            }
        } else if (eduExpSupplementInfo != null) {
            list.add(createSectionInfo(activity.getString(R.string.string_geek_education_title)));
            list.add(eduExpSupplementInfo);
            list.add(createDivider());
        }
        return list;
    }

    // 构建完整的简历
    private static List<BaseResumeData> buildFullResumeItems(Activity activity, GeekBean bean, boolean workExpandStatus, boolean projectExpandStatus, boolean volunteerExpandStatus) {
        List<BaseResumeData> list = new ArrayList<>();

        // 爽约简历提示
        ResumeComplainTitleInfo resumeComplainTitleInfo = createComplainTitleInfo(bean);
        // Added before the title so the missed-appointment banner is the first row.
        if (resumeComplainTitleInfo != null) {
            list.add(resumeComplainTitleInfo);
        }

        // 用户基本信息
        list.add(createTitleInfo(bean));
        list.add(createDivider());
        list.add(createBasicInfo(bean));

        // 作品链接问候
        ResumeDesignWorkEntryInfo designWorkEntryInfo = createDesignWorkEntryInfo(bean);
        // The greeting entry stands in for the divider after basic info, the same pattern as the
        // assistant tip below.
        if (designWorkEntryInfo != null) {
            list.add(designWorkEntryInfo);
        } else {
            list.add(createDivider());
        }

        // 构造期望
        ResumeExpectInfo expectInfo = createExpectInfo(bean);
        if (expectInfo != null) {
            list.add(createSectionInfo(activity.getString(R.string.string_geek_expect_title)));
            list.add(expectInfo);
        }

        if (bean.resumeAssistGuide != null) {
            list.add(new ResumeAssistantTip(bean.resumeAssistGuide));
        } else {
            list.add(createDivider());
        }

        // 工作经历
        List<BaseResumeData> workItems = getWorkItems(bean);
        // Same collapsing and divider rules as the DianZhang-source work section, but there is no
        // supplement fallback, so no work entries means no work section.
        if (workItems != null && workItems.size() > 0) {
            boolean isIntern = bean.isIntern() || bean.isGraduate();
            list.add(createSectionInfo(activity.getString(isIntern ? R.string.string_geek_internship_title : R.string.string_geek_work_title)));
            // 展示3个工作经验, 多余的有一个更多按钮展开
            int workSize = 0;
            for (BaseResumeData baseResumeData : workItems) {
                if (baseResumeData instanceof ResumeWorkInfo) {
                    workSize++;
                }
            }
            if (workSize > 3 && !workExpandStatus) {
                int maxSize = 0;
                for (int i = 0; i < workItems.size() && maxSize < 3; i++) {
                    BaseResumeData data = workItems.get(i);
                    if (data == null) continue;
                    list.add(data);
                    boolean dataInstanceof = data instanceof ResumeWorkInfo;
                    if (dataInstanceof) {
                        maxSize++;
                    }
                    BaseResumeData nextData = LList.getElement(workItems, i + 1);
                    if (dataInstanceof && nextData instanceof ResumeWorkInfo) {
                        list.add(createDivider());
                    }
                }
                list.add(createExpandInfo(1, workSize));
                list.add(createDivider());
            } else {
                for (int i = 0; i < workItems.size(); i++) {
                    BaseResumeData data = workItems.get(i);
                    if (data == null) continue;
                    list.add(data);
                    boolean dataInstanceof = data instanceof ResumeWorkInfo;
                    if (dataInstanceof && i == workItems.size() - 1) {
                        list.add(createDivider());
                    }
                    BaseResumeData nextData = LList.getElement(workItems, i + 1);
                    if (dataInstanceof && nextData instanceof ResumeWorkInfo) {
                        list.add(createDivider());
                    }
                }
            }
        }

        // 项目经历
        List<ResumeProjectInfo> projectItems = getProjectInfos(bean);
        if (projectItems != null && projectItems.size() > 0) {
            list.add(createSectionInfo(activity.getString(R.string.string_geek_project_title)));

            int size = projectItems.size();
            // Projects collapse by raw count because this list holds only ResumeProjectInfo. When
            // collapsed, dividers go between the three shown entries but not after the third,
            // because the expand row and its divider follow. Example: five projects show P0,
            // divider, P1, divider, P2, expand(2, 5), divider.
            if (size > 3 && !projectExpandStatus) {
                List<ResumeProjectInfo> subList = projectItems.subList(0, 3);
                int subSize = subList.size();
                for (int i = 0; i < subSize; i++) {
                    ResumeProjectInfo projectInfo = subList.get(i);
                    if (projectInfo == null) continue;
                    list.add(projectInfo);
                    if (i < subSize - 1) {
                        list.add(createDivider());
                    }
                }

                list.add(createExpandInfo(2, size));
                list.add(createDivider());
            } else {
                // Expanded mode ends every non-null project with a divider, including the last
                // one.
                for (int i = 0; i < size; i++) {
                    ResumeProjectInfo projectInfo = projectItems.get(i);
                    if (projectInfo == null) continue;
                    list.add(projectInfo);
                    list.add(createDivider());
                }
            }
        }

        // 附件简历
        if (bean.attachmentResumeChatInfo != null &&
                !TextUtils.isEmpty(bean.attachmentResumeChatInfo.attachmentResumeChatText) &&
                !TextUtils.isEmpty(bean.attachmentResumeChatInfo.attachmentResumeChatGuide)) {
            // Drops a trailing divider so the card sits directly under the previous row. The list
            // cannot be empty here because the title row was already added, so size() - 1 is a
            // valid index.
            if (list.get(list.size() - 1) instanceof ResumeDividerInfo) {
                list.remove(list.size() - 1);
            }
            list.add(createAttachedResumeInfo(bean));
            list.add(createDivider());
        }

        // 志愿经历
        List<ResumeVolunteerInfo> volunteerItems = getVolunteerInfos(bean);
        if (volunteerItems != null && volunteerItems.size() > 0) {
            list.add(createSectionInfo(activity.getString(R.string.string_geek_volunteer_title)));

            int size = volunteerItems.size();
            // Volunteering follows the project collapse rules, with expand code 4 and the full
            // volunteer count.
            if (size > 3 && !volunteerExpandStatus) {
                List<ResumeVolunteerInfo> subList = volunteerItems.subList(0, 3);
                int subSize = subList.size();
                for (int i = 0; i < subSize; i++) {
                    ResumeVolunteerInfo volunteerInfo = subList.get(i);
                    if (volunteerInfo == null) continue;
                    list.add(volunteerInfo);
                    if (i < subSize - 1) {
                        list.add(createDivider());
                    }
                }
                list.add(createExpandInfo(4, size));
                list.add(createDivider());
            } else {
                for (int i = 0; i < size; i++) {
                    ResumeVolunteerInfo volunteerInfo = volunteerItems.get(i);
                    if (volunteerInfo == null) continue;
                    list.add(volunteerInfo);
                    list.add(createDivider());
                }
            }
        }

        // 教育经历
        List<BaseResumeData> eduItems = getEduItems(bean);
        // Same education rules as the DianZhang-source layout, minus the degree supplement.
        if (eduItems != null && eduItems.size() > 0) {
            list.add(createSectionInfo(activity.getString(R.string.string_geek_education_title)));
            int eduSize = 0;
            for (BaseResumeData baseResumeData : eduItems) {
                if (baseResumeData instanceof ResumeEduInfo) {
                    eduSize++;
                }
            }
            for (int i = 0; i < eduItems.size(); i++) {
                BaseResumeData data = eduItems.get(i);
                if (data == null) continue;
                list.add(data);
                boolean dataInstanceof = data instanceof ResumeEduInfo;
                if (dataInstanceof && i == eduItems.size() - 1) {
                    list.add(createDivider());
                }
                BaseResumeData nextData = LList.getElement(eduItems, i + 1);
                if (dataInstanceof && nextData instanceof ResumeEduInfo) {
                    list.add(createDivider());
                }
            }
        }

        // 证书
        List<ResumeCertificationInfo> certificationItems = getCertificationInfos(bean);
        // getCertificationInfos wraps the whole certification list in one row, so this loop adds
        // one item and one divider.
        if (certificationItems != null && certificationItems.size() > 0) {
            list.add(createSectionInfo(activity.getString(R.string.string_geek_certification_title)));
            int size = certificationItems.size();
            for (int i = 0; i < size; i++) {
                ResumeCertificationInfo certificationInfo = certificationItems.get(i);
                if (certificationInfo == null) continue;
                list.add(certificationInfo);
                list.add(createDivider());
            }
        }

        // 社交圈
        ResumeSocialInfo socialInfo = createSocialInfo(bean);
        // The social row is added with no divider before or after it.
        if (socialInfo != null) {
            list.add(socialInfo);
        }

        // 设计简历 作品展示
        ResumeDesignWorkShowInfo designWorkShowInfo = createDesignWorkShowInfo(bean);
        // The divider goes before the design-work header rather than after the card.
        if (designWorkShowInfo != null) {
            list.add(createDivider());
            list.add(createSectionInfo(activity.getString(R.string.string_geek_work_design_show)));
            list.add(designWorkShowInfo);
        }

        // 自答问题
        ResumeQAInfo qaInfo = createQAInfo(bean);
        // The Q&A block opens with a block divider. createBlockDivider(true) marks every
        // block-level break in this method.
        if (qaInfo != null) {
            list.add(createBlockDivider(true));
            list.add(createSectionInfo(activity.getString(R.string.string_geek_qa_title)));
            list.add(qaInfo);

            // size is read from the Q&A card. A value of 1 or less shows the card alone; 2 or more
            // adds a divider and an expand row with code 3 and that count.
            int size = qaInfo.size;
            if (size > 1) {
                list.add(createDivider());
                list.add(createExpandInfo(3, size));
            }
            list.add(createDivider());
        }

        // 职场竞争力
        ResumeJobCompetitiveInfo competitiveInfo = createJobCompetitiveInfo(bean.jobCompetitiveBean);
        // When no Q&A block was added, a block divider is placed here even if competitiveInfo
        // turns out to be null.
        if (qaInfo == null) {
            list.add(createBlockDivider(true));
        }
        if (competitiveInfo != null) {
            list.add(competitiveInfo);
        }

        // 相似牛人
        List<ResumeRelativeInfo> relativeItems = getRelativeInfos(bean.relatedExpectInfoBean);
        // Similar candidates get title type 1, and each one, including the last, is followed by a
        // divider.
        if (relativeItems != null && relativeItems.size() > 0) {
            list.add(createBlockDivider(true));
            list.add(createRelativeTitleInfo(1));
            int size = relativeItems.size();
            for (int i = 0; i < size; i++) {
                ResumeRelativeInfo resumeRelativeInfo = relativeItems.get(i);
                list.add(resumeRelativeInfo);
                list.add(createDivider());
            }
        }

        // 相关牛人
        ServerSearchSimilarGeekBean searchSimilarGeekBean = bean.searchSimilarGeek;
        // The search guide appears only when guideSearch equals 1. It uses title type 2 and a
        // single row holding the search words.
        if (searchSimilarGeekBean != null && searchSimilarGeekBean.guideSearch == 1) {
            list.add(createBlockDivider(true));
            list.add(createRelativeTitleInfo(2));
            list.add(createSearchRelativeInfo(searchSimilarGeekBean.searchWords));
        }
        return list;
    }

    private static ResumeTitleInfo createTitleInfo(GeekBean geekBean) {
        return new ResumeTitleInfo(geekBean);
    }

    private static ResumeBasicInfo createBasicInfo(GeekBean geekBean) {
        return new ResumeBasicInfo(geekBean);
    }

    /**
     * Returns null unless a greeting exists with a non-empty greetingGuide; the caller then adds a
     * divider instead.
     */
    private static ResumeDesignWorkEntryInfo createDesignWorkEntryInfo(GeekBean geekBean) {
        ServerDesignGreetingBean designGreetingBean = geekBean.designGreeting;
        if (designGreetingBean != null && !TextUtils.isEmpty(designGreetingBean.greetingGuide)) {
            return new ResumeDesignWorkEntryInfo(designGreetingBean);
        }
        return null;
    }

    /**
     * Only a breakAppointment value of exactly 1 produces the banner. Any other value, or a
     * missing relation bean, yields null.
     */
    private static ResumeComplainTitleInfo createComplainTitleInfo(GeekBean geekBean) {
        ServerGeekRelationInfoBean infoBean = geekBean.relationInfoBean;
        if (infoBean != null && infoBean.breakAppointment == 1) {
            return new ResumeComplainTitleInfo();
        }
        return null;
    }

    private static ResumeExpectInfo createExpectInfo(GeekBean geekBean) {
        // Only the first expectation is shown, and a null result means no expectation block. The
        // DianZhang-source flag is passed on to the card.
        JobIntentBean expectBean = LList.getElement(geekBean.expectList, 0);
        if (expectBean != null) {
            return new ResumeExpectInfo(expectBean, geekBean.isDianZhangZpSource());
        }
        return null;
    }

    /**
     * Returns null for an empty work list so callers skip the section. Otherwise it returns a
     * mutable list of work rows with check rows spliced in, skipping null work beans.
     */
    private static List<BaseResumeData> getWorkItems(final GeekBean geekBean) {
        if (!LList.isEmpty(geekBean.workList)) {
            int size = geekBean.workList.size();
            List<BaseResumeData> list = new ArrayList<>(size);
            for (WorkBean bean : geekBean.workList) {
                if (bean == null) continue;
                ResumeWorkInfo resumeWorkInfo = new ResumeWorkInfo(bean);
                list.add(resumeWorkInfo);
            }

            int index = 0;
            // indexPlus counts the check rows inserted so far, starting at zero.
            int indexPlus = index;
            // 插入工作核实信息
            List<ResumeWorkCheckInfo> workCheckInfos = getWorkCheckInfos(geekBean);
            if (!LList.isEmpty(workCheckInfos)) {
                // Sorting by server index ascending means each insertion lands after the earlier
                // ones, and indexPlus corrects for the rows already added.
                Collections.sort(workCheckInfos, new Comparator<ResumeWorkCheckInfo>() {
                    @Override
                    public int compare(ResumeWorkCheckInfo o1, ResumeWorkCheckInfo o2) {
                        return o1.serverGeekResumeWorkExpCheckBean.index - o2.serverGeekResumeWorkExpCheckBean.index;
                    }
                });
                for (ResumeWorkCheckInfo workCheckInfo : workCheckInfos) {
                    if (workCheckInfo == null || workCheckInfo.serverGeekResumeWorkExpCheckBean == null) {
                        continue;
                    }
                    // Each check row lands before the work entry at the original position given by
                    // its index, or at the end when the index equals the work count. Example:
                    // works W0, W1, W2 with check indexes 0 and 2. The first goes in at 0, giving
                    // C0, W0, W1, W2; the second at 2 + 1 = 3, giving C0, W0, W1, C2, W2. An index
                    // beyond the current size makes ArrayList.add throw IndexOutOfBoundsException.
                    list.add(workCheckInfo.serverGeekResumeWorkExpCheckBean.index + indexPlus, workCheckInfo);
                    indexPlus++;
                }
            }

            return list;
        }
        return null;
    }

    /**
     * Converts the work check records into rows, attaching bizInfoBean and userId to each. Null
     * records are skipped, and an empty source returns null.
     */
    private static List<ResumeWorkCheckInfo> getWorkCheckInfos(GeekBean geekBean) {
        if (!LList.isEmpty(geekBean.workExpCheckRes)) {
            int size = LList.getCount(geekBean.workExpCheckRes);
            List<ResumeWorkCheckInfo> list = new ArrayList<>(size);
            for (ServerGeekResumeWorkExpCheckBean bean : geekBean.workExpCheckRes) {
                if (bean == null) continue;
                ResumeWorkCheckInfo resumeWorkExpCheckInfo = new ResumeWorkCheckInfo(bean, geekBean.bizInfoBean, geekBean.userId);
                list.add(resumeWorkExpCheckInfo);
            }

            return list;
        }
        return null;
    }

    /**
     * Same conversion for the education check records, which reuse the ResumeWorkCheckInfo row
     * type.
     */
    private static List<ResumeWorkCheckInfo> getEduCheckInfos(GeekBean geekBean) {
        if (!LList.isEmpty(geekBean.eduExpCheckRes)) {
            int size = LList.getCount(geekBean.eduExpCheckRes);
            List<ResumeWorkCheckInfo> list = new ArrayList<>(size);
            for (ServerGeekResumeWorkExpCheckBean bean : geekBean.eduExpCheckRes) {
                if (bean == null) continue;
                ResumeWorkCheckInfo resumeWorkExpCheckInfo = new ResumeWorkCheckInfo(bean, geekBean.bizInfoBean, geekBean.userId);
                list.add(resumeWorkExpCheckInfo);
            }

            return list;
        }
        return null;
    }

    /**
     * Wraps each non-null project, and returns null rather than an empty list when there are no
     * projects.
     */
    private static List<ResumeProjectInfo> getProjectInfos(GeekBean geekBean) {
        if (!LList.isEmpty(geekBean.projectList)) {
            int size = geekBean.projectList.size();
            List<ResumeProjectInfo> list = new ArrayList<>(size);
            for (ProjectBean bean : geekBean.projectList) {
                if (bean == null) continue;
                list.add(new ResumeProjectInfo(bean));
            }
            return list;
        }
        return null;
    }

    /**
     * Same pattern for volunteer entries.
     */
    private static List<ResumeVolunteerInfo> getVolunteerInfos(GeekBean geekBean) {
        if (!LList.isEmpty(geekBean.volunteerList)) {
            int size = geekBean.volunteerList.size();
            List<ResumeVolunteerInfo> list = new ArrayList<>(size);
            for (VolunteerBean bean : geekBean.volunteerList) {
                if (bean == null) continue;
                list.add(new ResumeVolunteerInfo(bean));
            }
            return list;
        }
        return null;
    }

    /**
     * Mirrors getWorkItems for education. It splices sorted education check rows in by server
     * index, using the same offset arithmetic.
     */
    private static List<BaseResumeData> getEduItems(final GeekBean geekBean) {
        if (!LList.isEmpty(geekBean.eduList)) {
            int size = geekBean.eduList.size();
            List<BaseResumeData> list = new ArrayList<>(size);
            for (EduBean bean : geekBean.eduList) {
                if (bean == null) continue;
                list.add(new ResumeEduInfo(bean));
            }
            int index = 0;
            int indexPlus = index;
            // 插入教育核实信息
            List<ResumeWorkCheckInfo> eduCheckInfos = getEduCheckInfos(geekBean);
            if (!LList.isEmpty(eduCheckInfos)) {
                Collections.sort(eduCheckInfos, new Comparator<ResumeWorkCheckInfo>() {
                    @Override
                    public int compare(ResumeWorkCheckInfo o1, ResumeWorkCheckInfo o2) {
                        return o1.serverGeekResumeWorkExpCheckBean.index - o2.serverGeekResumeWorkExpCheckBean.index;
                    }
                });
                for (ResumeWorkCheckInfo eduCheckInfo : eduCheckInfos) {
                    if (eduCheckInfo == null || eduCheckInfo.serverGeekResumeWorkExpCheckBean == null) {
                        continue;
                    }
                    list.add(eduCheckInfo.serverGeekResumeWorkExpCheckBean.index + indexPlus, eduCheckInfo);
                    indexPlus++;
                }
            }
            return list;
        }
        return null;
    }

    private static ResumeSocialInfo createSocialInfo(GeekBean geekBean) {
        // The whole social list becomes one row, or null when it is empty.
        if (!LList.isEmpty(geekBean.socialList)) {
            return new ResumeSocialInfo(geekBean.socialList);
        }
        return null;
    }

    private static ResumeQAInfo createQAInfo(GeekBean geekBean) {
        // Only the first question category becomes a card, paired with the overall answerCount.
        if (geekBean.questionBean != null && !LList.isEmpty(geekBean.questionBean.questList)) {
            ServerQuestionCategoryBean questionCategory = LList.getElement(geekBean.questionBean.questList, 0);
            return new ResumeQAInfo(questionCategory, geekBean.questionBean.answerCount);
        }
        return null;
    }

    private static List<ResumeRelativeInfo> getRelativeInfos(ServerRelatedExpectInfoBean expectInfoBean) {
        // One row per non-null related candidate; returns null when the bean or its list is
        // missing or empty.
        if (expectInfoBean != null && !LList.isEmpty(expectInfoBean.relatedExpList)) {
            List<ServerRelatedGeekItem> relatedExpList = expectInfoBean.relatedExpList;
            int size = relatedExpList.size();
            List<ResumeRelativeInfo> list = new ArrayList<>(size);
            for (ServerRelatedGeekItem item : relatedExpList) {
                if (item == null) {
                    continue;
                }
                list.add(new ResumeRelativeInfo(item));
            }
            return list;
        }
        return null;
    }

    private static ResumeJobCompetitiveInfo createJobCompetitiveInfo(ServerJobCompetitiveBean competitiveBean) {
        // A competitiveness card needs at least one tip.
        if (competitiveBean != null && !LList.isEmpty(competitiveBean.tips)) {
            return new ResumeJobCompetitiveInfo(competitiveBean);
        }
        return null;
    }

    /**
     * from identifies the section, 1 for work and 2 for education. An empty data list yields null,
     * so no supplement row appears.
     */
    private static ResumeExpSupplementInfo createExpSupplementInfo(int from, List<String> data) {
        if (!LList.isEmpty(data)) {
            return new ResumeExpSupplementInfo(from, data);
        }
        return null;
    }

    private static List<ResumeCertificationInfo> getCertificationInfos(GeekBean geekBean) {
        // Returns a one-element list whose single row holds the entire certification list; the
        // capacity taken from size is not the element count.
        if (!LList.isEmpty(geekBean.certificationList)) {
            int size = geekBean.certificationList.size();
            List<ResumeCertificationInfo> list = new ArrayList<>(size);
            list.add(new ResumeCertificationInfo(geekBean.certificationList));
            return list;
        }
        return null;
    }

    private static ResumeDesignWorkShowInfo createDesignWorkShowInfo(GeekBean geekBean) {
        // One row for all design works, or null when there are none.
        if (!LList.isEmpty(geekBean.geekDesignWorksList)) {
            return new ResumeDesignWorkShowInfo(geekBean.geekDesignWorksList);
        }
        return null;
    }

    private static ResumeStatusInfo createStatusInfo(int status) {
        return new ResumeStatusInfo(status);
    }

    private static ResumeSectionInfo createSectionInfo(String title) {
        return new ResumeSectionInfo(title);
    }

    private static ResumeRelativeTitleInfo createRelativeTitleInfo(int type) {
        return new ResumeRelativeTitleInfo(type);
    }

    private static ResumeSearchRelativeInfo createSearchRelativeInfo(List<String> searchWords) {
        return new ResumeSearchRelativeInfo(searchWords);
    }

    /**
     * from selects the section the expand row controls: 1 work, 2 projects, 3 Q&A, 4 volunteering.
     * size is the total entry count in that section.
     */
    private static ResumeExpandInfo createExpandInfo(int from, int size) {
        return new ResumeExpandInfo(from, size);
    }

    /**
     * The card receives the whole bean; the caller has already checked the attachment text and
     * guide.
     */
    private static AttachedResumeInfo createAttachedResumeInfo(GeekBean geekBean) {
        return new AttachedResumeInfo(geekBean);
    }
}
