/*
 * Shows the user's own posts in three swipeable tabs, one MyPostFragment per post type (1 to 3),
 * each carrying its type and tab title in its arguments. The activity builds the fragments, hands
 * a copy of the list to the pager adapter, binds the styled tab strip to the pager, and sizes the
 * tab indicator once, just before the first draw. The starting tab comes from the launching
 * intent's "key_post_type" extra. Activity results can switch the tab and are passed on to the
 * visible fragments.
 */
package com.mitera.bradelia.get;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity2;
import com.mitera.bradelia.get.helper.BaseFeedHelper;
import com.mitera.bradelia.get.helper.MyPostListController;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.PagerSlidingTabStrip2;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;

import java.util.ArrayList;
import java.util.List;

public class GetMyPostActivity extends BaseActivity2 {

    private ViewPager viewPager;
    private PagerSlidingTabStrip2 tabStrip;
    /**
     * The activity's own list of the three tab fragments; the adapter keeps a separate copy, and
     * onActivityResult walks this one.
     */
    private final List<MyPostFragment> fragments = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.get_activity_my_post);
        initTitleBar();
        initTabStrip();
        // The tab strip must be set up first, because initViewPager binds it to the pager and
        // measures its children.
        initViewPager();
    }


    private void initTitleBar() {
        AppTitleView titleView = findViewById(R.id.titleView);
        titleView.setTitle("我的发布");
        titleView.setDefaultBackAction();
        titleView.applyDefaultStyle();
    }


    private void initTabStrip() {
        tabStrip = findViewById(R.id.tabs);
        tabStrip.setShouldExpand(true);
        tabStrip.setDividerColor(Color.TRANSPARENT);
        tabStrip.setUnderlineColor(Color.TRANSPARENT);
        tabStrip.setRoundedIndicator(true);
        tabStrip.setTextSize(Scale.dip2px(this, 15));
        tabStrip.setSelectedTabTextSize(Scale.dip2px(this, 15));
        tabStrip.setTextColor(Color.parseColor("#c3c3c3"));
        tabStrip.setSelectedTextColor(Color.parseColor("#333333"));
        tabStrip.setTypeface(null, 1);
        tabStrip.setIndicatorHeight(Scale.dip2px(this, 3));
        tabStrip.setIndicatorColor(getResources().getColor(R.color.app_green));
    }


    private void initViewPager() {
        viewPager = findViewById(R.id.postViewPager);
        MyPostPagerAdapter adapter = new MyPostPagerAdapter(getSupportFragmentManager());

        fragments.clear();
        fragments.add(MyPostFragment.newInstance(1, "知识点"));
        fragments.add(MyPostFragment.newInstance(2, "回答"));
        fragments.add(MyPostFragment.newInstance(3, "提问"));
        adapter.setFragments(fragments);

        // A very large limit keeps all three pages alive instead of rebuilding them as the user
        // swipes.
        viewPager.setOffscreenPageLimit(Integer.MAX_VALUE);
        viewPager.setAdapter(adapter);
        tabStrip.setViewPager(viewPager);

        final int postTypeCount = fragments.size();
        // Widths are only known after layout, so the indicator offset is computed in a one-time
        // pre-draw callback.
        tabStrip.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int answerTabLength = 2;
                boolean needAdjustIndicator = false;
                LinearLayout viewGroup = tabStrip.getTabContainer();
                if(viewGroup.getChildCount() > 0) {
                    final View view = viewGroup.getChildAt(0);
                    if(view instanceof TextView) {
                        TextPaint textPaint = ((TextView)view).getPaint();
                        Rect bounds = new Rect();
                        // Every tab title is two characters long, so the width of one title,
                        // measured with the first tab's paint, stands for all tabs.
                        textPaint.getTextBounds("回答", 0, answerTabLength, bounds);
                        int tvWidth = bounds.width();
                        // Integer division; for example, a 1080 px strip over 3 tabs gives 360 px
                        // per tab, so text 90 px wide leaves 270 px, 135 px on each side, plus 3dp
                        // (9 px at density 3) makes an offset of 144.
                        int tabWidth = tabStrip.getMeasuredWidth() / postTypeCount;
                        int totalPadding = tabWidth - tvWidth;
                        int indicatorPaddingLeft = totalPadding / 2;
                        int indicatorOffset = indicatorPaddingLeft + Scale.dip2px(getApplicationContext(), 3);
                        tabStrip.setIndicatorLeftRightOffset(indicatorOffset);
                        needAdjustIndicator = true;
                    }
                }

                // Used when the container has no children or its first child is not a TextView: a
                // fixed 40dp offset.
                if(!needAdjustIndicator) {
                    tabStrip.setIndicatorLeftRightOffset(Scale.dip2px(getApplicationContext(), 40));
                }
                // Removing the listener makes this run only once; returning true lets the current
                // draw go ahead.
                tabStrip.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });

        // Maps the 1-based post type to the 0-based page index; without the extra, the first tab
        // opens.
        viewPager.setCurrentItem(getPostType() - 1);
    }



    private int getPostType() {
        return getIntent().getIntExtra("key_post_type", 1);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data leaves the tab unchanged; a result without the extra selects the
        // first tab.
        if(data != null) {
            int postType = data.getIntExtra("key_post_type", 1);
            viewPager.setCurrentItem(postType - 1);
        }
        for (MyPostFragment fragment : fragments) {
            // Only fragments whose user-visible hint is set get the result, so hidden tabs do not
            // react to it.
            if(fragment != null && fragment.getUserVisibleHint()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }


    private static class MyPostPagerAdapter extends FragmentStatePagerAdapter {

        private final List<MyPostFragment> fragments = new ArrayList<>();

        MyPostPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Copies the given items, so later changes to the caller's list do not affect the adapter.
         */
        public void setFragments(List<MyPostFragment> fragments) {
            this.fragments.clear();
            this.fragments.addAll(fragments);
        }

        @Override
        public Fragment getItem(int position) {
            return getFragment(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            MyPostFragment fragment = getFragment(position);
            if(fragment != null) {
                return fragment.getPostTitle();
            }
            // Used when getFragment yields null for the position.
            return "";
        }

        private MyPostFragment getFragment(int position) {
            return LList.getElement(fragments, position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }


    public static class MyPostFragment extends GetBaseFragment {


        /**
         * Type and title are stored in the arguments bundle, so they come back when the framework
         * recreates the fragment.
         */
        static MyPostFragment newInstance(int postType, String postTitle) {
            Bundle args = new Bundle();
            args.putInt("key_post_type", postType);
            args.putString("key_post_title", postTitle);

            MyPostFragment fragment = new MyPostFragment();
            fragment.setArguments(args);
            return fragment;
        }


        @Override
        protected int getLayoutResId() {
            return R.layout.get_fragment_my;
        }


        private MyPostListController presenter;
        @Override
        protected BaseFeedHelper createPresenter() {
            presenter = new MyPostListController(5, 0);
            presenter.setPostType(getPostType());
            return presenter;
        }


        /**
         * Ensures the post list is reloaded only on the first lazy load; later calls just run the
         * base behaviour.
         */
        private boolean loaded;
        @Override
        protected void onLazyLoad() {
            super.onLazyLoad();
            if(!loaded) {
                presenter.reloadPosts();
                loaded = true;
            }
        }


        /**
         * Returns 0 when there are no arguments or the type is missing, unlike the activity's
         * default of 1.
         */
        private int getPostType() {
            Bundle args = getArguments();
            if(args != null) {
                return args.getInt("key_post_type", 0);
            }
            return 0;
        }
        public String getPostTitle() {
            Bundle args = getArguments();
            if(args != null) {
                return args.getString("key_post_title", "");
            }
            return "";
        }
    }
}
