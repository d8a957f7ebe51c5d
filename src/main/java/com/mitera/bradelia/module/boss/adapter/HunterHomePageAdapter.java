/*
 * Builds a headhunter's home page list from three row types: praise tags with a description,
 * section titles, and name/value info lines. Each renderer creates a holder that derives from
 * RowHolder, so a tap on any row passes the item bound at that moment to
 * ActionListener.onItemClick. The other ActionListener methods are called by code outside these
 * row holders. Holders are recycled, so each setItem rebuilds or resets every view it touches.
 */
package com.mitera.bradelia.module.boss.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.flexbox.FlexboxLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.common.adapter.AdapterItem;
import com.mitera.bradelia.common.adapter.ExtraDataAdapter;
import com.mitera.bradelia.common.adapter.RendererRecyclerViewAdapter;
import com.mitera.bradelia.module.boss.entity.HunterCommentItem;
import com.mitera.bradelia.module.boss.entity.InfoLineItem;
import com.mitera.bradelia.module.boss.entity.SectionTitleItem;
import com.mitera.bradelia.module.boss.entity.server.Feed;
import com.mitera.bradelia.views.MTextView;

import java.util.List;

import net.bradelia.api.bean.ServerJobItemBean;

/**
 * The list of a headhunter's home page (HunterHomePageActivity): the praise tags with the self
 * description, section titles and "name: value" info lines. A tapped row goes to the page's
 * onItemClick.
 */
public class HunterHomePageAdapter extends RendererRecyclerViewAdapter<AdapterItem> {

    /**
     * Every renderer receives the same listener and passes it into each holder it creates.
     */
    public HunterHomePageAdapter(List<AdapterItem> items, Context context, ActionListener listener) {
        super(items, context);
        registerRenderer(new CommentRenderer(context, listener));
        registerRenderer(new SectionTitleRenderer(context, listener));
        registerRenderer(new InfoLineRenderer(context, listener));
    }

    /** What the home page does for taps in its list, its feeds and its job sheet. */
    public interface ActionListener {
        /**
         * The only method these row holders call, with the tapped row's current item.
         */
        void onItemClick(AdapterItem item);

        void onFeedClick(Feed feed);

        void onFeedRemoved(long feedId, int type);

        void onFeedOptionsClick(long feedId, int index, boolean canDelete);

        void onEmptyViewClick();

        void onJobClick(ServerJobItemBean job);
    }

    /** A row holder that reports a tap on its row with the item bound at that moment. */
    private abstract static class RowHolder<M extends AdapterItem> extends AbsHolder<M> {
        /**
         * Can be null; a tap then does nothing.
         */
        private final ActionListener listener;

        RowHolder(View itemView, ActionListener listener) {
            super(itemView);
            this.listener = listener;
        }

        /**
         * Reads getItem() at tap time, so a recycled holder reports the item it shows now. A
         * holder that has not been bound yet, or has no listener, ignores the tap.
         */
        @Override
        public void onClick(View v) {
            if (listener != null && getItem() != null) {
                listener.onItemClick(getItem());
            }
        }
    }

    private static class CommentRenderer extends ExtraDataAdapter<HunterCommentItem, CommentHolder, ActionListener> {
        CommentRenderer(Context context, ActionListener listener) {
            super(context, listener);
        }

        @Override
        public CommentHolder createViewHolder(@NonNull ViewGroup parent) {
            // getExtra() is typed as the renderer's ActionListener, and every holder is created
            // with it.
            return new CommentHolder(inflate(R.layout.item_hunter_comment, parent, false), getExtra());
        }
    }

    private static class CommentHolder extends RowHolder<HunterCommentItem> {
        private final FlexboxLayout tagsLayout;
        private final MTextView descriptionView;

        CommentHolder(View itemView, ActionListener listener) {
            super(itemView, listener);
            tagsLayout = findViewById(R.id.hunterPraiseTags);
            descriptionView = findViewById(R.id.tv_desc);
        }

        @Override
        public void setItem(HunterCommentItem item) {
            super.setItem(item);
            // A recycled holder still has the previous item's tags, so they are cleared before the
            // new ones are added.
            tagsLayout.removeAllViews();
            if (item.highPraiseTags != null) {
                for (String tag : item.highPraiseTags) {
                    // TextUtils.isEmpty also covers null entries, so null and blank tags add no
                    // view.
                    if (TextUtils.isEmpty(tag)) continue;
                    // The layout's root view must be an MTextView, or this cast throws.
                    // attachToRoot is false, and the view is added below with the FlexboxLayout's
                    // params.
                    MTextView tagView = (MTextView) LayoutInflater.from(getContext())
                            .inflate(R.layout.item_my_personality_tag, tagsLayout, false);
                    tagView.setText(tag);
                    tagsLayout.addView(tagView);
                }
            }
            // Visibility depends on the views actually added, not on the list size. For example,
            // the tags ["", null] add no child, so the tag area is hidden.
            tagsLayout.setVisibility(tagsLayout.getChildCount() == 0 ? View.GONE : View.VISIBLE);
            descriptionView.setText(item.description);
            // The description is set before the check, so a hidden row still holds "" or null
            // rather than stale text.
            descriptionView.setVisibility(TextUtils.isEmpty(item.description) ? View.GONE : View.VISIBLE);
        }
    }

    private static class SectionTitleRenderer extends ExtraDataAdapter<SectionTitleItem, SectionTitleHolder, ActionListener> {
        SectionTitleRenderer(Context context, ActionListener listener) {
            super(context, listener);
        }

        @Override
        public SectionTitleHolder createViewHolder(@NonNull ViewGroup parent) {
            return new SectionTitleHolder(inflate(R.layout.item_hunter_section_title, parent, false), getExtra());
        }
    }

    private static class SectionTitleHolder extends RowHolder<SectionTitleItem> {
        private final MTextView titleView;

        SectionTitleHolder(View itemView, ActionListener listener) {
            super(itemView, listener);
            titleView = findViewById(R.id.tv_title);
        }

        @Override
        public void setItem(SectionTitleItem item) {
            super.setItem(item);
            // A tap on a title row still goes to onItemClick, like any other row.
            titleView.setText(item.title);
        }
    }

    private static class InfoLineRenderer extends ExtraDataAdapter<InfoLineItem, InfoLineHolder, ActionListener> {
        InfoLineRenderer(Context context, ActionListener listener) {
            super(context, listener);
        }

        @Override
        public InfoLineHolder createViewHolder(@NonNull ViewGroup parent) {
            return new InfoLineHolder(inflate(R.layout.item_hunter_info_line, parent, false), getExtra());
        }
    }

    private static class InfoLineHolder extends RowHolder<InfoLineItem> {
        private final MTextView nameView;
        private final MTextView valueView;

        InfoLineHolder(View itemView, ActionListener listener) {
            super(itemView, listener);
            nameView = findViewById(R.id.tv_name);
            valueView = findViewById(R.id.tv_value);
        }

        @Override
        public void setItem(InfoLineItem item) {
            super.setItem(item);
            nameView.setText(item.name);
            // An empty value still shows its line, with a dash.
            valueView.setText(TextUtils.isEmpty(item.value) ? "-" : item.value);
        }
    }
}
