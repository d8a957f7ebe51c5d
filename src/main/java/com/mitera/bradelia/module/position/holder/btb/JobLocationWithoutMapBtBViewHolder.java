/*
 * Shows a job's work address in a RecyclerView row that has no map. bind reads the job from
 * JobLocationMapInfo and checks whether its address and coordinates are usable. If they are not,
 * it shows a fallback string with no icons and no click action. If they are, it restores the icons
 * cached at construction, shows the address and makes the whole row open
 * WorkLocationReviewActivity.
 */
package com.mitera.bradelia.module.position.holder.btb;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.module.map.activity.WorkLocationReviewActivity;
import com.mitera.bradelia.module.position.entity.detail.JobLocationMapInfo;
import com.mitera.bradelia.views.MTextView;
import com.lordera.analysis.aspect.ViewOnClickListenerAspect;
import com.lordera.track.aspect.ViewOnClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class JobLocationWithoutMapBtBViewHolder extends RecyclerView.ViewHolder {
    private MTextView locationView;
    /**
     * Compound drawables as set in the layout, kept so bind can put them back on a recycled row
     * after the error branch cleared them.
     */
    private final android.graphics.drawable.Drawable[] locationIcons;

    public JobLocationWithoutMapBtBViewHolder(View view) {
        super(view);
        locationView = view.findViewById(R.id.tv_location);
        locationIcons = locationView.getCompoundDrawables();
    }

    public void bind(final Activity activity, JobLocationMapInfo modeInfo) {
        // A missing info object, detail bean or job leaves the row showing whatever it was last
        // bound to.
        if (modeInfo == null || modeInfo.jobDetailBean == null || modeInfo.jobDetailBean.job == null)
            return;
        final JobBean job = modeInfo.jobDetailBean.job;
        // Both coordinates must lie strictly between 0 and 180 and the address must be non-empty;
        // for example latitude 0 or longitude 180 takes the error branch.
        boolean isErrorLocation = job == null
                || TextUtils.isEmpty(job.workAddress)
                || job.latitude <= 0d
                || job.longitude <= 0d
                || job.latitude >= 180
                || job.longitude >= 180;
        if (isErrorLocation) {
            locationView.setCompoundDrawables(null, null, null, null);
            locationView.setText(activity.getString(R.string.string_address_latlon_null));
            // Holders are reused, so without clearing the listener a row first bound to a valid
            // job would still open that job's location.
            itemView.setOnClickListener(null);
        } else {
            locationView.setCompoundDrawables(locationIcons[0], locationIcons[1], locationIcons[2], locationIcons[3]);
            locationView.setText(job.workAddress);
            itemView.setOnClickListener(new View.OnClickListener() {
                private final JoinPoint.StaticPart pointcut;

                // Join point metadata for the click tracking aspects
                {
                    Factory factory = new Factory("JobLocationWithoutMapBtBViewHolder.java", getClass());
                    pointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.mitera.bradelia.module.position.holder.btb.JobLocationWithoutMapBtBViewHolder$1", "android.view.View", "v", "", "void"), 42);
                }

                @Override
                public void onClick(View v) {
                    JoinPoint joinPoint = Factory.makeJP(pointcut, this, this, v);
                    // The inner finally notifies ViewOnClickAspect and the outer finally notifies
                    // ViewOnClickListenerAspect, so both run in that order even if starting the
                    // activity throws.
                    try {
                        try {
                            WorkLocationReviewActivity.start(activity, job.workAddress, job.locationName, job.latitude, job.longitude);
                        } finally {
                            ViewOnClickAspect.getAspect().onViewClick(joinPoint);
                        }
                    } finally {
                        ViewOnClickListenerAspect.aspectOf().onViewClick(joinPoint);
                    }
                }
            });
        }
    }

}
