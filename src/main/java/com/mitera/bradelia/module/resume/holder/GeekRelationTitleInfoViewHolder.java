/*
 * Picks one of two string resources for the title above the related resumes.
 */
package com.mitera.bradelia.module.resume.holder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.resume.entity.ResumeRelativeTitleInfo;

/**
 * The title above the related resumes: type 1 heads the similar seekers, type 2 the related
 * searches.
 */
public class GeekRelationTitleInfoViewHolder extends RecyclerView.ViewHolder {
    private TextView titleView;

    public GeekRelationTitleInfoViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.tv_section_title);
    }

    public void bind(Activity activity, ResumeRelativeTitleInfo info) {
        // A null info counts as type 0.
        int type = info == null ? 0 : info.type;
        // Only type 2 gives the related-search title; any other value, 0 and 1 included, gives the
        // similar-seeker title.
        titleView.setText(type == 2 ? activity.getString(R.string.string_resume_related_search_title)
                : activity.getString(R.string.string_resume_similar_geek_title));
    }
}
