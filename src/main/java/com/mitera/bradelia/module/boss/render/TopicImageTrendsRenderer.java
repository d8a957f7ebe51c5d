/*
 * Renders a feed media item as a grid of images nested inside the feed row. Each outer holder owns
 * an inner RecyclerView whose adapter is created on the first bind and given new children on later
 * binds. That adapter registers a sub-renderer that turns each LinkItemModel child into an image
 * cell. The cell reads the outer holder's current item to size itself. On tap it logs a tracking
 * event and opens a full-screen preview of the item's image children, starting at the tapped cell.
 */
package com.mitera.bradelia.module.boss.render;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.common.adapter.AdapterItem;
import com.mitera.bradelia.common.adapter.BaseRecyclerAdapter;
import com.mitera.bradelia.common.adapter.RendererRecyclerViewAdapter;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.boss.entity.FeedMediaItem;
import com.mitera.bradelia.module.boss.entity.LinkItemModel;
import com.mitera.bradelia.module.boss.holder.AbsTopicHolder;
import com.mitera.bradelia.module.imageviewer.ExtraParams;
import com.mitera.bradelia.module.imageviewer.Image;
import com.mitera.bradelia.module.imageviewer.ImagePreviewActivity;
import com.mitera.bradelia.module.imageviewer.ImagePreviewBuilder;
import com.mitera.bradelia.views.decoration.GridSpacingItemDecoration;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;

import java.util.ArrayList;
import java.util.List;

public class TopicImageTrendsRenderer extends TopicRenderer<FeedMediaItem, AbsTopicHolder<FeedMediaItem>> {

    public TopicImageTrendsRenderer(Context context, FeedRenderer feedRenderer) {
        super(context, feedRenderer);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_home_image_trends;
    }

    @Override
    protected AbsTopicHolder<FeedMediaItem> createViewHolder(View itemView) {
        return new Holder(itemView);
    }

    @Override
    public boolean matchesItem(AdapterItem item) {
        return item instanceof FeedMediaItem;
    }

    class Holder extends AbsTopicHolder<FeedMediaItem> {

        private final RecyclerView subList;

        public Holder(View itemView) {
            super(itemView, TopicImageTrendsRenderer.this.getFeedRenderer());
            subList = itemView.findViewById(R.id.rv_list);
            // The decoration is added once here rather than in setItem, because each
            // addItemDecoration call would stack another spacing decoration on the reused list.
            // Nested scrolling is off so the grid does not scroll on its own inside the outer
            // feed.
            subList.addItemDecoration(new GridSpacingItemDecoration(3, Scale.dip2px(getContext(), 6), false));
            subList.setNestedScrollingEnabled(false);
        }

        @Override
        public void setItem(FeedMediaItem item) {
            super.setItem(item);

            SubListAdapter adapter = (SubListAdapter) subList.getAdapter();
            List imageList = item.getChildren();
            GridLayoutManager layoutManager = (GridLayoutManager) subList.getLayoutManager();
            // A single image gets one full-width column, and any other count, including an empty
            // list, uses three columns. For example, 1 child gives span 1, while 4 children give
            // span 3 laid out in two rows.
            layoutManager.setSpanCount(LList.getCount(imageList) != 1 ? 3 : 1);
            subList.setLayoutManager(layoutManager);

            // The adapter is built lazily on this holder's first bind. Later binds swap in the new
            // children and refresh the whole grid, since the span count may also have changed.
            if (adapter == null) {
                subList.setAdapter(new SubListAdapter(imageList, getContext()) {
                    @Override
                    protected BaseRecyclerAdapter createFeedRenderer() {
                        return new FeedImageSubRenderer(Holder.this.getContext(),
                                TopicImageTrendsRenderer.this.getFeedRenderer());
                    }
                });
            } else {
                adapter.setItems(imageList);
                adapter.notifyDataSetChanged();
            }
        }

        class SubListAdapter extends RendererRecyclerViewAdapter {
            public SubListAdapter(List<? extends AdapterItem> items, Context context) {
                super(items, context);

                // Subclasses may override createItems to register extra renderers ahead of the
                // image renderer.
                List<BaseRecyclerAdapter> adapters = createItems();
                if (LList.getCount(adapters) > 0) {
                    for (BaseRecyclerAdapter adapter : adapters) {
                        registerRenderer(adapter);
                    }
                }
                // createFeedRenderer is called from this constructor, so an override runs before
                // the subclass's own fields are initialised and must not depend on them.
                registerRenderer(createFeedRenderer());
            }

            protected List<BaseRecyclerAdapter> createItems() {
                return null;
            }

            protected BaseRecyclerAdapter createFeedRenderer() {
                return new FeedImageSubRenderer(Holder.this.getContext(),
                        TopicImageTrendsRenderer.this.getFeedRenderer());
            }
        }

        class FeedImageSubRenderer extends BaseRenderer2 {

            public FeedImageSubRenderer(Context context, FeedRenderer feedRenderer) {
                super(context, feedRenderer);
            }

            @Override
            public AbsHolder createViewHolder(ViewGroup parent) {
                return createHolder(parent);
            }

            @Override
            public boolean matchesItem(AdapterItem item) {
                // Only LinkItemModel children match this cell renderer.
                return item instanceof LinkItemModel;
            }

            public AbsHolder<LinkItemModel> createHolder(ViewGroup parent) {
                return new FeedImageHolder(inflate(R.layout.item_boss_trend_image, parent, false));
            }

            private class FeedImageHolder extends AbsHolder<LinkItemModel> {

                private final SimpleDraweeView image;

                public FeedImageHolder(View itemView) {
                    super(itemView);

                    image = itemView.findViewById(R.id.trend_img);
                }

                @Override
                public void setItem(LinkItemModel item) {
                    super.setItem(item);

                    // The ratio is rewritten on every bind because cells are recycled between
                    // single-image and multi-image items. Cloning the current constraints keeps
                    // the rest of the layout intact. This requires the cell's root view to be a
                    // ConstraintLayout.
                    ConstraintSet constraintSet = new ConstraintSet();
                    ConstraintLayout constraintLayout = (ConstraintLayout) itemView;
                    constraintSet.clone(constraintLayout);

                    // The count comes from the outer holder's item, meaning the whole set of
                    // children, not from this cell. For example, one child gives a 16:10 cell
                    // filling the single column, and three children give square cells. The h
                    // prefix makes the height the side derived from the width.
                    int count = LList.getCount(Holder.this.getItem().getChildren());
                    constraintSet.setDimensionRatio(R.id.trend_img, count == 1 ? "h,16:10" : "h,1:1");

                    constraintSet.applyTo(constraintLayout);

                    // A single image loads the child's url field, while grid cells load its title
                    // field instead.
                    if (count == 1) {
                        image.setImageURI(item.url);
                    } else {
                        image.setImageURI(item.title);
                    }
                }

                @Override
                public void onClick(View view) {
                    super.onClick(view);

                    // Sends the feed id and, when user info exists, the author's user id; p2 is
                    // null otherwise.
                    EventTracker.obtain().action("moment-media-click")
                            .param("p", String.valueOf(Holder.this.getItem().feed.getFeedId()))
                            .param("p2", Holder.this.getItem().feed.getUserInfo() != null ? String.valueOf(Holder.this.getItem().feed.getUserInfo().getUserId()) : null)
                            .send();

                    // Only LinkItemModel children become preview images, each built from its url.
                    // The adapter position is passed as the starting index, so it lines up with
                    // the tapped image only while every child is a LinkItemModel.
                    ArrayList<Image> images = new ArrayList<>();
                    for (AdapterItem adapterItem : Holder.this.getItem().getChildren()) {
                        if (adapterItem instanceof LinkItemModel) {
                            LinkItemModel linkItemModel = (LinkItemModel) adapterItem;
                            images.add(new Image(linkItemModel.url));
                        }
                    }
                    // The context is cast to Activity, so the list must be hosted in an Activity
                    // context.
                    ImagePreviewActivity.start((Activity) getContext(),
                            ImagePreviewBuilder.with((Activity) getContext())
                                    .images(images)
                                    .extraParams(new ExtraParams(getAdapterPosition(), null))
                                    .showIndicator(true)
                                    .build());
                }
            }
        }
    }
}
