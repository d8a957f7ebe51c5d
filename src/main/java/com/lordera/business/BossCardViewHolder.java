package com.lordera.business;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;

/**
 * The views of a boss card (layout expand_item_alumni_boss): the card itself and the extra line
 * under it.
 */
public class BossCardViewHolder extends RecyclerView.ViewHolder {
    public final Content contentView;
    public final ExtraLayout extraContainer;

    public BossCardViewHolder(View itemView) {
        super(itemView);
        contentView = new Content(itemView.findViewById(R.id.cl_card_content));
        extraContainer = itemView.findViewById(R.id.ll_card_extra);
    }

    /** The card: avatar, certification badge, name, tags, two lines of text and the greet button. */
    public static class Content {
        public final View view;
        public final SimpleDraweeView avatarView;
        public final ImageView certificationView;
        public final TextView nameView;
        public final TagLayout tagLayout;
        public final TextView firstLineView;
        public final TextView secondLineView;
        public final TextView greetButton;

        Content(View view) {
            this.view = view;
            avatarView = view.findViewById(R.id.iv_card_avatar);
            certificationView = view.findViewById(R.id.iv_card_certification);
            nameView = view.findViewById(R.id.tv_card_name);
            tagLayout = view.findViewById(R.id.ll_card_tags);
            firstLineView = view.findViewById(R.id.tv_card_first_line);
            secondLineView = view.findViewById(R.id.tv_card_second_line);
            greetButton = view.findViewById(R.id.btn_card_greet);
        }

        public void setPadding(int left, int top, int right, int bottom) {
            view.setPadding(left, top, right, bottom);
        }
    }
}
