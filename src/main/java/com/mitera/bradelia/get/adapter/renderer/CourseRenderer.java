/*
 * Renders a course chapter card: the holder shows the chapter name and a nested list of the
 * chapter's resources. Each bind builds a fresh CourseItemAdapter over the resource list, and taps
 * in that list are forwarded to the feed listener along with the card's own position.
 */
package com.mitera.bradelia.get.adapter.renderer;

import com.mitera.bradelia.common.adapter.AdapterItem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.common.adapter.ExtraDataAdapter;
import com.mitera.bradelia.get.R;
import com.mitera.bradelia.get.adapter.CourseItemAdapter;
import com.mitera.bradelia.get.adapter.FeedActionListener;
import com.mitera.bradelia.get.adapter.model.ResourceFeedModel;
import com.mitera.bradelia.get.net.bean.ResourceBean;
import com.zalsara.lbase.util.LText;

public class CourseRenderer extends ExtraDataAdapter {

    /** Draws the items of its model type (the class names no type arguments to read it from). */
    @Override
    protected boolean matchesItem(AdapterItem item) {
        return item instanceof ResourceFeedModel;
    }

    public CourseRenderer(Context context, FeedActionListener listener) {
        super(context, listener);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return createCourseHolder(parent);
    }

    public CourseHolder createCourseHolder(ViewGroup parent) {
        return new CourseHolder(inflate(R.layout.get_item_course, parent, false), (FeedActionListener) getExtra());
    }

    public static class CourseHolder extends AbsHolder<ResourceFeedModel> {
        private final RecyclerView chapterList;
        private final TextView chapterName;
        private final FeedActionListener adapter;

        public CourseHolder(View itemView, FeedActionListener adapter) {
            super(itemView);
            this.adapter = adapter;
            // The nested RecyclerView holds one row per resource in the chapter.
            this.chapterList = (RecyclerView) findViewById(R.id.rv_item_course);
            this.chapterName = (TextView) findViewById(R.id.tv_item_course_chapter);
        }

        @Override
        public void setItem(ResourceFeedModel item) {
            super.setItem(item);
            ResourceBean resource = item.resource;
            // A null resource clears the views left by the previous bind and returns early.
            if (resource == null) {
                chapterName.setVisibility(View.GONE);
                chapterName.setText(null);
                chapterList.setAdapter(null);
                return;
            }
            // The name row hides when the name is empty or null, but the text is still set so no
            // old name lingers.
            chapterName.setVisibility(LText.isEmptyOrNull(resource.chapterName) ? View.GONE : View.VISIBLE);
            chapterName.setText(resource.chapterName);
            // A new adapter is made on every bind, which replaces whatever list the recycled
            // holder showed before.
            CourseItemAdapter adapter = new CourseItemAdapter(resource.resourceList);
            chapterList.setAdapter(adapter);
            // Nested scrolling is turned off so the inner list does not scroll on its own inside
            // the outer feed.
            chapterList.setNestedScrollingEnabled(false);

            adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
                // Passes the tapped row index in the inner list and the card's adapter position,
                // read at tap time so it reflects where the card is now.
                initPointcuts().onCourseItemClick(i, getAdapterPosition());
            });
        }

        /**
         * Returns the listener given to the constructor.
         */
        public FeedActionListener initPointcuts() {
            return adapter;
        }
    }
}
