/*
 * Puts a section's title into the title row; bindSectionInfo only calls bind.
 */
package com.mitera.bradelia.module.resume.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.resume.entity.ResumeSectionInfo;

/**
 * Title row of a resume section ("工作经历", "教育经历" ...).
 */
public class GeekSectionTitleViewHolder extends RecyclerView.ViewHolder {
    private TextView titleView;

    public GeekSectionTitleViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.tv_section_title);
    }

    public void bind(ResumeSectionInfo info) {
        // A null info sets an empty text, so a reused row does not keep the title of an earlier
        // section.
        titleView.setText(info == null ? "" : info.title);
    }

    /** Same as {@link #bind(ResumeSectionInfo)}. */
    public void bindSectionInfo(ResumeSectionInfo info) {
        bind(info);
    }
}
