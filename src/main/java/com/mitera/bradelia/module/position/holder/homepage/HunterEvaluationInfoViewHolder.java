/*
 * Shows the hunter's high praise rate and praise tags, each on its own line and hidden when empty.
 */
package com.mitera.bradelia.module.position.holder.homepage;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.position.entity.home.HPHunterEvaluationInfo;
import com.mitera.bradelia.utils.StringUtils2;
import com.zalsara.lbase.util.LList;

/**
 * The hunter's evaluation on the homepage: the high praise rate and the praise tags.
 */
public class HunterEvaluationInfoViewHolder extends RecyclerView.ViewHolder {

    private final TextView praiseRateText;
    private final TextView praiseTagsText;

    public HunterEvaluationInfoViewHolder(View itemView) {
        super(itemView);
        praiseRateText = itemView.findViewById(R.id.tv_praise_rate);
        praiseTagsText = itemView.findViewById(R.id.tv_praise_tags);
    }

    public void bind(Activity activity, HPHunterEvaluationInfo info) {
        praiseRateText.setText(info.highPraiseRate);
        // The rate line is hidden when the rate is null or empty; an empty rate hides only this
        // line, and the tags can still show.
        praiseRateText.setVisibility(TextUtils.isEmpty(info.highPraiseRate) ? View.GONE : View.VISIBLE);
        praiseTagsText.setText(StringUtils2.join(" · ", info.highPraiseTags));
        // Tags are joined with " · ", and the line is gone when the tag list is empty.
        praiseTagsText.setVisibility(LList.isEmpty(info.highPraiseTags) ? View.GONE : View.VISIBLE);
    }
}
