/*
 * Shows a job's details as a RecyclerView list of typed sections. updateJobDetail turns a
 * GetJobDetailResponse into BaseJobInfoBean items through JobDetailItemsBuilder, diffs them
 * against the current rows and keeps them as the adapter's data. Each item's viewType picks the
 * layout and holder in onCreateViewHolder. onBindViewHolder binds only when the view type, the
 * holder class and the item class all match. Clicks and content changes go out through an optional
 * PositionDetailView listener. The setters only store values that are read later, at bind or click
 * time.
 */
package com.mitera.bradelia.module.position.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.EmptyViewHolder;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.position.entity.detail.BaseJobInfoBean;
import com.mitera.bradelia.module.position.entity.detail.DividerInfo;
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
import com.mitera.bradelia.module.position.entity.detail.JobRelationPositionInfo;
import com.mitera.bradelia.module.position.entity.detail.JobStatusInfo;
import com.mitera.bradelia.module.position.holder.common.DividerViewHolder;
import com.mitera.bradelia.module.position.holder.common.HunterQaViewHolder;
import com.mitera.bradelia.module.position.holder.common.JobBrandWelfareViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.JobBonusCtBViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.JobComInfoCtBViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.JobComInfoCtFrontBViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.JobComIntroduceCtBViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.JobCompetitiveCtBViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.JobDescriptionCtBViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.JobHiringEmergencyCtBViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.JobHiringTipsCtBViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.JobHunterComInfoCtBViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.JobHunterRequiresCtBViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.JobLoadingCtBViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.JobLocationAddressEditViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.JobLocationWithMapCtBViewHolder2;
import com.mitera.bradelia.module.position.holder.ctb.JobLocationWithoutMapCtBViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.JobOfflineCtBViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.JobRelativePositionTitleViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.JobRelativePositionsViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.JobStatusInfoViewHolder;
import com.mitera.bradelia.module.position.holder.ctb.JobTitleChatInfoViewHolder;
import com.mitera.bradelia.module.position.presenter.PositionDetailView;
import com.mitera.bradelia.module.position.utils.DiffJobItemCallback;
import com.mitera.bradelia.module.position.utils.JobDetailItemsBuilder;
import com.mitera.bradelia.module.resume.HunterQAActivity;
import com.mitera.bradelia.module.resume.holder.LoadingFailedViewHolder;
import com.mitera.bradelia.utils.IncrementalListUpdateCallback;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetJobDetailResponse;
import net.bradelia.api.bean.job.ServerCompetitiveInfoBean;

/**
 * @description Boss职位快捷操作列表适配器
 */
public class BossJobQuickHandleAdapter extends RecyclerView.Adapter {
    /**
     * Current rows in display order. The list is created once and refilled in place by
     * updateJobDetail, so getItemCount and binding always read the same list object.
     */
    private List<BaseJobInfoBean> jobInfoList = new ArrayList<>();
    /**
     * Inflation context for every row, passed to the holders that take it, and the launch context
     * for HunterQAActivity.
     */
    private Activity activity;
    /**
     * Passed only to the title and chat row (view type 21); it stays null until setContact is
     * called.
     */
    private ContactBean contact;
    /**
     * Latest response. The Q&A click reads its job id, boss id and answer detail when the row is
     * tapped, not when it is bound.
     */
    private GetJobDetailResponse jobDetail;
    /**
     * Only the type 21 binding reads this field, and only setSource writes it; the source given to
     * the constructor or to updateJobDetail goes to the builder and is not stored here.
     */
    private int source;

    /**
     * Handed to JobDetailItemsBuilder on each updateJobDetail. It is still unset during the
     * constructor's first build, so setParamBean must come before a later updateJobDetail to
     * affect the items.
     */
    private ParamBean paramBean;
    /**
     * Text shown by the load-failed row (type 100), read when that row binds.
     */
    private String tipText;
    /**
     * Optional receiver of clicks and list events. Every use checks it for null, except the type
     * 29 holder, which receives it as it is; with no listener those events are dropped.
     */
    private PositionDetailView listener;

    /**
     * Builds the first rows at once, while contact, tipText, paramBean and listener are still
     * null, so the completion notice from this first build reaches no listener.
     */
    public BossJobQuickHandleAdapter(Activity context, GetJobDetailResponse jobDetail, int source) {
        this.activity = context;
        updateJobDetail(jobDetail, source);
    }

    /**
     * Only stored; it takes effect at the next updateJobDetail.
     */
    public void setParamBean(ParamBean paramBean) {
        this.paramBean = paramBean;
    }

    /**
     * Rows that are already bound keep the old contact until they bind again.
     */
    public void setContact(ContactBean contact) {
        this.contact = contact;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
    }

    /**
     * Changes only the value used when the type 21 row binds; it does not rebuild the items.
     */
    public void setSource(int source) {
        this.source = source;
    }

    /**
     * Most click callbacks read this field when the click happens, so setting it after binding
     * still routes them here. The type 29 holder keeps the value it was given at bind time.
     */
    public void setListener(PositionDetailView listener) {
        this.listener = listener;
    }

    /**
     * Rebuilds the rows from a response. The diff is taken between the old jobInfoList and the new
     * items before the old list is cleared, because clearing first would make the diff compare
     * against an empty list. Example: old rows [loading] and new rows [title, description,
     * divider] yield the change events the diff finds, and afterwards the list holds the three new
     * rows.
     */
    public void updateJobDetail(GetJobDetailResponse jobDetail, int source) {
        this.jobDetail = jobDetail;
        // The builder gets the source argument, not the source field, together with whatever
        // paramBean is set at this moment.
        List<BaseJobInfoBean> newJobInfoList = JobDetailItemsBuilder.buildJobDetailItems(
                this.jobDetail, this.paramBean, source);

        // 使用DiffUtil计算差异，通过IncrementalListUpdateCallback增量更新，完成后通知监听器
        BossJobQuickHandleAdapter handleAdapter = this;
        DiffJobItemCallback.calculateDiff(jobInfoList, newJobInfoList).dispatchUpdatesTo(
                new IncrementalListUpdateCallback(this, () -> handleAdapter.notifyListenerUpdate()));

        // Refills in place rather than assigning the new list, so the field keeps its list object.
        // The empty check leaves the list empty when the builder returns no items.
        jobInfoList.clear();
        if (!LList.isEmpty(newJobInfoList)) {
            jobInfoList.addAll(newJobInfoList);
        }
    }

    /**
     * Tells the listener that the list was updated. It is called through the completion callback
     * passed in updateJobDetail.
     */
    private void notifyListenerUpdate() {
        if (listener != null) {
            listener.onListUpdated();
        }
    }

    /**
     * Maps a view type number to a layout and holder by testing each number in turn. Layouts are
     * inflated against parent with attachToRoot false, so RecyclerView attaches the view itself.
     * Adding a row type needs a case here, a matching branch in onBindViewHolder, and items whose
     * viewType carries that number.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 21) {
            final View view = LayoutInflater.from(activity).inflate(R.layout.item_job_title_chat_info, parent, false);
            return new JobTitleChatInfoViewHolder(view);
        }

        if (viewType == 25) {
            final View view = LayoutInflater.from(activity).inflate(R.layout.item_job_bonus_ctb, parent, false);
            return new JobBonusCtBViewHolder(view);
        }
        if (viewType == 4) {
            final View view = LayoutInflater.from(activity).inflate(R.layout.item_job_description_ctb, parent, false);
            return new JobDescriptionCtBViewHolder(view);
        }
        if (viewType == 27) {
            final View view = LayoutInflater.from(activity).inflate(R.layout.item_job_brand_welfare, parent, false);
            // This holder also takes the activity in its constructor, not only in its bind call.
            return new JobBrandWelfareViewHolder(activity, view);
        }
        if (viewType == 15) {
            final View view = LayoutInflater.from(activity).inflate(R.layout.item_job_hunter_requires_ctb, parent, false);
            return new JobHunterRequiresCtBViewHolder(view);
        }
        if (viewType == 6) {
            final View view = LayoutInflater.from(activity).inflate(R.layout.item_job_com_introduction_ctb, parent, false);
            return new JobComIntroduceCtBViewHolder(view);
        }
        if (viewType == 7) {
            final View view = LayoutInflater.from(activity).inflate(R.layout.item_job_com_info_ctb, parent, false);
            return new JobComInfoCtBViewHolder(view);
        }
        if (viewType == 16) {
            final View view = LayoutInflater.from(activity).inflate(R.layout.item_job_hunter_com_info_ctb, parent, false);
            return new JobHunterComInfoCtBViewHolder(view);
        }
        // Types 10 and 11 both display JobLocationMapInfo; the item's viewType alone decides
        // whether the map layout is used.
        if (viewType == 10) {
            final View view = LayoutInflater.from(activity).inflate(R.layout.item_job_location_with_map_ctb2, parent, false);
            return new JobLocationWithMapCtBViewHolder2(view);
        }
        if (viewType == 11) {
            final View view = LayoutInflater.from(activity).inflate(R.layout.item_job_location_without_map_ctb, parent, false);
            return new JobLocationWithoutMapCtBViewHolder(view);
        }
        if (viewType == 26) {
            View layout = LayoutInflater.from(activity).inflate(R.layout.item_job_location_address_edit, parent, false);
            return new JobLocationAddressEditViewHolder(layout);
        }
        if (viewType == 12) {
            final View view = LayoutInflater.from(activity).inflate(R.layout.item_job_hiring_tips_ctb, parent, false);
            return new JobHiringTipsCtBViewHolder(view);
        }
        if (viewType == 13) {
            final View view = LayoutInflater.from(activity).inflate(R.layout.item_job_competitive_ctb, parent, false);
            return new JobCompetitiveCtBViewHolder(view);
        }
        if (viewType == 9) {
            final View view = LayoutInflater.from(activity).inflate(R.layout.item_job_offline_status_ctb, parent, false);
            return new JobOfflineCtBViewHolder(view);
        }
        if (viewType == 1) {
            final View view = LayoutInflater.from(activity).inflate(R.layout.item_job_hiring_emergency, parent, false);
            return new JobHiringEmergencyCtBViewHolder(view);
        }
        if (viewType == 17) {
            // Type 17 gets a holder here, but onBindViewHolder has no branch for it, so the row
            // shows its inflated layout without bound data.
            final View view = LayoutInflater.from(activity).inflate(R.layout.item_job_relative_position_title, parent, false);
            return new JobRelativePositionTitleViewHolder(view);
        }
        if (viewType == 23) {
            final View view = LayoutInflater.from(activity).inflate(R.layout.item_job_hunter_qa, parent, false);
            return new HunterQaViewHolder(view);
        }
        if (viewType == 18) {
            final View view = LayoutInflater.from(activity).inflate(R.layout.item_job_relative_positions, parent, false);
            return new JobRelativePositionsViewHolder(view);
        }
        if (viewType == 28) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_job_status_info, parent, false);
            return new JobStatusInfoViewHolder(view);
        }
        if (viewType == 98) {
            // Built in code instead of inflated, and not tied to parent. It spans the full width,
            // its height is Scale.dip2px(activity, 50.0F), and it has no bind branch.
            View view = new View(activity);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Scale.dip2px(activity, 50.0F)));
            return new EmptyViewHolder(view);
        }
        if (viewType == 97) {
            final View itemView = LayoutInflater.from(activity).inflate(R.layout.item_divider, parent, false);
            return new DividerViewHolder(itemView);
        }
        if (viewType == 99) {
            // The loading animation is started in onBindViewHolder, not here.
            View layoutAnim = LayoutInflater.from(activity).inflate(R.layout.item_job_loading_ctb, parent, false);
            return new JobLoadingCtBViewHolder(layoutAnim);
        }
        if (viewType == 100) {
            View layoutAnim = LayoutInflater.from(activity).inflate(R.layout.item_job_load_failed, parent, false);
            return new LoadingFailedViewHolder(layoutAnim);
        }
        if (viewType == 29) {
            final View view = LayoutInflater.from(activity).inflate(R.layout.item_job_com_info_ctb_front, parent, false);
            return new JobComInfoCtFrontBViewHolder(view);
        }

        // Fallback for view type 0, which getItemViewType returns for a missing item, and for any
        // unlisted number. Returning a plain View means there is always a holder to give
        // RecyclerView.
        return new EmptyViewHolder(new View(activity));
    }

    /**
     * Looks up the item and its view type for the position, then runs the first branch whose view
     * type, holder class and item class all match. If any of the three differ, nothing is bound
     * and no error is raised, so the holder keeps whatever it showed before. Types 17 and 98 and
     * unknown types have no branch.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type comes from getItemViewType, so it reflects the item now at this position in the
        // current list.
        int viewType = getItemViewType(position);
        BaseJobInfoBean jobInfoBean = getJobInfoAt(position);
        if (viewType == 21
                && holder instanceof JobTitleChatInfoViewHolder
                && jobInfoBean instanceof JobChatBasicInfo) {
            // @Description 职位-基本信息
            JobTitleChatInfoViewHolder chatInfoHolder = (JobTitleChatInfoViewHolder) holder;
            JobChatBasicInfo bossChatInfo = (JobChatBasicInfo) jobInfoBean;
            // Binds with the current source and contact values; the click only asks the listener
            // to refresh the UI.
            chatInfoHolder.bind(activity, bossChatInfo, contact, source, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.refreshUi();
                    }
                }
            });
        } else if (viewType == 25
                && holder instanceof JobBonusCtBViewHolder
                && jobInfoBean instanceof JobBonusInfo) {
            // @Description 职位-奖金
            JobBonusCtBViewHolder jobBonusViewHolder = (JobBonusCtBViewHolder) holder;
            JobBonusInfo bonusInfo = (JobBonusInfo) jobInfoBean;
            // Only the bonus description text is passed on, not the whole item.
            jobBonusViewHolder.bindBonus(bonusInfo.bonusDesc);
        } else if (viewType == 4
                && holder instanceof JobDescriptionCtBViewHolder
                && jobInfoBean instanceof JobDescriptionInfo) {
            // @Description 职位-描述
            JobDescriptionCtBViewHolder jobDesViewHolder =
                    (JobDescriptionCtBViewHolder) holder;
            JobDescriptionInfo jobDescription = (JobDescriptionInfo) jobInfoBean;
            // The holder calls back through notifyListenerRefresh, which reports
            // onDescriptionChanged to the listener.
            jobDesViewHolder.bind(activity, jobDescription, () -> {
                notifyListenerRefresh();
            });
        } else if (viewType == 27
                && holder instanceof JobBrandWelfareViewHolder
                && jobInfoBean instanceof JobBrandWelfareInfo) {
            // @Description 职位-品牌福利
            JobBrandWelfareViewHolder jobDesViewHolder = (JobBrandWelfareViewHolder) holder;
            JobBrandWelfareInfo brandWelfareInfo = (JobBrandWelfareInfo) jobInfoBean;
            jobDesViewHolder.bindWelfare(activity, brandWelfareInfo);
        } else if (viewType == 15
                && holder instanceof JobHunterRequiresCtBViewHolder
                && jobInfoBean instanceof JobHunterRequiresInfo) {
            // @Description 猎头职位-要求
            JobHunterRequiresCtBViewHolder jobHunterRequiresViewHolder = (JobHunterRequiresCtBViewHolder) holder;
            JobHunterRequiresInfo hunterRequires = (JobHunterRequiresInfo) jobInfoBean;
            jobHunterRequiresViewHolder.bindRequires(hunterRequires);
        } else if (viewType == 6
                && holder instanceof JobComIntroduceCtBViewHolder
                && jobInfoBean instanceof JobComIntroInfo) {
            // @Description 职位-公司介绍
            JobComIntroduceCtBViewHolder jobComIntroductionViewHolder =
                    (JobComIntroduceCtBViewHolder) holder;
            JobComIntroInfo jobComIntroInfo = (JobComIntroInfo) jobInfoBean;
            jobComIntroductionViewHolder.bindIntroduction(activity, jobComIntroInfo);
        } else if (viewType == 7
                && holder instanceof JobComInfoCtBViewHolder
                && jobInfoBean instanceof JobComInfo) {
            // @Description 职位-公司基础信息
            JobComInfoCtBViewHolder jobComInfoViewHolder =
                    (JobComInfoCtBViewHolder) holder;
            JobComInfo jobComInfo = (JobComInfo) jobInfoBean;

            // A tap on company info goes to onCompanyInfoClick, the same listener method the type
            // 29 front variant uses.
            jobComInfoViewHolder.bindCompanyInfo(jobComInfo, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCompanyInfoClick();
                    }
                }
            });
        } else if (viewType == 16
                && holder instanceof JobHunterComInfoCtBViewHolder
                && jobInfoBean instanceof JobHunterComInfo) {
            // @Description 职位-猎头公司信息
            JobHunterComInfoCtBViewHolder hunterComInfoViewHolder =
                    (JobHunterComInfoCtBViewHolder) holder;
            JobHunterComInfo hunterComInfo = (JobHunterComInfo) jobInfoBean;
            hunterComInfoViewHolder.bindCompanyInfo(hunterComInfo);
        } else if (viewType == 10
                && holder instanceof JobLocationWithMapCtBViewHolder2
                && jobInfoBean instanceof JobLocationMapInfo) {
            // @Description 职位-地址-带地图
            JobLocationWithMapCtBViewHolder2 locationWithMapViewHolder =
                    (JobLocationWithMapCtBViewHolder2) holder;
            JobLocationMapInfo jobLocationMapInfo = (JobLocationMapInfo) jobInfoBean;
            // Passes null as the last argument, while the no-map and address-edit rows pass an
            // empty string.
            locationWithMapViewHolder.bind(activity, jobLocationMapInfo, null);
        } else if (viewType == 11
                && holder instanceof JobLocationWithoutMapCtBViewHolder
                && jobInfoBean instanceof JobLocationMapInfo) {
            // @Description 职位-地址-无地图
            JobLocationWithoutMapCtBViewHolder locationWithoutMapViewHolder =
                    (JobLocationWithoutMapCtBViewHolder) holder;
            JobLocationMapInfo jobLocationMapInfo = (JobLocationMapInfo) jobInfoBean;
            locationWithoutMapViewHolder.bind(activity, jobLocationMapInfo, "");
        } else if (viewType == 26
                && holder instanceof JobLocationAddressEditViewHolder
                && jobInfoBean instanceof JobBlueCollarLocationEditInfo) {
            // @Description 职位-编辑地址
            JobLocationAddressEditViewHolder locationEditViewHolder =
                    (JobLocationAddressEditViewHolder) holder;
            JobBlueCollarLocationEditInfo jobLocationInfo = (JobBlueCollarLocationEditInfo) jobInfoBean;
            locationEditViewHolder.bind(activity, jobLocationInfo, "");
        } else if (viewType == 23
                && holder instanceof HunterQaViewHolder
                && jobInfoBean instanceof JobHunterQaInfo) {
            // @Description 职位-问答
            HunterQaViewHolder hunterQaViewHolder = (HunterQaViewHolder) holder;
            JobHunterQaInfo hunterQaInfo = (JobHunterQaInfo) jobInfoBean;
            hunterQaViewHolder.bindQa(hunterQaInfo, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both the tracking event and the launch read jobDetail at tap time, so they
                    // use the response from the latest updateJobDetail rather than the one present
                    // at binding. jobBaseInfo and bossBaseInfo must be present when the row is
                    // tapped.
                    EventTracker.obtain().action("hunter-quest-click")
                            .param("p", String.valueOf(jobDetail.jobBaseInfo.jobId))
                            .param("p2", String.valueOf(jobDetail.bossBaseInfo.bossId))
                            .send();
                    // Opens the Q&A screen with the same job and boss ids just tracked as p and
                    // p2, plus the answer detail from the response.
                    HunterQAActivity.start(activity, jobDetail.jobBaseInfo.jobId, jobDetail.bossBaseInfo.bossId, jobDetail.hunterJobAnswerDetail);
                }
            });
        } else if (viewType == 12
                && holder instanceof JobHiringTipsCtBViewHolder
                && jobInfoBean instanceof JobHiringTipsInfo) {
            // @Description 职位-招聘小贴士
            JobHiringTipsCtBViewHolder jobHiringTipsViewHolder =
                    (JobHiringTipsCtBViewHolder) holder;
            JobHiringTipsInfo jobHiringTips = (JobHiringTipsInfo) jobInfoBean;
            jobHiringTipsViewHolder.bindTips(jobHiringTips);
        } else if (viewType == 1
                && holder instanceof JobHiringEmergencyCtBViewHolder
                && jobInfoBean instanceof JobHiringEmergencyInfo) {
            // @Description 职位-招聘急聘
            JobHiringEmergencyCtBViewHolder jobHiringEmergencyViewHolder = (JobHiringEmergencyCtBViewHolder) holder;
            // The emergency row calls bindDefault and does not pass its item to the holder.
            jobHiringEmergencyViewHolder.bindDefault();
        } else if (viewType == 13
                && holder instanceof JobCompetitiveCtBViewHolder
                && jobInfoBean instanceof JobCompetitiveInfo) {
            // @Description 职位-招聘竞争力
            JobCompetitiveCtBViewHolder jobCompetitiveViewHolder =
                    (JobCompetitiveCtBViewHolder) holder;
            JobCompetitiveInfo competitiveInfo = (JobCompetitiveInfo) jobInfoBean;
            jobCompetitiveViewHolder.bindCompetitiveInfo(activity, competitiveInfo, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // competitiveInfo is the item captured when this row bound, so the bean sent
                    // is from that binding even if the list has changed since.
                    ServerCompetitiveInfoBean competitionBean = competitiveInfo.competitionBean;
                    if (listener != null) {
                        listener.onCompetitiveInfoClick(competitionBean);
                    }
                }
            });
        } else if (viewType == 18
                && holder instanceof JobRelativePositionsViewHolder
                && jobInfoBean instanceof JobRelationPositionInfo) {
            // @Description 职位-相关职位
            JobRelativePositionsViewHolder jobRelationViewHolder = (JobRelativePositionsViewHolder) holder;
            JobRelationPositionInfo jobRelatedPositionInfo = (JobRelationPositionInfo) jobInfoBean;
            jobRelationViewHolder.bindPositions(activity, jobRelatedPositionInfo);
        } else if (viewType == 28
                && holder instanceof JobStatusInfoViewHolder
                && jobInfoBean instanceof JobStatusInfo) {
            // @Description 职位-状态信息，无需绑定数据
        } else if (viewType == 29
                && holder instanceof JobComInfoCtFrontBViewHolder
                && jobInfoBean instanceof JobComFrontInfo) {
            // @Description 职位-公司基础信息-前置展示
            JobComInfoCtFrontBViewHolder jobComInfoViewHolder =
                    (JobComInfoCtFrontBViewHolder) holder;
            JobComFrontInfo jobComInfo = (JobComFrontInfo) jobInfoBean;

            // Besides the null-checked click callback, the listener itself is handed to the holder
            // as it is at bind time, possibly null.
            jobComInfoViewHolder.bindCompanyFrontInfo(jobComInfo, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCompanyInfoClick();
                    }
                }
            }, listener);
        } else if (viewType == 97
                && holder instanceof DividerViewHolder
                && jobInfoBean instanceof DividerInfo) {
            DividerViewHolder dividerViewHolder = (DividerViewHolder) holder;
            DividerInfo dividerInfo = (DividerInfo) jobInfoBean;
            dividerViewHolder.bind(activity, dividerInfo);
        } else if (viewType == 99
                && holder instanceof JobLoadingCtBViewHolder
                && jobInfoBean instanceof JobLoadingInfo) {
            JobLoadingCtBViewHolder loadingCtBViewHolder = (JobLoadingCtBViewHolder) holder;
            // The animation is started again each time a loading row binds, including when it
            // rebinds after scrolling.
            loadingCtBViewHolder.startAnimation();
        } else if (viewType == 100
                && holder instanceof LoadingFailedViewHolder
                && jobInfoBean instanceof JobLoadFailedInfo) {
            LoadingFailedViewHolder holder1 = (LoadingFailedViewHolder) holder;
            // tipText is read now, so a later setTipText shows only after this row binds again.
            // The button asks the listener to finish the page.
            holder1.bind(activity, tipText, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.finishPage();
                    }
                }
            });
        }
    }

    /**
     * Reports a description change to the listener; only the type 4 description row's callback
     * uses it.
     */
    private void notifyListenerRefresh() {
        if (listener != null) {
            listener.onDescriptionChanged();
        }
    }

    /**
     * Reads by index through LList.getElement. Callers treat a null result as no item, which
     * getItemViewType turns into 0.
     */
    private BaseJobInfoBean getJobInfoAt(int loc) {
        return LList.getElement(jobInfoList, loc);
    }


    /**
     * Returns the viewType stored in the item, so the numbers in onCreateViewHolder and
     * onBindViewHolder must match the ones the items carry. A null item gives 0, which has no
     * layout and falls to the EmptyViewHolder fallback.
     */
    @Override
    public int getItemViewType(int position) {
        BaseJobInfoBean jobInfoAt = getJobInfoAt(position);
        return jobInfoAt == null ? 0 : jobInfoAt.viewType;
    }

    @Override
    public int getItemCount() {
        // Counts jobInfoList through LList.getCount, so the count follows the list as
        // updateJobDetail refilled it.
        return LList.getCount(jobInfoList);
    }
}
