/*
 * Renders a TargetCustomerItemModel as a title, a subtitle and a tab view with one column-card
 * page for each entry of the item's hunterColumns list. The renderer claims items by type and
 * inflates one Holder per row. The holder sets up the tab view's pager once in its constructor. On
 * each setItem it builds the pages and the tab names from the same list and passes them to the tab
 * view with the item's fragment manager.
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
import com.mitera.bradelia.module.boss.entity.TargetCustomerItemModel;
import com.mitera.bradelia.module.boss.fragment.HunterColumnCardFragment;
import com.mitera.bradelia.module.boss.views.HunterTabView;

import java.util.ArrayList;
import java.util.List;

public class TargetCustomerRenderer extends BaseRenderer2 {
    protected TargetCustomerRenderer() {
        // The constructor is protected and passes null for both base arguments, so instances come
        // only from this package or subclasses.
        super(null, null);
    }

    @Override
    public AbsHolder createViewHolder(ViewGroup parent) {
        return createHolder(parent);
    }

    @Override
    public boolean matchesItem(AdapterItem item) {
        return item instanceof TargetCustomerItemModel;
    }

    public AbsHolder<TargetCustomerItemModel> createHolder(ViewGroup parent) {
        return new Holder(inflate(R.layout.view_target_customer, parent, false));
    }

    private class Holder extends AbsHolder<TargetCustomerItemModel> {
        private HunterTabView tabContainer;
        private TextView subTitleView;
        private TextView titleView;

        public Holder(View itemView) {
            super(itemView);
            tabContainer = itemView.findViewById(R.id.mServiceTabContainer);
            subTitleView = itemView.findViewById(R.id.mHunterSubTitle);
            titleView = itemView.findViewById(R.id.mHunterTitle);
            // The pager is created once per holder with a fixed view id; each bind afterward only
            // supplies new pages and names.
            tabContainer.createViewPager(R.id.hunter_service);
        }

        @Override
        public void setItem(TargetCustomerItemModel item) {
            super.setItem(item);

            // Both lists walk hunterColumns in the same order, so tab i names page i: three
            // columns give three tabs and three pages, an empty list gives none, and a null list
            // throws NullPointerException in the loops.
            tabContainer.setData(item.fragmentManager, buildTabFragments(item.hunterColumns), getTabNames(item.hunterColumns));

            titleView.setText(item.title);
            subTitleView.setText(item.subtitle);
        }

        /**
         * One name per column entry, taken from its tabName, in list order.
         */
        private List<String> getTabNames(List<TargetCustomerItemModel.HunterColumnCardItemBean> data) {
            List<String> titles = new ArrayList<>();
            for (TargetCustomerItemModel.HunterColumnCardItemBean d : data) {
                titles.add(d.tabName);
            }
            return titles;
        }

        /**
         * One HunterColumnCardFragment per column entry, built from that entry's columnValueList,
         * in list order.
         */
        private List<Fragment> buildTabFragments(List<TargetCustomerItemModel.HunterColumnCardItemBean> data) {
            List<Fragment> fragments = new ArrayList<>();
            for (TargetCustomerItemModel.HunterColumnCardItemBean d : data) {
                fragments.add(HunterColumnCardFragment.newInstance(d.columnValueList));
            }
            return fragments;
        }
    }
}
