/*
 * Renders a home-feed card with a title, a subtitle and a paged tab container, using one page for
 * each entry in a HunterTargetCustomerItemModel's columnCardItems list. Each bind turns the list
 * into HunterColumnCardFragment pages plus matching tab names. It passes them, with the model's
 * fragmentManager, to HunterTabContentView and replaces the page-change listener. A selected page
 * sends a hunter-service-detail-info event shaped by the mode chosen from the user's role in the
 * constructor.
 */
package com.mitera.hunter.component.homepage.adapter.render;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.boss.render.FeedRenderer;
import com.mitera.bradelia.module.boss.views.HunterTabContentView;
import com.mitera.hunter.R;
import com.mitera.hunter.component.homepage.adapter.AbsHolder;
import com.mitera.hunter.component.homepage.fragment.HunterColumnCardFragment;
import com.mitera.hunter.component.homepage.viewmodel.bean.HunterHomeItemModel;
import com.mitera.hunter.component.homepage.viewmodel.bean.HunterTargetCustomerItemModel;

import java.util.ArrayList;
import java.util.List;

public class HunterTargetCustomerRenderer extends BaseRenderer {

    /**
     * Mode 1 also sends sourceId as p2 with the page event; mode 2 sends only p and p3.
     */
    public int mode = 1;
    public long sourceId = 0L;

    public HunterTargetCustomerRenderer(Context context, FeedRenderer feedRenderer, long sourceId) {
        super(context, feedRenderer);
        this.sourceId = sourceId;
        if (UserManager.isGeek()) mode = 1;
        // This check runs after isGeek, so a hunter always gets mode 2, whatever isGeek returns.
        if (UserManager.isHunter()) mode = 2;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup) {
        return createHolder(viewGroup);
    }

    public AbsHolder<HunterTargetCustomerItemModel> createHolder(ViewGroup viewGroup) {
        return new Holder(inflate(R.layout.hunter_view_target_customer, viewGroup, false));
    }

    @Override
    public boolean matchesItemType(HunterHomeItemModel item) {
        return item instanceof HunterTargetCustomerItemModel;
    }

    private class Holder extends AbsHolder<HunterTargetCustomerItemModel> {

        private HunterTabContentView tabContainer;
        private TextView subTitleView;
        private TextView titleView;
        private ViewPager.OnPageChangeListener pageListener;

        public Holder(View itemView) {
            super(itemView);
            tabContainer = itemView.findViewById(R.id.mServiceTabContainer);
            subTitleView = itemView.findViewById(R.id.mHunterSubTitle);
            titleView = itemView.findViewById(R.id.mHunterTitle);
            // Creates the pager once for each holder, before bind uses tabContainer.viewPager.
            tabContainer.createViewPager(R.id.hunter_service);
        }

        @Override
        public void bind(HunterTargetCustomerItemModel item) {
            super.bind(item);
            // The list is walked twice in the same order, once for pages and once for titles, so
            // entry i gives both page i and tab title i. columnCardItems must not be null; an
            // empty list yields no pages.
            tabContainer.setData(item.fragmentManager, getTabFragments(item.columnCardItems), getTabTitles(item.columnCardItems));
            titleView.setText(item.title);
            subTitleView.setText(item.subtitle);
            // Without this removal, a recycled holder would keep reporting its earlier item's tab
            // titles on every page change.
            if (pageListener != null) {
                tabContainer.viewPager.removeOnPageChangeListener(pageListener);
            }
            pageListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // For example, with columnCardItems [A, B], selecting position 1 rebuilds the
                    // titles [A.tabName, B.tabName] and sends B.tabName as p3. In mode 1, sourceId
                    // is sent as p2 as well.
                    if (mode == 2) {
                        EventTracker.obtain()
                                .action("hunter-service-detail-info")
                                .param("p", mode)
                                .param("p3", getTabTitles(item.columnCardItems).get(position))
                                .send();
                    }
                    if (mode == 1) {
                        EventTracker.obtain()
                                .action("hunter-service-detail-info")
                                .param("p", mode)
                                .param("p2", sourceId)
                                .param("p3", getTabTitles(item.columnCardItems).get(position))
                                .send();
                    }

                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            };
            tabContainer.viewPager.addOnPageChangeListener(pageListener);
        }

        private List<String> getTabTitles(List<HunterTargetCustomerItemModel.HunterColumnCardItemBean> columnCardItemBeans) {
            List<String> titles = new ArrayList<>();
            for (HunterTargetCustomerItemModel.HunterColumnCardItemBean item : columnCardItemBeans) {
                titles.add(item.tabName);
            }
            return titles;
        }

        /**
         * Each entry's columnValueList becomes one HunterColumnCardFragment and reaches it through
         * that fragment's arguments Bundle.
         */
        private List<Fragment> getTabFragments(List<HunterTargetCustomerItemModel.HunterColumnCardItemBean> columnCardItemBeans) {
            List<Fragment> fragments = new ArrayList<>();
            for (HunterTargetCustomerItemModel.HunterColumnCardItemBean item : columnCardItemBeans) {
                fragments.add(HunterColumnCardFragment.newInstance(item.columnValueList));
            }
            return fragments;
        }
    }
}
