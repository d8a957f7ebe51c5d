/*
 * Adapts a flat, ordered list of resume rows to a RecyclerView, where each row's integer viewType
 * chooses both the holder created in onCreateViewHolder and the branch that binds it in
 * onBindViewHolder, so the two methods must keep the same number-to-class pairs. refreshResume
 * rebuilds the whole list through ResumeListBuilder from the current GeekBean and three expand
 * flags. The flags, paramBean, jobName, errorMessage and the listeners are kept in fields and read
 * only at bind time, so their setters take effect on rows bound afterwards. Tapping an expand row
 * sets its flag and rebuilds the list, and removeItem drops a single row with item-level
 * notifications.
 */
package com.mitera.bradelia.module.resume.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.EmptyViewHolder;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.login.entity.GeekBean;
import com.mitera.bradelia.module.my.entity.ProjectBean;
import com.mitera.bradelia.module.position.holder.common.DividerViewHolder;
import com.mitera.bradelia.module.resume.QAActivity;
import com.mitera.bradelia.module.resume.presenter.ResumeDetailView;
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
import com.mitera.bradelia.module.resume.holder.GeekAttachedResumeViewHolder;
import com.mitera.bradelia.module.resume.holder.GeekBasicInfoViewHolder;
import com.mitera.bradelia.module.resume.holder.GeekCertificationExpViewHolder;
import com.mitera.bradelia.module.resume.holder.GeekDesignWorkEntryViewHolder;
import com.mitera.bradelia.module.resume.holder.GeekEducationInfoViewHolder;
import com.mitera.bradelia.module.resume.holder.GeekExpSupplementViewHolder;
import com.mitera.bradelia.module.resume.holder.GeekExpandInfoViewHolder;
import com.mitera.bradelia.module.resume.holder.GeekExpectInfoViewHolder;
import com.mitera.bradelia.module.resume.holder.GeekProjectInfoViewHolder;
import com.mitera.bradelia.module.resume.holder.GeekQAInfoViewHolder;
import com.mitera.bradelia.module.resume.holder.GeekRelationInfoViewHolder;
import com.mitera.bradelia.module.resume.holder.GeekRelationTitleInfoViewHolder;
import com.mitera.bradelia.module.resume.holder.GeekResumeAssistantViewHolder;
import com.mitera.bradelia.module.resume.holder.GeekResumeComplainViewHolder;
import com.mitera.bradelia.module.resume.holder.GeekResumeStatusInfoViewHolder;
import com.mitera.bradelia.module.resume.holder.GeekSearchRelativeInfoViewHolder;
import com.mitera.bradelia.module.resume.holder.GeekSectionTitleViewHolder;
import com.mitera.bradelia.module.resume.holder.GeekSocialViewHolder;
import com.mitera.bradelia.module.resume.holder.GeekTitleInfoViewHolder;
import com.mitera.bradelia.module.resume.holder.GeekVolunteerInfoViewHolder;
import com.mitera.bradelia.module.resume.holder.GeekWorkDesignShowViewHolder;
import com.mitera.bradelia.module.resume.holder.GeekWorkInfoCheckViewHolder;
import com.mitera.bradelia.module.resume.holder.GeekWorkInfoViewHolder;
import com.mitera.bradelia.module.resume.holder.JobCompetitiveRealInfoViewHolder;
import com.mitera.bradelia.module.resume.holder.LoadingFailedViewHolder;
import com.mitera.bradelia.module.resume.holder.ShimmerEffectViewHolder;
import com.mitera.bradelia.module.resume.utils.ResumeListBuilder;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;

import java.util.ArrayList;
import java.util.List;

/**
 * Holders are typed as the base RecyclerView.ViewHolder because one list mixes about thirty row
 * kinds, and each bind branch casts to the concrete holder.
 */
public class GeekResumeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Built once and only cleared and refilled afterwards, so the reference is never null and
     * getItem, getItemCount and removeItem can read it directly.
     */
    private List<BaseResumeData> resumeItems = new ArrayList<>();
    private Activity activity;

    private boolean isLoaded = false;

    /**
     * Each flag is set true by a click on the expand row with the matching type (1, 2 or 4), is
     * passed to ResumeListBuilder on every rebuild, and is never set back to false in this class.
     */
    private boolean expandedType1;
    private boolean expandedType2;
    private boolean expandedType4;

    /**
     * Kept so an expand click can rebuild the list from the same GeekBean, and so the QA expand
     * row can read its questionBean.
     */
    private GeekBean geekBean;
    /**
     * Read by several bind branches, including the relation row, which reads paramBean.jobId
     * directly, and the QA expand click, which reads paramBean.userId, so it should be set before
     * those rows bind or are tapped.
     */
    private ParamBean paramBean;

    private String jobName;
    /**
     * Shown only by the loading-failed row (type 100); setting it does not notify, so a row that
     * is already bound keeps its old text until it is rebound.
     */
    private String errorMessage;

    private boolean titleFlag;
    /**
     * Receives onBackPressed from the design-work entry row and onRetry from the loading-failed
     * row, and is also passed to the title holder; both click handlers check it for null first.
     */
    private ResumeDetailView actionListener;
    private GeekWorkInfoCheckViewHolder.OnActionListener workCheckListener;
    private GeekAttachedResumeViewHolder.OnCopyListener attachedResumeListener;

    /**
     * Builds the first item list at construction, so the adapter already has rows before any
     * setter runs; the int goes to refreshResume as its second argument.
     */
    public GeekResumeAdapter(Activity activity, GeekBean geekBean, int style) {
        this.activity = activity;
        refreshResume(geekBean, style);
    }

    /**
     * Read only when the title row (type 2) binds, so it must be set before that row binds or be
     * followed by a refresh to show.
     */
    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public void setErrorMessage(String msg) {
        this.errorMessage = msg;
    }

    /**
     * Stored without a notify; rows bound earlier capture the field at click time through the
     * anonymous listeners, so a late set still reaches them.
     */
    public void setActionListener(ResumeDetailView actionListener) {
        this.actionListener = actionListener;
    }

    public void setOnResumeWorkCheckActionListener(GeekWorkInfoCheckViewHolder.OnActionListener actionListener) {
        this.workCheckListener = actionListener;
    }
    
    public void setAttachedResumeListener(GeekAttachedResumeViewHolder.OnCopyListener listener) {
        this.attachedResumeListener = listener;
    }

    /**
     * Replaces every row: the builder gets the activity, this GeekBean, the int argument and the
     * three expand flags, and its result becomes the new list.
     */
    public void refreshResume(GeekBean geekBean, int isMyself) {
        this.geekBean = geekBean;
        List<BaseResumeData> items = ResumeListBuilder.buildResumeItems(activity, this.geekBean, isMyself, expandedType1, expandedType2, expandedType4);
        // Clearing before adding keeps no rows from the previous build, so a rebuild that returns
        // fewer rows shrinks the list.
        resumeItems.clear();
        // A null result from the builder leaves the list empty, so getItemCount becomes 0 and
        // nothing is drawn.
        if (items != null) resumeItems.addAll(items);
        // A full reset is used because the rebuilt list can differ anywhere, for example when an
        // expanded section inserts rows in the middle.
        notifyDataSetChanged();
    }

    public void setParamBean(ParamBean paramBean) {
        this.paramBean = paramBean;
    }

    /**
     * Maps each viewType number to one holder class and layout; a number with no branch falls
     * through to a bare empty View.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every inflate passes the parent with attachToRoot false, so the layout's params are
        // resolved against the RecyclerView while leaving attachment to RecyclerView itself.
        if (viewType == 2) {
            return new GeekTitleInfoViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_geek_title_info, parent, false));
        } else if (viewType == 3) {
            return new GeekBasicInfoViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_geek_basic_info, parent, false));
        } else if (viewType == 20) {
            return new GeekDesignWorkEntryViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_geek_design_work_entry_info, parent, false));
        } else if (viewType == 4) {
            return new GeekExpectInfoViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_geek_expect_info, parent, false));
        } else if (viewType == 5) {
            return new GeekWorkInfoViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_geek_work_info, parent, false));
        } else if (viewType == 6) {
            return new GeekProjectInfoViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_geek_project_info, parent, false));
        } else if (viewType == 16) {
            return new GeekVolunteerInfoViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_geek_volunteer_info, parent, false));
        } else if (viewType == 7) {
            return new GeekEducationInfoViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_geek_education_info, parent, false));
        } else if (viewType == 22) {
            return new GeekCertificationExpViewHolder(activity, LayoutInflater.from(activity).inflate(R.layout.item_resume_edit_certification_exp, parent, false));
        } else if (viewType == 21) {
            return new GeekExpSupplementViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_geek_exp_supplement, parent, false));
        } else if (viewType == 8) {
            return new GeekSocialViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_geek_social_info, parent, false));
        } else if (viewType == 9) {
            return new GeekQAInfoViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_geek_qa_info, parent, false));
        } else if (viewType == 17) {
            return new JobCompetitiveRealInfoViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_resume_job_competitive_real, parent, false));
        } else if (viewType == 10) {
            return new GeekRelationInfoViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_geek_relation_info, parent, false));
        } else if (viewType == 12) {
            return new GeekRelationTitleInfoViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_resume_section_relative_info, parent, false));
        } else if (viewType == 26) {
            return new GeekSearchRelativeInfoViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_resume_search_relative_info, parent, false));
        } else if (viewType == 11) {
            return new GeekSectionTitleViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_resume_section_title, parent, false));
        } else if (viewType == 13) {
            return new GeekExpandInfoViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_geek_expand_info, parent, false));
        } else if (viewType == 19) {
            return new GeekResumeStatusInfoViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_resume_geek_status, parent, false));
        } else if (viewType == 23) {
            return new GeekWorkInfoCheckViewHolder(LayoutInflater.from(activity).inflate(R.layout.boss_item_geek_resume_work_check, parent, false));
        } else if (viewType == 24) {
            return new GeekResumeAssistantViewHolder(LayoutInflater.from(activity).inflate(R.layout.boss_item_geek_resume_assistant_tip, parent, false));
        } else if (viewType == 25) {
            return new GeekResumeComplainViewHolder(LayoutInflater.from(activity).inflate(R.layout.boss_item_geek_resume_complain_tip, parent, false));
        } else if (viewType == 27) {
            return new GeekWorkDesignShowViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_resume_work_design_show, parent, false));
        } else if (viewType == 98) { //空白模块
            // The spacer is built in code rather than inflated: full width and 70dp tall,
            // converted to pixels by Scale.dip2px for the device density.
            View view = new View(activity);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Scale.dip2px(activity, 70.0F));
            view.setLayoutParams(layoutParams);
            return new EmptyViewHolder(view);
        } else if (viewType == 97) { //分割线
            return new DividerViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_divider, parent, false));
        } else if (viewType == 99) {
            return new ShimmerEffectViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_shimmer_effect_loading_view, parent, false));
        } else if (viewType == 100) {
            return new LoadingFailedViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_detail_loading_failed, parent, false));
        } else if (viewType == 28) {
            return new GeekAttachedResumeViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_geek_attached_resume, parent, false));
        }
        // Type 0, which getItemViewType returns for a null row, lands here along with any unknown
        // number, producing a zero-content view with no layout params of its own.
        return new EmptyViewHolder(new View(activity));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The branch is chosen by three checks together: the viewType, the holder class and the
        // row's data class. If any of them disagree, the row is left unbound rather than cast
        // wrongly. Types 100, 22, 25 and 28 check only the holder, and type 100 binds no row data
        // at all.
        int viewType = getItemViewType(position);
        BaseResumeData resumeData = getItem(position);
        if (viewType == 2 && holder instanceof GeekTitleInfoViewHolder && resumeData instanceof ResumeTitleInfo) {
            ((GeekTitleInfoViewHolder) holder).bindGeekTitle(activity, paramBean, (ResumeTitleInfo) resumeData, jobName, titleFlag,actionListener);
        } else if (viewType == 3 && holder instanceof GeekBasicInfoViewHolder && resumeData instanceof ResumeBasicInfo) {
            ((GeekBasicInfoViewHolder) holder).bindGeekBean(activity, (ResumeBasicInfo) resumeData);
        } else if (viewType == 20 && holder instanceof GeekDesignWorkEntryViewHolder && resumeData instanceof ResumeDesignWorkEntryInfo) {
            ((GeekDesignWorkEntryViewHolder)holder).bind((ResumeDesignWorkEntryInfo)resumeData, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the design-work entry does not open a page here; it asks the
                    // listener to go back.
                    if(actionListener != null) actionListener.onBackPressed();
                }
            });
        } else if (viewType == 4 && holder instanceof GeekExpectInfoViewHolder && resumeData instanceof ResumeExpectInfo) {
            ((GeekExpectInfoViewHolder) holder).bind((ResumeExpectInfo) resumeData);
        } else if (viewType == 5 && holder instanceof GeekWorkInfoViewHolder && resumeData instanceof ResumeWorkInfo) {
            ((GeekWorkInfoViewHolder) holder).bind(activity, (ResumeWorkInfo) resumeData,paramBean);
        } else if (viewType == 6 && holder instanceof GeekProjectInfoViewHolder && resumeData instanceof ResumeProjectInfo) {
            ((GeekProjectInfoViewHolder) holder).bind(activity, (ResumeProjectInfo) resumeData);
        } else if (viewType == 16 && holder instanceof GeekVolunteerInfoViewHolder && resumeData instanceof ResumeVolunteerInfo) {
            // The volunteer row has no bind taking volunteer data, so a fresh ProjectBean is
            // filled field by field and wrapped in a ResumeProjectInfo for the holder.
            ResumeVolunteerInfo resumeVolunteerInfo = (ResumeVolunteerInfo) resumeData;
            // Volunteer entries are shown through the project layout
            ProjectBean projectBean = new ProjectBean();
            projectBean.projectName = resumeVolunteerInfo.bean.name;
            // Service length is placed in the project role field, so it appears wherever the
            // project layout shows the role.
            projectBean.projectRole = resumeVolunteerInfo.bean.serviceLength;
            projectBean.startData = resumeVolunteerInfo.bean.startDate;
            projectBean.endData = resumeVolunteerInfo.bean.endDate;
            projectBean.projectDescription = resumeVolunteerInfo.bean.volunteerDescription;
            GeekVolunteerInfoViewHolder vHolder = (GeekVolunteerInfoViewHolder) holder;
            // The ProjectBean is rebuilt on every bind, so edits made to it by the holder do not
            // carry over to the volunteer entry.
            vHolder.bind(activity, new ResumeProjectInfo(projectBean));
        } else if (viewType == 7 && holder instanceof GeekEducationInfoViewHolder && resumeData instanceof ResumeEduInfo) {
            GeekEducationInfoViewHolder eduInfoViewHolder = (GeekEducationInfoViewHolder) holder;
            eduInfoViewHolder.bind(activity, (ResumeEduInfo) resumeData);
        }  else if (viewType == 21 && holder instanceof GeekExpSupplementViewHolder && resumeData instanceof ResumeExpSupplementInfo) {
            ((GeekExpSupplementViewHolder) holder).bind((ResumeExpSupplementInfo) resumeData);
        } else if (viewType == 8 && holder instanceof GeekSocialViewHolder && resumeData instanceof ResumeSocialInfo) {
            ((GeekSocialViewHolder) holder).bind(activity, (ResumeSocialInfo) resumeData,paramBean);
        } else if (viewType == 9 && holder instanceof GeekQAInfoViewHolder && resumeData instanceof ResumeQAInfo) {
            ((GeekQAInfoViewHolder) holder).bind((ResumeQAInfo) resumeData);
        } else if (viewType == 12 && holder instanceof GeekRelationTitleInfoViewHolder && resumeData instanceof ResumeRelativeTitleInfo) {
            ((GeekRelationTitleInfoViewHolder) holder).bind(activity, (ResumeRelativeTitleInfo) resumeData);
        } else if (viewType == 26 && holder instanceof GeekSearchRelativeInfoViewHolder && resumeData instanceof ResumeSearchRelativeInfo) {
            ((GeekSearchRelativeInfoViewHolder) holder).bind(activity, (ResumeSearchRelativeInfo) resumeData,paramBean);
        } else if (viewType == 17 && holder instanceof JobCompetitiveRealInfoViewHolder && resumeData instanceof ResumeJobCompetitiveInfo) {
            ((JobCompetitiveRealInfoViewHolder) holder).bind(activity, (ResumeJobCompetitiveInfo) resumeData,paramBean);
        } else if (viewType == 19 && holder instanceof GeekResumeStatusInfoViewHolder && resumeData instanceof ResumeStatusInfo) {
            ((GeekResumeStatusInfoViewHolder) holder).bind((ResumeStatusInfo) resumeData);
        } else if (viewType == 10 && holder instanceof GeekRelationInfoViewHolder && resumeData instanceof ResumeRelativeInfo) {
            ((GeekRelationInfoViewHolder) holder).bind(activity, (ResumeRelativeInfo) resumeData, paramBean.jobId);
        } else if (viewType == 11 && holder instanceof GeekSectionTitleViewHolder && resumeData instanceof ResumeSectionInfo) {
            ((GeekSectionTitleViewHolder) holder).bind((ResumeSectionInfo) resumeData);
        } else if (viewType == 13 && holder instanceof GeekExpandInfoViewHolder && resumeData instanceof ResumeExpandInfo) {
            // Kept in a local variable so the click listener below can read this row's type when
            // tapped, not at bind time.
            ResumeExpandInfo info = (ResumeExpandInfo) resumeData;
            ((GeekExpandInfoViewHolder) holder).bind(activity, info, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 3 opens the QA page instead of expanding in place, so it changes no
                    // flag and does not rebuild the list.
                    if (info.type == 3) {
                        QAActivity.start(activity, paramBean.userId,geekBean.questionBean);
                    } else if (info.type == 1) {
                        // The flag must be set before the rebuild because refreshResume passes the
                        // flag fields to the builder; reversed, the section would stay collapsed
                        // until the next refresh.
                        expandedType1 = true;
                        // Each expand rebuild passes 0 as the second argument, whatever value the
                        // constructor or the last refreshResume call used.
                        refreshResume(geekBean, 0);
                    } else if (info.type == 2) {
                        expandedType2 = true;
                        refreshResume(geekBean, 0);
                    } else if (info.type == 4) {
                        expandedType4 = true;
                        refreshResume(geekBean, 0);
                    }
                }
            });
        } else if (viewType == 23 && holder instanceof GeekWorkInfoCheckViewHolder && resumeData instanceof ResumeWorkCheckInfo) {
            GeekWorkInfoCheckViewHolder checkViewHolder = (GeekWorkInfoCheckViewHolder) holder;
            // The adapter position is handed to the holder, so this row's position has to stay
            // current after a removal; removeItem rebinds the rows that follow for that reason.
            checkViewHolder.bind(activity, (ResumeWorkCheckInfo) resumeData, position, workCheckListener);
        } else if (viewType == 24 && holder instanceof GeekResumeAssistantViewHolder && resumeData instanceof ResumeAssistantTip) {
            GeekResumeAssistantViewHolder assistantVewHolder = (GeekResumeAssistantViewHolder) holder;
            // Passes the adapter itself along with the position, which lets the holder act on this
            // adapter using that position, for example through removeItem.
            assistantVewHolder.bind(activity,this, (ResumeAssistantTip) resumeData, position);
        } else if (viewType == 27 && holder instanceof GeekWorkDesignShowViewHolder && resumeData instanceof ResumeDesignWorkShowInfo) {
            GeekWorkDesignShowViewHolder inflatedViewHolder = (GeekWorkDesignShowViewHolder) holder;
            inflatedViewHolder.bindDesignWorksWithParam(activity, (ResumeDesignWorkShowInfo) resumeData,paramBean);
        } else if (viewType == 97 && holder instanceof DividerViewHolder && resumeData instanceof ResumeDividerInfo) {
            DividerViewHolder dividerViewHolder = (DividerViewHolder) holder;
            dividerViewHolder.bind(activity, (ResumeDividerInfo) resumeData);
        } else if (viewType == 100 && holder instanceof LoadingFailedViewHolder) {
            ((LoadingFailedViewHolder) holder).bind(activity, errorMessage, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The retry callback only reaches the listener; this row stays in place until
                    // the caller refreshes the list.
                    if (actionListener != null) actionListener.onRetry();
                }
            });
        } else if (viewType == 22 && holder instanceof GeekCertificationExpViewHolder) {
            // The data cast here has no instanceof guard, so a type 22 row is expected to carry a
            // ResumeCertificationInfo.
            ResumeCertificationInfo certificationInfo = (ResumeCertificationInfo) resumeData;
            ((GeekCertificationExpViewHolder) holder).bindCertifications(certificationInfo.serverCertificationBean);
        } else if (viewType == 25 && holder instanceof GeekResumeComplainViewHolder ) {
            ResumeComplainTitleInfo complainTitleInfo = (ResumeComplainTitleInfo) resumeData;
            ((GeekResumeComplainViewHolder)holder).bind(complainTitleInfo);
        } else if (viewType == 28 && holder instanceof GeekAttachedResumeViewHolder) {
            // Binds from the GeekBean stored inside the row data, not from this adapter's geekBean
            // field.
            AttachedResumeInfo attachedResumeInfo = (AttachedResumeInfo) resumeData;
            ((GeekAttachedResumeViewHolder) holder).bindGeekBean(attachedResumeInfo.geekBean, attachedResumeListener);
        }
    }

    /**
     * All row lookups go through LList.getElement on the shared list, so binding and the view-type
     * lookup read the same row for the same position.
     */
    private BaseResumeData getItem(int position) {
        return LList.getElement(resumeItems, position);
    }

    @Override
    public int getItemViewType(int position) {
        BaseResumeData data = getItem(position);
        // A missing row reports type 0, which has no holder branch, so onCreateViewHolder returns
        // a bare View for it.
        if (data == null) {
            return 0;
        }
        // The number is the one stored on the row by whatever built it; onCreateViewHolder and
        // onBindViewHolder both depend on it matching their branches.
        return data.viewType;
    }

    @Override
    public int getItemCount() {
        // The count is read from the same list on every call, so it reflects the last rebuild or
        // removal right away.
        return LList.getCount(resumeItems);
    }

    /**
     * Removes one row without rebuilding, so the expand flags and every other row stay as they
     * are.
     */
    public void removeItem(int position) {
        // A position equal to or beyond the size, or a null row, returns with no change and no
        // notification.
        if (resumeItems.size() <= position || resumeItems.get(position) == null) {
            return;
        }
        LList.delElement(resumeItems, position);
        // Notifies a single removal so RecyclerView can animate it instead of redrawing the whole
        // list.
        notifyItemRemoved(position);
        // Rows after the removed one each move up by one. With ten rows, removing position 3 turns
        // old positions 4 to 9 into 3 to 8, and rebinding from 3 onward gives holders that were
        // bound with a position, such as the work-check and assistant rows, their new index.
        notifyItemRangeChanged(position, getItemCount());
    }

}
