/*
 * Builds the row list for the VIP view of a candidate's resume from a server response. Most
 * sections show only one full record, and later project and all education records appear as
 * blurred placeholders that carry just their dates. buildVipList is the only public entry point.
 * Private helpers wrap each part of the response into a row or return null, and a null result
 * skips that section. When the job's jobWaitOpenTag is set, an open-job panel leads the list in
 * every case except a status-only result, and for a finished resume an open-job action sits near
 * the end.
 */
package com.mitera.bradelia.module.resume.utils;

import android.app.Activity;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.module.resume.entity.BaseResumeData;
import com.mitera.bradelia.module.resume.entity.ResumeLoadFailedInfo;
import com.mitera.bradelia.module.resume.entity.ResumeLoadingInfo;
import com.mitera.bradelia.module.resume.entity.ResumeOverHeightInfo;
import com.mitera.bradelia.module.resume.entity.ResumeSectionInfo;
import com.mitera.bradelia.module.resume.entity.ResumeStatusInfo;
import com.mitera.bradelia.module.resume.entity.vip.VipResumeBasicInfo;
import com.mitera.bradelia.module.resume.entity.vip.VipResumeBlurInfo;
import com.mitera.bradelia.module.resume.entity.vip.VipResumeExpectInfo;
import com.mitera.bradelia.module.resume.entity.vip.VipResumeOpenJobAction;
import com.mitera.bradelia.module.resume.entity.vip.VipResumeOpenJobPanelInfo;
import com.mitera.bradelia.module.resume.entity.vip.VipResumeProjectInfo;
import com.mitera.bradelia.module.resume.entity.vip.VipResumeQAInfo;
import com.mitera.bradelia.module.resume.entity.vip.VipResumeTitleInfo;
import com.mitera.bradelia.module.resume.entity.vip.VipResumeWorkInfo;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetGeekResumeVipResponse;
import net.bradelia.api.bean.geek.ServerVipEduBean;
import net.bradelia.api.bean.geek.ServerVipExpectBean;
import net.bradelia.api.bean.geek.ServerVipGeekBaseInfoBean;
import net.bradelia.api.bean.geek.ServerVipGeekQAItemBean;
import net.bradelia.api.bean.geek.ServerVipGeekQuestionBean;
import net.bradelia.api.bean.geek.ServerVipProjectBean;
import net.bradelia.api.bean.geek.ServerVipWorkBean;

public class VipResumeListBuilder extends BaseResumeListBuilder {

    /**
     * Returns null for a null response. job must be non-null, because every branch reads its
     * jobWaitOpenTag flag. Step 0 builds the resume, step 1 a loading row and any other value a
     * failure row; the last two come after the panel and the title.
     */
    public static List<BaseResumeData> buildVipList(Activity activity, GetGeekResumeVipResponse response, JobBean job, int step) {
        if (response == null) return null;

        List<BaseResumeData> dataList = new ArrayList<>();
        if (step == 0) {//已完成
            // A positive geekStatus replaces the whole resume with a single status row: no panel,
            // title, sections or over-height row are added.
            if (response.geekStatus > 0) {
                dataList.add(new ResumeStatusInfo(response.geekStatus));
            } else {
                VipResumeOpenJobPanelInfo openJobPanelInfo = getOpenJobPanelInfo(job);
                if (openJobPanelInfo != null) dataList.add(openJobPanelInfo);

                ServerVipGeekBaseInfoBean baseInfoBean = response.geekBase4Vip;
                //标题部分
                VipResumeTitleInfo titleInfo = getTitleInfo(baseInfoBean);
                if (titleInfo != null) {
                    dataList.add(titleInfo);
                    dataList.add(getDivider());
                }
                // Defaults to 0 when base info is missing, so the work row still receives a value.
                int freshGraduate = (baseInfoBean != null) ? baseInfoBean.freshGraduate : 0;

                //基础信息部分
                VipResumeBasicInfo basicInfo = getBasicInfo(baseInfoBean);
                if (basicInfo != null) {
                    dataList.add(basicInfo);
                    dataList.add(getDivider());
                }

                //期望部分
                VipResumeExpectInfo expectInfo = getExpectInfo(LList.getElement(response.geekExpPos4VipList, 0));
                if (expectInfo != null) {
                    dataList.add(getSectionInfo(activity.getString(R.string.string_geek_expect_title)));
                    dataList.add(expectInfo);
                    dataList.add(getDivider());
                }

                //工作经验|实习经历
                VipResumeWorkInfo workInfo = getWorkInfo(LList.getElement(response.geekWorkExp4VipList, 0), response.unreadWorkExpCount,freshGraduate);
                // Only the first work record is shown, paired with the server's unread work count;
                // the heading is always the work title, and freshGraduate is handed to the row.
                if (workInfo != null) {
                    dataList.add(getSectionInfo(activity.getString(R.string.string_geek_work_title)));
                    dataList.add(workInfo);
                    dataList.add(getDivider());
                }

                //项目经验
                if (!LList.isEmpty(response.geekProjExp4VipList)) {
                    dataList.add(getSectionInfo(activity.getString(R.string.string_geek_project_title)));

                    // Example with three projects: project 0 becomes a full row, and projects 1
                    // and 2 become blur rows of type 1 with their own start and end dates and
                    // title index 0; only the last, index 2, gets the bottom-space flag.
                    int projectSize = LList.getCount(response.geekProjExp4VipList);
                    for (int i = 0; i < projectSize; i++) {
                        ServerVipProjectBean projectBean = LList.getElement(response.geekProjExp4VipList, i);
                        if (projectBean == null) continue;

                        // The full row is tied to index 0 itself, not to the first non-null entry.
                        if (i == 0) {
                            dataList.add(new VipResumeProjectInfo(projectBean));
                            continue;
                        }
                        //从第2个开始，显示模糊占位
                        dataList.add(getBlurInfo(1, projectBean.startDate, projectBean.endDate, 0, i == projectSize - 1));
                    }

                    // One divider closes the whole project section, after the last blur row.
                    dataList.add(getDivider());
                }

                //教育经历
                List<VipResumeBlurInfo> eduListData = getEduInfoList(response.geekEduExp4VipList);
                // Education rows are all blurred, with no full record and no trailing divider.
                if (!LList.isEmpty(eduListData)) {
                    dataList.add(getSectionInfo(activity.getString(R.string.string_geek_education_title)));
                    dataList.addAll(eduListData);
                }

                //问答数据
                VipResumeQAInfo qaInfo = getQAInfo(response.geekQuestInfo4Vip, response.unreadQuestCount);
                // A section divider, then the heading and a single Q&A row; this builder adds no
                // expand row after it.
                if (qaInfo != null) {
                    dataList.add(getSectionDivider(true));
                    dataList.add(getSectionInfo(activity.getString(R.string.string_geek_qa_title)));
                    dataList.add(qaInfo);
                }

                //开放职位操作
                VipResumeOpenJobAction openJobActionInfo = getOpenJobAction(job);
                if (openJobActionInfo != null) dataList.add(openJobActionInfo);

                //数据过高处理
                dataList.add(new ResumeOverHeightInfo());
            }
        } else if (step == 1) {//加载中
            // Loading and failure share this layout: the panel if the job waits to open, the title
            // if base info exists, then the state row.
            VipResumeOpenJobPanelInfo openJobPanelInfo = getOpenJobPanelInfo(job);
            if (openJobPanelInfo != null) dataList.add(openJobPanelInfo);

            VipResumeTitleInfo titleInfo = getTitleInfo(response.geekBase4Vip);
            if (titleInfo != null) {
                dataList.add(titleInfo);
                dataList.add(getDivider());
            }
            dataList.add(new ResumeLoadingInfo());
        } else {//加载失败
            VipResumeOpenJobPanelInfo openJobPanelInfo = getOpenJobPanelInfo(job);
            if (openJobPanelInfo != null) dataList.add(openJobPanelInfo);

            VipResumeTitleInfo titleInfo = getTitleInfo(response.geekBase4Vip);
            if (titleInfo != null) {
                dataList.add(titleInfo);
                dataList.add(getDivider());
            }
            dataList.add(new ResumeLoadFailedInfo());
        }
        return dataList;
    }

    /**
     * Panel only when the job carries the wait-open tag; job must be non-null.
     */
    private static VipResumeOpenJobPanelInfo getOpenJobPanelInfo(JobBean job) {
        return job.jobWaitOpenTag ? new VipResumeOpenJobPanelInfo(job) : null;
    }

    private static VipResumeOpenJobAction getOpenJobAction(JobBean job) {
        return job.jobWaitOpenTag ? new VipResumeOpenJobAction() : null;
    }

    private static VipResumeTitleInfo getTitleInfo(ServerVipGeekBaseInfoBean geekInfoBean) {
        return (geekInfoBean != null) ? new VipResumeTitleInfo(geekInfoBean) : null;
    }

    private static VipResumeBasicInfo getBasicInfo(ServerVipGeekBaseInfoBean geekInfoBean) {
        return (geekInfoBean != null) ? new VipResumeBasicInfo(geekInfoBean) : null;
    }

    private static VipResumeExpectInfo getExpectInfo(ServerVipExpectBean expectBean) {
        return (expectBean != null) ? new VipResumeExpectInfo(expectBean) : null;
    }

    private static ResumeSectionInfo getSectionInfo(String titleText) {
        return new ResumeSectionInfo(titleText);
    }

    private static VipResumeWorkInfo getWorkInfo(ServerVipWorkBean workBean, int unreadCount,int freshGraduate) {
        return (workBean != null) ? new VipResumeWorkInfo(workBean, unreadCount,freshGraduate) : null;
    }

    /**
     * Each non-null education bean becomes a blur row of type 2. The ++index runs before index ==
     * size - 1 is evaluated, because Java evaluates arguments left to right, so with two beans the
     * rows get title indexes 0 and 1 and only the second has the bottom-space flag.
     */
    private static List<VipResumeBlurInfo> getEduInfoList(List<ServerVipEduBean> eduBeans) {
        List<VipResumeBlurInfo> moduleBeans = null;
        if (!LList.isEmpty(eduBeans)) {
            int size = eduBeans.size();
            moduleBeans = new ArrayList<>(size);
            int index = -1;
            for (ServerVipEduBean bean : eduBeans) {
                if (bean == null) continue;

                moduleBeans.add(getBlurInfo(2, bean.startDate, bean.endDate, ++index, index == size - 1));
            }
        }
        return moduleBeans;
    }

    private static VipResumeBlurInfo getBlurInfo(int type, String startDate, String endDate, int titleIndex, boolean showBottomSpace) {
        return new VipResumeBlurInfo(type, startDate, endDate, titleIndex, showBottomSpace);
    }

    /**
     * Takes only the first question item and pairs it with the unread count; a null bean or no
     * first item yields null, and the Q&A section is skipped.
     */
    private static VipResumeQAInfo getQAInfo(ServerVipGeekQuestionBean qaBean, int unreadCount) {
        if (qaBean != null) {
            ServerVipGeekQAItemBean itemBean = LList.getElement(qaBean.questList, 0);
            if (itemBean != null) {
                return new VipResumeQAInfo(itemBean, unreadCount);
            }
        }
        return null;
    }
}
