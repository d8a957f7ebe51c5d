/*
 * Shows the "new job seekers" card: bind writes the title with the total number of new job seekers
 * and adds up to five 32 dp avatars in a row. A click on the card hands the bound response to the
 * adapter's OnNewGeekCardClickListener.
 */
package com.mitera.bradelia.module.main.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.AvatarLoader;
import com.mitera.bradelia.module.main.adapter.GeekListAdapter;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;

import net.bradelia.api.BossF1GetNewGeekCardResponse;

/**
 * The "new job seekers" card of the employer's list: the avatars of the new job seekers; a click
 * opens their list.
 */
public class NewGeekCardViewHolder {
    /** Avatars shown at most. */
    private static final int MAX_AVATARS = 5;

    private final View itemView;
    private final LinearLayout avatarContainer;
    private final MTextView titleView;

    public NewGeekCardViewHolder(View itemView) {
        this.itemView = itemView;
        this.avatarContainer = itemView.findViewById(R.id.ll_new_geek_avatars);
        this.titleView = itemView.findViewById(R.id.tv_new_geek_title);
    }

    public void bind(Context context, final BossF1GetNewGeekCardResponse item,
                     final GeekListAdapter.OnNewGeekCardClickListener listener) {
        // Cleared before the null check so a recycled card never shows the avatars of a previous
        // response.
        avatarContainer.removeAllViews();
        if (item == null) {
            return;
        }
        // The title counts every avatar in the response, even those past the fifth, e.g. 8 avatars
        // give a title with 8 and five pictures.
        titleView.setText(context.getString(R.string.main_new_geek_card_title, LList.getCount(item.geekAvatars)));
        int size = Scale.dip2px(context, 32);
        // At most MAX_AVATARS avatars, fewer if the response has fewer.
        int count = Math.min(MAX_AVATARS, LList.getCount(item.geekAvatars));
        for (int i = 0; i < count; i++) {
            SimpleDraweeView avatar = new SimpleDraweeView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.rightMargin = Scale.dip2px(context, 4);
            avatarContainer.addView(avatar, params);
            AvatarLoader.loadAvatar(avatar, 0, item.geekAvatars.get(i));
        }
        // The listener is set again on each bind so a click passes the response bound last.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNewGeekCardClick(item);
                }
            }
        });
    }
}
