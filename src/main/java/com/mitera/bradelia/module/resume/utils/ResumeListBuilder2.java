/*
 * Turns a user's profile into the flat, ordered list of rows that the resume screen shows: titles,
 * section headers, records, dividers and expand rows. buildResumeList is the only public entry
 * point. It calls private get* helpers, and each helper wraps one part of the profile into its row
 * type or returns null when that part is empty; a null result makes the entry point skip the whole
 * section. The step argument chooses between the full resume, a loading row and a failure row. The
 * three expired flags decide whether long work, project and volunteer sections are shown in full
 * or cut to three rows plus an expand row.
 */
package com.mitera.bradelia.module.resume.utils;

import android.app.Activity;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.login.entity.GeekInfoBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.my.entity.EduBean;
import com.mitera.bradelia.module.my.entity.JobIntentBean;
import com.mitera.bradelia.module.my.entity.ProjectBean;
import com.mitera.bradelia.module.my.entity.VolunteerBean;
import com.mitera.bradelia.module.my.entity.WorkBean;
import com.mitera.bradelia.module.resume.entity.BaseResumeData;
import com.mitera.bradelia.module.resume.entity.ResumeBasicInfo;
import com.mitera.bradelia.module.resume.entity.ResumeCertificationInfo;
import com.mitera.bradelia.module.resume.entity.ResumeDesignWorkShowInfo;
import com.mitera.bradelia.module.resume.entity.ResumeEduInfo;
import com.mitera.bradelia.module.resume.entity.ResumeExpandInfo;
import com.mitera.bradelia.module.resume.entity.ResumeExpectInfo;
import com.mitera.bradelia.module.resume.entity.ResumeLoadFailedInfo;
import com.mitera.bradelia.module.resume.entity.ResumeLoadingInfo;
import com.mitera.bradelia.module.resume.entity.ResumeOverHeightInfo;
import com.mitera.bradelia.module.resume.entity.ResumeProjectInfo;
import com.mitera.bradelia.module.resume.entity.ResumeQAInfo;
import com.mitera.bradelia.module.resume.entity.ResumeSectionInfo;
import com.mitera.bradelia.module.resume.entity.ResumeSocialInfo;
import com.mitera.bradelia.module.resume.entity.ResumeTitleInfo;
import com.mitera.bradelia.module.resume.entity.ResumeVolunteerInfo;
import com.mitera.bradelia.module.resume.entity.ResumeWorkInfo;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.ServerQuestionBean;
import net.bradelia.api.bean.ServerQuestionCategoryBean;

import com.mitera.bradelia.data.store.JobIntentCache;

/**
 * Holds only static builders and no state, so each call produces a fresh list.
 */
public class ResumeListBuilder2 extends BaseResumeListBuilder {

    /**
     * Returns null, not an empty list, when the user or its geekInfo part is missing, so callers
     * must check for null. Step 0 builds the full resume, step 1 only a loading row, and every
     * other value, negative ones included, a failure row; the title and a divider come first in
     * every case. The activity is used only to resolve section titles, so it must be non-null when
     * step is 0.
     */
    public static List<BaseResumeData> buildResumeList(Activity activity, UserBean userBean, int step, boolean isWorkExpired, boolean isProjectExpired, boolean isVolunteerExpired) {
        if (userBean == null || userBean.geekInfo == null) return null;

        GeekInfoBean geekInfoBean = userBean.geekInfo;

        List<BaseResumeData> dataList = new ArrayList<>();

        //标题部分
        dataList.add(getTitleInfo(userBean));
        dataList.add(getDivider());

        if (step == 0) {//已完成
            //基础信息部分
            dataList.add(getBasicInfo(userBean));
            dataList.add(getDivider());

            //期望部分
            ResumeExpectInfo expectInfo = getExpectInfo();
            // The expectation comes from the job-intent cache, not from userBean, so this section
            // can be absent even when the profile itself is complete.
            if (expectInfo != null) {
                dataList.add(getSectionInfo(activity.getString(R.string.string_geek_expect_title)));
                dataList.add(expectInfo);
                dataList.add(getDivider());
            }

            //工作经验&项目经验&志愿者经历
            List<ResumeWorkInfo> workListData = getWorkInfoList(geekInfoBean);
            if (workListData != null && workListData.size() > 0) {
                // Interns and fresh graduates get the internship heading; the rows below are the
                // same work records either way.
                boolean isInternOrGraduate = geekInfoBean.isIntern() || geekInfoBean.isFreshGraduate();
                dataList.add(getSectionInfo(activity.getString(isInternOrGraduate ? R.string.string_geek_internship_title : R.string.string_geek_work_title)));

                // size counts converted rows only, because getWorkInfoList drops null beans, so
                // the expand row carries the number of real records.
                int size = workListData.size();
                // Collapsed layout, for example 5 records with isWorkExpired false: records 0 to 2
                // with one divider between each pair (two dividers), then an expand row of type 1
                // carrying 5, then one divider. With 3 or fewer records, or once expanded, the
                // else branch lists them all.
                if (workListData.size() > 3 && !isWorkExpired) {//多于3个显示展开栏，收折状态隐藏多于3个的数据
                    List<ResumeWorkInfo> showWorkData = workListData.subList(0, 3);
                    int showSize = showWorkData.size();
                    for (int i = 0; i < showSize; i++) {
                        ResumeWorkInfo workInfo = showWorkData.get(i);
                        if (workInfo == null) continue;

                        dataList.add(workInfo);
                        //底部分割线，非最后一项时显示
                        if (i < showSize - 1) dataList.add(getDivider());
                    }

                    //底部显示展开栏
                    ResumeExpandInfo expandInfo = getExpandInfo(1, size);
                    dataList.add(expandInfo);
                    dataList.add(getDivider());
                } else {
                    // Full layout: every record, the last included, gets its own divider, so
                    // nothing extra is added after the loop.
                    for (int i = 0; i < size; i++) {
                        ResumeWorkInfo workInfo = workListData.get(i);
                        if (workInfo == null) continue;

                        dataList.add(workInfo);
                        //底部分割线
                        dataList.add(getDivider());
                    }
                }
            }

            List<ResumeProjectInfo> projectListData = getProjectInfoList(geekInfoBean);
            if (projectListData != null && projectListData.size() > 0) {
                dataList.add(getSectionInfo(activity.getString(R.string.string_geek_project_title)));
                int size = projectListData.size();
                // Same collapse rule as the work section, with expand type 2 and isProjectExpired
                // as the toggle.
                if (size > 3 && !isProjectExpired) {//多于3个显示展开栏，收折状态隐藏多于3个的数据
                    List<ResumeProjectInfo> showProjectData = projectListData.subList(0, 3);

                    int showSize = showProjectData.size();
                    for (int i = 0; i < showSize; i++) {
                        ResumeProjectInfo projectInfo = showProjectData.get(i);
                        if (projectInfo == null) continue;

                        dataList.add(projectInfo);
                        //底部分割线，非最后一项时显示
                        if (i < showSize - 1) dataList.add(getDivider());
                    }

                    //底部显示展开栏
                    ResumeExpandInfo expandInfo = getExpandInfo(2, size);
                    dataList.add(expandInfo);
                    dataList.add(getDivider());
                } else {
                    for (int i = 0; i < size; i++) {
                        ResumeProjectInfo projectInfo = projectListData.get(i);
                        if (projectInfo == null) continue;

                        dataList.add(projectInfo);
                        //底部分割线
                        dataList.add(getDivider());
                    }
                }
            }

            List<ResumeVolunteerInfo> volunteerListData = getVolunteerInfoList(geekInfoBean);
            if (volunteerListData != null && volunteerListData.size() > 0) {
                dataList.add(getSectionInfo(activity.getString(R.string.string_geek_volunteer_title)));
                int size = volunteerListData.size();
                // Same collapse rule again, with expand type 4 and isVolunteerExpired as the
                // toggle.
                if (size > 3 && !isVolunteerExpired) {//多于3个显示展开栏，收折状态隐藏多于3个的数据
                    List<ResumeVolunteerInfo> showVolunteerData = volunteerListData.subList(0, 3);

                    int showSize = showVolunteerData.size();
                    for (int i = 0; i < showSize; i++) {
                        ResumeVolunteerInfo volunteerInfo = showVolunteerData.get(i);
                        if (volunteerInfo == null) continue;

                        dataList.add(volunteerInfo);
                        //底部分割线，非最后一项时显示
                        if (i < showSize - 1) dataList.add(getDivider());
                    }

                    //底部显示展开栏
                    ResumeExpandInfo expandInfo = getExpandInfo(4, size);
                    dataList.add(expandInfo);
                    dataList.add(getDivider());
                } else {
                    for (int i = 0; i < size; i++) {
                        ResumeVolunteerInfo volunteerInfo = volunteerListData.get(i);
                        if (volunteerInfo == null) continue;
                        dataList.add(volunteerInfo);
                        //底部分割线
                        dataList.add(getDivider());
                    }
                }
            }

            //教育经历
            List<ResumeEduInfo> eduListData = getEduInfoList(geekInfoBean);
            // Education and certifications are never collapsed, however many records there are.
            if (eduListData != null && eduListData.size() > 0) {
                dataList.add(getSectionInfo(activity.getString(R.string.string_geek_education_title)));
                int size = eduListData.size();
                for (int i = 0; i < size; i++) {
                    ResumeEduInfo eduInfo = eduListData.get(i);
                    if (eduInfo == null) continue;

                    dataList.add(eduInfo);
                    //底部分割线
                    dataList.add(getDivider());
                }
            }

            //资格证书
            List<ResumeCertificationInfo> certificationListData = getCertificationInfoList(geekInfoBean);
            // getCertificationInfoList wraps the whole certificate list into one row, so this loop
            // adds at most one row plus its divider.
            if (certificationListData != null && certificationListData.size() > 0) {
                dataList.add(getSectionInfo(activity.getString(R.string.string_geek_certification_title)));
                int size = certificationListData.size();
                for (int i = 0; i < size; i++) {
                    ResumeCertificationInfo certificationInfo = certificationListData.get(i);
                    if (certificationInfo == null) continue;

                    dataList.add(certificationInfo);
                    //底部分割线
                    dataList.add(getDivider());
                }
            }

            //社交账号
            ResumeSocialInfo socialInfo = getSocialInfo(geekInfoBean);
            // Social accounts get no section header and no divider of their own; they sit directly
            // after the divider of the last list section above.
            if (socialInfo != null) {
                dataList.add(socialInfo);
            }
            //作品展示
            ResumeDesignWorkShowInfo designWorkShowInfo = getDesignWorkShowInfo(geekInfoBean);
            if (designWorkShowInfo != null) {
                // Here the divider comes first, so it separates the work samples from whatever row
                // came before, a social row included.
                dataList.add(getDivider());
                dataList.add(getSectionInfo(activity.getString(R.string.string_geek_work_design_show)));
                dataList.add(designWorkShowInfo);
            }

            //问答数据
            ResumeQAInfo qaInfo = getQAInfo(geekInfoBean.geekQuestInfoV2);
            // Q&A opens with a section divider rather than a plain divider, which sets it apart
            // from the profile sections above it.
            if (qaInfo != null) {
                dataList.add(getSectionDivider(true));
                dataList.add(getSectionInfo(activity.getString(R.string.string_my_qa_title)));
                dataList.add(qaInfo);

                int size = qaInfo.size;
                // The expand row (type 3) appears only when the Q&A row reports a size above 1.
                // With a size of 1 the Q&A row stands alone and no divider follows it. The list
                // always ends with the over-height row added after this block.
                if (size > 1) {
                    dataList.add(getDivider());
                    //底部显示展开栏
                    ResumeExpandInfo expandInfo = getExpandInfo(3, size);
                    dataList.add(expandInfo);
                }
            }

            //数据过高处理
            dataList.add(new ResumeOverHeightInfo());
        } else if (step == 1) {//加载中
            dataList.add(new ResumeLoadingInfo());
        } else {//加载失败
            dataList.add(new ResumeLoadFailedInfo());
        }
        return dataList;
    }

    private static ResumeTitleInfo getTitleInfo(UserBean userBean) {
        return new ResumeTitleInfo(userBean);
    }

    private static ResumeBasicInfo getBasicInfo(UserBean userBean) {
        return new ResumeBasicInfo(userBean);
    }

    /**
     * Reads the first cached job intent; userBean plays no part, so the result depends on what the
     * cache holds when the list is built.
     */
    private static ResumeExpectInfo getExpectInfo() {
        JobIntentBean jobIntentBean = LList.getElement(JobIntentCache.getJobIntents(), 0);
        if (jobIntentBean != null) {
            return new ResumeExpectInfo(jobIntentBean);
        }
        return null;
    }

    private static ResumeSectionInfo getSectionInfo(String titleText) {
        return new ResumeSectionInfo(titleText);
    }

    /**
     * Converts each non-null work bean into a row. Returns null when LList.isEmpty reports the
     * source empty, and returns an empty list when every bean is null, which is why the caller
     * tests both null and size.
     */
    private static List<ResumeWorkInfo> getWorkInfoList(GeekInfoBean geekInfoBean) {
        List<ResumeWorkInfo> moduleBeans = null;
        if (!LList.isEmpty(geekInfoBean.workList)) {
            int size = geekInfoBean.workList.size();
            moduleBeans = new ArrayList<>(size);
            for (WorkBean bean : geekInfoBean.workList) {
                if (bean == null) continue;
                moduleBeans.add(new ResumeWorkInfo(bean));
            }
        }
        return moduleBeans;
    }

    /**
     * Same conversion as getWorkInfoList, applied to project beans.
     */
    private static List<ResumeProjectInfo> getProjectInfoList(GeekInfoBean geekInfoBean) {
        List<ResumeProjectInfo> moduleBeans = null;
        if (!LList.isEmpty(geekInfoBean.projectList)) {
            int size = geekInfoBean.projectList.size();
            moduleBeans = new ArrayList<>(size);
            for (ProjectBean bean : geekInfoBean.projectList) {
                if (bean == null) continue;
                moduleBeans.add(new ResumeProjectInfo(bean));
            }
        }
        return moduleBeans;
    }

    /**
     * Same conversion as getWorkInfoList, applied to volunteer beans.
     */
    private static List<ResumeVolunteerInfo> getVolunteerInfoList(GeekInfoBean geekInfoBean) {
        List<ResumeVolunteerInfo> moduleBeans = null;
        if (!LList.isEmpty(geekInfoBean.volunteerList)) {
            int size = geekInfoBean.volunteerList.size();
            moduleBeans = new ArrayList<>(size);
            for (VolunteerBean bean : geekInfoBean.volunteerList) {
                if (bean == null) continue;
                moduleBeans.add(new ResumeVolunteerInfo(bean));
            }
        }
        return moduleBeans;
    }

    /**
     * Same conversion as getWorkInfoList, applied to education beans.
     */
    private static List<ResumeEduInfo> getEduInfoList(GeekInfoBean geekInfoBean) {
        List<ResumeEduInfo> moduleBeans = null;
        if (!LList.isEmpty(geekInfoBean.eduList)) {
            int size = geekInfoBean.eduList.size();
            moduleBeans = new ArrayList<>(size);
            for (EduBean bean : geekInfoBean.eduList) {
                if (bean == null) continue;
                moduleBeans.add(new ResumeEduInfo(bean));
            }
        }
        return moduleBeans;
    }

    /**
     * Unlike the other list helpers, this builds one row that holds the whole certificate list. A
     * non-null result therefore has exactly one element; the capacity taken from the source size
     * is not its length.
     */
    private static List<ResumeCertificationInfo> getCertificationInfoList(GeekInfoBean geekInfoBean) {
        List<ResumeCertificationInfo> moduleBeans = null;
        if (!LList.isEmpty(geekInfoBean.certificationList)) {
            int size = geekInfoBean.certificationList.size();
            moduleBeans = new ArrayList<>(size);
            ResumeCertificationInfo bean = new ResumeCertificationInfo(geekInfoBean.certificationList);
            moduleBeans.add(bean);
        }
        return moduleBeans;
    }

    /**
     * Returns null when there are no social URLs, which leaves the social row out entirely.
     */
    private static ResumeSocialInfo getSocialInfo(GeekInfoBean geekInfoBean) {
        if (!LList.isEmpty(geekInfoBean.socialURLs)) {
            return new ResumeSocialInfo(geekInfoBean.socialURLs);
        }
        return null;
    }

    private static ResumeDesignWorkShowInfo getDesignWorkShowInfo(GeekInfoBean geekInfoBean) {
        if (!LList.isEmpty(geekInfoBean.designWorksList)) {
            return new ResumeDesignWorkShowInfo(geekInfoBean.designWorksList);
        }
        return null;
    }

    /**
     * Only the first question category goes into the row, paired with the answer count from the
     * same bean. A null bean or an empty question list gives null, and then no Q&A section is
     * built.
     */
    private static ResumeQAInfo getQAInfo(ServerQuestionBean qaBean) {
        if (qaBean != null && !LList.isEmpty(qaBean.questList)) {
            ServerQuestionCategoryBean moduleBean = LList.getElement(qaBean.questList, 0);
            return new ResumeQAInfo(moduleBean, qaBean.answerCount);
        }
        return null;
    }

    /**
     * type is passed to ResumeExpandInfo to tell the sections apart; this builder uses 1 for work,
     * 2 for projects, 3 for Q&A and 4 for volunteering. size is that section's full row count, not
     * the number shown.
     */
    private static ResumeExpandInfo getExpandInfo(int type, int size) {
        return new ResumeExpandInfo(type, size);
    }
}
