/*
 * Renders a feed entry whose children are images as a nested grid inside the feed list. The outer
 * Holder binds a FeedMediaItem and uses one column for a single child or three otherwise. It
 * passes the children to a SubListAdapter, which it creates on the first bind and reuses after
 * that. That adapter registers a FeedImageSubRenderer. Its FeedImageHolder reads the outer
 * Holder's current item to size each image. On click it logs the tap and opens a full-screen
 * preview of every linked image.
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
import com.mitera.bradelia.module.boss.holder.AbsFeedHolder;
import com.mitera.bradelia.module.imageviewer.ExtraParams;
import com.mitera.bradelia.module.imageviewer.Image;
import com.mitera.bradelia.module.imageviewer.ImagePreviewActivity;
import com.mitera.bradelia.module.imageviewer.ImagePreviewBuilder;
import com.mitera.bradelia.views.decoration.GridSpacingItemDecoration;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;

import java.util.ArrayList;
import java.util.List;

public class HomeImageTrendsRenderer extends BaseFeedRenderer<FeedMediaItem, AbsFeedHolder<FeedMediaItem>> {

    public HomeImageTrendsRenderer(Context context, FeedRenderer extra) {
        super(context, extra);
    }

    @Override
    protected AbsFeedHolder<FeedMediaItem> createHolder(View itemView) {
        return new Holder(itemView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_home_image_trends;
    }

    @Override
    public boolean matchesItem(AdapterItem item) {
        return item instanceof FeedMediaItem;
    }

    class Holder extends AbsFeedHolder<FeedMediaItem> {
        private final RecyclerView trendList;

        public Holder(View itemView) {
            super(itemView, HomeImageTrendsRenderer.this.getExtra());
            trendList = itemView.findViewById(R.id.rv_list);
            // The decoration is added once here rather than in setItem, so rebinding a recycled
            // holder does not stack another 6dp spacing decoration.
            trendList.addItemDecoration(new GridSpacingItemDecoration(3, Scale.dip2px(getContext(), 6), false));
            // Nested scrolling is off so the inner grid does not scroll on its own inside the
            // outer feed list.
            trendList.setNestedScrollingEnabled(false);
        }

        @Override
        public void setItem(FeedMediaItem item) {
            super.setItem(item);

            SubListAdapter adapter = (SubListAdapter) trendList.getAdapter();
            List<? extends AdapterItem> items = item.getChildren();

            // The grid must already carry a GridLayoutManager, because it is cast and used here
            // without a null check.
            GridLayoutManager layoutManager = (GridLayoutManager) trendList.getLayoutManager();
            // One child gets a single full-width column. Any other count gets three columns, so
            // four images fill one row of three and a second row of one.
            layoutManager.setSpanCount(LList.getCount(items) == 1 ? 1 : 3);
            trendList.setLayoutManager(layoutManager);

            // The first bind creates the adapter. Later binds of a recycled holder swap in the new
            // children and redraw every row.
            if (adapter == null) {
                adapter = new SubListAdapter(items, getContext()) {
                    @Override
                    protected BaseRecyclerAdapter createSubRenderer() {
                        return new FeedImageSubRenderer(Holder.this.getContext(), HomeImageTrendsRenderer.this.getExtra());
                    }
                };
                trendList.setAdapter(adapter);
            } else {
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
            }
        }

        class SubListAdapter extends RendererRecyclerViewAdapter {

            /**
             * Renderers are registered inside the constructor, so overrides of getSubItems and
             * createSubRenderer run before a subclass's own fields are set and must not rely on
             * them.
             */
            public SubListAdapter(List<? extends AdapterItem> items, Context context) {
                super(items, context);

                // 如果子项还有
                List<BaseRecyclerAdapter> subItems = getSubItems();
                // Extra renderers come only from a subclass that overrides getSubItems; the
                // default returns null.
                if (LList.getCount(subItems) > 0) {
                    for (BaseRecyclerAdapter subItem : subItems) {
                        registerRenderer(subItem);
                    }
                }

                registerRenderer(createSubRenderer());
            }

            protected BaseRecyclerAdapter createSubRenderer() {
                return new FeedImageSubRenderer(Holder.this.getContext(), HomeImageTrendsRenderer.this.getExtra());
            }

            protected List<BaseRecyclerAdapter> getSubItems() {
                return null;
            }
        }

        /**
         * Binds each LinkItemModel child of the outer Holder's item to one image cell in the grid.
         */
        class FeedImageSubRenderer extends BaseRenderer2 {

            public FeedImageSubRenderer(Context context, FeedRenderer extra) {
                super(context, extra);
            }

            @Override
            public AbsHolder<LinkItemModel> createHolder(ViewGroup parent) {
                return new FeedImageHolder(inflate(R.layout.item_boss_trend_image, parent, false));
            }

            @Override
            public boolean matchesItem(AdapterItem item) {
                return item instanceof LinkItemModel;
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

                    ConstraintSet set = new ConstraintSet();
                    // The cell's root view must be a ConstraintLayout. Its constraints are cloned,
                    // edited and written back on every bind, so a recycled cell never keeps the
                    // other ratio.
                    ConstraintLayout layout = (ConstraintLayout) (itemView);
                    set.clone(layout);

                    List<? extends AdapterItem> items = Holder.this.getItem().getChildren();
                    // The count is read from the outer Holder's item, so it matches the span count
                    // chosen there.
                    boolean oneImg = LList.getCount(items) == 1;

                    // The h prefix makes height follow width. A single image 300px wide gets
                    // 187.5px of height (16:10), while grid cells are square.
                    set.setDimensionRatio(R.id.trend_img, oneImg ? "h,16:10" : "h,1:1");
                    set.applyTo(layout);

                    image.setImageURI(oneImg ? item.url : item.title);
                }

                @Override
                public void onClick(View v) {
                    super.onClick(v);

                    // Logs the tap with the feed id, plus the author's id when user info exists;
                    // otherwise p2 is null.
                    EventTracker.obtain().action("moment-media-click").param("p", String.valueOf(Holder.this.getItem().feed.getFeedId()))
                            .param("p2", Holder.this.getItem().feed.getUserInfo() != null ? String.valueOf(Holder.this.getItem().feed.getUserInfo().getUserId()) : null)
                            .send();

                    // Collects the URL of every LinkItemModel child as the preview's image list,
                    // skipping children of other types.
                    ArrayList<Image> dataList = new ArrayList<>();
                    for (AdapterItem child : Holder.this.getItem().getChildren()) {
                        if (child instanceof LinkItemModel) {
                            dataList.add(new Image(((LinkItemModel) child).url));
                        }
                    }
                    // The context is cast to Activity, so the grid must be inflated from an
                    // Activity context. The preview opens at this cell's adapter position.
                    ImagePreviewActivity.start((Activity) getContext(), ImagePreviewBuilder
                            .from(((Activity) getContext()))
                            .images(dataList)
                            .extra(new ExtraParams(getAdapterPosition(), null))
                            .setShowIndicator(true)
                            .build());
                }
            }
        }
    }
}
