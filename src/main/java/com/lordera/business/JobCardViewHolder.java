package com.lordera.business;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;

/**
 * The views of a job card (layout expand_geek_item_alumni_geek): the card and the extra line under
 * it.
 */
public class JobCardViewHolder extends RecyclerView.ViewHolder {
    public final Card cardView;
    public final ExtraLayout extraView;

    public JobCardViewHolder(View itemView) {
        super(itemView);
        cardView = new Card(itemView.findViewById(R.id.cl_card_content));
        extraView = itemView.findViewById(R.id.ll_card_extra);
    }

    /** The card: job name, salary, labels, company and the boss who posted it. */
    public static class Card {
        public final View view;
        public final SimpleDraweeView bossAvatarView;
        public final TextView bossInfoView;
        public final TextView jobNameView;
        public final TextView actionDateView;
        public final TextView salaryView;
        public final TagLayout labelsView;
        public final TextView brandNameView;
        public final TextView brandStageView;
        public final TextView distanceView;

        Card(View view) {
            this.view = view;
            bossAvatarView = view.findViewById(R.id.iv_card_avatar);
            bossInfoView = view.findViewById(R.id.tv_card_boss_info);
            jobNameView = view.findViewById(R.id.tv_card_name);
            actionDateView = view.findViewById(R.id.tv_card_action_date);
            salaryView = view.findViewById(R.id.tv_card_salary);
            labelsView = view.findViewById(R.id.ll_card_tags);
            brandNameView = view.findViewById(R.id.tv_card_brand_name);
            brandStageView = view.findViewById(R.id.tv_card_brand_stage);
            distanceView = view.findViewById(R.id.tv_card_distance);
        }

        public void setPadding(int left, int top, int right, int bottom) {
            view.setPadding(left, top, right, bottom);
        }
    }
}
