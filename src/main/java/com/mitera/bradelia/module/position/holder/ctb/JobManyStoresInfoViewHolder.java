package com.mitera.bradelia.module.position.holder.ctb;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.jobdetails.view.ManyStoresHeaderLayout;
import com.mitera.bradelia.module.position.entity.detail.JobManyStoresInfo;

import net.bradelia.api.GetJobDetailResponse;

/**
 * 多门店职位 Holder: the job's base info and its boss shown by the many-stores header.
 */
public class JobManyStoresInfoViewHolder extends RecyclerView.ViewHolder {

    private final LayoutInflater inflater;
    private ManyStoresHeaderLayout headerLayout;

    public JobManyStoresInfoViewHolder(View itemView, LayoutInflater inflater) {
        super(itemView);
        this.inflater = inflater;
        headerLayout = itemView.findViewById(R.id.many_stores_header);
    }

    public void bind(JobManyStoresInfo info, ParamBean paramBean) {
        GetJobDetailResponse response = info.response;
        if (response == null) {
            itemView.setVisibility(View.GONE);
            return;
        }
        itemView.setVisibility(View.VISIBLE);
        headerLayout.bindBaseInfo(response.jobBaseInfo, response.bossBaseInfo);
    }
}
