/*
 * Drives a RecyclerView that shows one job's detail page as a flat list of typed sections.
 * updateData asks JobDetailSectionBuilder for the section beans, replaces the adapter's list with
 * them, keeps the Q&A list and redraws everything. Each bean carries an integer viewType:
 * getItemViewType returns it, onCreateViewHolder turns it into a layout and holder, and
 * onBindViewHolder feeds the bean to that holder. Clicks inside the sections are sent back through
 * JobActionCallback (status change, prolong, suggested edits, retry, refresh, item click) or open
 * another screen. The section list and the Q&A list are the shared state, and both are read again
 * during binding and at click time.
 */
package com.mitera.bradelia.module.position.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.EmptyViewHolder;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.commend.entity.JobDetailBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.position.callback.JobActionCallback;
import com.mitera.bradelia.module.position.entity.detail.BaseJobInfoBean;
import com.mitera.bradelia.module.position.entity.detail.DividerInfo;
import com.mitera.bradelia.module.position.entity.detail.JobBasicInfo;
import com.mitera.bradelia.module.position.entity.detail.JobBonusInfo;
import com.mitera.bradelia.module.position.entity.detail.JobBossQaInfo;
import com.mitera.bradelia.module.position.entity.detail.JobComInfo;
import com.mitera.bradelia.module.position.entity.detail.JobComIntroInfo;
import com.mitera.bradelia.module.position.entity.detail.JobDescriptionInfo;
import com.mitera.bradelia.module.position.entity.detail.JobHotBannerInfo;
import com.mitera.bradelia.module.position.entity.detail.JobLoadFailedInfo;
import com.mitera.bradelia.module.position.entity.detail.JobLoadingInfo;
import com.mitera.bradelia.module.position.entity.detail.JobLocationMapInfo;
import com.mitera.bradelia.module.position.entity.detail.JobRelatedInfo;
import com.mitera.bradelia.module.position.holder.btb.BossQaBtBViewHolder;
import com.mitera.bradelia.module.position.holder.btb.JobBasicInfoBtBViewHolder;
import com.mitera.bradelia.module.position.holder.btb.JobBonusBtBViewHolder;
import com.mitera.bradelia.module.position.holder.btb.JobComInfoBtBViewHolder;
import com.mitera.bradelia.module.position.holder.btb.JobComIntroduceBtBViewHolder;
import com.mitera.bradelia.module.position.holder.btb.JobDescriptionBtBViewHolder;
import com.mitera.bradelia.module.position.holder.btb.JobHotBannerBtBViewHolder;
import com.mitera.bradelia.module.position.holder.btb.JobLoadingBtBViewHolder;
import com.mitera.bradelia.module.position.holder.btb.JobLocationWithMapBtBViewHolder;
import com.mitera.bradelia.module.position.holder.btb.JobLocationWithoutMapBtBViewHolder;
import com.mitera.bradelia.module.position.holder.btb.JobRelatedInfoBtBViewHolder;
import com.mitera.bradelia.module.position.holder.common.DividerViewHolder;
import com.mitera.bradelia.module.position.utils.JobDetailSectionBuilder;
import com.mitera.bradelia.module.resume.BossQaActivity;
import com.mitera.bradelia.module.resume.holder.LoadingFailedViewHolder;
import com.mitera.bradelia.utils.MapUtils;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.Scale;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.bradelia.api.bean.ServerBossQaBean;

public class MyJobAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used as the Context for every inflation and spacer view, is passed to most holders' bind
     * calls, and is the starting point for protocol routing and activity navigation.
     */
    private Activity activity;
    /**
     * May be null; every call made on it in this class is guarded by a null check, so a missing
     * callback only disables those actions.
     */
    private JobActionCallback listener;
    /**
     * Owned by the adapter and never reassigned, only cleared and refilled in updateData, so the
     * item count and positions always reflect the most recent build.
     */
    private List<BaseJobInfoBean> jobInfos = new ArrayList<>();
    /**
     * Held by reference from the last updateData call, and null before the first one; the Q&A
     * holder and the click that opens BossQaActivity both read this field.
     */
    private List<ServerBossQaBean> qaList;

    public MyJobAdapter(Activity activity, JobActionCallback listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * refreshUiType is only forwarded to the section builder; this adapter does not read it
     * itself.
     */
    public void updateData(UserBean mUserBean, JobDetailBean jobDetail,
                           List<ServerBossQaBean> qaList, int refreshUiType) {
        // This local list hides the field of the same name, so the builder's result is copied into
        // the adapter's own list rather than replacing it.
        List<BaseJobInfoBean> jobInfos = JobDetailSectionBuilder.buildSections(mUserBean, jobDetail, qaList, refreshUiType);
        // The list is cleared before the null check, so a null build result leaves the page empty
        // (item count 0) rather than showing the old sections.
        this.jobInfos.clear();
        this.qaList = qaList;
        if (jobInfos != null) {
            this.jobInfos.addAll(jobInfos);
        }
        // A full reset with no diffing, so every visible holder is rebound after any update.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The numbers tested here must match the viewType values the section builder stores on
        // each bean. 10 and 11 both show location data, with and without a map, and the bean's
        // type alone decides which one is used.
        RecyclerView.ViewHolder holder;
        if (viewType == 1) {
            View itemView = LayoutInflater
                    .from(activity)
                    .inflate(R.layout.item_job_status_banner_btb, parent, false);
            holder = new JobHotBannerBtBViewHolder(itemView);
        } else if (viewType == 2) {
            View itemView = LayoutInflater
                    .from(activity)
                    .inflate(R.layout.item_job_related_info_btb, parent, false);
            holder = new JobRelatedInfoBtBViewHolder(activity, itemView);
        } else if (viewType == 3) {
            View itemView = LayoutInflater
                    .from(activity)
                    .inflate(R.layout.item_job_basic_info_btb, parent, false);
            holder = new JobBasicInfoBtBViewHolder(itemView);
        } else if (viewType == 25) {
            View itemView = LayoutInflater
                    .from(activity)
                    .inflate(R.layout.item_job_bonus_btb, parent, false);
            holder = new JobBonusBtBViewHolder(itemView);
        } else if (viewType == 4) {
            View itemView = LayoutInflater
                    .from(activity)
                    .inflate(R.layout.item_job_description_btb, parent, false);
            holder = new JobDescriptionBtBViewHolder(itemView);
        } else if (viewType == 22) {
            View itemView = LayoutInflater
                    .from(activity)
                    .inflate(R.layout.item_job_boss_qa_btb, parent, false);
            holder = new BossQaBtBViewHolder(itemView);
        } else if (viewType == 6) {
            View itemView = LayoutInflater
                    .from(activity)
                    .inflate(R.layout.item_job_com_introduction_btb, parent, false);
            holder = new JobComIntroduceBtBViewHolder(itemView);
        } else if (viewType == 7) {
            View itemView = LayoutInflater
                    .from(activity)
                    .inflate(R.layout.item_job_com_info_btb, parent, false);
            holder = new JobComInfoBtBViewHolder(itemView);
        } else if (viewType == 98) {
            // Type 98 is a blank spacer 50dp high, converted to pixels with Scale.dip2px. No
            // branch in onBindViewHolder handles it, so it stays empty.
            View view = new View(activity);
            ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, Scale.dip2px(activity, 50));
            view.setLayoutParams(param);
            holder = new EmptyViewHolder(view);
        } else if (viewType == 97) {
            View itemView = LayoutInflater
                    .from(activity)
                    .inflate(R.layout.item_divider, parent, false);
            holder = new DividerViewHolder(itemView);
        } else if (viewType == 99) {
            View itemView = LayoutInflater
                    .from(activity)
                    .inflate(R.layout.item_job_loading_btb, parent, false);
            holder = new JobLoadingBtBViewHolder(itemView);
        } else if (viewType == 100) {
            View itemView = LayoutInflater
                    .from(activity)
                    .inflate(R.layout.item_job_load_failed, parent, false);
            holder = new LoadingFailedViewHolder(itemView);
        } else if (viewType == 10) {
            View itemView = LayoutInflater
                    .from(activity)
                    .inflate(R.layout.item_job_location_with_map_btb, parent, false);
            holder = new JobLocationWithMapBtBViewHolder(itemView);
        } else if (viewType == 11) {
            View itemView = LayoutInflater
                    .from(activity)
                    .inflate(R.layout.item_job_location_without_map_btb, parent, false);
            holder = new JobLocationWithoutMapBtBViewHolder(itemView);
        } else {
            // Any type not listed here gets a bare, unbound View. This includes 0, which
            // getItemViewType returns for a missing item, so creating a holder never fails on an
            // unknown type.
            holder = new EmptyViewHolder(new View(activity));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each branch below requires the view type, the holder class and the bean class to agree
        // before casting. If any of them differ, nothing is bound and no cast is attempted.
        int viewType = getItemViewType(position);
        BaseJobInfoBean info = getItem(position);
        // The banner click is routed by the bean's headInfoBean: a non-empty url is parsed as a
        // protocol, and an empty url falls back to the suggested-edit action.
        if (viewType == 1 && holder instanceof JobHotBannerBtBViewHolder &&
                info instanceof JobHotBannerInfo) {
            ((JobHotBannerBtBViewHolder) holder).bind((JobHotBannerInfo) info, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // info is captured by the listener and was already checked to be a
                    // JobHotBannerInfo, so this cast cannot fail.
                    JobHotBannerInfo mInfo = (JobHotBannerInfo)info;
                    if (mInfo.headInfoBean != null) {
                        String url = mInfo.headInfoBean.url;
                        if (!TextUtils.isEmpty(url)) {
                            // The query parameters are parsed from the same url the router is
                            // built from, so jobId, jobStatus and params come from the link being
                            // handled.
                            Map<String, String> mParam =
                                    ZPProtocolRouter.ProtocolUtils.parseQueryParams(url);
                            ZPProtocolRouter protocolRouter =
                                    new ZPProtocolRouter(activity, url);
                            if (protocolRouter.isUpdateJobStatus()) {
                                // Only jobStatus 0 and 1 act: for example, a status-update link
                                // carrying jobStatus=1 calls setJobOnline with that jobId and 1,
                                // and any other status is ignored.
                                long jobId = LText.getLong(mParam.get("jobId"));
                                int status = LText.getInt(mParam.get("jobStatus"));
                                // 开启或关闭职位
                                if (listener != null) {
                                    if (status == 0) {
                                        listener.setJobOffline(jobId, status);
                                    } else if (status == 1) {
                                        listener.setJobOnline(jobId, status);
                                    }
                                }
                            } else if (protocolRouter.isProlongJob()) {
                                // 延长职位
                                long jobId = LText.getLong(mParam.get("jobId"));
                                // The query parameter named params is what gets passed to the
                                // callback as the from value.
                                String from = MapUtils.getObject(mParam, "params");
                                if (listener != null) {
                                    listener.onProlongJob(jobId, from);
                                }
                            } else {
                                // 其他处理
                                protocolRouter.handleProtocol();
                            }
                        } else {
                            // 建议修改
                            if (mInfo.headInfoBean.suggestModifyStatus > 0 && listener != null) {
                                // The suggested-edit status is forwarded only when it is positive,
                                // so 0 or a negative value makes the click do nothing.
                                listener.onSuggestModify(mInfo.headInfoBean.suggestModifyStatus);
                            }
                        }
                    }
                }
            });
        } else if (viewType == 2 &&
                holder instanceof JobRelatedInfoBtBViewHolder && info instanceof JobRelatedInfo) {
            ((JobRelatedInfoBtBViewHolder) holder).bind(activity, (JobRelatedInfo) info);
        } else if (viewType == 3 && holder instanceof JobBasicInfoBtBViewHolder
                && info instanceof JobBasicInfo) {
            ((JobBasicInfoBtBViewHolder) holder).bind(activity, (JobBasicInfo) info);
        } else if (viewType == 25 && holder instanceof JobBonusBtBViewHolder
                && info instanceof JobBonusInfo) {
            ((JobBonusBtBViewHolder) holder).bind(((JobBonusInfo) info).bonusDesc);
        } else if (viewType == 4 && holder instanceof JobDescriptionBtBViewHolder &&
                info instanceof JobDescriptionInfo) {
            // The description holder gets two callbacks: one asks the host to reload through
            // dispatchRefresh, and the other reports an item click.
            JobDescriptionInfo mInfo = (JobDescriptionInfo)info;
            ((JobDescriptionBtBViewHolder) holder).bind(activity, mInfo, mInfo.skillsInfo, () -> dispatchRefresh(), new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        // The constant 6 is passed on unchanged as the item identifier for this
                        // click.
                        listener.onItemClick(6);
                    }
                }
            });
        } else if (viewType == 22 && holder instanceof BossQaBtBViewHolder &&
                info instanceof JobBossQaInfo) {
            ((BossQaBtBViewHolder) holder).bind((JobBossQaInfo)info, qaList, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    // qaList is read when the click happens, not when the holder is bound, so the
                    // screen opens with the list from the latest updateData.
                    intent = BossQaActivity.createIntent(activity,qaList);
                    ActivityNavigator.startActivity(activity, intent);
                }
            });
        } else if (viewType == 6 && holder instanceof JobComIntroduceBtBViewHolder &&
                info instanceof JobComIntroInfo) {
            ((JobComIntroduceBtBViewHolder) holder).bind(activity, (JobComIntroInfo) info);
        } else if (viewType == 7 && holder instanceof JobComInfoBtBViewHolder &&
                info instanceof JobComInfo) {
            ((JobComInfoBtBViewHolder) holder).bind(activity, (JobComInfo)info);
        } else if (viewType == 97 && holder instanceof DividerViewHolder &&
                info instanceof DividerInfo) {
            ((DividerViewHolder)holder).bind(activity, (DividerInfo) info);
        } else if (viewType == 99 && holder instanceof JobLoadingBtBViewHolder &&
                info instanceof JobLoadingInfo) {
            ((JobLoadingBtBViewHolder) holder).bind();
        } else if (viewType == 100 && holder instanceof LoadingFailedViewHolder &&
                info instanceof JobLoadFailedInfo) {
            ((LoadingFailedViewHolder) holder).bind(activity, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The retry request goes to the host; it decides how to reload, and the
                        // new sections arrive through updateData.
                        listener.onRetry();
                    }
                }
            });
        } else if (viewType == 10 && holder instanceof JobLocationWithMapBtBViewHolder &&
                info instanceof JobLocationMapInfo) {
            ((JobLocationWithMapBtBViewHolder) holder).bind(activity,(JobLocationMapInfo)info);
        } else if (viewType == 11 && holder instanceof JobLocationWithoutMapBtBViewHolder &&
                info instanceof JobLocationMapInfo) {
            ((JobLocationWithoutMapBtBViewHolder) holder).bind(activity,(JobLocationMapInfo)info);
        }
    }

    /**
     * Gives the description section a refresh hook that does nothing when no callback is set.
     */
    private void dispatchRefresh() {
        if (listener != null) {
            listener.refresh();
        }
    }

    /**
     * Both getItemViewType and onBindViewHolder read items through this method. getItemViewType
     * handles a null result explicitly, and onBindViewHolder's instanceof checks simply skip a
     * null item.
     */
    private BaseJobInfoBean getItem(int position) {
        return LList.getElement(jobInfos, position);
    }

    @Override
    public int getItemViewType(int position) {
        BaseJobInfoBean info = getItem(position);
        if (info == null) {
            // Type 0 matches no bind branch and makes onCreateViewHolder fall back to an empty
            // view.
            return 0;
        }
        return info.viewType;
    }

    @Override
    public int getItemCount() {
        // The count comes from the adapter-owned list, which updateData keeps in step before it
        // notifies the RecyclerView.
        return LList.getCount(jobInfos);
    }

}
