/*
 * Shows one school's header (badge, name, description) above a tab strip and a ViewPager of two
 * pages: alumni job cards first, then alumni bosses, each built for the same school. initView
 * reads the arguments written by newInstance, fills the tab titles, builds the pager adapter and
 * then fills the header. Each vertical offset of the AppBarLayout goes to the parent listener,
 * tagged with this fragment's position. setAppBarOffset works the other way and lets the parent
 * move this app bar to a given offset.
 */
package com.mitera.bossszhipin.alumni.geek.ui;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.mitera.bradelia.R;
import com.mitera.bossszhipin.alumni.common.AbsFragmentPagerAdapter;
import com.mitera.bossszhipin.alumni.geek.net.response.SchoolInfoBean;
import com.mitera.bradelia.base.LazyLoadFragment;
import com.mitera.bradelia.utils.StatusBarUtils;
import com.mitera.bradelia.views.PagerSlidingTabStrip2;
import com.zalsara.lbase.util.Scale;

import java.util.ArrayList;
import java.util.List;

public class AlumniCircleFragment extends LazyLoadFragment implements AppBarLayout.OnOffsetChangedListener {
    /**
     * Not kept in the arguments Bundle, only set on the instance by newInstance, so a fragment
     * rebuilt from its arguments alone has it null; onOffsetChanged checks for that.
     */
    AlumniCircleActivity.AppBarOffsetListener parentListener;
    /**
     * Index given by the parent through newInstance and read back from the "postion" argument; it
     * goes out with every offset so the parent can tell which page moved.
     */
    private int position;
    /**
     * Filled by setupTabs; its size is the pager's page count and its entries are the tab labels.
     */
    private List<String> titles = new ArrayList<>();
    private AppBarLayout appBarLayout;
    private SimpleDraweeView schoolIcon;
    private TextView schoolName;
    private TextView schoolDesc;
    private PagerSlidingTabStrip2 tabStrip;
    private Toolbar toolbar;
    private CollapsingToolbarLayout collapsingToolbar;
    private ViewPager viewPager;
    private SchoolInfoBean school;

    /**
     * Arguments are stored under "data", "postion" and "hasNext", the same keys initView reads, so
     * a change to one key must be made in both places.
     */
    public static AlumniCircleFragment newInstance(int position, boolean hasNext, SchoolInfoBean school, AlumniCircleActivity.AppBarOffsetListener listener) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", school);
        bundle.putInt("postion", position);
        bundle.putBoolean("hasNext", hasNext);
        AlumniCircleFragment fragment = new AlumniCircleFragment();
        fragment.parentListener = listener;
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.expand_geek_fragment_alumni_detail_layout;
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected void initView(View root) {
        schoolIcon = root.findViewById(R.id.img_school_icon);
        schoolName = root.findViewById(R.id.tv_school_name);
        schoolDesc = root.findViewById(R.id.tv_school_des);
        // When hasNext is set, 10dp of right padding keeps the description text off the right
        // edge; otherwise it gets no padding.
        if (getArguments().getBoolean("hasNext")) {
            schoolDesc.setPadding(0, 0, Scale.dip2px(getContext(), 10), 0);
        } else {
            schoolDesc.setPadding(0, 0, 0, 0);
        }
        tabStrip = root.findViewById(R.id.tabs);
        toolbar = root.findViewById(R.id.toolbar);
        appBarLayout = root.findViewById(R.id.appBarLayout);
        viewPager = root.findViewById(R.id.viewPager);
        collapsingToolbar = root.findViewById(R.id.collapsingToolbarLayout);
        if (getArguments() != null) {
            school = (SchoolInfoBean) getArguments().getSerializable("data");
            position = getArguments().getInt("postion", 0);
        }

        // Must run before the adapter is built, because getCount returns titles.size(), and an
        // empty list would give the pager no pages.
        setupTabs();
        AbsFragmentPagerAdapter adapter = new AbsFragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public Fragment createFragment(int pos) {
                // Index 0 is the job-card page and every other index is the boss page. With the
                // two titles that setupTabs adds, that means one page of each.
                if (pos == 0) {
                    return AlumniGeekFragment.newInstance(pos, school);
                } else {
                    return AlumniBossFragment.newInstance(pos, school);
                }
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        };
        viewPager.setAdapter(adapter);
        tabStrip.setViewPager(viewPager);
        appBarLayout.addOnOffsetChangedListener(this);
        // From API 21 the toolbar is made 50dp tall plus the status bar height. For example, 150
        // px for 50dp and a 72 px status bar give a 222 px toolbar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar.getLayoutParams().height = Scale.dip2px(getContext(), 50) + StatusBarUtils.getStatusBarHeight(getContext());
            toolbar.requestLayout();
        }
        updateHeader();
    }

    /**
     * Reads school without a null check, so initView must have found a SchoolInfoBean under
     * "data".
     */
    private void updateHeader() {
        schoolDesc.setText(school.description);
        schoolIcon.setImageURI(school.badge);
        schoolName.setText(school.name);
        schoolDesc.setText(school.description);
    }

    @Override
    protected void onVisibilityChanged(boolean isVisibleToUser) {

    }

    private void setupTabs() {
        tabStrip.setDividerColorResource(R.color.app_divider);
        tabStrip.setTextSize(Scale.dip2px(getContext(), 15));
        tabStrip.setSelectedTabTextSize(Scale.dip2px(getContext(), 15));
        tabStrip.setTextColorResource(R.color.text_c6_light);
        tabStrip.setSelectedTextColor(ContextCompat.getColor(getContext(), R.color.text_c6));
        tabStrip.setDividerColor(Color.TRANSPARENT);
        tabStrip.setUnderlineHeight(Scale.dip2px(getContext(), 0.3f));
        tabStrip.setIndicatorHeight(Scale.dip2px(getContext(), 3));
        // Only a first value; the pre-draw listener below replaces it once the tab text can be
        // measured.
        tabStrip.setIndicatorLeftRightOffset(Scale.dip2px(getContext(), 40));
        tabStrip.setIndicatorColor(0xFF12ADA9);
        tabStrip.setTabPaddingLeftRight(Scale.dip2px(getContext(), 18));
        // Once the tabs are laid out, size the indicator offset from the measured tab text width
        tabStrip.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                LinearLayout tabContainer = tabStrip.getTabContainer();
                for (int i = 0; i < tabContainer.getChildCount(); i++) {
                    View child = tabContainer.getChildAt(i);
                    if (child instanceof TextView) {
                        TextView tabTitle = (TextView) child;
                        TextPaint textPaint = tabTitle.getPaint();
                        Rect bounds = new Rect();
                        textPaint.getTextBounds(tabTitle.getText().toString(), 0, tabTitle.getText().length(), bounds);
                        int width = bounds.width();
                        tabStrip.setIndicatorLeftRightOffset((width - Scale.dip2px(tabTitle.getContext(), 4)) / 2);
                    }
                }
                tabStrip.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
        // Clearing first means another call leaves the same two titles instead of four.
        titles.clear();
        titles.add("校友职位");
        titles.add("校友BOSS");
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (parentListener != null)
            parentListener.onOffsetChanged(appBarLayout, position, verticalOffset);
    }

    /**
     * Does nothing before initView has found the app bar, or when its CoordinatorLayout behavior
     * is not an AppBarLayout.Behavior. Otherwise it sets the bar's top and bottom offset directly.
     */
    public void setAppBarOffset(int offset) {
        if (appBarLayout != null) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
            CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
            if (behavior instanceof AppBarLayout.Behavior) {
                ((AppBarLayout.Behavior) behavior).setTopAndBottomOffset(offset);
            }
        }
    }
}
