/*
 * Binds a job-address row that shows a static map image. The map loads from staticMapUrl. The
 * address and coordinates are then checked: a valid location shows the address text and becomes
 * clickable, and an invalid one shows a fallback text. A tap opens the route screen when the home
 * address has newStyle set, and the location review screen otherwise.
 */
package com.mitera.bradelia.module.position.holder.ctb;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.module.map.activity.GeekRouteActivity;
import com.mitera.bradelia.module.map.activity.WorkLocationReviewActivity;
import com.mitera.bradelia.module.position.entity.detail.JobLocationMapInfo;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.BubbleLayout;

import net.bradelia.api.bean.ServerGeekHomeAddressInfoBean;
import net.bradelia.api.bean.job.ServerJobBaseInfoBean;

/**
 * 工作地址样式2 = 带地图，显示地址信息
 */

public class JobLocationWithMapCtBViewHolder2 extends RecyclerView.ViewHolder {

    private SimpleDraweeView mapImage;
    private BubbleLayout locationBubble;
    private AppCompatTextView locationText;

    public JobLocationWithMapCtBViewHolder2(View itemView) {
        super(itemView);
        mapImage = itemView.findViewById(R.id.iv_map);
        locationBubble = itemView.findViewById(R.id.bl_location_view);
        locationText = itemView.findViewById(R.id.tv_location);
    }

    public void bind(final Activity activity, final JobLocationMapInfo jobLocationMapInfo, final String source) {
        final ServerJobBaseInfoBean jobBase = jobLocationMapInfo.serverJobBaseInfoBean;
        // The map image loads even when the address is treated as missing.
        mapImage.setImageURI(StringUtils2.formatImageUrl(jobBase.staticMapUrl));
        //初始化职位地址数据
        String address = "";
        // Valid means a non-empty address and both coordinates strictly between 0 and 180. For
        // example, latitude 0 or longitude 180 counts as missing.
        final boolean isAddressNull = TextUtils.isEmpty(jobBase.address) || jobBase.latitude <= 0 || jobBase.longitude <= 0 || jobBase.latitude >= 180 || jobBase.longitude >= 180;
        if (isAddressNull) {
            locationText.setText(activity.getString(R.string.string_address_latlon_null));
            // Clearing the listener keeps a recycled row from opening the previous job's location.
            itemView.setOnClickListener(null);
        } else {
            if (!TextUtils.isEmpty(jobBase.address)) {
                address += jobBase.address;
            }
            // Surrounding whitespace is trimmed before display.
            locationText.setText(address.trim());
            // homeAddress and distance are captured when the row is bound, so a tap uses those
            // values even if the bean changes afterwards.
            final ServerGeekHomeAddressInfoBean homeAddress = jobLocationMapInfo.geekHomeAddressInfo;
            final float distance = jobLocationMapInfo.locationDistance;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the route screen receives the source, and only the review screen
                    // receives the distance.
                    if (homeAddress != null && homeAddress.newStyle) {
                        GeekRouteActivity.launch(activity, jobBase.address, jobBase.locationName,
                                jobBase.latitude, jobBase.longitude, homeAddress, jobBase.jobId, source);
                    } else {
                        WorkLocationReviewActivity.launch(activity, jobBase.address, jobBase.locationName,
                                jobBase.latitude, jobBase.longitude, distance, homeAddress, jobBase.jobId);
                    }

                }
            });
        }
    }

}
