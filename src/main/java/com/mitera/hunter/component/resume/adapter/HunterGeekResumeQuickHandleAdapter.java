/*
 * Binds a resume shown as a RecyclerView list whose rows are typed items, each row type paired
 * with its own layout. The constructor registers every numeric view type against a layout, and the
 * adapter calls convert for each row, which hands off to bindItem; bindItem sends the row to one
 * bind method only when both the view type and the item's entity class match. Each bind method
 * reads one bean from the entity and fills or hides views, setting visibility in both branches so
 * that recycled rows do not keep a previous row's state. User actions such as expanding a section,
 * opening a question, retrying a failed load or tapping the chat contact are passed to the
 * ResumeActionListener given at construction; links open WebViewActivity directly, and the
 * certificate expand toggle is kept on the entity itself.
 */
package com.mitera.hunter.component.resume.adapter;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.SpannableStringBuilder;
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
import com.google.android.flexbox.FlexboxLayout;
import com.mitera.hunter.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.module.resume.views.FlowLayout;
import com.mitera.bradelia.module.webview.WebViewActivity;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.common.SpanUtils;
import com.mitera.hunter.component.resume.entity.items.BaseInfoItemEntity;
import com.mitera.hunter.component.resume.entity.items.CertificationItemEntity;
import com.mitera.hunter.component.resume.entity.items.EduExpItemEntity;
import com.mitera.hunter.component.resume.entity.items.ExpectItemEntity;
import com.mitera.hunter.component.resume.entity.items.QuestionItemEntity;
import com.mitera.hunter.component.resume.entity.items.ProjectExpItemEntity;
import com.mitera.hunter.component.resume.entity.items.QuestionCategoryEntity;
import com.mitera.hunter.component.resume.entity.items.ResumeBlankEntity;
import com.mitera.hunter.component.resume.entity.items.ResumeFooterEntity;
import com.mitera.hunter.component.resume.entity.items.ResumeHeaderEntity;
import com.mitera.hunter.component.resume.entity.items.ResumeItemEntity;
import com.mitera.hunter.component.resume.entity.items.ResumeNoteEntity;
import com.mitera.hunter.component.resume.entity.items.SocialItemEntity;
import com.mitera.hunter.component.resume.entity.items.SummaryItemEntity;
import com.mitera.hunter.component.resume.entity.items.VolunteerExpItemEntity;
import com.mitera.hunter.component.resume.entity.items.WorkExpItemEntity;
import com.mitera.hunter.component.resume.views.AvatarLayout;
import com.mitera.hunter.component.resume.views.HunterResumeCertificationItemView;
import com.mitera.hunter.foundation.entity.ContactExt;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.bradelia.api.bean.ServerHighlightListBean;

import zpui.lib.ui.shadow.layout.ZPUIConstraintLayout;
import zpui.lib.ui.utils.BadgeUtils;
import zpui.lib.ui.utils.DisplayUtils;

public class HunterGeekResumeQuickHandleAdapter extends BaseMultiItemQuickAdapter {

    /**
     * Adapter callback for each visible row; the cast assumes every holder created for this
     * adapter is an HBaseViewHolder and every data item is a ResumeItemEntity, otherwise a
     * ClassCastException is thrown here.
     */
    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        bindItem((HBaseViewHolder) baseViewHolder, (ResumeItemEntity) o);
    }


    /**
     * Receives every user action this adapter forwards; it may be null, and each click handler
     * checks it before calling.
     */
    private ResumeActionListener listener;
    /**
     * Resolved once from the application context in the constructor and reused for every
     * highlighted span, so a theme or resource change after construction is not picked up.
     */
    private int textHighlightColor;

    /**
     * Each addItemType call maps a view type number to the layout inflated for it; bindItem must
     * use the same numbers, and a row whose type has no registered layout cannot be inflated.
     */
    public HunterGeekResumeQuickHandleAdapter(List<ResumeItemEntity> data, ResumeActionListener listener) {
        super(data);
        this.addItemType(0, R.layout.hunter_item_resume_quick_handle_title_info); // 聊天状态标题
        this.addItemType(1, R.layout.hunter_item_resume_quick_handle_basic_info); // 基本信息
        this.addItemType(2, R.layout.hunter_item_resume_expect); // 求职意向
        this.addItemType(3, R.layout.hunter_item_resume_work); // 工作经历
        this.addItemType(4, R.layout.hunter_item_resume_project); // 项目经历
        this.addItemType(6, R.layout.hunter_item_resume_education); // 教育经历
        this.addItemType(5, R.layout.hunter_item_resume_volunteer); // 志愿经历
        this.addItemType(7, R.layout.hunter_item_resume_qa); // 你问我答
        this.addItemType(8, R.layout.hunter_item_resume_certificate); // 证书
        this.addItemType(9, R.layout.hunter_item_resume_social_info); // 社交信息
        this.addItemType(80, R.layout.hunter_item_resume_section_title); // 板块标题
        this.addItemType(81, R.layout.hunter_item_resume_expand_info); // 板块 展开
        this.addItemType(98, R.layout.hunter_item_common_divider); // 分割线
        this.addItemType(99, R.layout.hunter_item_common_loading); // 加载中
        this.addItemType(100, R.layout.hunter_item_common_error); // 加载失败
        // Uses the application context rather than mContext because this runs before any row is
        // bound.
        textHighlightColor = ContextCompat.getColor(App.getAppContext(), R.color.hunter_color_12ADA9);
        this.listener = listener;
    }


    /**
     * Dispatches on both the holder's view type and the entity's class; if either does not match,
     * for example type 3 with a ProjectExpItemEntity, nothing is bound and the row keeps whatever
     * its recycled views last showed.
     */
    protected void bindItem(HBaseViewHolder holder, ResumeItemEntity itemEntity) {
        int viewType = holder.getItemViewType();

        // A null item is skipped entirely, leaving the reused row's views untouched.
        if (itemEntity == null) {
            return;
        }

        if (viewType == 0 && itemEntity instanceof ResumeHeaderEntity) {
            bindTitleInfo(holder, (ResumeHeaderEntity) itemEntity);
        } else if (viewType == 1 && itemEntity instanceof BaseInfoItemEntity) {
            bindBasicInfo(holder, (BaseInfoItemEntity) itemEntity);
        } else if (viewType == 2 && itemEntity instanceof ExpectItemEntity) {
            bindExpect(holder, (ExpectItemEntity) itemEntity);
        } else if (viewType == 3 && itemEntity instanceof WorkExpItemEntity) {
            bindWork(holder, (WorkExpItemEntity) itemEntity);
        } else if (viewType == 4 && itemEntity instanceof ProjectExpItemEntity) {
            bindProject(holder, (ProjectExpItemEntity) itemEntity);
        } else if (viewType == 6 && itemEntity instanceof EduExpItemEntity) {
            bindEducation(holder, (EduExpItemEntity) itemEntity);
        } else if (viewType == 5 && itemEntity instanceof VolunteerExpItemEntity) {
            bindVolunteer(holder, (VolunteerExpItemEntity) itemEntity);
        } else if (viewType == 80 && itemEntity instanceof ResumeNoteEntity) {
            bindSectionTitle(holder, (ResumeNoteEntity) itemEntity);
        } else if (viewType == 81 && itemEntity instanceof QuestionItemEntity) {
            bindExpandInfo(holder, (QuestionItemEntity) itemEntity);
        } else if (viewType == 7 && itemEntity instanceof QuestionCategoryEntity) {
            bindQa(holder, (QuestionCategoryEntity) itemEntity);
        } else if (viewType == 8 && itemEntity instanceof CertificationItemEntity) {
            bindCertificate(holder, (CertificationItemEntity) itemEntity);
        } else if (viewType == 9 && itemEntity instanceof SocialItemEntity) {
            bindSocial(holder, (SocialItemEntity) itemEntity);
        } else if (viewType == 100 && itemEntity instanceof SummaryItemEntity) {
            bindError(holder, (SummaryItemEntity) itemEntity);
        } else if (viewType == 99 && itemEntity instanceof ResumeBlankEntity) {
            bindLoading(holder, (ResumeBlankEntity) itemEntity);
        } else if (viewType == 98 && itemEntity instanceof ResumeFooterEntity) {
            bindDivider(holder, (ResumeFooterEntity) itemEntity);
        }
    }

    //区分聊天卡片
    private void bindTitleInfo(final HBaseViewHolder holder, ResumeHeaderEntity itemEntity) {
        // baseInfo is read without a null check, so a header entity must always carry it.
        HunterGeekBaseInfoBean baseInfo = itemEntity.baseInfo;
        ImageView ivGender = holder.getView(R.id.iv_gender);
        ivGender.setImageResource(holder.getGenderIcon(baseInfo.gender));
        holder.setImageUrl(R.id.iv_avatar, baseInfo.tiny);
        holder.setText(R.id.tv_job_and_com, baseInfo.workEduDesc);
        holder.setText(R.id.tv_geek_name, baseInfo.name);
        holder.setText(R.id.tv_active_status, baseInfo.activeTimeDesc);

        ZPUIConstraintLayout cl_contact = holder.getView(R.id.cl_contact);
        // The contact block is shown only when the header has a chat contact; both branches set
        // visibility so a recycled header does not keep a previous contact.
        if (itemEntity.contact == null) {
            cl_contact.setVisibility(View.GONE);
        } else {
            cl_contact.setVisibility(View.VISIBLE);
            ContactExt contact = itemEntity.contact;

            MTextView tvContactMessageTime = holder.getView(R.id.tv_contact_message_time);
            MTextView tvContactMessage = holder.getView(R.id.tv_contact_message);
            MTextView tvUnreadCount = holder.getView(R.id.tv_unread_count);

            long lastMessageTime = contact.getLastMessageTime();
            String timeStr = "";
            // Zero or negative timestamps leave timeStr empty instead of being formatted, and GONE
            // is handed to setTextWithVisibility as the visibility to use for that text.
            if (lastMessageTime > 0) {
                SimpleDateFormat sdf = new SimpleDateFormat("", Locale.CHINESE);
                timeStr = sdf.format(new Date(lastMessageTime));
            }
            tvContactMessageTime.setTextWithVisibility(timeStr, View.GONE);
            tvContactMessage.setText(contact.getLastMessage());
            // BadgeUtils draws the unread count into the badge view from the contact's unread
            // number.
            BadgeUtils.showUnreadCount(mContext, tvUnreadCount, contact.getNoReadCount());

            // The listener is given no contact data; the receiver has to know which contact this
            // header belongs to.
            cl_contact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onContactClick();
                    }
                }
            });
        }
    }

    /**
     * Fills the four summary fields as given, then shows the self-description either as plain text
     * or with server-supplied highlight ranges.
     */
    private void bindBasicInfo(HBaseViewHolder holder, BaseInfoItemEntity itemEntity) {
        HunterGeekBaseInfoBean baseInfo = itemEntity.baseInfo;
        holder.setText(R.id.tv_geek_work_status, baseInfo.applyStatusContent); // 求职状态
        holder.setText(R.id.tv_geek_work_year, baseInfo.workYearDesc); // 工作年限
        holder.setText(R.id.tv_geek_age, baseInfo.ageDesc); // 年龄
        holder.setText(R.id.tv_geek_degree, baseInfo.degreeCategory); // 学历

        MTextView mTextView = holder.getView(R.id.tv_geek_description);
        // Empty or null description hides the view; visibility is set in every branch because the
        // view may be recycled.
        if (TextUtils.isEmpty(baseInfo.userDescription)) {
            mTextView.setVisibility(View.GONE);
        } else {
            mTextView.setVisibility(View.VISIBLE);
            // Highlight spans are built only when the server sent highlight entries; otherwise the
            // raw text is set, avoiding a span builder for plain text.
            if (LList.isEmpty(baseInfo.userDescHighlightList)) {
                mTextView.setText(baseInfo.userDescription);
            } else {
                SpannableStringBuilder builder = SpanUtils.buildHighlight(baseInfo.userDescription,
                        baseInfo.userDescHighlightList, textHighlightColor);
                mTextView.setText(builder);
            }
        }
    }

    /**
     * expect is read without a null check, so the entity must always carry an expectation bean.
     */
    private void bindExpect(HBaseViewHolder holder, ExpectItemEntity itemEntity) {
        HunterGeekExpectBean expect = itemEntity.expect;
        /*求职意向*/
        String jobAndCity = StringUtils2.join("", new String[]{expect.positionName, expect.locationName});
        holder.setText(R.id.tv_job_and_city, jobAndCity);
        holder.setText(R.id.tv_salary, expect.salaryDesc);

        String industryText = "";
        // Collects the names of the industry entries, skipping null entries, and joins them into
        // one line; with no entries the text stays empty and is still set so a recycled row is
        // cleared.
        if (!LList.isEmpty(expect.industryList)) {
            List<String> industryTexts = new ArrayList<>();
            for (HunterLevelBean levelBean : expect.industryList) {
                if (levelBean == null) {
                    continue;
                }
                industryTexts.add(levelBean.name);
            }
            industryText += StringUtils2.join("", industryTexts);
        }
        holder.setText(R.id.tv_industry, industryText);
    }

    /**
     * Work rows show company, date range and position, then optional tag chips, responsibility and
     * performance, each hidden when its source is empty.
     */
    private void bindWork(HBaseViewHolder holder, WorkExpItemEntity itemEntity) {
        HunterGeekWorkExpBean workExp = itemEntity.workExp;
        //公司
        holder.setText(R.id.tv_work_company, workExp.company);
        //工作起止时间
        String workTimeRange = StringUtils2.join("-", new String[]{workExp.startYearMonStr, workExp.endYearMonStr});
        holder.setText(R.id.tv_time_range, workTimeRange);
        //职位
        String workJobName = StringUtils2.join("", new String[]{workExp.positionName});
        holder.setText(R.id.tv_job_name, workJobName);


        // 设置流动布局
        List<String> workEmphasisList = workExp.workEmphasisList;
        TagFlowLayout tagFlowLayout = holder.getView(R.id.flow_layout);
        // A new StringTagAdapter is created on every bind so the chips always reflect this row's
        // list.
        if (LList.isEmpty(workEmphasisList)) {
            tagFlowLayout.setVisibility(View.GONE);
        } else {
            tagFlowLayout.setVisibility(View.VISIBLE);
            tagFlowLayout.setAdapter(new StringTagAdapter(mContext, workEmphasisList));
        }

        MTextView tvWorkDed = holder.getView(R.id.tv_work_desc);
        if (TextUtils.isEmpty(workExp.responsibility)) {
            tvWorkDed.setVisibility(View.GONE);
        } else {
            tvWorkDed.setVisibility(View.VISIBLE);
            if (LList.isEmpty(workExp.respHighlightList)) {
                tvWorkDed.setText(workExp.responsibility);
            } else {
                SpannableStringBuilder builder = SpanUtils.buildHighlight(workExp.responsibility,
                        workExp.respHighlightList, textHighlightColor);
                tvWorkDed.setText(builder);
            }
        }

        MTextView tvWorkAchievement = holder.getView(R.id.tv_work_achievement);
        // Performance text goes through setHighlightText, unlike responsibility, which builds its
        // spans inline; the outcome for non-empty text is the same span build with
        // textHighlightColor.
        if (TextUtils.isEmpty(workExp.workPerformance)) {
            tvWorkAchievement.setVisibility(View.GONE);
        } else {
            tvWorkAchievement.setVisibility(View.VISIBLE);
            if (LList.isEmpty(workExp.workPerfHighlightList)) {
                tvWorkAchievement.setText(workExp.workPerformance);
            } else {
                setHighlightText(tvWorkAchievement, workExp.workPerformance,
                        workExp.workPerfHighlightList);
            }
        }
    }

    /**
     * Hides the view on empty text but never makes it visible, so callers must set visibility
     * first, as bindWork does before calling it.
     */
    private void setHighlightText(MTextView textView, String tips, List<ServerHighlightListBean> list) {
        if (TextUtils.isEmpty(tips)) {
            textView.setVisibility(View.GONE);
        } else {
            String str = "" + tips;
            SpannableStringBuilder builder = SpanUtils.buildHighlight(str, list, textHighlightColor);
            textView.setText(builder);
        }
    }

    /**
     * projectExp is final because the anonymous click listener below captures it to read the url.
     */
    private void bindProject(HBaseViewHolder holder, ProjectExpItemEntity itemEntity) {
        final HunterGeekProjectExpBean projectExp = itemEntity.projectExp;
        //项目名称
        String projectName = StringUtils2.join("", new String[]{projectExp.name, projectExp.roleName});
        holder.setText(R.id.tv_project_name, projectName);
        //项目起始时间
        MTextView tvTimeRange = holder.getView(R.id.tv_time_range);
        String timeRange = StringUtils2.join("", new String[]{projectExp.startYearMonStr, projectExp.endYearMonStr});
        tvTimeRange.setText(timeRange);

        // The click target is the time range's parent view, so the whole row around the date, not
        // just the text, opens the link.
        View mParentView = (View) tvTimeRange.getParent();
        // With no url the arrow drawable and the click listener are both cleared; without this a
        // recycled row would keep a previous project's arrow and link.
        if (TextUtils.isEmpty(projectExp.url)) {
            tvTimeRange.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mParentView.setOnClickListener(null);
        } else {
            tvTimeRange.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_arrow_black, 0);
            mParentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The project url is passed to WebViewActivity under the DATA_URL extra, the
                    // same key openUrl uses.
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("DATA_URL", projectExp.url);
                    ActivityNavigator.startActivity(mContext, intent);
                }
            });
        }

        //项目简介
        MTextView tvProjectResponsibility = holder.getView(R.id.tv_project_responsibility);
        if (TextUtils.isEmpty(projectExp.projectDescription)) {
            tvProjectResponsibility.setVisibility(View.GONE);
        } else {
            tvProjectResponsibility.setVisibility(View.VISIBLE);
            if (LList.isEmpty(projectExp.projDescHighlightList)) {
                tvProjectResponsibility.setText(projectExp.projectDescription);
            } else {
                SpannableStringBuilder builder = SpanUtils.buildHighlight(projectExp.projectDescription, projectExp.projDescHighlightList,
                        textHighlightColor);
                tvProjectResponsibility.setText(builder);
            }
        }

        MTextView tvProjectAchievement = holder.getView(R.id.tv_project_achievement);
        // Performance follows the same three cases as the description: empty hides, no highlights
        // sets plain text, otherwise spans are built.
        if (TextUtils.isEmpty(projectExp.performance)) {
            tvProjectAchievement.setVisibility(View.GONE);
        } else {
            tvProjectAchievement.setVisibility(View.VISIBLE);
            if (LList.isEmpty(projectExp.perfHighlightList)) {
                tvProjectAchievement.setText(projectExp.performance);
            } else {
                String str = "" + projectExp.performance;
                SpannableStringBuilder build = SpanUtils.buildHighlight(str, projectExp.perfHighlightList, textHighlightColor);
                tvProjectAchievement.setText(build);
            }
        }
    }

    /**
     * Volunteer rows set name, service length and joined date range directly, then hand the
     * description to setTextWithVisibility with GONE as its visibility.
     */
    private void bindVolunteer(HBaseViewHolder holder, VolunteerExpItemEntity itemEntity) {
        HunterGeekVolunteerExpBean volunteerExp = itemEntity.volunteerExp;
        holder.setText(R.id.tv_volunteer_project, volunteerExp.name);
        holder.setText(R.id.tv_volunteer_duration, volunteerExp.serviceLength);

        String timeRange = StringUtils2.join("-", new String[]{volunteerExp.startDateDesc, volunteerExp.endDateDesc});
        holder.setText(R.id.tv_time_range, timeRange);
        MTextView tvVolunteerResponsibility = holder.getView(R.id.tv_volunteer_responsibility);
        tvVolunteerResponsibility.setTextWithVisibility(volunteerExp.volunteerDescription, View.GONE);
    }


    /**
     * Limits the school name width so the name leaves room for the certified icon or the training
     * tag beside it, then fills dates, tags, degree and description.
     */
    private void bindEducation(HBaseViewHolder holder, EduExpItemEntity itemEntity) {
        HunterGeekEduExpBean eduExpBean = itemEntity.eduExp;
        // 学校名称的最大宽度
        int textMaxWidth = DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dp2px(mContext, 48) - DisplayUtils.dp2px(mContext, 75);

        // 学校
        MTextView tvSchool = holder.getView(R.id.tv_school);
        ImageView ivEduCertified = holder.getView(R.id.iv_edu_exp_certified);
        tvSchool.setMaxWidth(textMaxWidth);
        MTextView tvTagType = holder.getView(R.id.tv_tag_type);
        // Study-abroad schools show the certified icon and narrow the name by a further 195 px,
        // raw pixels rather than dp; with the example above the limit becomes 711 - 195 = 516 px.
        if (eduExpBean.studyAbroad == 1) {
            ivEduCertified.setVisibility(View.VISIBLE);
            int firstMaxWidth = textMaxWidth - 195;
            tvSchool.setMaxWidth(firstMaxWidth);
        } else {
            // Only training agency values 0 and 1 change the tag; 1 shows it in orange with the
            // organization icon and narrows the name by the same 195 px.
            if (eduExpBean.trainingAgency == 0) {
                tvTagType.setVisibility(View.GONE);
            }
            if (eduExpBean.trainingAgency == 1) {
                tvTagType.setVisibility(View.VISIBLE);
                int secondWidth = textMaxWidth - 195;
                tvSchool.setMaxWidth(secondWidth);
                tvTagType.setText("");
                tvTagType.setTextColor(mContext.getResources().getColor(R.color.app_orange));
                tvTagType.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_organization, 0, 0, 0);
            }
            ivEduCertified.setVisibility(View.GONE);
        }
        String school = StringUtils2.join("", new String[]{eduExpBean.school, eduExpBean.country});
        tvSchool.setTextWithVisibility(school, View.GONE);

        // 时间区间
        String timeRange = StringUtils2.join("-", new String[]{eduExpBean.startDateDesc, eduExpBean.endDateDesc});
        holder.setText(R.id.tv_time_range, timeRange);

        // 教育标签
        FlexboxLayout flexboxLayout = holder.getView(R.id.fl_tags);
        if (LList.isEmpty(eduExpBean.schoolTags)) {
            flexboxLayout.setVisibility(View.GONE);
        } else {
            flexboxLayout.setVisibility(View.VISIBLE);
            // Existing tag views are removed first, since a recycled row would otherwise stack old
            // and new tags.
            flexboxLayout.removeAllViews();
            for (HunterEduSchoolTagBean eduTagBean : eduExpBean.schoolTags) {
                // Null tags and tags without a name are skipped, so the layout can end up visible
                // but with fewer tags than the list holds.
                if (eduTagBean == null || TextUtils.isEmpty(eduTagBean.name)) {
                    continue;
                }
                flexboxLayout.addView(createSchoolTag(eduTagBean));
            }
        }
        //学位
        String degreeAndMajor = StringUtils2.join("", new String[]{eduExpBean.degreeName, eduExpBean.major});
        holder.setText(R.id.tv_degree_and_major, degreeAndMajor);

        //教育简介描述
        MTextView tvEduDesc = holder.getView(R.id.tv_edu_desc);
        tvEduDesc.setTextWithVisibility(eduExpBean.eduDescription, View.GONE);
    }

    /**
     * Builds one school tag view in code: 12dp text, 10dp horizontal and 2dp vertical padding, and
     * flag 1 selects the highlight color with the blue background while any other flag value gives
     * gray text and background.
     */
    private MTextView createSchoolTag(HunterEduSchoolTagBean hrEduSchoolTagEntry) {
        int horPaddingDp = DisplayUtils.dp2px(mContext, 10f);
        int verPaddingDp = DisplayUtils.dp2px(mContext, 2f);

        MTextView mTextView = new MTextView(mContext);
        mTextView.setText(hrEduSchoolTagEntry.name);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        mTextView.setTextColor(hrEduSchoolTagEntry.flag == 1 ?
                ContextCompat.getColor(mContext, R.color.hunter_color_12ADA9) :
                ContextCompat.getColor(mContext, R.color.text_c3));
        mTextView.setBackgroundResource(
                hrEduSchoolTagEntry.flag == 1 ?
                        R.drawable.bg_school_rating_blue : R.drawable.bg_school_rating_gray);
        mTextView.setPadding(horPaddingDp, verPaddingDp, horPaddingDp, verPaddingDp);
        return mTextView;
    }

    /**
     * Shows only the first question of the category; the early return covers a list whose first
     * element is absent, so the get(0) below is not reached in that case.
     */
    private void bindQa(HBaseViewHolder holder, QuestionCategoryEntity itemEntity) {
        HunterQuestionListBean hrGeekQuestionListEntry = itemEntity.questionList;
        if (LList.getElement(hrGeekQuestionListEntry.geekQuestItems, 0) == null) {
            return;
        }

        HunterQuestionItemBean hrGeekQuestionItemEntry = hrGeekQuestionListEntry.geekQuestItems.get(0);

        holder.setText(R.id.tv_question, hrGeekQuestionItemEntry.title);
        holder.setText(R.id.tv_answer, hrGeekQuestionItemEntry.answerNote);

    }

    /**
     * Certificates are laid out in a FlowLayout that is limited to two lines unless the entity's
     * showAll flag is set; the expand label starts hidden and is revealed by the callback passed
     * to setBeyondMaxLineCallBack or by the showAll branch.
     */
    private void bindCertificate(HBaseViewHolder holder, CertificationItemEntity entity) {
        List<HunterGeekCertificationBean> certList = entity.certifications;
        FlowLayout flowLayout = holder.getView(R.id.flow_layout);
        TextView tvExpend = holder.getView(R.id.tv_expand);

        // Old certificate views are removed before rebuilding, and the label is hidden up front so
        // its visibility is decided fresh on each bind.
        flowLayout.removeAllViews();
        tvExpend.setVisibility(View.GONE);
        if (entity.showAll) {
            tvExpend.setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_expand, "");
            flowLayout.setMaxLine(Integer.MAX_VALUE);
        } else {
            flowLayout.setMaxLine(2);
            // The collapsed label text is formatted with the total certificate count from
            // LList.getCount.
            String str = mContext.getString(R.string.string_expand_all_certification, LList.getCount(certList));
            holder.setText(R.id.tv_expand, str);
        }

        // The callback holds the label from this bind; it only makes the label visible and never
        // hides it again.
        flowLayout.setBeyondMaxLineCallBack(() -> showView(tvExpend));
        if (LList.isEmpty(certList)) {
            tvExpend.setVisibility(View.GONE);
            flowLayout.setVisibility(View.GONE);
        } else {
            for (HunterGeekCertificationBean bean : certList) {
                HunterResumeCertificationItemView itemView = new HunterResumeCertificationItemView(mContext);
                itemView.setData(bean.certName);
                flowLayout.addView(itemView);
            }
        }

        // The toggle is stored on the entity, not the view, and notifyDataSetChanged rebinds every
        // row so this row is rebuilt with the new line limit; the listener is checked for null but
        // not called.
        tvExpend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    entity.showAll = !entity.showAll;
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Static helper used by the FlowLayout callback to reveal the expand label.
     */
    private static void showView(TextView textView) {
        textView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows at most the first three social entries; subList returns a view backed by the original
     * list.
     */
    private void bindSocial(HBaseViewHolder holder, SocialItemEntity itemEntity) {
        AvatarLayout avatarLayout = holder.getView(R.id.avatar_layout);
        List<HunterGeekSocialBean> list = itemEntity.socialList;
        // With an empty list the method returns before touching avatarLayout or setting a click
        // listener.
        if (LList.isEmpty(list)) {
            return;
        }

        if (list.size() > 3) {
            avatarLayout.setAvatars(list.subList(0, 3));
        } else {
            avatarLayout.setAvatars(list);
        }

        // Each avatar click hands its url to openUrl, which opens it in WebViewActivity.
        avatarLayout.setImageViewClickListener(url -> openUrl(url));
    }

    /**
     * 打开 url 链接
     *
     * @param url 链接
     */
    private void openUrl(String url) {
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("DATA_URL", url);
        ActivityNavigator.startActivity(mContext, intent);
    }

    private void bindSectionTitle(HBaseViewHolder holder, ResumeNoteEntity itemEntity) {
        holder.setText(R.id.tv_section_title, itemEntity.note);
    }

    /**
     * The action code picks the label text and, on click, the callback; entity.position is used as
     * the count formatted into the label.
     */
    private void bindExpandInfo(HBaseViewHolder holder, final QuestionItemEntity entity) {
        final int action = entity.action;
        int count = entity.position;
        String text = "";
        switch (action) {
            case 1:
                text = mContext.getString(R.string.string_expand_all_work_experience, count);
                break;
            case 2:
                text = mContext.getString(R.string.string_expand_all_project_experience, count);
                break;
            case 3:
                text = mContext.getString(R.string.string_expand_qa, count);
                break;
            case 4:
                text = mContext.getString(R.string.string_expand_all_volunteer_experience, count);
                break;
            // Unknown action codes leave the label empty, though the click listener below is still
            // attached.
            default:
                break;
        }

        MTextView tvExpend = holder.getView(R.id.tv_expand);
        tvExpend.setText(text);
        tvExpend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Action 3 sends the question bean to onQuestionInfoClick; every other action
                    // code, including unknown ones, goes to onSectionExpand with the action value
                    // itself as its argument.
                    if (action == 3) {
                        listener.onQuestionInfoClick(entity.question);
                    } else {
                        listener.onSectionExpand(action);
                    }
                }
            }
        });
    }

    /**
     * Starts the spinner animation on bind; the cast assumes the layout's loading image is an
     * AnimationDrawable, and the null check covers an image with no drawable.
     */
    private void bindLoading(HBaseViewHolder holder, ResumeBlankEntity itemEntity) {
        ImageView imageView = holder.getView(R.id.iv_loading);
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
        if (animationDrawable != null) {
            animationDrawable.start();
        }
    }


    /**
     * An empty summary means a load failure: the default failure text is used and the retry button
     * is shown and wired to onRetry, while a non-empty summary is shown as a message with the
     * retry button hidden and its listener cleared.
     */
    private void bindError(HBaseViewHolder holder, SummaryItemEntity itemEntity) {
        String text = itemEntity.summary;
        MTextView tvRetry = holder.getView(R.id.tv_retry);
        if (TextUtils.isEmpty(text)) {
            text = mContext.getString(R.string.string_resume_loading_failed);
            tvRetry.setVisibility(View.VISIBLE);
            tvRetry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onRetry();
                    }
                }
            });
        } else {
            tvRetry.setVisibility(View.GONE);
            tvRetry.setOnClickListener(null);
        }
        // The chosen text is set on both the retry view and the error text view, which
        // setTextOrGone hides when the text is empty.
        tvRetry.setText(text);
        holder.setTextOrGone(R.id.tv_load_error_text, text);
    }


    /**
     * The same layout serves as a wide section gap or a thin inset line, chosen by the footer
     * entity's showDivider flag.
     */
    private void bindDivider(HBaseViewHolder holder, ResumeFooterEntity itemEntity) {
        boolean showSpace = itemEntity.showDivider;

        View view = holder.getView(R.id.view_divider);
        // The cast assumes the divider's parent is a FrameLayout; a different parent in the layout
        // would throw here.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // true gives a full-width 8dp band in the common background color with no margins; false
        // gives a 0.3dp line inset 24dp on both sides in the divider color.
        if (showSpace) {
            layoutParams.height = DisplayUtils.dp2px(mContext, 8);
            layoutParams.setMargins(0, 0, 0, 0);
            view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.app_common_bg));
        } else {
            layoutParams.height = DisplayUtils.dp2px(mContext, 0.3F);
            layoutParams.setMargins(DisplayUtils.dp2px(mContext, 24), 0, DisplayUtils.dp2px(mContext, 24), 0);
            view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.app_divider));
        }
        // Setting the params back is what makes the new size and margins take effect on the reused
        // view.
        view.setLayoutParams(layoutParams);
    }

    /**
     * Callbacks the host implements; each one is invoked from a click handler in this adapter, and
     * only after a null check on the listener.
     */
    public interface ResumeActionListener {
        /**
         * Despite the parameter name, bindExpandInfo passes the row's action code here, such as 1
         * for work, 2 for projects or 4 for volunteer experience.
         */
        void onSectionExpand(int position);

        /**
         * Receives the question bean stored on the expand row whose action code is 3.
         */
        void onQuestionInfoClick(HunterQuestionInfoBean entry);

        /**
         * Called from the retry button on the failure row.
         */
        void onRetry();

        /**
         * Called when the chat contact block in the header is tapped.
         */
        void onContactClick();
    }
}
