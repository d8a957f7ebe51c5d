/*
 * Base renderer for an editable section made of a title, a nested list of the item's children and
 * an add button. Subclasses supply the title, the add text, the add action and the nested adapter.
 * The holder builds its nested adapter on the first bind and refills that same adapter on later
 * binds. It hides the add button once the item has three or more children.
 */
package com.mitera.bradelia.module.boss.render;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.common.adapter.AdapterItem;
import com.mitera.bradelia.common.adapter.BaseRecyclerAdapter;
import com.mitera.bradelia.common.adapter.ExtraDataAdapter;
import com.mitera.bradelia.common.adapter.RendererRecyclerViewAdapter;
import com.mitera.bradelia.common.adapter.TreeItem;
import com.mitera.bradelia.module.boss.callback.BossEditCallback;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.List;

public abstract class AbsBossHomeEditInfoRenderer<M extends TreeItem> extends ExtraDataAdapter<M, AbsHolder<M>, BossEditCallback> {
    @Override
    public AbsHolder<M> createViewHolder(ViewGroup parent) {
        return createHolder(parent);
    }

    public AbsBossHomeEditInfoRenderer(Context context, BossEditCallback callback) {
        super(context, callback);
    }

    public AbsHolder<M> createHolder(ViewGroup parent) {
        return new Holder<>(inflate(R.layout.item_boss_info_edit, parent, false), this);
    }

    protected abstract String getTitle();

    /**
     * Called only on a holder's first bind. The adapter it returns is kept, and later binds clear
     * it and fill it with the item's children.
     */
    protected abstract SubListAdapter createSubAdapter(M item);


    /**
     * Called on every tap of the add button; no item is passed.
     */
    protected abstract void onAddClick();

    protected abstract String getAddText();


    /**
     * Keeps one renderer for its whole life, and asks that renderer for the title, the add text
     * and the add action on each bind or tap.
     */
    private static class Holder<M extends TreeItem> extends AbsHolder<M> {
        private final MTextView titleView;
        private final RecyclerView listView;
        private final MTextView addButton;
        private final AbsBossHomeEditInfoRenderer<M> renderer;

        public Holder(View itemView, AbsBossHomeEditInfoRenderer<M> renderer) {
            super(itemView);
            this.renderer = renderer;
            titleView = itemView.findViewById(R.id.titleText);
            listView = itemView.findViewById(R.id.infoListRecycler);
            // Nested scrolling is off so that scroll gestures on this inner list go to the outer
            // list.
            listView.setNestedScrollingEnabled(false);
            addButton = itemView.findViewById(R.id.addInfo);
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    renderer.onAddClick();
                }
            });
        }


        @Override
        public void setItem(M item) {
            super.setItem(item);
            titleView.setText(renderer.getTitle());
            List children = item.getChildren();
            SubListAdapter adapter = (SubListAdapter) listView.getAdapter();
            if (adapter == null) {
                SubListAdapter newAdapter = renderer.createSubAdapter(item);
                listView.setAdapter(newAdapter);
            } else {
                // A rebind replaces the rows rather than appending: clear, add the children, then
                // refresh the whole list.
                adapter.clear();
                adapter.addItems(children);
                adapter.notifyDataSetChanged();
            }
            // Allows at most three entries: with 2 children the add button shows, with 3 it is
            // gone.
            addButton.setVisibility(LList.getCount(children) < 3 ? View.VISIBLE : View.GONE);
            addButton.setText(renderer.getAddText());
        }

    }

    /**
     * Header renderers are registered first and the default renderer last. Both hooks run from
     * within the super constructor, so overrides must not rely on the subclass's own fields.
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

        /**
         * The default null registers only the default renderer.
         */
        protected List<BaseRecyclerAdapter> getHeaderItems() {
            return null;
        }

        protected abstract BaseRecyclerAdapter createDefaultItem();

    }

    /**
     * Base for the renderers of the nested rows; binding just hands the item to the holder's
     * setItem.
     */
    protected static abstract class AbsHolderRenderer<M extends AdapterItem> extends ExtraDataAdapter<M, AbsHolder<M>, BossEditCallback> {
        public AbsHolderRenderer(Context context, BossEditCallback callback) {
            super(context, callback);
        }

        @Override
        public void bindViewHolder(M item, AbsHolder<M> holder) {
            holder.setItem(item);
        }
    }

}
