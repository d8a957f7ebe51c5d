/*
 * Turns a boss profile and its job list into one flat list of typed rows through
 * ProfileItemFactory, then shows them in a RecyclerView. Each row's viewType picks a layout and
 * holder in onCreateViewHolder. onBindViewHolder binds a row only when the type code, the holder
 * class and the row class all agree, so a mismatch leaves that position unbound. bossProfile is
 * kept to supply the user id and avatar for media rows. from and source are passed into the
 * screens opened when a job or company row is tapped. setData replaces the rows but does not
 * notify the RecyclerView, so the caller triggers the refresh afterwards.
 */
package com.mitera.bradelia.module.position.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.EmptyViewHolder;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.Constants;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.company.activity.CompanyDetailActivity;
import com.mitera.bradelia.module.position.BossJobActivity;
import com.mitera.bradelia.module.position.entity.home.HPBaseInfoBean;
import com.mitera.bradelia.module.position.entity.home.HPBossComInfo;
import com.mitera.bradelia.module.position.entity.home.HPBossEduInfo;
import com.mitera.bradelia.module.position.entity.home.HPBossInfo;
import com.mitera.bradelia.module.position.entity.home.HPBossJobItem;
import com.mitera.bradelia.module.position.entity.home.HPBossMediaInfo;
import com.mitera.bradelia.module.position.entity.home.HPBossPersonalityInfo;
import com.mitera.bradelia.module.position.entity.home.HPBossPointViewInfo;
import com.mitera.bradelia.module.position.entity.home.HPBossWorkInfo;
import com.mitera.bradelia.module.position.entity.home.HPDividerInfo;
import com.mitera.bradelia.module.position.entity.home.HPHunterEvaluationInfo;
import com.mitera.bradelia.module.position.entity.home.HPHunterInfo;
import com.mitera.bradelia.module.position.entity.home.HPHunterSelfDescriptionInfo;
import com.mitera.bradelia.module.position.entity.home.HPHunterWorkInfo;
import com.mitera.bradelia.module.position.holder.common.DividerViewHolder;
import com.mitera.bradelia.module.position.holder.homepage.BossComViewHolder;
import com.mitera.bradelia.module.position.holder.homepage.BossEduInfoViewHolder;
import com.mitera.bradelia.module.position.holder.homepage.BossInfoViewHolder;
import com.mitera.bradelia.module.position.holder.homepage.BossMediaViewHolder;
import com.mitera.bradelia.module.position.holder.homepage.BossPersonalityViewHolder;
import com.mitera.bradelia.module.position.holder.homepage.BossPointViewHolder;
import com.mitera.bradelia.module.position.holder.homepage.BossUnregisterViewHolder;
import com.mitera.bradelia.module.position.holder.homepage.BossWorkInfoViewHolder;
import com.mitera.bradelia.module.position.holder.homepage.HunterEvaluationInfoViewHolder;
import com.mitera.bradelia.module.position.holder.homepage.HunterInfoViewHolder;
import com.mitera.bradelia.module.position.holder.homepage.HunterSelfDescriptionViewHolder;
import com.mitera.bradelia.module.position.holder.homepage.HunterWorkInfoViewHolder;
import com.mitera.bradelia.module.position.holder.homepage.JobListItemViewHolder;
import com.mitera.bradelia.module.position.holder.homepage.JobListTitleViewHolder;
import com.mitera.bradelia.module.position.utils.ProfileItemFactory;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.ServerBossProfileBean;
import net.bradelia.api.bean.ServerJobItemBean;

public class BossAllJobsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows in display order. Adapter position i refers to the i-th element, and the list instance
     * is never reassigned.
     */
    private List<HPBaseInfoBean> items = new ArrayList<>();
    /**
     * Used to inflate layouts, passed to several holders, and used as the context for starting
     * screens.
     */
    private Activity activity;
    private ServerBossProfileBean bossProfile;
    /**
     * Copied into ParamBean.from when a job row is tapped.
     */
    private int from;
    /**
     * Stays null until setSource is called; it is forwarded as an extra to the company detail
     * screen.
     */
    private String source;

    public BossAllJobsAdapter(Activity activity, int from) {
        this.activity = activity;
        this.from = from;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Stores the profile first, so media rows bound after this call read the new user id and
     * avatar. If the factory returns nothing, the list stays empty and the count becomes 0.
     */
    public void setData(ServerBossProfileBean bossProfile, List<ServerJobItemBean> bossJobList) {
        this.bossProfile = bossProfile;
        List<HPBaseInfoBean> data = ProfileItemFactory.buildProfileItems(bossProfile, bossJobList);
        items.clear();
        if (!LList.isEmpty(data)) {
            items.addAll(data);
        }
    }

    /**
     * A null result here is handled by getItemViewType and by the instanceof checks in
     * onBindViewHolder.
     */
    private HPBaseInfoBean getItem(int position) {
        return LList.getElement(items, position);
    }

    @Override
    public int getItemViewType(int position) {
        HPBaseInfoBean bean = getItem(position);
        // A missing row gets code 100. onCreateViewHolder has no branch for 100, so that position
        // receives the blank EmptyViewHolder.
        return bean == null ? 100 : bean.viewType;
    }

    @Override
    public int getItemCount() {
        return LList.getCount(items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view;
        // Each type code maps to one layout and one holder class. A new row type needs a branch
        // here and a matching branch in onBindViewHolder with the same code. Holders for codes 12,
        // 9, 10 and 11 also receive the activity.
        if (viewType == 0) {
            view = LayoutInflater.from(activity).inflate(R.layout.view_boss_info, viewGroup, false);
            return new BossInfoViewHolder(view);
        } else if (viewType == 1) {
            view = LayoutInflater.from(activity).inflate(R.layout.view_hunter_info, viewGroup, false);
            return new HunterInfoViewHolder(view);
        } else if (viewType == 15) {
            view = LayoutInflater.from(activity).inflate(R.layout.view_hunter_evaluation_info, viewGroup, false);
            return new HunterEvaluationInfoViewHolder(view);
        } else if (viewType == 13) {
            view = LayoutInflater.from(activity).inflate(R.layout.view_hunter_work_info, viewGroup, false);
            return new HunterWorkInfoViewHolder(view);
        } else if (viewType == 14) {
            view = LayoutInflater.from(activity).inflate(R.layout.view_hunter_self_description, viewGroup, false);
            return new HunterSelfDescriptionViewHolder(view);
        } else if (viewType == 8) {
            view = LayoutInflater.from(activity).inflate(R.layout.view_homepage_boss_personality, viewGroup, false);
            return new BossPersonalityViewHolder(view);
        } else if (viewType == 12) {
            view = LayoutInflater.from(activity).inflate(R.layout.view_homepage_boss_media_info, viewGroup, false);
            return new BossMediaViewHolder(activity, view);
        } else if (viewType == 9) {
            view = LayoutInflater.from(activity).inflate(R.layout.view_homepage_boss_work_info, viewGroup, false);
            return new BossWorkInfoViewHolder(activity, view);
        } else if (viewType == 10) {
            view = LayoutInflater.from(activity).inflate(R.layout.view_homepage_boss_edu_info, viewGroup, false);
            return new BossEduInfoViewHolder(activity, view);
        } else if (viewType == 11) {
            view = LayoutInflater.from(activity).inflate(R.layout.view_homepage_boss_point_view, viewGroup, false);
            return new BossPointViewHolder(activity, view);
        } else if (viewType == 5) {
            view = LayoutInflater.from(activity).inflate(R.layout.view_homepage_boss_com, viewGroup, false);
            return new BossComViewHolder(view);
        } else if (viewType == 3) {
            view = LayoutInflater.from(activity).inflate(R.layout.view_homepage_job_list_title, viewGroup, false);
            return new JobListTitleViewHolder(view);
        } else if (viewType == 4) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_homepage_posted_job, viewGroup, false);
            return new JobListItemViewHolder(view);
        } else if (viewType == 6) {
            view = LayoutInflater.from(activity).inflate(R.layout.view_homepage_unregister, viewGroup, false);
            return new BossUnregisterViewHolder(view);
        } else if (viewType == 99) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_divider, viewGroup, false);
            return new DividerViewHolder(view);
        }
        // Any code without a branch, including 100, gets a bare View that onBindViewHolder never
        // binds, so it renders as empty space.
        return new EmptyViewHolder(new View(activity));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The type is read again from the row list instead of from the holder. Both come from the
        // same list, so they agree unless the rows change between create and bind.
        int viewType = getItemViewType(i);
        HPBaseInfoBean bean = getItem(i);
        // If any of the three checks fails, nothing is bound at this position.
        if (viewType == 0 && viewHolder instanceof BossInfoViewHolder && bean instanceof HPBossInfo) {
            BossInfoViewHolder bossInfoViewHolder = (BossInfoViewHolder) viewHolder;
            HPBossInfo hpBossInfo = (HPBossInfo) bean;
            bossInfoViewHolder.bind(activity, hpBossInfo);
        } else if (viewType == 1 && viewHolder instanceof HunterInfoViewHolder && bean instanceof HPHunterInfo) {
            final HunterInfoViewHolder hunterInfoHolder = (HunterInfoViewHolder) viewHolder;
            final HPHunterInfo hpHunterInfo = (HPHunterInfo) bean;
            hunterInfoHolder.bind(activity, hpHunterInfo);
        } else if (viewType == 15 && viewHolder instanceof HunterEvaluationInfoViewHolder && bean instanceof HPHunterEvaluationInfo) {
            final HunterEvaluationInfoViewHolder hunterEvaluationInfoHolder = (HunterEvaluationInfoViewHolder) viewHolder;
            final HPHunterEvaluationInfo hpHunterEvaluationInfo = (HPHunterEvaluationInfo) bean;
            hunterEvaluationInfoHolder.bind(activity, hpHunterEvaluationInfo);
        } else if (viewType == 13 && viewHolder instanceof HunterWorkInfoViewHolder && bean instanceof HPHunterWorkInfo) {
            final HunterWorkInfoViewHolder hunterWorkInfoHolder = (HunterWorkInfoViewHolder) viewHolder;
            final HPHunterWorkInfo hpHunterWorkInfo = (HPHunterWorkInfo) bean;
            hunterWorkInfoHolder.bind(hpHunterWorkInfo);
        } else if (viewType == 14 && viewHolder instanceof HunterSelfDescriptionViewHolder && bean instanceof HPHunterSelfDescriptionInfo) {
            final HunterSelfDescriptionViewHolder hunterSelfDescriptionHolder = (HunterSelfDescriptionViewHolder) viewHolder;
            final HPHunterSelfDescriptionInfo hpHunterSelfDescriptionInfo = (HPHunterSelfDescriptionInfo) bean;
            hunterSelfDescriptionHolder.bind(activity, hpHunterSelfDescriptionInfo);
        } else if (viewType == 8 && viewHolder instanceof BossPersonalityViewHolder && bean instanceof HPBossPersonalityInfo) {
            BossPersonalityViewHolder holder = (BossPersonalityViewHolder) viewHolder;
            HPBossPersonalityInfo personalityInfo = (HPBossPersonalityInfo) bean;
            holder.bind(activity, personalityInfo);
        } else if (viewType == 12 && viewHolder instanceof BossMediaViewHolder && bean instanceof HPBossMediaInfo) {
            BossMediaViewHolder holder = (BossMediaViewHolder) viewHolder;
            HPBossMediaInfo mediaInfo = (HPBossMediaInfo) bean;
            // Both values stay null when setData has not supplied a profile, and the holder is
            // given those nulls.
            String bossUserId = null;
            String bossAvatar = null;
            if (bossProfile != null) {
                bossUserId = String.valueOf(bossProfile.userId);
                String large = bossProfile.large;
                String tiny = bossProfile.tiny;
                // Prefer the large avatar, fall back to the tiny one
                if (large != null) {
                    bossAvatar = large;
                } else if (tiny != null) {
                    bossAvatar = tiny;
                }
            }
            holder.bind(bossUserId, bossAvatar, mediaInfo);
        } else if (viewType == 9 && viewHolder instanceof BossWorkInfoViewHolder && bean instanceof HPBossWorkInfo) {
            BossWorkInfoViewHolder holder = (BossWorkInfoViewHolder) viewHolder;
            HPBossWorkInfo workInfo = (HPBossWorkInfo) bean;
            holder.bind(workInfo);
        } else if (viewType == 10 && viewHolder instanceof BossEduInfoViewHolder && bean instanceof HPBossEduInfo) {
            BossEduInfoViewHolder holder = (BossEduInfoViewHolder) viewHolder;
            HPBossEduInfo eduInfo = (HPBossEduInfo) bean;
            holder.bind(eduInfo);
        } else if (viewType == 11 && viewHolder instanceof BossPointViewHolder && bean instanceof HPBossPointViewInfo) {
            BossPointViewHolder holder = (BossPointViewHolder) viewHolder;
            HPBossPointViewInfo pointViewInfo = (HPBossPointViewInfo) bean;
            holder.bind(pointViewInfo);
        } else if (viewType == 5 && viewHolder instanceof BossComViewHolder && bean instanceof HPBossComInfo) {
            BossComViewHolder holder = (BossComViewHolder) viewHolder;
            final HPBossComInfo comInfo = (HPBossComInfo) bean;
            holder.bind(comInfo, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If the row has no brand, brand id 0 is sent to the company detail screen.
                    long brandId = comInfo.brandBean != null ? comInfo.brandBean.brandId : 0;
                    Intent intent = new Intent(activity, CompanyDetailActivity.class);
                    intent.putExtra(Constants.dataLong, brandId);
                    intent.putExtra(Constants.dataString, source);
                    // The extra key and its fixed value are passed on as written.
                    intent.putExtra("key_sf", "2");
                    ActivityNavigator.startActivity(activity, intent);
                }
            });
        } else if (viewType == 4 && viewHolder instanceof JobListItemViewHolder && bean instanceof HPBossJobItem) {
            JobListItemViewHolder holder = (JobListItemViewHolder) viewHolder;
            final HPBossJobItem jobItem = (HPBossJobItem) bean;
            holder.bindData(activity, jobItem, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The job bean is captured when the row is bound and read again on each tap.
                    // Its fields are copied into a new ParamBean, with workYear filling
                    // experienceName.
                    ServerJobItemBean bean = jobItem.bean;
                    ParamBean paramBean = new ParamBean();
                    paramBean.jobId = bean.jobId;
                    paramBean.userId = bean.userId;
                    paramBean.lid = bean.lid;
                    // This is the entry value given to the adapter's constructor, the same for
                    // every job row.
                    paramBean.from = from;
                    paramBean.jobName = bean.jobName;
                    paramBean.degreeName = bean.degreeName;
                    paramBean.experienceName = bean.workYear;
                    paramBean.securityId = bean.securityId;
                    BossJobActivity.start(activity, paramBean);
                }
            });
        } else if (viewType == 99 && viewHolder instanceof DividerViewHolder && bean instanceof HPDividerInfo) {
            DividerViewHolder holder = (DividerViewHolder) viewHolder;
            HPDividerInfo divider = (HPDividerInfo) bean;
            // Divider rows are bound with the activity like the profile header rows.
            holder.bind(activity, divider);
        }
    }
}
