package com.mitera.bradelia.module.position.holder.btb;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.module.position.entity.detail.JobHotBannerInfo;

import net.bradelia.api.bean.ServerJobHeadInfoBean;

/**
 * The status banner at the top of the boss's own job page: icon, title and description of the
 * job's head info. The whole banner takes the click listener; without head info it is hidden.
 */
public class JobHotBannerBtBViewHolder extends RecyclerView.ViewHolder {

    private final SimpleDraweeView iconView;
    private final TextView titleView;
    private final TextView descView;

    public JobHotBannerBtBViewHolder(View itemView) {
        super(itemView);
        iconView = itemView.findViewById(R.id.iv_banner_icon);
        titleView = itemView.findViewById(R.id.tv_banner_title);
        descView = itemView.findViewById(R.id.tv_banner_desc);
    }

    public void bind(JobHotBannerInfo info, View.OnClickListener listener) {
        ServerJobHeadInfoBean head = info == null ? null : info.headInfoBean;
        if (head == null) {
            itemView.setVisibility(View.GONE);
            itemView.setOnClickListener(null);
            return;
        }
        itemView.setVisibility(View.VISIBLE);
        iconView.setVisibility(TextUtils.isEmpty(head.imgUrl) ? View.GONE : View.VISIBLE);
        iconView.setImageURI(head.imgUrl);
        titleView.setText(head.title);
        descView.setText(head.desc);
        descView.setVisibility(TextUtils.isEmpty(head.desc) ? View.GONE : View.VISIBLE);
        itemView.setOnClickListener(listener);
    }
}
