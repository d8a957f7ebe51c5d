/*
 * Base renderer for a display section made of a title, an optional subtitle, an optional icon, a
 * more button and a nested list. Subclasses override hook methods that have defaults. The hooks
 * for list setup (layout manager, fixed size, decoration, snap helper) and divider visibility are
 * read once, when a holder is built. The title, subtitle, icon, padding, more-button state and
 * nested rows are read again on every bind. Tapping the more button calls bindData with the
 * holder's current item.
 */
package com.mitera.bradelia.module.boss.render;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.adapter.AdapterItem;
import com.mitera.bradelia.common.adapter.BaseRecyclerAdapter;
import com.mitera.bradelia.common.adapter.RendererRecyclerViewAdapter;
import com.mitera.bradelia.common.adapter.TreeItem;
import com.mitera.bradelia.module.boss.holder.AbsBossInfoHolder;
import com.mitera.bradelia.module.boss.callback.BossInfoCallback;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.List;

public abstract class AbsBossInfoRenderer<M extends TreeItem> extends BaseRenderer<M, AbsBossInfoHolder<M>> {


    @Override
    public AbsBossInfoHolder<M> createViewHolder(ViewGroup parent) {
        return createHolder(parent);
    }

    public AbsBossInfoRenderer(Context context, BossInfoCallback callback) {
        super(context, callback);
    }

    public AbsBossInfoHolder<M> createHolder(ViewGroup parent) {
        return new Holder<>(inflate(R.layout.item_boss_info2, parent, false), this);
    }

    protected abstract String getTitle();

    protected String getSubtitle() {
        return "";
    }

    /**
     * The default 0 means no resource icon. setItem then falls back to getIconUrl, and hides the
     * icon when that is empty too.
     */
    protected int getIconRes() {
        return 0;
    }

    protected String getIconUrl() {
        return "";
    }

    /**
     * The default 0 keeps the plus drawable on the more button.
     */
    protected int getMoreIconRes() {
        return 0;
    }

    /**
     * Read once per holder, in its constructor.
     */
    protected boolean isDividerVisible() {
        return true;
    }

    /**
     * Called only on a holder's first bind; later binds pass the item's children to the kept
     * adapter.
     */
    protected abstract SubListAdapter createSubAdapter(M item);

    /**
     * This hook, createItemDecoration, createLayoutManager and createSnapHelper are read only in
     * the holder constructor, so changing what they return does not affect holders that already
     * exist.
     */
    protected boolean isFixedSize() {
        return false;
    }

    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    /**
     * Checked on every bind. false makes the more button disabled and invisible, but it keeps its
     * space in the layout.
     */
    protected boolean isMoreEnabled(M item) {
        return false;
    }

    /**
     * Called by the holder when the more button is tapped, with the item bound at that moment.
     */
    protected abstract void bindData(M item);

    protected SnapHelper createSnapHelper() {
        return null;
    }

    /**
     * Receives the list's current padding and edits it in place. Because it starts from whatever
     * the previous bind left, additive changes pile up: a top padding of 8 plus 4 gives 12, then
     * 16 on the next bind.
     */
    protected void applyPadding(Rect padding, M item) {

    }


    private static class Holder<M extends TreeItem> extends AbsBossInfoHolder<M> {
        private final Rect padding = new Rect();
        private final AbsBossInfoRenderer<M> renderer;
        private final View dividerView;
        private final MTextView titleView;
        private final MTextView subtitleView;
        private final SimpleDraweeView iconView;
        private final RecyclerView listView;
        private final ImageView moreButton;

        public Holder(View itemView, final AbsBossInfoRenderer<M> renderer) {
            super(itemView);
            this.renderer = renderer;
            dividerView = itemView.findViewById(R.id.dividerView);
            titleView = itemView.findViewById(R.id.titleText);
            subtitleView = itemView.findViewById(R.id.tv_subtitle);
            iconView = itemView.findViewById(R.id.sdv_icon);
            moreButton = itemView.findViewById(R.id.moreButton);
            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    renderer.bindData(getItem());
                }
            });
            // Resolved once per holder, with the plus drawable as the fallback.
            int iconRes = renderer.getMoreIconRes();
            if (iconRes != 0) {
                moreButton.setImageResource(iconRes);
            } else {
                moreButton.setImageResource(R.drawable.plus);
            }
            listView = itemView.findViewById(R.id.infoListRecycler);
            listView.setLayoutManager(renderer.createLayoutManager());
            listView.setHasFixedSize(renderer.isFixedSize());
            // Called twice: the first result only decides whether to add a decoration, and the
            // second result is the instance that gets attached.
            if (renderer.createItemDecoration() != null) {
                listView.addItemDecoration(renderer.createItemDecoration());
            }
            listView.setNestedScrollingEnabled(false);
            SnapHelper snapHelper = renderer.createSnapHelper();
            if (snapHelper != null) {
                snapHelper.attachToRecyclerView(listView);
            }
            dividerView.setVisibility(renderer.isDividerVisible() ? View.VISIBLE : View.GONE);

        }

        @Override
        public void setItem(M item) {
            super.setItem(item);
            titleView.setText(renderer.getTitle());
            // An empty subtitle hides its view, so a recycled row does not show the previous
            // subtitle.
            if (!TextUtils.isEmpty(renderer.getSubtitle())) {
                subtitleView.setVisibility(View.VISIBLE);
                subtitleView.setText(renderer.getSubtitle());
            }else {
                subtitleView.setVisibility(View.GONE);
            }
            int iconRes = renderer.getIconRes();
            // A resource icon takes precedence over the URL icon.
            if (iconRes != 0) {
                iconView.setImageResource(iconRes);
                iconView.setVisibility(View.VISIBLE);
            } else {
                String iconUrl = renderer.getIconUrl();
                if (!TextUtils.isEmpty(iconUrl)) {
                    iconView.setImageURI(iconUrl);
                    iconView.setVisibility(View.VISIBLE);
                } else {
                    iconView.setVisibility(View.GONE);
                }
            }
            // The first bind builds the adapter through the renderer. Later binds replace the
            // existing adapter's rows with the item's children.
            SubListAdapter adapter = (SubListAdapter) listView.getAdapter();
            if (adapter == null) {
                SubListAdapter newAdapter = renderer.createSubAdapter(item);
                listView.setAdapter(newAdapter);
            } else {
                adapter.setItems(item.getChildren());
                adapter.notifyDataSetChanged();
            }
            // The reused Rect avoids an allocation per bind. The list's current padding goes in,
            // the renderer adjusts it, and the result is applied back.
            padding.set(listView.getPaddingLeft(), listView.getPaddingTop(), listView.getPaddingRight(), listView.getPaddingBottom());
            renderer.applyPadding(padding, item);
            listView.setPadding(padding.left, padding.top, padding.right, padding.bottom);
            boolean enabled = renderer.isMoreEnabled(item);
            moreButton.setEnabled(enabled);
            moreButton.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Header renderers are registered before the default one. These hooks run from within the
     * super constructor, so overrides cannot use the subclass's own fields.
     */
    protected static abstract class SubListAdapter extends RendererRecyclerViewAdapter {
        public SubListAdapter(List<? extends AdapterItem> list, Context context) {
            super(list, context);
            List<BaseRecyclerAdapter> headerItems = getHeaderItems();
            if (LList.getCount(headerItems) > 0) {
                for (BaseRecyclerAdapter headerItem : headerItems) {
                    registerRenderer(headerItem);
                }
            }
            registerRenderer(createDefaultItem());
        }

        protected List<BaseRecyclerAdapter> getHeaderItems() {
            return null;
        }

        protected abstract BaseRecyclerAdapter createDefaultItem();

    }

    /**
     * Base for the renderers of the nested rows; binding just hands the item to the holder's
     * setItem.
     */
    protected static abstract class AbsInfoRenderer<M extends AdapterItem> extends BaseRenderer<M, AbsBossInfoHolder<M>> {
        public AbsInfoRenderer(Context context, BossInfoCallback callback) {
            super(context, callback);
        }

        @Override
        public void bindViewHolder(M item, AbsBossInfoHolder<M> holder) {
            holder.setItem(item);
        }
    }

}
