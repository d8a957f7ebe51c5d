/*
 * Fills the related-searches card from one ServerAdvancedRelatedSearchBean: bind clears the old
 * keyword tags, sets the title, then adds one padded tag per non-empty keyword. A tap on a tag
 * hands that keyword to the OnKeywordClickListener passed to the same bind call.
 */
package com.mitera.bradelia.module.main.viewholder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.google.android.flexbox.FlexboxLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.views.MTextView;

import net.bradelia.api.bean.ServerAdvancedRelatedSearchBean;

/**
 * The "related searches" card of the advanced search results: its title and one tag per related
 * keyword; a tap searches for the keyword.
 */
public class AdvancedSearchViewHolder {

    /**
     * Told which related keyword was tapped.
     */
    public interface OnKeywordClickListener {
        void onKeywordClick(String keyword);
    }

    private final MTextView titleView;
    private final FlexboxLayout keywordLayout;

    public AdvancedSearchViewHolder(View itemView) {
        titleView = itemView.findViewById(R.id.tv_related_title);
        keywordLayout = itemView.findViewById(R.id.fl_related_keywords);
    }

    /**
     * The holder may be bound again and again, so the old tags go first; a null bean leaves the
     * card empty of tags and keeps the earlier title.
     */
    public void bind(Activity activity, ServerAdvancedRelatedSearchBean bean, final OnKeywordClickListener listener) {
        keywordLayout.removeAllViews();
        if (bean == null) {
            return;
        }
        titleView.setTextWithVisibility(bean.title, View.GONE);
        if (bean.keywords == null) {
            return;
        }
        // Six density-independent pixels scaled to the screen, e.g. density 3 gives 18 px top and
        // bottom and 36 px at the sides.
        int padding = (int) (activity.getResources().getDisplayMetrics().density * 6);
        for (final String keyword : bean.keywords) {
            // Empty or null keywords get no tag, so the card can show fewer tags than the list
            // holds.
            if (TextUtils.isEmpty(keyword)) {
                continue;
            }
            MTextView tag = new MTextView(activity);
            tag.setText(keyword);
            tag.setBackgroundResource(R.drawable.bg_main_keyword_tag);
            tag.setPadding(padding * 2, padding, padding * 2, padding);
            tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener may be null; the tag is still added but a tap then does
                    // nothing.
                    if (listener != null) {
                        listener.onKeywordClick(keyword);
                    }
                }
            });
            keywordLayout.addView(tag);
        }
    }
}
