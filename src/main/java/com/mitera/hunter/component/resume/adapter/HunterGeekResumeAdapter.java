/*
 * Binds a résumé screen's list rows: each item type is paired with one layout and one entity
 * class, and each bound row shows a candidate's title, basic information, job expectation, work,
 * project, volunteer and education history, Q&A, certificates, social links, section titles,
 * expand rows, and error, loading and divider rows. The list library calls convert for each
 * visible row, bindItem picks the matching bind method from the row's view type, and that method
 * copies fields from the entity's bean into the row's views. Taps either open screens directly
 * from the stored activity or are passed to the ResumeActionListener. The certificate row's expand
 * state is kept on its entity, so toggling it and refreshing the list rebinds the row in its new
 * state.
 */
package com.mitera.hunter.component.resume.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;
import com.mitera.hunter.R;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.module.resume.views.FlowLayout;
import com.mitera.bradelia.module.webview.WebViewActivity;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.common.SpanUtils;
import com.mitera.hunter.component.resume.HunterGeekAvatarActivity;
import com.mitera.hunter.component.resume.entity.items.BaseInfoItemEntity;
import com.mitera.hunter.component.resume.entity.items.CertificationItemEntity;
import com.mitera.hunter.component.resume.entity.items.EduExpItemEntity;
import com.mitera.hunter.component.resume.entity.items.ExpectItemEntity;
import com.mitera.hunter.component.resume.entity.items.ProjectExpItemEntity;
import com.mitera.hunter.component.resume.entity.items.QuestionCategoryEntity;
import com.mitera.hunter.component.resume.entity.items.QuestionItemEntity;
import com.mitera.hunter.component.resume.entity.items.ResumeBaseInfoEntity;
import com.mitera.hunter.component.resume.entity.items.ResumeBlankEntity;
import com.mitera.hunter.component.resume.entity.items.ResumeFooterEntity;
import com.mitera.hunter.component.resume.entity.items.ResumeItemEntity;
import com.mitera.hunter.component.resume.entity.items.ResumeNoteEntity;
import com.mitera.hunter.component.resume.entity.items.SocialItemEntity;
import com.mitera.hunter.component.resume.entity.items.SummaryItemEntity;
import com.mitera.hunter.component.resume.entity.items.VolunteerExpItemEntity;
import com.mitera.hunter.component.resume.entity.items.WorkExpItemEntity;
import com.mitera.hunter.component.resume.views.AvatarLayout;
import com.mitera.hunter.component.resume.views.HunterResumeCertificationItemView;
import com.mitera.hunter.foundation.widget.recyclerview.HBaseViewHolder;
import com.mitera.hunter.net.bean.HunterLevelBean;
import com.mitera.hunter.net.bean.geek.HunterEduSchoolTagBean;
import com.mitera.hunter.net.bean.geek.HunterGeekBaseInfoBean;
import com.mitera.hunter.net.bean.geek.HunterGeekCertificationBean;
import com.mitera.hunter.net.bean.geek.HunterGeekEduExpBean;
import com.mitera.hunter.net.bean.geek.HunterGeekExpectBean;
import com.mitera.hunter.net.bean.geek.HunterGeekProjectExpBean;
import com.mitera.hunter.net.bean.geek.HunterGeekSocialBean;
import com.mitera.hunter.net.bean.geek.HunterGeekVolunteerExpBean;
import com.mitera.hunter.net.bean.geek.HunterGeekWorkExpBean;
import com.mitera.hunter.net.bean.geek.HunterQuestionInfoBean;
import com.mitera.hunter.net.bean.geek.HunterQuestionItemBean;
import com.mitera.hunter.net.bean.geek.HunterQuestionListBean;
import com.zalsara.lbase.util.LList;
import com.lordera.ui.flexbox.StringTagAdapter;
import com.lordera.ui.flexbox.widget.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.ServerHighlightListBean;
import zpui.lib.ui.utils.DisplayUtils;

public class HunterGeekResumeAdapter extends BaseMultiItemQuickAdapter {

    /**
     * Context for resources, dp conversion, strings and starting screens; it must stay valid while
     * rows are bound or tapped.
     */
    private Activity activity;
    /**
     * May be null; every tap handler that uses it checks for null first and then does nothing.
     */
    private ResumeActionListener listener;
    /**
     * Resolved once in the constructor and shared by every highlighted text span this adapter
     * builds.
     */
    private int highlightColor;

    /**
     * Implement this method and use the helper to adapt the view to the given item.
     *
     * @param helper A fully initialized helper.
     * @param item   The item that needs to be displayed.
     */
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The holder must be an HBaseViewHolder and the item a ResumeItemEntity, or these casts
        // throw ClassCastException.
        bindItem((HBaseViewHolder) helper, (ResumeItemEntity) item);
    }

    /**
     * Registers one layout for each item type code, so an entity's type must be one of these codes
     * for the base adapter to inflate a row for it.
     */
    public HunterGeekResumeAdapter(List<ResumeItemEntity> data, ResumeActionListener actionListener, Activity activity) {
        super(data);

        addItemType(0, R.layout.hunter_item_resume_title_info);
        addItemType(1, R.layout.hunter_item_resume_basic_info);
        addItemType(2, R.layout.hunter_item_resume_expect);
        addItemType(3, R.layout.hunter_item_resume_work);
        addItemType(4, R.layout.hunter_item_resume_project);
        addItemType(6, R.layout.hunter_item_resume_education);
        addItemType(5, R.layout.hunter_item_resume_volunteer);
        addItemType(7, R.layout.hunter_item_resume_qa);
        addItemType(8, R.layout.hunter_item_resume_certificate);
        addItemType(9, R.layout.hunter_item_resume_social_info);

        addItemType(80, R.layout.hunter_item_resume_section_title);
        addItemType(81, R.layout.hunter_item_resume_expand_info);

        addItemType(98, R.layout.hunter_item_common_divider);
        addItemType(99, R.layout.hunter_item_common_loading);
        addItemType(100, R.layout.hunter_item_common_error);

        // Uses the activity parameter, because the activity field is assigned only a few lines
        // later.
        highlightColor = ContextCompat.getColor(activity, R.color.hunter_color_12ADA9);

        this.activity = activity;
        this.listener = actionListener;
    }

    /**
     * Routes a row to a bind method only when its view type and the entity's class both match, for
     * example type 81 with a QuestionItemEntity; any other pairing, or a null item, leaves the row
     * unbound.
     */
    protected void bindItem(HBaseViewHolder vh, ResumeItemEntity item) {
        int itemViewType = vh.getItemViewType();
        if (item == null) {
            return;
        }

        // The checks are independent ifs rather than else-ifs, but because each view type code
        // appears in just one of them, at most one bind method runs per row.
        if (itemViewType == 0 && item instanceof ResumeBaseInfoEntity) {
            bindTitleInfo(vh, (ResumeBaseInfoEntity) item);
        }

        if (itemViewType == 1 && item instanceof BaseInfoItemEntity) {
            bindBasicInfo(vh, (BaseInfoItemEntity) item);
        }

        if (itemViewType == 2 && item instanceof ExpectItemEntity) {
            bindExpect(vh, (ExpectItemEntity) item);
        }

        if (itemViewType == 3 && item instanceof WorkExpItemEntity) {
            bindWorkExp(vh, (WorkExpItemEntity) item);
        }

        if (itemViewType == 4 && item instanceof ProjectExpItemEntity) {
            bindProjectExp(vh, (ProjectExpItemEntity) item);
        }

        if (itemViewType == 6 && item instanceof EduExpItemEntity) {
            bindEducation(vh, (EduExpItemEntity) item);
        }

        if (itemViewType == 5 && item instanceof VolunteerExpItemEntity) {
            bindVolunteerExp(vh, (VolunteerExpItemEntity) item);
        }

        if (itemViewType == 80 && item instanceof ResumeNoteEntity) {
            bindSectionTitle(vh, (ResumeNoteEntity) item);
        }

        if (itemViewType == 81 && item instanceof QuestionItemEntity) {
            bindExpandInfo(vh, (QuestionItemEntity) item);
        }

        if (itemViewType == 7 && item instanceof QuestionCategoryEntity) {
            bindQa(vh, (QuestionCategoryEntity) item);
        }

        if (itemViewType == 8 && item instanceof CertificationItemEntity) {
            bindCertificates(vh, (CertificationItemEntity) item);
        }

        if (itemViewType == 9 && item instanceof SocialItemEntity) {
            bindSocial(vh, (SocialItemEntity) item);
        }

        if (itemViewType == 100 && item instanceof SummaryItemEntity) {
            bindError(vh, (SummaryItemEntity) item);
        }

        if (itemViewType == 99 && item instanceof ResumeBlankEntity) {
            bindLoading(vh, (ResumeBlankEntity) item);
        }

        if (itemViewType == 98 && item instanceof ResumeFooterEntity) {
            bindDivider(vh, (ResumeFooterEntity) item);
        }
    }

    /**
     * 标题
     */
    private void bindTitleInfo(HBaseViewHolder vh, ResumeBaseInfoEntity item) {
        // The base info bean is read with no null check, so a title entity must always carry one.
        final HunterGeekBaseInfoBean info = item.baseInfo;
        ImageView ivGender = vh.getView(R.id.iv_gender);
        ivGender.setImageResource(vh.getGenderIcon(info.gender));

        SimpleDraweeView ivAvatar = vh.getView(R.id.iv_avatar);
        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the bean when tapped, not when bound; the avatar screen opens only for an
                // avatar that is not blurred and has a large image address.
                if (!info.isBlur() && !TextUtils.isEmpty(info.large)) {
                    HunterGeekAvatarActivity.start(activity, info);
                }
            }
        });
        // The small image is loaded only when its address is non-empty; otherwise the view is left
        // as it is.
        if (!TextUtils.isEmpty(info.tiny)) {
            ivAvatar.setImageURI(info.tiny);
        }

        vh.setText(R.id.tv_job_and_com, info.workEduDesc);
        vh.setText(R.id.tv_geek_name, info.name);
    }

    /**
     * 基本信息
     */
    private void bindBasicInfo(HBaseViewHolder vh, BaseInfoItemEntity item) {
        final HunterGeekBaseInfoBean info = item.baseInfo;

        // 活跃时间 工作经验 年龄 求职状态 学历
        vh.setText(R.id.tv_active_status, info.activeTimeDesc);
        vh.setText(R.id.tv_geek_work_year, info.workYearDesc);
        vh.setText(R.id.tv_geek_age, info.ageDesc);
        vh.setText(R.id.tv_geek_work_status, info.applyStatusContent);
        vh.setText(R.id.tv_geek_degree, info.degreeCategory);

        // 个人描述
        MTextView tvDesc = vh.getView(R.id.tv_geek_description);
        // An empty description hides the view; otherwise plain text is used, or spans built from
        // the server's highlight list with the shared colour and a 4 dp value.
        if (TextUtils.isEmpty(info.userDescription)) {
            tvDesc.setVisibility(View.GONE);
        } else {
            tvDesc.setVisibility(View.VISIBLE);
            if (LList.isEmpty(info.userDescHighlightList)) {
                tvDesc.setText(info.userDescription);
            } else {
                int dp4 = DisplayUtils.dp2px(activity, 4);
                tvDesc.setText(SpanUtils.buildGradientHighlight(info.userDescription, info.userDescHighlightList, highlightColor, dp4));
            }
        }
    }

    /**
     * 求职期望
     */
    private void bindExpect(HBaseViewHolder vh, ExpectItemEntity item) {
        HunterGeekExpectBean expect = item.expect;

        // 职位 城市
        String jobCityName = StringUtils2.join("", new String[]{expect.positionName, expect.locationName});
        vh.setText(R.id.tv_job_and_city, jobCityName);
        // 薪资
        vh.setText(R.id.tv_salary, expect.salaryDesc);
        // 行业类型
        String strIndustry = "";
        // Null industry entries are skipped, and a missing or empty list leaves the industry text
        // as an empty string instead of keeping the previous row's value.
        if (!LList.isEmpty(expect.industryList)) {
            List<String> industryNames = new ArrayList<>();
            for (HunterLevelBean bean : expect.industryList) {
                if (bean != null) {
                    industryNames.add(bean.name);
                }
            }
            strIndustry += StringUtils2.join("", industryNames);
        }
        vh.setText(R.id.tv_industry, strIndustry);
    }

    /**
     * 工作经验
     */
    private void bindWorkExp(HBaseViewHolder vh, WorkExpItemEntity item) {
        HunterGeekWorkExpBean workExp = item.workExp;

        // 公司名称
        vh.setText(R.id.tv_work_company, workExp.company);
        // 时间范围
        String time = StringUtils2.join("-", new String[]{workExp.startYearMonStr, workExp.endYearMonStr});
        vh.setText(R.id.tv_time_range, time);

        // 职位名称
        String position = StringUtils2.join("", new String[]{workExp.positionName});
        vh.setText(R.id.tv_job_name, position);

        // 标签
        List<String> skillTagList = workExp.workEmphasisList;
        TagFlowLayout flowlayout = vh.getView(R.id.flow_layout);
        // With no emphasis tags the flow layout is hidden; otherwise a new tag adapter is built
        // from the list on every bind.
        if (LList.isEmpty(skillTagList)) {
            flowlayout.setVisibility(View.GONE);
        } else {
            flowlayout.setVisibility(View.VISIBLE);
            StringTagAdapter adapter = new StringTagAdapter(activity, skillTagList);
            flowlayout.setAdapter(adapter);
        }

        // 工作职责
        MTextView tvResponsibility = vh.getView(R.id.tv_work_desc);
        // Responsibility text follows the same rule as the description: hidden when empty, plain
        // when there is no highlight list, spanned when there is one.
        if (TextUtils.isEmpty(workExp.responsibility)) {
            tvResponsibility.setVisibility(View.GONE);
        } else {
            tvResponsibility.setVisibility(View.VISIBLE);

            if (LList.isEmpty(workExp.respHighlightList)) {
                tvResponsibility.setText(workExp.responsibility);
            } else {
                int dp4 = DisplayUtils.dp2px(activity, 4);
                tvResponsibility.setText(SpanUtils.buildGradientHighlight(workExp.responsibility, workExp.respHighlightList, highlightColor, dp4));
            }
        }

        // 业绩
        MTextView tvAchievement = vh.getView(R.id.tv_work_achievement);
        // Achievement text is already known to be non-empty here, so bindHighlightText only builds
        // the highlighted spans.
        if (TextUtils.isEmpty(workExp.workPerformance)) {
            tvAchievement.setVisibility(View.GONE);
        } else {
            tvAchievement.setVisibility(View.VISIBLE);
            if (LList.isEmpty(workExp.workPerfHighlightList)) {
                tvAchievement.setText(workExp.workPerformance);
            } else {
                bindHighlightText(tvAchievement, workExp.workPerformance, workExp.workPerfHighlightList);
            }
        }
    }

    /**
     * 项目经历
     */
    private void bindProjectExp(HBaseViewHolder vh, ProjectExpItemEntity item) {
        // Final so the click handler below can read the project's address when the row is tapped.
        final HunterGeekProjectExpBean projectExp = item.projectExp;

        // 项目名称
        String projName = StringUtils2.join("", new String[]{projectExp.name, projectExp.roleName});
        vh.setText(R.id.tv_project_name, projName);

        // 时间范围
        MTextView tvTime = vh.getView(R.id.tv_time_range);
        String time = StringUtils2.join("-", new String[]{projectExp.startYearMonStr, projectExp.endYearMonStr});
        tvTime.setText(time);
        // The click target is the time view's parent layout, so the whole area around the time
        // range responds to taps.
        View click = (View) tvTime.getParent();
        // Without an address the arrow icon and the listener are both cleared, so a reused row
        // does not keep the icon or link of a project bound to it before.
        if (TextUtils.isEmpty(projectExp.url)) {
            // 清空
            tvTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            click.setOnClickListener(null);
        } else {
            // 有链接时显示箭头
            tvTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_black, 0);

            // 设置点击事件
            click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the project's address in the web view screen, passing it under the
                    // "DATA_URL" extra.
                    Intent mIntent = new Intent(activity, WebViewActivity.class);
                    mIntent.putExtra("DATA_URL", projectExp.url);
                    ActivityNavigator.startActivity(activity, mIntent);
                }
            });
        }

        // 项目职责
        MTextView responsibility = vh.getView(R.id.tv_project_responsibility);
        if (TextUtils.isEmpty(projectExp.projectDescription)) {
            responsibility.setVisibility(View.GONE);
        } else {
            responsibility.setVisibility(View.VISIBLE);
            if (LList.isEmpty(projectExp.projDescHighlightList)) {
                responsibility.setText(projectExp.projectDescription);
            } else {
                int dp4 = DisplayUtils.dp2px(activity, 4);
                responsibility.setText(SpanUtils.buildGradientHighlight(projectExp.projectDescription, projectExp.projDescHighlightList, highlightColor, dp4));
            }
        }

        // 项目业绩
        MTextView tvAchievement = vh.getView(R.id.tv_project_achievement);
        // Project performance uses the same hide, plain or highlight rule as the work achievement
        // text.
        if (TextUtils.isEmpty(projectExp.performance)) {
            tvAchievement.setVisibility(View.GONE);
        } else {
            tvAchievement.setVisibility(View.VISIBLE);
            if (LList.isEmpty(projectExp.perfHighlightList)) {
                tvAchievement.setText(projectExp.performance);
            } else {
                bindHighlightText(tvAchievement, projectExp.performance, projectExp.perfHighlightList);
            }
        }
    }

    /**
     * 工作、项目 经历业绩
     */
    private void bindHighlightText(MTextView textview, String text, List<ServerHighlightListBean> highlightList) {
        if (TextUtils.isEmpty(text)) {
            textview.setVisibility(View.GONE);
            return;
        }

        int dp4 = DisplayUtils.dp2px(activity, 4);
        text = "" + text;
        textview.setText(SpanUtils.buildGradientHighlight(text, highlightList, highlightColor, dp4));
    }

    /**
     * 志愿者经历
     */
    private void bindVolunteerExp(HBaseViewHolder vh, VolunteerExpItemEntity item) {
        HunterGeekVolunteerExpBean volunteerExp = item.volunteerExp;

        // 组织名称和服务时长
        vh.setText(R.id.tv_volunteer_project, volunteerExp.name);
        // Concatenating with an empty string turns the service length into text before it is set.
        vh.setText(R.id.tv_volunteer_duration, "" + volunteerExp.serviceLength);
        // 时间范围
        String time = StringUtils2.join("-", new String[]{volunteerExp.startDateDesc, volunteerExp.endDateDesc});
        vh.setText(R.id.tv_time_range, time);
        // 服务职责
        MTextView tvResponsibility = vh.getView(R.id.tv_volunteer_responsibility);
        // Passes 8, the value of View.GONE, as the visibility argument together with the
        // description text.
        tvResponsibility.setTextWithVisibility(volunteerExp.volunteerDescription, 8);
    }

    /**
     * 教育经历
     */
    private void bindEducation(HBaseViewHolder vh, EduExpItemEntity item) {
        HunterGeekEduExpBean eduExp = item.eduExp;

        // The school name's maximum width starts at the screen width minus 48 dp and 75 dp; for
        // example, at 3 px per dp on a 1080 px screen that is 1080 - 144 - 225 = 711 px.
        int screenWidth = DisplayUtils.getScreenWidth(activity);

        // 学校名称
        int mScreenWidth = screenWidth - DisplayUtils.dp2px(activity, 12 * 2 + 12 * 2) - DisplayUtils.dp2px(activity, 75);
        MTextView tvSchool = vh.getView(R.id.tv_school);
        ImageView ivTag = vh.getView(R.id.iv_edu_exp_certified);
        tvSchool.setMaxWidth(mScreenWidth);
        MTextView mTvTagType = vh.getView(R.id.tv_tag_type);
        // A study-abroad record shows the certified icon and lowers the width by a further 195 px,
        // for example from 711 to 516; the training-agency tag is not touched in this branch.
        if (eduExp.studyAbroad == 1) {
            ivTag.setVisibility(View.VISIBLE);
            mScreenWidth -= 195;
            tvSchool.setMaxWidth(mScreenWidth);
        } else {
            // Otherwise the training-agency tag is hidden when the flag is 0, shown with an orange
            // colour, an icon and a 195 px narrower school name when it is 1, and left as it is
            // for any other value; the certified icon is always hidden here.
            if (eduExp.trainingAgency == 0) {
                mTvTagType.setVisibility(View.GONE);
            }
            if (eduExp.trainingAgency == 1) {
                mTvTagType.setVisibility(View.VISIBLE);
                mScreenWidth -= 195;
                tvSchool.setMaxWidth(mScreenWidth);
                mTvTagType.setText("");
                mTvTagType.setTextColor(activity.getResources().getColor(R.color.app_orange));
                mTvTagType.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_organization, 0, 0, 0);
            }
            ivTag.setVisibility(View.GONE);
        }

        // School and country are joined with no separator, and the result is shown with the same
        // visibility argument 8 as the other optional texts.
        String mStrSchool = StringUtils2.join("", new String[]{eduExp.school, eduExp.country});
        tvSchool.setTextWithVisibility(mStrSchool, 8);
        // 时间范围
        String mStrTime = StringUtils2.join("-", new String[]{eduExp.startDateDesc, eduExp.endDateDesc});
        vh.setText(R.id.tv_time_range, mStrTime);

        // 标签
        FlexboxLayout flTags = vh.getView(R.id.fl_tags);
        if (LList.isEmpty(eduExp.schoolTags)) {
            flTags.setVisibility(View.GONE);
        } else {
            flTags.setVisibility(View.VISIBLE);
            // Old tags are removed before adding new ones, so rebinding a reused row does not
            // stack tags; null entries and entries with an empty name are skipped.
            flTags.removeAllViews();

            for (HunterEduSchoolTagBean entity : eduExp.schoolTags) {
                if (entity == null || TextUtils.isEmpty(entity.name)) {
                    continue;
                }
                flTags.addView(createSchoolTag(entity));
            }
        }
        // 学位和专业
        String degreeMajor = StringUtils2.join("", new String[]{eduExp.degreeName, eduExp.major});
        vh.setText(R.id.tv_degree_and_major, degreeMajor);

        // 教育描述
        MTextView tvDesc = vh.getView(R.id.tv_edu_desc);
        tvDesc.setTextWithVisibility(eduExp.eduDescription, 8);
    }


    /**
     * 高校级别标签
     */
    private MTextView createSchoolTag(HunterEduSchoolTagBean entity) {
        // Each tag is built in code with 10 dp horizontal and 2 dp vertical padding and 12 dp
        // text.
        final int mPadding = DisplayUtils.dp2px(activity, 10);
        int mPaddingVer = DisplayUtils.dp2px(activity, 2);

        final MTextView mTvTag = new MTextView(activity);
        mTvTag.setText(entity.name);
        mTvTag.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        // A flag of 1 gets the teal text and blue background; every other flag value gets the grey
        // style.
        mTvTag.setTextColor(entity.flag == 1 ? ContextCompat.getColor(activity, R.color.hunter_color_12ADA9) : ContextCompat.getColor(activity, R.color.text_c3));
        mTvTag.setBackgroundResource(entity.flag == 1 ? R.drawable.bg_school_rating_blue : R.drawable.bg_school_rating_gray);
        mTvTag.setPadding(mPadding, mPaddingVer, mPadding, mPaddingVer);

        return mTvTag;
    }

    /**
     * 问答
     */
    private void bindQa(HBaseViewHolder vh, QuestionCategoryEntity item) {
        HunterQuestionListBean questionList = item.questionList;

        // Only the first question in the category is shown; with no first element the method
        // returns without setting any text.
        HunterQuestionItemBean question = LList.getElement(questionList.geekQuestItems, 0);
        if (question == null) {
            return;
        }

        vh.setText(R.id.tv_question, question.title);
        vh.setText(R.id.tv_answer, question.answerNote);
    }

    /**
     * 证书
     */
    private void bindCertificates(HBaseViewHolder vh, CertificationItemEntity item) {
        final List<HunterGeekCertificationBean> certifications = item.certifications;

        FlowLayout flowLayout = vh.getView(R.id.flow_layout);
        final TextView mTvExpand = vh.getView(R.id.tv_expand);

        // Views from an earlier bind are removed first, and the expand text starts hidden; it is
        // shown later only when the whole list is expanded or when the flow layout reports
        // overflow.
        flowLayout.removeAllViews();
        // 默认隐藏
        mTvExpand.setVisibility(View.GONE);

        // When expanded there is no line limit and the expand text is visible but set to an empty
        // string; when collapsed the limit is 2 lines and the text is formatted with the
        // certificate count, for example 5.
        if (item.showAll) {
            mTvExpand.setVisibility(View.VISIBLE);
            vh.setText(R.id.tv_expand, "");
            flowLayout.setMaxLine(Integer.MAX_VALUE);
        } else {
            flowLayout.setMaxLine(2);
            String strText = activity.getString(R.string.string_expand_all_certification, LList.getCount(certifications));
            vh.setText(R.id.tv_expand, strText);
        }

        // 判断超过两行，显示全部展开按钮
        flowLayout.setBeyondMaxLineCallBack(() -> showView(mTvExpand));

        if (!LList.isEmpty(certifications)) {
            for (HunterGeekCertificationBean entity : certifications) {
                HunterResumeCertificationItemView certificationItem = new HunterResumeCertificationItemView(activity);
                certificationItem.setData(entity.certName);
                flowLayout.addView(certificationItem);
            }
        } else {
            mTvExpand.setVisibility(View.GONE);
            flowLayout.setVisibility(View.GONE);
        }

        // 设置点击事件
        mTvExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The expand state is flipped on the entity and the whole list is refreshed, so
                // this row is rebound in its new state; this happens only when a listener was
                // supplied.
                if (listener != null) {
                    item.showAll = !item.showAll;
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Static helper used by the overflow callback; it only makes the given view visible.
     */
    private static void showView(TextView view) {
        view.setVisibility(View.VISIBLE);
    }

    /**
     * 社交媒体
     */
    private void bindSocial(HBaseViewHolder vh, SocialItemEntity item) {
        AvatarLayout avatarLayout = vh.getView(R.id.avatar_layout);
        List<HunterGeekSocialBean> list = item.socialList;
        // An empty list returns before the avatar layout is touched, leaving it as it is.
        if (LList.isEmpty(list)) {
            return;
        }

        // At most three avatars are passed on; for a list of five, subList(0, 3) passes the first
        // three.
        if (list.size() > 3) {
            avatarLayout.setAvatars(list.subList(0, 3));
        } else {
            avatarLayout.setAvatars(list);
        }

        // A tapped avatar hands back a string, which is opened as an address in the web view
        // screen.
        avatarLayout.setImageViewClickListener(s -> {
            openWebPage(s);
        });
    }

    /**
     * 打开URL
     */
    private void openWebPage(String url) {
        // Uses the same screen and "DATA_URL" extra as the project link.
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("DATA_URL", url);
        ActivityNavigator.startActivity(activity, intent);
    }

    /**
     * 标题
     */
    private void bindSectionTitle(HBaseViewHolder vh, ResumeNoteEntity item) {
        vh.setText(R.id.tv_section_title, item.note);
    }

    /**
     * 分组附加信息如：展开 收起 更多
     */
    private void bindExpandInfo(HBaseViewHolder vh, QuestionItemEntity item) {
        // Both values are copied into locals so the click handler uses the values from the time of
        // binding.
        final int action = item.action;
        int size = item.position;

        String text = "";
        // Actions 1 to 4 select the work, project, Q&A and volunteer strings, each formatted with
        // the item's position value; any other action leaves the text empty.
        switch (action) {
            case 1:
                text = activity.getString(R.string.string_expand_all_work_experience, size);
                break;
            case 2:
                text = activity.getString(R.string.string_expand_all_project_experience, size);
                break;
            case 3:
                text = activity.getString(R.string.string_expand_qa, size);
                break;
            case 4:
                text = activity.getString(R.string.string_expand_all_volunteer_experience, size);
                break;
        }

        MTextView mMtvExpandAll = vh.getView(R.id.tv_expand);
        mMtvExpandAll.setText(text);
        mMtvExpandAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Action 3 passes the entity's question to onQuestionClick; every other
                    // action, including unknown ones, goes to onExpandClick.
                    if (action == 3) {
                        listener.onQuestionClick(item.question);
                    } else {
                        listener.onExpandClick(action);
                    }
                }
            }
        });
    }

    /**
     * 错误
     */
    private void bindError(HBaseViewHolder vh, SummaryItemEntity item) {
        String summary = item.summary;

        final MTextView tvRetry = vh.getView(R.id.tv_retry);
        // A missing summary counts as a load failure: the default failure message is shown and the
        // retry text is made visible and tappable; a given summary hides the retry text and
        // removes its listener.
        if (TextUtils.isEmpty(summary)) {
            summary = activity.getString(R.string.string_resume_loading_failed);
            tvRetry.setVisibility(View.VISIBLE);
            // 设置重试
            tvRetry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onRetryClick();
                    }
                }
            });
        } else {
            tvRetry.setVisibility(View.GONE);
            tvRetry.setOnClickListener(null);
        }
        // The retry view and the error text view both get the same summary, whether it came from
        // the item or from the default message.
        tvRetry.setText(summary);
        vh.setTextOrGone(R.id.tv_load_error_text, summary);
    }


    /**
     * 加载中
     */
    private void bindLoading(HBaseViewHolder vh, ResumeBlankEntity item) {
        ImageView mIvAva = vh.getView(R.id.iv_loading);
        // The image's drawable must be an AnimationDrawable or this cast throws; a null drawable
        // skips the start.
        AnimationDrawable anim = (AnimationDrawable) mIvAva.getDrawable();
        if (anim != null) {
            anim.start();
        }
    }

    /**
     * 分割线
     */
    private void bindDivider(HBaseViewHolder vh, ResumeFooterEntity item) {
        boolean hasFooter = item.showDivider;
        View view = vh.getView(R.id.view_divider);
        // The divider's layout params must be FrameLayout params, so its parent in the layout has
        // to be a FrameLayout.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // A footer gap is an 8 dp full-width band in the common background colour; otherwise it is
        // a 0.3 dp divider-coloured line inset by 24 dp on each side.
        if (hasFooter) {
            lp.height = DisplayUtils.dp2px(activity, 8);
            lp.setMargins(0, 0, 0, 0);
            view.setBackgroundColor(ContextCompat.getColor(activity, R.color.app_common_bg));
        } else {
            lp.height = DisplayUtils.dp2px(activity, 0.3f);
            lp.setMargins(DisplayUtils.dp2px(activity, 24), 0, DisplayUtils.dp2px(activity, 24), 0);
            view.setBackgroundColor(ContextCompat.getColor(activity, R.color.app_divider));
        }
        // Setting the params again makes the view lay itself out with the changed size and
        // margins.
        view.setLayoutParams(lp);
    }

    /**
     * Callbacks for taps the adapter does not handle itself: retrying a failed load, expanding a
     * section by its action code, and opening a question.
     */
    public interface ResumeActionListener {
        void onRetryClick();

        void onExpandClick(int type);

        void onQuestionClick(HunterQuestionInfoBean bean);
    }
}
