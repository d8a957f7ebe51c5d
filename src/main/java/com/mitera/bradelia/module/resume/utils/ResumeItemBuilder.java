/*
 * Converts a GeekBean into the ordered list of row objects that the resume list shows.
 * buildResumeList chooses the shape from loadState: a loaded resume, a title with a loading row,
 * or a title with a failure row. A loaded resume becomes a single status row when geekStatus is
 * positive. Otherwise it goes to either the reduced isDianZhangZpSource builder or the full
 * builder. Both builders walk their sections in a fixed order, and each section adds a header row,
 * its entries and divider rows. Work, project and volunteer lists longer than three are cut to
 * three plus an expand row unless the matching showAll flag is true.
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
import com.mitera.bradelia.module.resume.entity.BaseResumeData;
import com.mitera.bradelia.module.resume.entity.ResumeBasicInfo;
import com.mitera.bradelia.module.resume.entity.ResumeDesignWorkEntryInfo;
import com.mitera.bradelia.module.resume.entity.ResumeEduInfo;
import com.mitera.bradelia.module.resume.entity.ResumeExpSupplementInfo;
import com.mitera.bradelia.module.resume.entity.ResumeExpandInfo;
import com.mitera.bradelia.module.resume.entity.ResumeExpectInfo;
import com.mitera.bradelia.module.resume.entity.ResumeLoadFailedInfo;
import com.mitera.bradelia.module.resume.entity.ResumeLoadingInfo;
import com.mitera.bradelia.module.resume.entity.ResumeOverHeightInfo;
import com.mitera.bradelia.module.resume.entity.ResumeProjectInfo;
import com.mitera.bradelia.module.resume.entity.ResumeQAInfo;
import com.mitera.bradelia.module.resume.entity.ResumeSectionInfo;
import com.mitera.bradelia.module.resume.entity.ResumeSocialInfo;
import com.mitera.bradelia.module.resume.entity.ResumeStatusInfo;
import com.mitera.bradelia.module.resume.entity.ResumeTitleInfo;
import com.mitera.bradelia.module.resume.entity.ResumeVolunteerInfo;
import com.mitera.bradelia.module.resume.entity.ResumeWorkInfo;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.ServerDesignGreetingBean;
import net.bradelia.api.bean.ServerQuestionCategoryBean;

/**
 * Item 构建器：负责将 GeekBean 数据转换为简历列表的 Item 列表
 */
public class ResumeItemBuilder extends BaseResumeListBuilder {

    /**
     * 构建完整的 Item 列表
     *
     * @param loadState 0 加载成功，1 加载中，其他为加载失败
     * @return Item 列表
     */
    public static List<BaseResumeData> buildResumeList(Activity activity, GeekBean geekInfoBean, int loadState, boolean showAllWorkList, boolean showAllProjectList, boolean showAllVolunteerList) {
        // A null bean returns null rather than an empty list, so callers must check for null. Any
        // loadState other than 0 or 1, negative values included, lands in the failure branch
        // below.
        if (geekInfoBean == null) return null;
        List<BaseResumeData> dataList = new ArrayList<>();
        if (loadState == 0) {
            // A positive geekStatus replaces the whole resume with one status row, with no title,
            // sections or tail row. The source check below is never reached in that case.
            if (geekInfoBean.geekStatus > 0) {
                dataList.add(createStatusInfo(geekInfoBean.geekStatus));
            } else if (geekInfoBean.isDianZhangZpSource()) {
                dataList.addAll(buildDianZhangResumeList(activity, geekInfoBean, showAllWorkList));
            } else {
                dataList.addAll(buildFullResumeList(activity, geekInfoBean, showAllWorkList, showAllProjectList, showAllVolunteerList));
            }
        } else if (loadState == 1) {
            dataList.add(createTitleInfo(geekInfoBean));
            dataList.add(createDividerInfo());
            dataList.add(new ResumeLoadingInfo());
        } else {
            dataList.add(createTitleInfo(geekInfoBean));
            dataList.add(createDividerInfo());
            dataList.add(new ResumeLoadFailedInfo());
        }
        return dataList;
    }

    /**
     * 构建店长直聘来源的精简版简历
     */
    private static List<BaseResumeData> buildDianZhangResumeList(Activity activity, GeekBean geekInfoBean, boolean showAllWorkList) {
        // This reduced variant has no design-work entry, project, volunteer, social or QA
        // sections. When the work or education list is empty, it falls back to a supplement row.
        List<BaseResumeData> dataList = new ArrayList<>();

        // 1️⃣ 简历标题
        dataList.add(createTitleInfo(geekInfoBean));
        // Unlike the full builder, the row after basic info is always a divider, because no
        // design-work entry can take its place here.
        dataList.add(createDividerInfo());

        // 2️⃣ 基本信息
        dataList.add(createBasicInfo(geekInfoBean));
        dataList.add(createDividerInfo());

        // 3️⃣ 求职期望
        ResumeExpectInfo expectInfo = createExpectInfo(geekInfoBean);
        if (expectInfo != null) {
            dataList.add(createSectionInfo(activity.getString(R.string.string_geek_expect_title)));
            dataList.add(expectInfo);
            dataList.add(createDividerInfo());
        }

        // 4️⃣ 工作经历
        List<ResumeWorkInfo> workList = createWorkInfoList(geekInfoBean);
        // The supplement row is built up front but used only when workList is null or empty. If
        // geekDzDoneWorks is also empty, it is null and the work section is left out entirely.
        ResumeExpSupplementInfo expSupplementInfo = createExpSupplementInfo(1, geekInfoBean.geekDzDoneWorks);
        if (workList != null && !workList.isEmpty()) {
            // Intern or graduate profiles get the internship heading. The supplement fallback
            // further down always uses the plain work heading.
            boolean isInternship = geekInfoBean.isIntern() || geekInfoBean.isGraduate();
            dataList.add(createSectionInfo(activity.getString(isInternship ? R.string.string_geek_internship_title : R.string.string_geek_work_title)));

            int totalWork = workList.size();
            // For example, with 5 entries and showAllWorkList false, the rows are entry, divider,
            // entry, divider, entry, then an expand row of type 1 carrying 5, then a divider. No
            // divider follows the third entry, because the expand row comes right after it.
            if (workList.size() > 3 && !showAllWorkList) {
                List<ResumeWorkInfo> simple = workList.subList(0, 3);
                int subWork = simple.size();
                for (int i = 0; i < subWork; i++) {
                    ResumeWorkInfo item = simple.get(i);
                    if (item == null) continue;
                    dataList.add(item);
                    if (i < subWork - 1) dataList.add(createDividerInfo());
                }
                dataList.add(createExpandInfo(1, totalWork));
                dataList.add(createDividerInfo());
            } else {
                // With three or fewer entries, or when showAll is set, every entry gets its own
                // trailing divider, so the section always ends on a divider.
                for (int i = 0; i < totalWork; i++) {
                    ResumeWorkInfo item = workList.get(i);
                    if (item != null) {
                        dataList.add(item);
                        dataList.add(createDividerInfo());
                    }
                }
            }
        } else if (expSupplementInfo != null) {
            dataList.add(createSectionInfo(activity.getString(R.string.string_geek_work_title)));
            dataList.add(expSupplementInfo);
            dataList.add(createDividerInfo());
        }

        // 5️⃣ 教育经历
        List<ResumeEduInfo> eduList = createEduInfoList(geekInfoBean);
        // degreeList holds at most the one degreeName. When that name is empty,
        // degreeSupplementInfo is null and an empty eduList leaves out the education section.
        List<String> degreeList = new ArrayList<>();
        if (!TextUtils.isEmpty(geekInfoBean.degreeName)) degreeList.add(geekInfoBean.degreeName);
        ResumeExpSupplementInfo degreeSupplementInfo = createExpSupplementInfo(2, degreeList);
        if (eduList != null && !eduList.isEmpty()) {
            dataList.add(createSectionInfo(activity.getString(R.string.string_geek_education_title)));
            int totalEdu = eduList.size();
            for (int i = 0; i < totalEdu; i++) {
                ResumeEduInfo item = eduList.get(i);
                if (item == null) continue;
                dataList.add(item);
                dataList.add(createDividerInfo());
            }
        } else if (degreeSupplementInfo != null) {
            dataList.add(createSectionInfo(activity.getString(R.string.string_geek_education_title)));
            dataList.add(degreeSupplementInfo);
            dataList.add(createDividerInfo());
        }

        // 6️⃣ 底部尾部布局
        dataList.add(new ResumeOverHeightInfo());
        return dataList;
    }

    /**
     * 构建完整版简历
     */
    private static List<BaseResumeData> buildFullResumeList(Activity activity, GeekBean geekInfoBean, boolean showAllWorkList, boolean showAllProjectList, boolean showAllVolunteerList) {
        List<BaseResumeData> dataList = new ArrayList<>();
        // These counters are assigned only inside the section that uses them. A skipped section
        // leaves its counters unset and unread.
        int totalWork, subWork, totalProject, subProject, totalEdu, subVolunteer, totalVolunteer;

        // 简历标题
        dataList.add(createTitleInfo(geekInfoBean));
        dataList.add(createDividerInfo());

        // 基本信息
        dataList.add(createBasicInfo(geekInfoBean));
        // When a design-work entry exists, it takes the place of the divider after basic info
        // rather than being added alongside it.
        ResumeDesignWorkEntryInfo designWorkEntryInfo = createDesignWorkEntryInfo(geekInfoBean);
        if (designWorkEntryInfo != null) {
            dataList.add(designWorkEntryInfo);
        } else {
            dataList.add(createDividerInfo());
        }

        // 求职期望
        ResumeExpectInfo expectInfo = createExpectInfo(geekInfoBean);
        if (expectInfo != null) {
            dataList.add(createSectionInfo(activity.getString(R.string.string_geek_expect_title)));
            dataList.add(expectInfo);
            dataList.add(createDividerInfo());
        }

        // 工作经历
        List<ResumeWorkInfo> workList = createWorkInfoList(geekInfoBean);
        if (workList != null && !workList.isEmpty()) {
            boolean isInternship = geekInfoBean.isGraduate() || geekInfoBean.isIntern();
            dataList.add(createSectionInfo(activity.getString(isInternship ? R.string.string_geek_internship_title : R.string.string_geek_work_title)));

            totalWork = workList.size();
            // This uses the same truncation as the reduced builder: the first three entries,
            // dividers only between them, then an expand row of type 1 with the full count and a
            // closing divider.
            if (workList.size() > 3 && !showAllWorkList) {
                List<ResumeWorkInfo> simple = workList.subList(0, 3);
                subWork = simple.size();
                for (int i = 0; i < subWork; i++) {
                    ResumeWorkInfo item = simple.get(i);
                    if (item == null) continue;
                    dataList.add(item);
                    if (i < subWork - 1) dataList.add(createDividerInfo());
                }
                dataList.add(createExpandInfo(1, totalWork));
                dataList.add(createDividerInfo());
            } else {
                for (int i = 0; i < totalWork; i++) {
                    ResumeWorkInfo item = workList.get(i);
                    if (item != null) {
                        dataList.add(item);
                        dataList.add(createDividerInfo());
                    }
                }
            }
        }

        // 项目经历
        List<ResumeProjectInfo> projectList = createProjectInfoList(geekInfoBean);
        if (projectList != null && !projectList.isEmpty()) {
            dataList.add(createSectionInfo(activity.getString(R.string.string_geek_project_title)));

            totalProject = projectList.size();
            // Projects follow the same three-entry rule, and their expand row carries type 2 with
            // the full project count.
            if (projectList.size() > 3 && !showAllProjectList) {
                List<ResumeProjectInfo> simple = projectList.subList(0, 3);
                subProject = simple.size();
                for (int i = 0; i < subProject; i++) {
                    ResumeProjectInfo item = simple.get(i);
                    if (item == null) continue;
                    dataList.add(item);
                    if (i < subProject - 1) dataList.add(createDividerInfo());
                }
                dataList.add(createExpandInfo(2, totalProject));
                dataList.add(createDividerInfo());
            } else {
                for (int i = 0; i < totalProject; i++) {
                    ResumeProjectInfo item = projectList.get(i);
                    if (item != null) {
                        dataList.add(item);
                        dataList.add(createDividerInfo());
                    }
                }
            }
        }

        // 志愿者经历
        List<ResumeVolunteerInfo> volunteerList = createVolunteerInfoList(geekInfoBean);
        if (volunteerList != null && !volunteerList.isEmpty()) {
            dataList.add(createSectionInfo(activity.getString(R.string.string_geek_volunteer_title)));

            totalVolunteer = volunteerList.size();
            // Volunteer entries follow the same rule with expand type 4. For example, 4 entries
            // with showAllVolunteerList false give three entries and an expand row carrying 4.
            if (volunteerList.size() > 3 && !showAllVolunteerList) {
                List<ResumeVolunteerInfo> simple = volunteerList.subList(0, 3);
                subVolunteer = simple.size();
                for (int i = 0; i < subVolunteer; i++) {
                    ResumeVolunteerInfo item = simple.get(i);
                    if (item == null) continue;
                    dataList.add(item);
                    if (i < subVolunteer - 1) dataList.add(createDividerInfo());
                }
                dataList.add(createExpandInfo(4, totalVolunteer));
                dataList.add(createDividerInfo());
            } else {
                for (int i = 0; i < totalVolunteer; i++) {
                    ResumeVolunteerInfo item = volunteerList.get(i);
                    if (item != null) {
                        dataList.add(item);
                        dataList.add(createDividerInfo());
                    }
                }
            }
        }

        // 教育经历
        List<ResumeEduInfo> eduList = createEduInfoList(geekInfoBean);
        // Education is never truncated and never gets an expand row. Every entry is followed by a
        // divider.
        if (eduList != null && !eduList.isEmpty()) {
            dataList.add(createSectionInfo(activity.getString(R.string.string_geek_education_title)));

            totalEdu = eduList.size();
            for (int i = 0; i < totalEdu; i++) {
                ResumeEduInfo item = eduList.get(i);
                if (item == null) continue;
                dataList.add(item);
                dataList.add(createDividerInfo());
            }
        }

        // 社交账号
        ResumeSocialInfo socialInfo = createSocialInfo(geekInfoBean);
        // The social row is added on its own, with no section header and no divider after it.
        if (socialInfo != null) dataList.add(socialInfo);

        // 问答
        ResumeQAInfo qaInfo = createQAInfo(geekInfoBean);
        if (qaInfo != null) {
            // The QA block is opened by a space row, since the rows before it may end without a
            // divider when the social row is present.
            dataList.add(createSpaceInfo(true));
            dataList.add(createSectionInfo(activity.getString(R.string.string_geek_qa_title)));
            dataList.add(qaInfo);
            // The expand row appears only when qaInfo.size is above 1, and here the divider comes
            // before it, the reverse of the other sections. A size of 0 or 1 adds only the header
            // and the QA row.
            int totalQa = qaInfo.size;
            if (totalQa > 1) {
                dataList.add(createDividerInfo());
                dataList.add(createExpandInfo(3, totalQa));
            }
        }

        // 底部尾部布局
        dataList.add(new ResumeOverHeightInfo());
        return dataList;
    }

    // 基础组件创建方法
    private static ResumeTitleInfo createTitleInfo(GeekBean geekInfoBean) {
        return new ResumeTitleInfo(geekInfoBean);
    }

    private static ResumeBasicInfo createBasicInfo(GeekBean geekInfoBean) {
        return new ResumeBasicInfo(geekInfoBean);
    }

    private static ResumeDesignWorkEntryInfo createDesignWorkEntryInfo(GeekBean geekInfoBean) {
        // A design-work entry is made only when the greeting has a non-empty greetingGuide. A
        // greeting without a guide counts the same as no greeting.
        ServerDesignGreetingBean designGreeting = geekInfoBean.designGreeting;
        if (designGreeting != null && !TextUtils.isEmpty(designGreeting.greetingGuide)) {
            return new ResumeDesignWorkEntryInfo(designGreeting);
        }
        return null;
    }

    private static ResumeExpectInfo createExpectInfo(GeekBean geekInfoBean) {
        // Only the first element of expectList feeds the expectation row. When no element comes
        // back, both builders leave out the expectation section, header included.
        JobIntentBean expect = LList.getElement(geekInfoBean.expectList, 0);
        if (expect != null) return new ResumeExpectInfo(expect, geekInfoBean.isDianZhangZpSource());
        return null;
    }

    private static List<ResumeWorkInfo> createWorkInfoList(GeekBean geekInfoBean) {
        // A null or empty source gives null rather than an empty list. Null beans are skipped, so
        // a source holding only nulls yields an empty list, and callers drop that too through
        // their isEmpty check.
        if (!LList.isEmpty(geekInfoBean.workList)) {
            List<ResumeWorkInfo> workInfoList = new ArrayList<>(geekInfoBean.workList.size());
            for (WorkBean bean : geekInfoBean.workList) {
                if (bean == null) continue;
                workInfoList.add(new ResumeWorkInfo(bean));
            }
            return workInfoList;
        }
        return null;
    }

    private static List<ResumeProjectInfo> createProjectInfoList(GeekBean geekInfoBean) {
        if (!LList.isEmpty(geekInfoBean.projectList)) {
            // The project list is converted the same way as the work list: null beans are dropped,
            // and a null or empty source returns null.
            List<ResumeProjectInfo> projectInfoList = new ArrayList<>(geekInfoBean.projectList.size());
            for (ProjectBean bean : geekInfoBean.projectList) {
                if (bean == null) continue;
                projectInfoList.add(new ResumeProjectInfo(bean));
            }
            return projectInfoList;
        }
        return null;
    }

    private static List<ResumeVolunteerInfo> createVolunteerInfoList(GeekBean geekInfoBean) {
        if (!LList.isEmpty(geekInfoBean.volunteerList)) {
            // The volunteer list follows the same conversion rule: null or empty gives null, and
            // null beans are skipped.
            List<ResumeVolunteerInfo> volunteerInfoList = new ArrayList<>(geekInfoBean.volunteerList.size());
            for (VolunteerBean bean : geekInfoBean.volunteerList) {
                if (bean == null) continue;
                volunteerInfoList.add(new ResumeVolunteerInfo(bean));
            }
            return volunteerInfoList;
        }
        return null;
    }

    private static List<ResumeEduInfo> createEduInfoList(GeekBean geekInfoBean) {
        if (!LList.isEmpty(geekInfoBean.eduList)) {
            // The education list follows the same conversion rule, and the result is also used for
            // the reduced builder's fallback decision.
            List<ResumeEduInfo> eduInfoList = new ArrayList<>(geekInfoBean.eduList.size());
            for (EduBean bean : geekInfoBean.eduList) {
                if (bean == null) continue;
                eduInfoList.add(new ResumeEduInfo(bean));
            }
            return eduInfoList;
        }
        return null;
    }

    private static ResumeSocialInfo createSocialInfo(GeekBean geekInfoBean) {
        if (!LList.isEmpty(geekInfoBean.socialList)) return new ResumeSocialInfo(geekInfoBean.socialList);
        return null;
    }

    private static ResumeQAInfo createQAInfo(GeekBean geekInfoBean) {
        // Only the first question category is shown. answerCount from the enclosing questionBean
        // goes along with it to the QA row.
        if (geekInfoBean.questionBean != null && !LList.isEmpty(geekInfoBean.questionBean.questList)) {
            ServerQuestionCategoryBean qaInfoBean = LList.getElement(geekInfoBean.questionBean.questList, 0);
            return new ResumeQAInfo(qaInfoBean, geekInfoBean.questionBean.answerCount);
        }
        return null;
    }

    private static ResumeExpSupplementInfo createExpSupplementInfo(int type, List<String> supplementList) {
        // An empty or null list yields null, which the callers read as there being no supplement
        // to show. Type 1 is used for done works and type 2 for the degree.
        if (!LList.isEmpty(supplementList)) return new ResumeExpSupplementInfo(type, supplementList);
        return null;
    }

    private static ResumeStatusInfo createStatusInfo(int status) {
        return new ResumeStatusInfo(status);
    }

    private static ResumeSectionInfo createSectionInfo(String sectionTitle) {
        return new ResumeSectionInfo(sectionTitle);
    }

    /**
     * The type codes used in this file are 1 for work, 2 for project, 3 for QA and 4 for
     * volunteer. totalCount is always the untruncated size.
     */
    private static ResumeExpandInfo createExpandInfo(int type, int totalCount) {
        return new ResumeExpandInfo(type, totalCount);
    }
}
