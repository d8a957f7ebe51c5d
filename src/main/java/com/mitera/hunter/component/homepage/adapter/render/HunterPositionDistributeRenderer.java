/*
 * Renders a home-feed card with a title, a subtitle and a paged tab container built from a
 * HunterTargetTabModel. Each bind rebuilds the tab fragments and titles from the model's column
 * card and circle card parts. It hands them, with the model's fragmentManager, to
 * HunterTabContentView and swaps in a fresh page-change listener. Selecting a page sends a
 * hunter-service-detail-info event, and its parameters depend on the mode fixed in the constructor
 * from the user's role.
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
import com.mitera.hunter.component.homepage.fragment.HunterCircleCardFragment;
import com.mitera.hunter.component.homepage.fragment.HunterColumnCardFragment;
import com.mitera.hunter.component.homepage.viewmodel.bean.HunterHomeItemModel;
import com.mitera.hunter.component.homepage.viewmodel.bean.HunterTargetTabModel;

import java.util.ArrayList;
import java.util.List;

public class HunterPositionDistributeRenderer extends BaseRenderer {

    /**
     * Read by the page listener: 1 also sends sourceId as p2, 2 sends only p and p3, and any other
     * value sends no event.
     */
    public int mode = 1;
    public long sourceId = 0L;

    public HunterPositionDistributeRenderer(Context context, FeedRenderer feedRenderer, long sourceId) {
        super(context, feedRenderer);
        this.sourceId = sourceId;
        // The hunter check runs last, so a user for whom both checks are true gets mode 2, and a
        // user for whom neither holds keeps the default 1.
        if (UserManager.isGeek()) mode = 1;
        if (UserManager.isHunter()) mode = 2;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup) {
        return createHolder(viewGroup);
    }

    public AbsHolder<HunterTargetTabModel> createHolder(ViewGroup viewGroup) {
        return new Holder(inflate(R.layout.hunter_item_position_distribute, viewGroup, false));
    }

    @Override
    public boolean matchesItemType(HunterHomeItemModel item) {
        return item instanceof HunterTargetTabModel;
    }

    private class Holder extends AbsHolder<HunterTargetTabModel> {

        private TextView titleView;
        private TextView subTitleView;
        private HunterTabContentView tabContainer;
        private ViewPager.OnPageChangeListener pageListener;

        public Holder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.mPositionTitle);
            subTitleView = itemView.findViewById(R.id.mPositionSubTitle);
            tabContainer = itemView.findViewById(R.id.mTabContainer);
            // The pager is created once for each holder, before any bind, because bind reads
            // tabContainer.viewPager to attach its listener.
            tabContainer.createViewPager(R.id.hunter_home_page_serve_column);
        }

        @Override
        public void bind(HunterTargetTabModel item) {
            super.bind(item);
            titleView.setText(item.title);
            subTitleView.setText(item.subtitle);
            // Fragments and titles are built from the same two optional parts in the same order,
            // so page index i and title index i refer to the same part.
            tabContainer.setData(item.fragmentManager, getTabFragments(item), getTabTitles(item));
            // A recycled holder still carries the listener from its previous item. Removing it
            // first stops that item's titles from being reported as well on each page change.
            if (pageListener != null) {
                tabContainer.viewPager.removeOnPageChangeListener(pageListener);
            }
            pageListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // Titles are rebuilt from the captured item on each selection. For example,
                    // with both columnCardItem and tabBean present the titles are [column tabName,
                    // circle tabName], so position 1 sends tabBean.tabName. With only tabBean
                    // present, position 0 sends it.
                    if (mode == 2) {
                        EventTracker.obtain()
                                .action("hunter-service-detail-info")
                                .param("p", mode)
                                .param("p3", getTabTitles(item).get(position))
                                .send();
                    }
                    if (mode == 1) {
                        EventTracker.obtain()
                                .action("hunter-service-detail-info")
                                .param("p", mode)
                                .param("p2", sourceId)
                                .param("p3", getTabTitles(item).get(position))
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

        /**
         * The column card title comes first, then the circle card title. Each null part is
         * skipped, so the list holds zero to two entries.
         */
        private List<String> getTabTitles(HunterTargetTabModel item) {
            List<String> titles = new ArrayList<>();
            if (item.columnCardItem != null) {
                titles.add(item.columnCardItem.tabName);
            }
            if (item.tabBean != null) {
                titles.add(item.tabBean.tabName);
            }
            return titles;
        }

        private List<Fragment> getTabFragments(HunterTargetTabModel item) {
            List<Fragment> fragments = new ArrayList<>();
            if (item.columnCardItem != null) {
                fragments.add(HunterColumnCardFragment.newInstance(item.columnCardItem.columnValueList));
            }
            if (item.tabBean != null) {
                fragments.add(HunterCircleCardFragment.newInstance(item.tabBean.cardCircleViewBean));
            }
            return fragments;
        }
    }
}
