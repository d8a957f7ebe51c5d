/*
 * Binds a text-only job-address row: the address with a right arrow, with no map. It uses the same
 * validity test as the map variant and also accepts a null jobBase. The arrow and the click
 * handler appear only for a valid address. A tap opens the route screen when the home address has
 * newStyle set, and the location review screen otherwise.
 */
package com.mitera.bradelia.module.position.holder.ctb;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.map.activity.GeekRouteActivity;
import com.mitera.bradelia.module.map.activity.WorkLocationReviewActivity;
import com.mitera.bradelia.module.position.entity.detail.JobLocationMapInfo;
import com.mitera.bradelia.views.MTextView;

import net.bradelia.api.bean.job.ServerJobBaseInfoBean;

/**
 * 工作地址样式3 = 无地图，只显示工作地址+右箭头
 */

public class JobLocationWithoutMapCtBViewHolder extends RecyclerView.ViewHolder {
    private MTextView locationText;
    private ImageView arrowView;

    public JobLocationWithoutMapCtBViewHolder(View itemView) {
        super(itemView);
        locationText = itemView.findViewById(R.id.tv_location);
        arrowView = itemView.findViewById(R.id.iv_arrow);
    }

    public void bind(final Activity activity, final JobLocationMapInfo jobLocationMapInfo, final String source) {
        final ServerJobBaseInfoBean jobBase = jobLocationMapInfo.serverJobBaseInfoBean;
        //初始化职位地址数据
        final boolean isAddressNull = jobBase == null ||
                TextUtils.isEmpty(jobBase.address) ||
                jobBase.latitude <= 0 ||
                jobBase.longitude <= 0 ||
                jobBase.latitude >= 180 ||
                jobBase.longitude >= 180;
        arrowView.setVisibility(isAddressNull ? View.GONE : View.VISIBLE);
        if (isAddressNull) {
            arrowView.setVisibility(View.GONE);
            locationText.setText(activity.getString(R.string.string_address_latlon_null));
            // Clearing the listener keeps a recycled row from opening the previous job's location.
            itemView.setOnClickListener(null);
        } else {
            arrowView.setVisibility(View.VISIBLE);
            locationText.setText(jobBase.address);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The route screen needs a non-null home address with newStyle set, and it is
                    // the only target that receives the source.
                    if (jobLocationMapInfo != null && jobLocationMapInfo.geekHomeAddressInfo != null && jobLocationMapInfo.geekHomeAddressInfo.newStyle) {
                        GeekRouteActivity.launch(activity, jobBase.address, jobBase.locationName,
                                jobBase.latitude, jobBase.longitude, jobLocationMapInfo.geekHomeAddressInfo, jobBase.jobId, source);
                    } else {
                        // The review screen gets a distance of 0 here, where the map variant
                        // passes locationDistance.
                        WorkLocationReviewActivity.launch(activity, jobBase.address, jobBase.locationName,
                                jobBase.latitude, jobBase.longitude, 0, jobLocationMapInfo.geekHomeAddressInfo, jobBase.jobId);
                    }
                }
            });
        }
    }

}
