package com.mitera.bradelia.module.resume.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.module.resume.entity.ResumeExpSupplementInfo;
import com.mitera.bradelia.R;

/**
 * The supplement line under a section: the works a shop manager channel seeker finished (type 1)
 * or the degrees of the education section (type 2).
 */
public class GeekExpSupplementViewHolder extends RecyclerView.ViewHolder {
    private TextView supplementView;

    public GeekExpSupplementViewHolder(View itemView) {
        super(itemView);
        supplementView = itemView.findViewById(R.id.tv_supplement);
    }

    public void bind(ResumeExpSupplementInfo info) {
        if (info == null || info.supplementList == null) {
            supplementView.setText("");
            return;
        }
        supplementView.setText(TextUtils.join(info.type == 1 ? "、" : " / ", info.supplementList));
    }
}
