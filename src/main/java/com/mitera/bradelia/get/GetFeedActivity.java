/*
 * Hosts two tabs, a knowledge feed and the course list, in a `ViewPager` under a collapsing app
 * bar. Two identically styled tab strips are bound to the same pager. One sits in the app bar and
 * the other, `tabStripStub`, is shown only when the bar is fully collapsed. `onCreate` has to find
 * the views and strips before `setupViewPager` binds them and schedules the indicator alignment
 * for each strip. A "my" button opens a bottom dialog whose entries route to personal pages and
 * are tracked.
 */
package com.mitera.bradelia.get;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity2;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.get.export.GetRouter;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.PagerSlidingTabStrip2;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.Scale;

import java.util.ArrayList;
import java.util.List;

public class GetFeedActivity extends BaseActivity2 {

    private ViewPager viewPager;
    private PagerSlidingTabStrip2 tabStrip;
    private PagerSlidingTabStrip2 tabStripStub;//副标题，随AppBarLayout收起出现
    private BottomViewDialog bottomDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On Lollipop and later the status bar becomes transparent over drawn content. Clearing
        // the translucent flag is needed for the colour set here to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        setContentView(R.layout.get_activity_get_feed);
        initViews();
        // `initTabStripStub` runs after the offset listener is registered. This is fine only
        // because that listener fires later, once the layout scrolls.
        initTabStrip();
        initTabStripStub();
        setupViewPager();
    }

    private void initViews() {
        MTextView tv_my_get = findViewById(R.id.tv_my_get);
        AppBarLayout appBarLayout = findViewById(R.id.appBarLayout);
        Toolbar toolbar = findViewById(R.id.toolbar);
        View view_1px = findViewById(R.id.topDivider);
        viewPager = findViewById(R.id.vp_get);

        toolbar.bringToFront();
        toolbar.setTitle("Get 一下，知道更多");
        setSupportActionBar(toolbar);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            appBarLayout.setOutlineProvider(null);
        }
        // The lambda passes both the captured app bar and the callback's own argument, which is
        // the layout the listener was added to.
        appBarLayout.addOnOffsetChangedListener((appBarLayout1, verticalOffset) ->
                onOffsetChanged(toolbar, view_1px, appBarLayout, appBarLayout1, verticalOffset));

        tv_my_get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottomMenu();
            }
        });

    }

    private void onOffsetChanged(Toolbar toolbar, View view_1px, AppBarLayout appBarLayout,
                                 AppBarLayout appBarLayout1, int verticalOffset) {
        // In the examples that follow, take a total scroll range of 300px.
        final int scrollRangeMeasure = appBarLayout1.getTotalScrollRange();
        int offset = Math.abs(verticalOffset);
        // An offset of -300 counts as fully collapsed: the title is cleared, and the divider and
        // stub strip appear on top.
        if (offset >= scrollRangeMeasure) {
            toolbar.setTitle("");
            view_1px.setVisibility(View.VISIBLE);
            tabStripStub.setVisibility(View.VISIBLE);
            appBarLayout.bringToFront();
            tabStripStub.bringToFront();
        } else if (offset > 0) {
            toolbar.setTitle("Get 一下，知道更多");
            view_1px.setVisibility(View.INVISIBLE);
            tabStripStub.setVisibility(View.INVISIBLE);
            viewPager.bringToFront();
        }
    }

    private void showBottomMenu() {
        // A fresh content view is inflated each time, so listeners never pile up on a reused view.
        View contentView = LayoutInflater.from(this).inflate(R.layout.get_bottom_my_view, null);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                // Cancel leaves `p` empty: it only dismisses the dialog and sends no event.
                String p = "";
                if (id == R.id.tv_my_get) {
                    p = "1";
                    GetRouter.openMyGet(GetFeedActivity.this, 6);
                } else if (id == R.id.tv_my_watch) {
                    p = "2";
                    GetRouter.openMyWatch(GetFeedActivity.this);
                } else if (id == R.id.tv_my_post) {
                    p = "3";
                    GetRouter.openMyPost(GetFeedActivity.this);
                } else if (id == R.id.tv_my_course) {
                    p = "4";
                    GetRouter.openMyCourse(GetFeedActivity.this);
                }
                if (!LText.empty(p)) {
                    EventTracker.obtain().action("get-my-click").param("p", p).send();
                }
                // Reads the field when clicked, which by then holds the dialog built below.
                bottomDialog.dismiss();
            }
        };
        contentView.findViewById(R.id.tv_my_get).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.tv_my_watch).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.tv_my_post).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.tv_my_cancle).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.tv_my_course).setOnClickListener(onClickListener);
        // Any earlier dialog is dismissed before the field is replaced, so at most one menu is
        // open.
        if (bottomDialog != null) {
            bottomDialog.dismiss();
            bottomDialog = null;
        }
        bottomDialog = new BottomViewDialog(this, R.style.BottomViewTheme_Transparent, contentView);
        bottomDialog.setAnimation(R.style.BottomToTopAnim);
        bottomDialog.show(true);
    }

    private void initTabStrip() {
        tabStrip = findViewById(R.id.tabs);
        tabStrip.setDividerColor(Color.TRANSPARENT);
        tabStrip.setUnderlineColor(Color.TRANSPARENT);
        tabStrip.setRoundedIndicator(true);
        // The selected tab text is 1dp larger than the others, while both share one colour.
        tabStrip.setTextSize(Scale.dip2px(this, 15f));
        tabStrip.setSelectedTabTextSize(Scale.dip2px(this, 16f));
        tabStrip.setTextColor(Color.parseColor("#333333"));
        tabStrip.setSelectedTextColor(Color.parseColor("#333333"));
        tabStrip.setTypeface(null, 1);
        tabStrip.setIndicatorHeight(Scale.dip2px(this, 3f));
        tabStrip.setIndicatorColor(Color.parseColor("#333333"));
    }

    private void initTabStripStub() {
        // Uses the same styling as `tabStrip`, so swapping strips on collapse shows no visual
        // change.
        tabStripStub = findViewById(R.id.tabsStub);
        tabStripStub.setDividerColor(Color.TRANSPARENT);
        tabStripStub.setUnderlineColor(Color.TRANSPARENT);
        tabStripStub.setRoundedIndicator(true);
        tabStripStub.setTextSize(Scale.dip2px(this, 15f));
        tabStripStub.setSelectedTabTextSize(Scale.dip2px(this, 16f));
        tabStripStub.setTextColor(Color.parseColor("#333333"));
        tabStripStub.setSelectedTextColor(Color.parseColor("#333333"));
        tabStripStub.setTypeface(null, 1);
        tabStripStub.setIndicatorHeight(Scale.dip2px(this, 3f));
        tabStripStub.setIndicatorColor(Color.parseColor("#333333"));
    }

    private void setupViewPager() {
        List<Fragment> fragments = new ArrayList<>();
        // A missing source type falls back to 0; a missing scene id is passed on as null.
        fragments.add(GetFeedFragment.newInstance(getIntent().getIntExtra("key_source_type", 0),
                getIntent().getStringExtra("key_scene_id")));
        fragments.add(GetCourseFragment.newInstance());
        viewPager.setAdapter(new GetPagerAdapter(getSupportFragmentManager(), fragments));
        // Both strips follow the same pager, so their selection stays in step.
        tabStrip.setViewPager(viewPager);
        tabStripStub.setViewPager(viewPager);
        int tabNum = fragments.size();
        alignIndicator(tabNum, tabStrip);
        alignIndicator(tabNum, tabStripStub);
    }

    private void alignIndicator(final int tabNum, final PagerSlidingTabStrip2 strip) {
        // Measuring must wait until the strip has a measured width, so the work runs once in the
        // first pre-draw pass and then removes itself.
        strip.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        LinearLayout tabsContainer = strip.getTabContainer();
                        int count = tabsContainer.getChildCount();
                        int leftRightOffset = 0;
                        boolean isTextTab = false;
                        TextView tabView = null;
                        boolean measured = false;
                        // Only the first tab's view is checked. With no tabs, or tabs that are not
                        // `TextView`s, the 40dp fallback applies.
                        if (count > 0) {
                            View child = tabsContainer.getChildAt(0);
                            if (child instanceof TextView) {
                                isTextTab = true;
                                tabView = (TextView) child;
                            }
                        }
                        if (isTextTab) {
                            // Center the indicator under the tab text
                            TextPaint paint = tabView.getPaint();
                            Rect bounds = new Rect();
                            // Measures the second tab's title with the first tab's paint. This
                            // assumes both titles render at comparable widths.
                            String text = "小课";
                            int length = text.length();
                            paint.getTextBounds(text, 0, length, bounds);
                            int width = bounds.width();
                            int partWidth = strip.getMeasuredWidth() / tabNum;
                            // Example: with a 1080px strip and 2 tabs, `partWidth` is 540. A text
                            // width of 96 gives (540-96)/2 = 222, and 3dp at a density of 3 adds
                            // 9, for 231px.
                            int offset = (partWidth - width) / 2;
                            int extraOffset = Scale.dip2px(getApplicationContext(), 3f);
                            leftRightOffset = offset + extraOffset;
                            measured = true;
                        }
                        if (!measured) {
                            leftRightOffset = Scale.dip2px(getApplicationContext(), 40f);
                        }
                        strip.setIndicatorLeftRightOffset(leftRightOffset);
                        strip.getViewTreeObserver().removeOnPreDrawListener(this);
                        // Returning true lets this frame draw with the new offset.
                        return true;
                    }
                }
        );
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            ActivityNavigator.goBack((Context) this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private static class GetPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments;

        /**
         * Keeps the caller's list as is; page count and items come straight from it.
         */
        GetPagerAdapter(@NonNull FragmentManager fragmentManager, @NonNull List<Fragment> fragments) {
            super(fragmentManager);
            this.fragments = fragments;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Any position other than 0 gets the second title. With only two fragments that is
            // always position 1.
            if (position == 0) {
                return "知识点";
            } else {
                return "小课";
            }
        }
    }

}
