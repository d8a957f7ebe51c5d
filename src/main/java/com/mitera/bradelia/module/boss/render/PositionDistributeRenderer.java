/*
 * Renders a HunterItemModel row as a title, a subtitle taken from the item's code field, and a tab
 * view whose pages are fragments. The renderer claims items by type in matchesItem and inflates
 * one Holder per row. The holder finds its views and sets up the tab view's pager once, in its
 * constructor. On each setItem it builds a fragment list and a tab-name list from the item's
 * optional columnCard and tab parts, then hands both to the tab view together with the item's
 * fragment manager.
 */
package com.mitera.bradelia.module.boss.render;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.common.adapter.AdapterItem;
import com.mitera.bradelia.module.boss.entity.HunterItemModel;
import com.mitera.bradelia.module.boss.fragment.HunterCircleCardFragment;
import com.mitera.bradelia.module.boss.fragment.HunterColumnCardFragment;
import com.mitera.bradelia.module.boss.views.HunterTabView;

import java.util.ArrayList;
import java.util.List;

public class PositionDistributeRenderer extends BaseRenderer2 {
    protected PositionDistributeRenderer() {
        // The constructor is protected, so only this package or subclasses can create the
        // renderer, and the base gets null for both of its arguments.
        super(null, null);
    }

    @Override
    public AbsHolder createViewHolder(ViewGroup parent) {
        return createHolder(parent);
    }

    @Override
    public boolean matchesItem(AdapterItem item) {
        return item instanceof HunterItemModel;
    }

    public AbsHolder<HunterItemModel> createHolder(ViewGroup parent) {
        return new Holder(inflate(R.layout.item_hunter_position_distribute, parent, false));
    }

    private class Holder extends AbsHolder<HunterItemModel> {
        private TextView titleView;
        private TextView subtitleView;
        private HunterTabView tabContainer;

        public Holder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.mPositionTitle);
            subtitleView = itemView.findViewById(R.id.mPositionSubTitle);
            tabContainer = itemView.findViewById(R.id.mTabContainer);
            // The pager is created once per holder with a fixed view id; later binds only pass new
            // pages and names through setData.
            tabContainer.createViewPager(R.id.hunter_position_distribute);
        }

        @Override
        public void setItem(HunterItemModel item) {
            super.setItem(item);
            titleView.setText(item.title);
            subtitleView.setText(item.code);
            // Both lists come from checks on the same fields in the same order, so each name lines
            // up with its page: with only columnCard set there is one column-card page; with both
            // set, column card first and then circle card; with neither, both lists are empty.
            tabContainer.setData(item.fragmentManager, buildTabFragments(item), getTabNames(item));
        }

        /**
         * Tab names, in the same order that buildTabFragments adds pages, so name i labels page i.
         */
        private List<String> getTabNames(HunterItemModel item) {
            List<String> data = new ArrayList<>();
            if (item.columnCard != null) data.add(item.columnCard.tabName);
            if (item.tab != null) data.add(item.tab.tabName);
            return data;
        }

        /**
         * At most two pages, a column card and then a circle card, each added only when its part
         * of the item is non-null.
         */
        private List<Fragment> buildTabFragments(HunterItemModel item) {
            List<Fragment> fragments = new ArrayList<>();

            if (item.columnCard != null) {
                fragments.add(HunterColumnCardFragment.newInstance(item.columnCard.columnValueList));
            }
            if (item.tab != null) {
                fragments.add(HunterCircleCardFragment.newInstance(item.tab.cardCircleViewBean));
            }
            return fragments;
        }
    }
}
