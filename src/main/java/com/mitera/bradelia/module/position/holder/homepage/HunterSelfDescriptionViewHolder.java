/*
 * Shows the hunter's self-description text as one row of the homepage.
 */
package com.mitera.bradelia.module.position.holder.homepage;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.position.entity.home.HPHunterSelfDescriptionInfo;

/**
 * The hunter's self description on the homepage.
 */
public class HunterSelfDescriptionViewHolder extends RecyclerView.ViewHolder {

    private final TextView descriptionText;

    public HunterSelfDescriptionViewHolder(View itemView) {
        super(itemView);
        descriptionText = itemView.findViewById(R.id.tv_description);
    }

    public void bind(Activity activity, HPHunterSelfDescriptionInfo info) {
        // Nothing changes visibility here, so the row stays shown even when the description is
        // empty; the text is replaced on every bind.
        descriptionText.setText(info.description);
    }
}
