/*
 * Shows alumni job cards in a RecyclerView and opens a job pager when one is tapped. Binding fills
 * each card from the element at the position: boss avatar, boss name with title, job name, action
 * date, salary, labels, company, stage, distance, and a line with start year and major. The caller
 * feeds shared state through setHasMoreData and addParams. A tap copies hasMoreData into a
 * ServerParamBean, caches the whole collected param list under a fresh key, and passes both to the
 * pager route. It then notifies the optional item listener.
 */
package com.mitera.bossszhipin.alumni.geek.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bossszhipin.alumni.geek.net.response.AlumniJobCardBean;
import com.mitera.bradelia.common.cache.ParamCache;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.utils.StringUtils2;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;
import com.sankuai.waimai.router.page.DefaultUriRequest;
import com.lordera.business.JobCardViewHolder;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.ServerParamBean;

public class AlumniGeekAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Copied into the ServerParamBean of every tapped card; false until setHasMoreData is called.
     */
    private boolean hasMoreData;
    private List<AlumniJobCardBean> jobCards;
    /**
     * May be null; the tap handler checks it before calling.
     */
    private final OnItemClickListener listener;
    private final int padding;
    /**
     * Grows with each non-empty addParams call and is never cleared here; getParams returns this
     * same list, not a copy, and every tap caches all of it.
     */
    private List<ParamBean> paramList = new ArrayList();

    public interface OnItemClickListener {
        void onItemClick(AlumniJobCardBean alumniJobCardBean, int position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because createJobViewHolder always returns a JobCardViewHolder; viewType
        // is ignored.
        bindJobCard((JobCardViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createJobViewHolder(viewGroup, viewType);
    }

    public AlumniGeekAdapter(Context context, List<AlumniJobCardBean> list, OnItemClickListener onItemClickListener) {
        // Held by reference, so changes the caller makes to the same list show in getItemCount and
        // later binds; null becomes an empty list.
        this.jobCards = list == null ? new ArrayList<>() : list;
        this.context = context;
        this.padding = Scale.dip2px(this.context, 20.0f);
        this.listener = onItemClickListener;
    }

    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
    }

    public void addParams(List<ParamBean> list) {
        // Null or empty lists are ignored; entries are appended without any check, so duplicates
        // are kept.
        if (list != null && list.size() > 0) {
            this.paramList.addAll(list);
        }
    }

    public List<ParamBean> getParams() {
        return this.paramList;
    }

    public JobCardViewHolder createJobViewHolder(ViewGroup viewGroup, int viewType) {
        return new JobCardViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.expand_geek_item_alumni_geek, viewGroup, false));
    }

    public void bindJobCard(JobCardViewHolder jobCardViewHolder, final int position) {
        final AlumniJobCardBean alumniJobCardBean = LList.getElement(this.jobCards, position);
        if (alumniJobCardBean != null) {
            // The card also gets top padding, while the extra view below it gets only side
            // padding.
            jobCardViewHolder.cardView.setPadding(this.padding, this.padding, this.padding, 0);
            jobCardViewHolder.extraView.setPadding(this.padding, 0, this.padding, 0);
            jobCardViewHolder.cardView.bossAvatarView.setImageURI(alumniJobCardBean.bossAvatar);
            jobCardViewHolder.cardView.bossInfoView.setText(StringUtils2.join(" · ", new String[]{alumniJobCardBean.bossName, alumniJobCardBean.bossTitle}));
            jobCardViewHolder.cardView.jobNameView.setText(alumniJobCardBean.jobName);
            jobCardViewHolder.cardView.actionDateView.setText(alumniJobCardBean.actionDateDesc);
            jobCardViewHolder.cardView.salaryView.setText(alumniJobCardBean.salaryDesc);
            jobCardViewHolder.cardView.labelsView.setLabels(alumniJobCardBean.jobLabels);
            jobCardViewHolder.cardView.brandNameView.setText(alumniJobCardBean.brandName);
            jobCardViewHolder.cardView.brandStageView.setText(alumniJobCardBean.brandStageName);
            jobCardViewHolder.cardView.distanceView.setText(alumniJobCardBean.distance);
            jobCardViewHolder.extraView.setData(StringUtils2.join(" · ", new String[]{alumniJobCardBean.startYearDesc, alumniJobCardBean.major}));
            // The listener is set only for non-null elements. position is taken at bind time and
            // does not follow later list shifts until the card is rebound.
            jobCardViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ServerParamBean serverParamBean = new ServerParamBean();
                    serverParamBean.jobId = alumniJobCardBean.jobId;
                    serverParamBean.userId = alumniJobCardBean.bossId;
                    serverParamBean.securityId = alumniJobCardBean.securityId;
                    // from is the same fixed value for every tap from this adapter.
                    serverParamBean.from = 7;
                    serverParamBean.hasMoreData = AlumniGeekAdapter.this.hasMoreData;
                    // the param list is cached under a timestamp key that the job pager reads back
                    String cacheKey = String.valueOf(System.currentTimeMillis());
                    ParamCache.getInstance().cacheParams(cacheKey, AlumniGeekAdapter.this.paramList);
                    // The dataString extra must carry the same key as the cacheParams call above,
                    // so both use one cacheKey.
                    new DefaultUriRequest(AlumniGeekAdapter.this.context, "/boss_job_pager").putExtra(ConfigKeys.dataEntity, serverParamBean).putExtra(ConfigKeys.dataString, cacheKey).start();
                    // The listener runs only after the pager request has been started, and it gets
                    // the position captured at bind time.
                    if (AlumniGeekAdapter.this.listener != null) {
                        AlumniGeekAdapter.this.listener.onItemClick(alumniJobCardBean, position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Counts a list that is never null, because the constructor swaps a null list for an empty
        // one.
        return LList.getCount(this.jobCards);
    }
}
