/*
 * Fills the hunter's work rows on the homepage from the hunter profile inside HPHunterWorkInfo:
 * career time, industry, and a line joining the position name with the yearly salary.
 */
package com.mitera.bradelia.module.position.holder.homepage;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.position.entity.home.HPHunterWorkInfo;
import com.mitera.bradelia.utils.StringUtils2;

import net.bradelia.api.bean.ServerHunterHomePageBean;

/**
 * The hunter's work info on the homepage: career time, industry, positions and yearly salary.
 */
public class HunterWorkInfoViewHolder extends RecyclerView.ViewHolder {

    private final TextView careerText;
    private final TextView industryText;
    private final TextView positionText;

    public HunterWorkInfoViewHolder(View itemView) {
        super(itemView);
        careerText = itemView.findViewById(R.id.tv_career_time);
        industryText = itemView.findViewById(R.id.tv_industry);
        positionText = itemView.findViewById(R.id.tv_position);
    }

    /** Without a hunter profile the rows are left as they are. */
    public void bind(HPHunterWorkInfo info) {
        ServerHunterHomePageBean profile = info.hunterProfile;
        if (profile == null) {
            return;
        }
        // Each bind with a profile overwrites all three rows, so a recycled holder shows only the
        // current profile's values.
        careerText.setText(profile.careerTime);
        industryText.setText(profile.industry);
        // Position and yearly salary share one line, passed to StringUtils2.join with " · " as the
        // separator.
        positionText.setText(StringUtils2.join(" · ", new String[]{profile.positionName, profile.yearSalary}));
    }
}
