/*
 * Drives a RecyclerView that shows a job's detail page as a list of typed sections.
 * updateJobDetail asks JobDetailListBuilder to turn the server response into section beans, diffs
 * them against the current list with DiffUtil, and then swaps the backing list. onCreateViewHolder
 * maps each bean's integer viewType to a layout and holder, and onBindViewHolder casts the holder
 * and bean and hands them the activity, the parameter bean, the stored response or click handlers.
 * Clicks either open other screens directly or go to the BaseDetailView listener. The setters
 * store state that is read only when the list is rebuilt or a row is bound.
 */
package com.mitera.bradelia.module.position.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.EmptyViewHolder;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.position.callback.BaseDetailView;
import com.mitera.bradelia.module.position.entity.JobGeekCallCommentInfo;
import com.mitera.bradelia.module.position.entity.detail.BaseJobInfoBean;
import com.mitera.bradelia.module.position.entity.detail.DividerInfo;
import com.mitera.bradelia.module.position.entity.detail.JobBasicInfo;
import com.mitera.bradelia.module.position.entity.detail.JobBlueCollarLocationEditInfo;
import com.mitera.bradelia.module.position.entity.detail.JobBonusInfo;
import com.mitera.bradelia.module.position.entity.detail.JobBossInfo;
import com.mitera.bradelia.module.position.entity.detail.JobBossQaInfo;
import com.mitera.bradelia.module.position.entity.detail.JobBrandWelfareInfo;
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
import com.mitera.bradelia.module.position.entity.detail.JobRelationPositionInfo;
import com.mitera.bradelia.module.position.entity.detail.JobStatusInfo;
import com.mitera.bradelia.module.position.holder.common.DividerViewHolder;
import com.mitera.bradelia.module.position.holder.common.HunterQaViewHolder;
import com.mitera.bradelia.module.position.holder.common.JobBrandWelfareViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.BossQaCtBViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.JobBasicInfoCtBViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.JobBonusCtBViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.JobBossInfoCtBViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.JobComInfoCtBViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.JobComInfoCtFrontBViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.JobComIntroduceCtBViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.JobCompetitiveCtBViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.JobDescriptionCtBViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.JobGeekCallCommentCtBViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.JobHiringEmergencyCtBViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.JobHiringTipsCtBViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.JobHunterComInfoCtBViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.JobHunterInfoCtBViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.JobHunterRequiresCtBViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.JobLoadingCtBViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.JobLocationAddressEditViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.JobLocationWithMapCtBViewHolder2;
import com.mitera.bradelia.module.position.holder.ctb.JobLocationWithoutMapCtBViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.JobManyStoresInfoViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.JobOfflineCtBViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.JobRelativePositionTitleViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.JobRelativePositionsViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.JobStatusInfoViewHolder;
import com.mitera.bradelia.module.position.utils.DiffJobItemCallback;
import com.mitera.bradelia.module.position.utils.JobDetailListBuilder;
import com.mitera.bradelia.module.resume.BossQaActivity;
import com.mitera.bradelia.module.resume.HunterQAActivity;
import com.mitera.bradelia.module.resume.holder.LoadingFailedViewHolder;
import com.mitera.bradelia.utils.IncrementalListUpdateCallback;
import com.mitera.hunter.HunterUtils;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetJobDetailResponse;
import net.bradelia.api.bean.job.ServerCompetitiveInfoBean;

/**
 * Adapter whose rows are all BaseJobInfoBean items. The int viewType stored on each bean picks
 * both the holder class at creation and the binding branch.
 */
public class BossJobAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list for every position-based lookup. It is cleared and refilled in place, never
     * reassigned, so this instance lives as long as the adapter.
     */
    private List<BaseJobInfoBean> jobInfos = new ArrayList<>();
    /**
     * Used as the inflater context for every row and as the context for each screen opened from a
     * click.
     */
    private Activity activity;
    /**
     * Receives list, description, company, competitive and retry events. Every call made on it in
     * this class is null-checked, so the adapter works without one.
     */
    private BaseDetailView listener;
    /**
     * Read only inside the emergency branch of onBindViewHolder. The setter sends no notify call,
     * so rows already bound keep the old value until they are bound again.
     */
    private boolean oneKeyVisible;
    /**
     * Last response given to updateJobDetail. The two QA branches read its answer details, job and
     * boss fields when binding and again when clicked, so they rely on an update having run first.
     */
    private GetJobDetailResponse jobDetailResponse;
    /**
     * May be null; every read here checks for that except the many-stores binding, which passes it
     * through as is. It also goes into the list builder, so it matters when it is set.
     */
    private ParamBean paramBean;
    /**
     * Passed only to the load-failed holder when that row is bound.
     */
    private String source;

    /**
     * Only stores its arguments; the list starts empty until updateJobDetail runs.
     */
    public BossJobAdapter(Activity activity, BaseDetailView listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Set this before updateJobDetail, because the builder reads the bean there. A bean set later
     * only affects rows bound afterwards, not which items the list contains.
     */
    public void setParamBean(ParamBean paramBean) {
        this.paramBean = paramBean;
    }

    /**
     * Stores the flag without refreshing rows; it takes effect on the next bind of the emergency
     * row.
     */
    public void setOneKeyVisible(boolean oneKeyVisible) {
        this.oneKeyVisible = oneKeyVisible;
    }

    /**
     * Stores the value for the load-failed row; no rows are refreshed here.
     */
    public void setSource(String source) {
        this.source = source;
    }

    /**
     * 职位详情更新
     */
    public void updateJobDetail(GetJobDetailResponse detailResponse, int lastViewItemType) {
        // Stored before the list is built, so rows bound from the new items read this same
        // response.
        this.jobDetailResponse = detailResponse;
        // The builder receives the response, the current parameter bean and lastViewItemType, and
        // returns the new ordered sections. The adapter only reacts to what it gets back.
        List<BaseJobInfoBean> newJobInfos = JobDetailListBuilder.buildDetailItems(jobDetailResponse, paramBean, lastViewItemType);
        //列表差异更新
        DiffUtil.DiffResult diffResult = DiffJobItemCallback.calculateDiff(jobInfos, newJobInfos);
        // The diff is computed against the old contents, which are replaced right after dispatch
        // in the same call. Position updates therefore reach the RecyclerView through the callback
        // rather than through a full notifyDataSetChanged. notifyListLoaded is handed to
        // IncrementalListUpdateCallback, and that class decides when it runs.
        diffResult.dispatchUpdatesTo(new IncrementalListUpdateCallback(this, this::notifyListLoaded));

        // Cleared before the null check, so a null result from the builder leaves the list empty
        // instead of keeping the old sections.
        jobInfos.clear();
        if (newJobInfos != null) {
            jobInfos.addAll(newJobInfos);
        }
    }

    /**
     * Hook passed to the update callback in updateJobDetail; it forwards to listener.onListUpdated
     * when a listener is present.
     */
    private void notifyListLoaded() {
        if (listener != null) {
            listener.onListUpdated();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One branch per known viewType. Every layout is inflated with attachToRoot false so the
        // RecyclerView attaches it. Types 9, 17 and 98 are created here but have no branch in
        // onBindViewHolder. Their holders show whatever the layout or holder sets up on its own.
        if (viewType == 3) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_job_basic_info_ctb, parent, false);
            return new JobBasicInfoCtBViewHolder(view);
        } else if (viewType == 8) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_job_boss_info_ctb, parent, false);
            return new JobBossInfoCtBViewHolder(view);
        } else if (viewType == 14) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_job_hunter_info_ctb, parent, false);
            return new JobHunterInfoCtBViewHolder(view);
        } else if (viewType == 25) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_job_bonus_ctb, parent, false);
            return new JobBonusCtBViewHolder(view);
        } else if (viewType == 4) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_job_description_ctb, parent, false);
            return new JobDescriptionCtBViewHolder(view);
        } else if (viewType == 22) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_job_boss_qa_ctb, parent, false);
            return new BossQaCtBViewHolder(view);
        } else if (viewType == 23) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_job_hunter_qa, parent, false);
            return new HunterQaViewHolder(view);
        } else if (viewType == 27) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_job_brand_welfare, parent, false);
            // The only holder in this chain whose constructor also receives the activity.
            return new JobBrandWelfareViewHolder(activity, view);
        } else if (viewType == 15) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_job_hunter_requires_ctb, parent, false);
            return new JobHunterRequiresCtBViewHolder(view);
        } else if (viewType == 6) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_job_com_introduction_ctb, parent, false);
            return new JobComIntroduceCtBViewHolder(view);
        } else if (viewType == 7) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_job_com_info_ctb, parent, false);
            return new JobComInfoCtBViewHolder(view);
        } else if (viewType == 16) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_job_hunter_com_info_ctb, parent, false);
            return new JobHunterComInfoCtBViewHolder(view);
        } else if (viewType == 10) {
            // Type 10 shows the location with a map; type 11 below uses a different layout. Both
            // are bound from the same JobLocationMapInfo bean.
            View view = LayoutInflater.from(activity).inflate(R.layout.item_job_location_with_map_ctb2, parent, false);
            return new JobLocationWithMapCtBViewHolder2(view);
        } else if (viewType == 11) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_job_location_without_map_ctb, parent, false);
            return new JobLocationWithoutMapCtBViewHolder(view);
        } else if (viewType == 26) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_job_location_address_edit, parent, false);
            return new JobLocationAddressEditViewHolder(view);
        } else if (viewType == 12) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_job_hiring_tips_ctb, parent, false);
            return new JobHiringTipsCtBViewHolder(view);
        } else if (viewType == 13) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_job_competitive_ctb, parent, false);
            return new JobCompetitiveCtBViewHolder(view);
        } else if (viewType == 9) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_job_offline_status_ctb, parent, false);
            return new JobOfflineCtBViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_job_hiring_emergency, parent, false);
            return new JobHiringEmergencyCtBViewHolder(view);
        } else if (viewType == 24) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_job_geek_call_comment, parent, false);
            return new JobGeekCallCommentCtBViewHolder(view);
        } else if (viewType == 17) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_job_relative_position_title, parent, false);
            return new JobRelativePositionTitleViewHolder(view);
        } else if (viewType == 18) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_job_relative_positions, parent, false);
            return new JobRelativePositionsViewHolder(view);
        } else if (viewType == 28) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_job_status_info, parent, false);
            return new JobStatusInfoViewHolder(view);
        } else if (viewType == 98) {
            // Spacer row built in code rather than inflated. It has no content, only a full-width
            // layout with a fixed height.
            View view = new View(activity);
            // Height is whatever Scale.dip2px returns for 50 on this activity, and width matches
            // the parent.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Scale.dip2px(activity, 50)));
            return new EmptyViewHolder(view);
        } else if (viewType == 97) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_divider, parent, false);
            return new DividerViewHolder(view);
        } else if (viewType == 99) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_job_loading_ctb, parent, false);
            return new JobLoadingCtBViewHolder(view);
        } else if (viewType == 100) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_job_load_failed, parent, false);
            return new LoadingFailedViewHolder(view);
        } else if (viewType == 29) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_job_com_info_ctb_front, parent, false);
            return new JobComInfoCtFrontBViewHolder(view);
        } else if (viewType == 30) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_many_stores_info, parent, false);
            // This holder also gets a LayoutInflater from the activity for its own inner views.
            return new JobManyStoresInfoViewHolder(view, LayoutInflater.from(activity));
        } else {
            // Any unmatched type, including the 0 that getItemViewType returns for a missing item,
            // gets a bare empty view so creation never fails.
            return new EmptyViewHolder(new View(activity));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Type and bean are looked up again by position, so binding always reads the current
        // backing list.
        int viewType = getItemViewType(position);
        BaseJobInfoBean jobInfo = getJobInfo(position);
        // Each branch needs three things to match: the type number, the holder class and the bean
        // class. If any one of them disagrees, no branch runs and the holder keeps whatever it
        // showed before, so a recycled row is never cast to the wrong class.
        if (viewType == 3
                && holder instanceof JobBasicInfoCtBViewHolder
                && jobInfo instanceof JobBasicInfo) {
            JobBasicInfoCtBViewHolder viewHolder = (JobBasicInfoCtBViewHolder) holder;
            JobBasicInfo jobBasicInfo = (JobBasicInfo) jobInfo;
            viewHolder.bind(activity, jobBasicInfo);
        } else if (viewType == 8
                && holder instanceof JobBossInfoCtBViewHolder
                && jobInfo instanceof JobBossInfo) {
            JobBossInfoCtBViewHolder viewHolder = (JobBossInfoCtBViewHolder) holder;
            JobBossInfo jobBossInfo = (JobBossInfo) jobInfo;
            // The boss-info, both location and address-edit branches share this default. They pass
            // an empty string when no parameter bean is set, and paramBean.lid otherwise.
            String bossId = "";
            if (paramBean != null) {
                bossId = paramBean.lid;
            }
            viewHolder.bindBossInfo(activity, jobBossInfo, bossId);
        } else if (viewType == 14
                && holder instanceof JobHunterInfoCtBViewHolder
                && jobInfo instanceof JobHunterInfo) {
            JobHunterInfoCtBViewHolder viewHolder = (JobHunterInfoCtBViewHolder) holder;
            JobHunterInfo jobHunterInfo = (JobHunterInfo) jobInfo;
            viewHolder.bindHunterInfo(activity, jobHunterInfo, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The handler captures this row's bean, so it reads user.bossId from the bean
                    // the row was bound with at the moment of the click.
                    HunterUtils.openHomeDetailById(activity, jobHunterInfo.user.bossId, 4);
                }
            });
        } else if (viewType == 25
                && holder instanceof JobBonusCtBViewHolder
                && jobInfo instanceof JobBonusInfo) {
            JobBonusCtBViewHolder viewHolder = (JobBonusCtBViewHolder) holder;
            JobBonusInfo jobBonusInfo = (JobBonusInfo) jobInfo;
            viewHolder.bindBonus(jobBonusInfo.bonusDesc);
        } else if (viewType == 4
                && holder instanceof JobDescriptionCtBViewHolder
                && jobInfo instanceof JobDescriptionInfo) {
            JobDescriptionCtBViewHolder viewHolder = (JobDescriptionCtBViewHolder) holder;
            JobDescriptionInfo jobDescriptionInfo = (JobDescriptionInfo) jobInfo;
            viewHolder.bindDescription(activity, jobDescriptionInfo, this::notifyDescriptionChanged);
        } else if (viewType == 22
                && holder instanceof BossQaCtBViewHolder
                && jobInfo instanceof JobBossQaInfo) {
            BossQaCtBViewHolder viewHolder = (BossQaCtBViewHolder) holder;
            JobBossQaInfo jobBossQaInfo = (JobBossQaInfo) jobInfo;
            // Passes the response's bossJobAnswerDetail to the holder, and the click handler opens
            // BossQaActivity with that same detail.
            viewHolder.bindQa(jobBossQaInfo, jobDetailResponse.bossJobAnswerDetail, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tracking is skipped without a parameter bean, but the screen below is still
                    // opened.
                    if (paramBean != null) {
                        EventTracker.obtain().action("detail-job-question")
                                .param("p", String.valueOf(paramBean.userId))
                                .param("p2", String.valueOf(paramBean.jobId))
                                .send();
                    }
                    // Reads jobDetailResponse when clicked, so it uses the latest stored response,
                    // which may be newer than the one in place when the row was bound.
                    Intent intent = BossQaActivity.createIntent(activity, jobDetailResponse.bossJobAnswerDetail);
                    ActivityNavigator.startActivity(activity, intent);
                }
            });
        } else if (viewType == 23
                && holder instanceof HunterQaViewHolder
                && jobInfo instanceof JobHunterQaInfo) {
            HunterQaViewHolder viewHolder = (HunterQaViewHolder) holder;
            JobHunterQaInfo jobHunterQaInfo = (JobHunterQaInfo) jobInfo;
            viewHolder.bindQa(jobHunterQaInfo, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tracking event and the screen opened next both take jobId from
                    // jobBaseInfo and bossId from bossBaseInfo of the stored response.
                    EventTracker.obtain().action("hunter-quest-click")
                            .param("p", String.valueOf(jobDetailResponse.jobBaseInfo.jobId))
                            .param("p2", String.valueOf(jobDetailResponse.bossBaseInfo.bossId))
                            .send();
                    // Also hands over the hunter answer detail from the same response, read at
                    // click time.
                    HunterQAActivity.start(activity, jobDetailResponse.jobBaseInfo.jobId, jobDetailResponse.bossBaseInfo.bossId, jobDetailResponse.hunterJobAnswerDetail);
                }
            });
        } else if (viewType == 27 && holder instanceof JobBrandWelfareViewHolder
                && jobInfo instanceof JobBrandWelfareInfo) {
            JobBrandWelfareViewHolder viewHolder = (JobBrandWelfareViewHolder) holder;
            JobBrandWelfareInfo welfareInfo = (JobBrandWelfareInfo) jobInfo;
            viewHolder.bindWelfare(activity, welfareInfo);
        } else if (viewType == 15
                && holder instanceof JobHunterRequiresCtBViewHolder
                && jobInfo instanceof JobHunterRequiresInfo) {
            JobHunterRequiresCtBViewHolder viewHolder = (JobHunterRequiresCtBViewHolder) holder;
            JobHunterRequiresInfo jobHunterRequiresInfo = (JobHunterRequiresInfo) jobInfo;
            viewHolder.bindRequires(jobHunterRequiresInfo);
        } else if (viewType == 6
                && holder instanceof JobComIntroduceCtBViewHolder
                && jobInfo instanceof JobComIntroInfo) {
            JobComIntroduceCtBViewHolder introDuceHolder = (JobComIntroduceCtBViewHolder) holder;
            JobComIntroInfo jobComIntroInfo = (JobComIntroInfo) jobInfo;
            introDuceHolder.bindIntroduction(activity, jobComIntroInfo);
        } else if (viewType == 7
                && holder instanceof JobComInfoCtBViewHolder
                && jobInfo instanceof JobComInfo) {
            JobComInfoCtBViewHolder comInfoHolder = (JobComInfoCtBViewHolder) holder;
            JobComInfo jobComInfo = (JobComInfo) jobInfo;
            // Both this type-7 row and the type-29 front row report clicks through
            // listener.onCompanyInfoClick. The adapter itself opens no screen for them.
            comInfoHolder.bindCompanyInfo(jobComInfo, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCompanyInfoClick();
                    }
                }
            });
        } else if (viewType == 16
                && holder instanceof JobHunterComInfoCtBViewHolder
                && jobInfo instanceof JobHunterComInfo) {
            JobHunterComInfoCtBViewHolder hunterComInfoHolder = (JobHunterComInfoCtBViewHolder) holder;
            JobHunterComInfo jobHunterComInfo = (JobHunterComInfo) jobInfo;
            // Unlike the type-7 company row, this holder gets no click handler from the adapter.
            hunterComInfoHolder.bindCompanyInfo(jobHunterComInfo);
        } else if (viewType == 10
                && holder instanceof JobLocationWithMapCtBViewHolder2
                && jobInfo instanceof JobLocationMapInfo) {
            JobLocationWithMapCtBViewHolder2 mapHolder = (JobLocationWithMapCtBViewHolder2) holder;
            JobLocationMapInfo mapInfo = (JobLocationMapInfo) jobInfo;
            String bossId = "";
            if (paramBean != null) {
                bossId = paramBean.lid;
            }
            mapHolder.bind(activity, mapInfo, bossId);
        } else if (viewType == 11
                && holder instanceof JobLocationWithoutMapCtBViewHolder
                && jobInfo instanceof JobLocationMapInfo) {
            JobLocationWithoutMapCtBViewHolder viewHolder = (JobLocationWithoutMapCtBViewHolder) holder;
            JobLocationMapInfo jobLocationMapInfo = (JobLocationMapInfo) jobInfo;
            String bossId = "";
            if (paramBean != null) {
                bossId = paramBean.lid;
            }
            viewHolder.bind(activity, jobLocationMapInfo, bossId);
        } else if (viewType == 26
                && holder instanceof JobLocationAddressEditViewHolder && jobInfo instanceof JobBlueCollarLocationEditInfo) {
            JobLocationAddressEditViewHolder viewHolder = (JobLocationAddressEditViewHolder) holder;
            JobBlueCollarLocationEditInfo jobBlueCollarLocationEditInfo = (JobBlueCollarLocationEditInfo) jobInfo;
            String bossId = "";
            if (paramBean != null) {
                bossId = paramBean.lid;
            }
            viewHolder.bind(activity, jobBlueCollarLocationEditInfo, bossId);
        } else if (viewType == 1
                && holder instanceof JobHiringEmergencyCtBViewHolder
                && jobInfo instanceof JobHiringEmergencyInfo) {
            JobHiringEmergencyCtBViewHolder emergencyHolder = (JobHiringEmergencyCtBViewHolder) holder;
            JobHiringEmergencyInfo emergencyInfo = (JobHiringEmergencyInfo) jobInfo;
            // Example: with no oneKeyResumeInfo, or with oneKeyGray equal to 0, normalVisible is
            // true. With oneKeyGray equal to 1 it is false.
            boolean normalVisible = emergencyInfo.oneKeyResumeInfo == null || emergencyInfo.oneKeyResumeInfo.oneKeyGray == 0;
            // The second flag comes from setOneKeyVisible, not from the bean, so the two
            // visibility inputs are set independently.
            emergencyHolder.bindEmergencyWithSpecial(normalVisible, oneKeyVisible);
        } else if (viewType == 24
                && holder instanceof JobGeekCallCommentCtBViewHolder
                && jobInfo instanceof JobGeekCallCommentInfo) {
            JobGeekCallCommentCtBViewHolder viewHolder = (JobGeekCallCommentCtBViewHolder) holder;
            JobGeekCallCommentInfo commentInfo = (JobGeekCallCommentInfo) jobInfo;
            viewHolder.bindComment(activity, commentInfo);
        } else if (viewType == 12
                && holder instanceof JobHiringTipsCtBViewHolder
                && jobInfo instanceof JobHiringTipsInfo) {
            JobHiringTipsCtBViewHolder tipsViewHolder = (JobHiringTipsCtBViewHolder) holder;
            JobHiringTipsInfo tipsInfo = (JobHiringTipsInfo) jobInfo;
            tipsViewHolder.bindTips(tipsInfo);
        } else if (viewType == 13
                && holder instanceof JobCompetitiveCtBViewHolder
                && jobInfo instanceof JobCompetitiveInfo) {
            JobCompetitiveCtBViewHolder competitiveHolder = (JobCompetitiveCtBViewHolder) holder;
            JobCompetitiveInfo competitiveInfo = (JobCompetitiveInfo) jobInfo;
            // The holder receives the bean for display, and the click handler forwards its
            // competitionBean to the listener.
            competitiveHolder.bindCompetitiveInfo(activity, competitiveInfo, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read from the captured bean when clicked, so the handler always passes the
                    // bean this row was bound with.
                    ServerCompetitiveInfoBean competitionBean = competitiveInfo.competitionBean;
                    if (listener != null) {
                        listener.onCompetitiveInfoClick(competitionBean);
                    }
                }
            });
        } else if (viewType == 18
                && holder instanceof JobRelativePositionsViewHolder
                && jobInfo instanceof JobRelationPositionInfo) {
            JobRelativePositionsViewHolder positionsViewHolder = (JobRelativePositionsViewHolder) holder;
            JobRelationPositionInfo positionInfo = (JobRelationPositionInfo) jobInfo;
            positionsViewHolder.bindPositions(activity, positionInfo);
        } else if (viewType == 28
                && holder instanceof JobStatusInfoViewHolder
                && jobInfo instanceof JobStatusInfo) {
            // status items are not bound here
        } else if (viewType == 97
                && holder instanceof DividerViewHolder
                && jobInfo instanceof DividerInfo) {
            // Divider rows get the activity along with their DividerInfo bean.
            DividerViewHolder dividerViewHolder = (DividerViewHolder) holder;
            DividerInfo dividerInfo = (DividerInfo) jobInfo;
            dividerViewHolder.bind(activity, dividerInfo);
        } else if (viewType == 99
                && holder instanceof JobLoadingCtBViewHolder
                && jobInfo instanceof JobLoadingInfo) {
            JobLoadingCtBViewHolder loadingHolder = (JobLoadingCtBViewHolder) holder;
            // Runs on every bind of the loading row, so the animation starts again whenever the
            // row is rebound or recycled.
            loadingHolder.startAnimation();
        } else if (viewType == 100
                && holder instanceof LoadingFailedViewHolder
                && jobInfo instanceof JobLoadFailedInfo) {
            LoadingFailedViewHolder failedHolder = (LoadingFailedViewHolder) holder;
            // The listener is asked to retry when tapped; the adapter does not reload anything
            // itself.
            failedHolder.bind(activity, source, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onRetryLoad();
                    }
                }
            });
        } else if (viewType == 29 && holder instanceof JobComInfoCtFrontBViewHolder
                && jobInfo instanceof JobComFrontInfo) {
            JobComInfoCtFrontBViewHolder comInfoHolder = (JobComInfoCtFrontBViewHolder) holder;
            JobComFrontInfo comFrontInfo = (JobComFrontInfo) jobInfo;
            // The click handler is passed, and the listener itself is also handed to the holder as
            // the last argument.
            comInfoHolder.bindCompanyFrontInfo(comFrontInfo, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCompanyInfoClick();
                    }
                }
            }, listener);
        } else if (viewType == 30 && holder instanceof JobManyStoresInfoViewHolder
                && jobInfo instanceof JobManyStoresInfo) {
            JobManyStoresInfoViewHolder multShopHolder = (JobManyStoresInfoViewHolder) holder;
            // Only the bean and the parameter bean are passed; the activity and inflater were
            // given to the holder when it was created.
            multShopHolder.bind((JobManyStoresInfo) jobInfo, paramBean);
        }
    }

    /**
     * 职位描述有变化，通知监听者
     */
    private void notifyDescriptionChanged() {
        // Passed as a callback into the description holder, so it runs whenever that holder
        // invokes it.
        if (listener != null) {
            listener.onDescriptionChanged();
        }
    }

    /**
     * All positional reads go through LList.getElement. getItemViewType treats a null result as a
     * missing item.
     */
    private BaseJobInfoBean getJobInfo(int position) {
        return LList.getElement(jobInfos, position);
    }

    @Override
    public int getItemViewType(int position) {
        // The type is stored on the bean itself, so the builder that creates the items decides
        // each row's layout.
        BaseJobInfoBean jobInfo = getJobInfo(position);
        // A missing item maps to 0. No creation branch matches 0, so it falls to the empty
        // fallback holder, and no binding branch matches it either.
        if (jobInfo == null) {
            return 0;
        }
        return jobInfo.viewType;
    }

    @Override
    public int getItemCount() {
        // Counted with LList.getCount on the same list that the positional lookups read.
        return LList.getCount(jobInfos);
    }
}
