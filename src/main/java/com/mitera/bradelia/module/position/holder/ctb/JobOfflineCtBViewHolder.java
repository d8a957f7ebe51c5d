package com.mitera.bradelia.module.position.holder.ctb;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.MTextView;

/**
 * Fixed row of the job detail list: it only shows its text, it binds no data.
 */
public class JobOfflineCtBViewHolder extends RecyclerView.ViewHolder {

    public JobOfflineCtBViewHolder(View itemView) {
        super(itemView);
        MTextView textView = itemView.findViewById(R.id.tv_job_offline);
        textView.setText(R.string.string_job_detail_offline);
    }
}
