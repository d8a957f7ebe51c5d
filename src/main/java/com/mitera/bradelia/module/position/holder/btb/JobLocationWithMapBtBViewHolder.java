package com.mitera.bradelia.module.position.holder.btb;

import android.app.Activity;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.module.position.entity.detail.JobLocationMapInfo;
import com.mitera.bradelia.utils.StringUtils2;

/**
 * The job's work address with its static map on the boss's own job page. Address text and tap
 * behave as in JobLocationWithoutMapBtBViewHolder.
 */
public class JobLocationWithMapBtBViewHolder extends JobLocationWithoutMapBtBViewHolder {

    private final SimpleDraweeView mapImage;

    public JobLocationWithMapBtBViewHolder(View itemView) {
        super(itemView);
        mapImage = itemView.findViewById(R.id.iv_map);
    }

    @Override
    public void bind(Activity activity, JobLocationMapInfo info) {
        super.bind(activity, info);
        if (info != null && info.jobDetailBean != null) {
            mapImage.setImageURI(StringUtils2.formatImageUrl(info.jobDetailBean.staticMapUrl));
        }
    }
}
