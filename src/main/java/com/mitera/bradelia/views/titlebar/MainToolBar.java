/*
 * A toolbar that inflates its own layout and shows a plain title or a tab strip bound to a
 * ViewPager, plus a row of right-hand icon buttons. Menu buttons come from a stored list of
 * ToolBarItem entries: setItems copies the list and rebuildMenu inflates one view per non-null
 * entry into the menu row. setupViewPager builds a CommonNavigator whose titles are made from the
 * pager adapter, reading the float-style flag, title text size and job list from fields, so those
 * setters only affect titles created after they are called. setTitle hides the tab strip and shows
 * the title text instead.
 */
package com.mitera.bradelia.views.titlebar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.main.adapter.BossJobsViewPagerAdapter;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.module.main.fragment.contacts.adapter.ContactsFragmentPagerAdapter;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.Scale;
import com.lordera.ui.DotUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;

public class MainToolBar extends RelativeLayout {
    private Context context;
    private LinearLayout menuLayout;             // 右侧图标布局
    private MagicIndicator magicIndicator;       // 顶部tab 切换摆放的位置
    private TextView titleView;
    /**
     * Owned copy of the menu entries; setItems replaces its contents instead of keeping the
     * caller's list.
     */
    private List<ToolBarItem> items = new ArrayList<>();
    /**
     * Read in getTitleView for each tab title; setFloatStyle lowers it to 18.
     */
    private float titleTextSize = 22;
    /**
     * Picks the tab title class and colors in bindViewPager.
     */
    private boolean floatStyle = false;
    private View rootView;
    /**
     * Indexed by tab position when the adapter is a BossJobsViewPagerAdapter, so it must hold an
     * entry for every page index.
     */
    private List<JobBean> jobs = new ArrayList<>();

    public MainToolBar(Context context) {
        this(context, null);
    }

    public MainToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so the layout is inflated and child views cached before
     * any setter runs.
     */
    public MainToolBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    /**
     * One right-hand menu button; createItemView reads its fields on each rebuild, so field
     * changes show only after refreshItems or rebuildMenu.
     */
    public static class ToolBarItem {
        public java.lang.String tag;
        public int iconResId;
        /**
         * Zero means no corner mark; any other value is shown in the corner image.
         */
        public int cornerIconResId;
        private OnClickListener listener;
        /**
         * When true, createItemView pads the icon 10 px top and bottom; only setExtra turns it on.
         */
        public boolean paddingEnabled = false;
        public String text;
        public int extra;
        /**
         * Parsed to an int and handed to DotUtils.showCountDot for the notice badge.
         */
        public String countText;

        /**
         * Storing extra also switches on the icon padding.
         */
        public void setExtra(int extra) {
            this.paddingEnabled = true;
            this.extra = extra;
        }

        public ToolBarItem(int iconResId, OnClickListener listener) {
            this.iconResId = iconResId;
            this.listener = listener;
        }

        public ToolBarItem(int iconResId, OnClickListener listener, String tag) {
            this.iconResId = iconResId;
            this.tag = tag;
            this.listener = listener;
        }

        public ToolBarItem(int iconResId, int cornerIconResId, OnClickListener listener) {
            this.iconResId = iconResId;
            this.listener = listener;
            this.cornerIconResId = cornerIconResId;
        }
    }


    /**
     * Inflates the layout into this view and caches the four children that every other method
     * uses.
     */
    private void initViews() {
        inflate(context, R.layout.layout_main_tool_bar, this);
        rootView = findViewById(R.id.ly_root);
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        menuLayout = (LinearLayout) findViewById(R.id.ly_menu);
        titleView = (TextView) findViewById(R.id.txt_title);
    }

    /**
     * Dividers go only between menu buttons, never at the ends.
     */
    public void setDivider(boolean enable) {
        if (enable)
            menuLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        else
            menuLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
    }

    /**
     * Only stores the size; tab titles already built and the plain title view keep their size.
     */
    public void setTitleTextSize(float textSize) {
        titleTextSize = textSize;
    }

    /**
     * Passes a copy because setItems clears this.items before adding; passing the field itself
     * would empty the source list and leave no buttons.
     */
    public void refreshItems() {
        setItems(new ArrayList<>(items));
    }

    public void setItems(List<ToolBarItem> items) {
        // A null or empty list is ignored and the current menu stays; clearMenu is the way to
        // remove buttons.
        if (LList.isEmpty(items))
            return;
        this.items.clear();
        this.items.addAll(items);
        rebuildMenu();
    }

    public void rebuildMenu() {
        if (LList.isEmpty(this.items))
            return;
        // Views are recreated from scratch on each rebuild; null entries are skipped but kept in
        // the list.
        menuLayout.removeAllViews();
        for (ToolBarItem toolBarItem : this.items) {
            if (toolBarItem == null) {
                continue;
            }
            menuLayout.addView(createItemView(toolBarItem));
        }
    }

    /**
     * Removes only the views; items is kept, so refreshItems or rebuildMenu can restore them.
     */
    public void clearMenu() {
        menuLayout.removeAllViews();
    }

    /**
     * Returns the first non-null item whose tag matches, or null for an empty tag, an empty list
     * or no match; items built without a tag never match.
     */
    public ToolBarItem findItem(String tag) {
        if (TextUtils.isEmpty(tag) || LList.isEmpty(items)) {
            return null;
        }
        for (ToolBarItem item : items) {
            if (item != null && TextUtils.equals(item.tag, tag)) {
                return item;
            }
        }
        return null;
    }

    public void setMenuPadding(int paddingLeft, int paddingRight) {
        menuLayout.setPadding(paddingLeft, 0, paddingRight, 0);
    }

    private View createItemView(ToolBarItem toolBarItem) {
        // Inflated with no parent; rebuildMenu attaches it with addView.
        View view = inflate(context, R.layout.layout_main_toolbar_right, null);
        ImageView iconView = (ImageView) view.findViewById(R.id.img_icon);
        ImageView cornerView = (ImageView) view.findViewById(R.id.img_corner_mark);
        TextView tvNotice = (TextView) view.findViewById(R.id.tv_notice_count);
        final TextView tvText = (TextView) view.findViewById(R.id.tv_count);
        if (toolBarItem.paddingEnabled) {
            // Raw pixels, not dp.
            iconView.setPadding(0, 10, 0, 10);
        }
        iconView.setImageResource(toolBarItem.iconResId);
        // The listener is set on the whole item view, so taps on the badge or text also trigger
        // it.
        view.setOnClickListener(toolBarItem.listener);
        DotUtils.showCountDot(getContext(), tvNotice, LText.getInt(toolBarItem.countText));
        // Null or empty text hides the text view with GONE so it takes no space.
        if (!TextUtils.isEmpty(toolBarItem.text)) {
            tvText.setVisibility(VISIBLE);
            tvText.setText(toolBarItem.text);
        } else {
            tvText.setVisibility(GONE);
        }

        if (toolBarItem.cornerIconResId != 0) {
            cornerView.setVisibility(VISIBLE);
            cornerView.setImageResource(toolBarItem.cornerIconResId);
        } else {
            cornerView.setVisibility(GONE);
        }
        return view;
    }

    /**
     * An empty title is ignored; nothing in this class shows the tab strip again after this.
     */
    public void setTitle(CharSequence title) {
        if (!TextUtils.isEmpty(title)) {
            magicIndicator.setVisibility(GONE);
            titleView.setText(title);
            titleView.setVisibility(VISIBLE);
        }
    }

    public void setupViewPager(ViewPager viewPager) {
        if (viewPager == null) {
            return;
        }
        bindViewPager(viewPager);

    }

    /**
     * Copies the list, so later changes by the caller do not reach tab titles; null or empty just
     * clears it. Titles already built are not redrawn.
     */
    public void setJobList(List<JobBean> jobList) {
        jobs.clear();
        if (!LList.isEmpty(jobList)) {
            jobs.addAll(jobList);
        }
    }

    /**
     * Turning the style on sets the stored tab title size and the current title to 18 and the bar
     * height to 43 dp; passing false only clears the flag and restores neither.
     */
    public void setFloatStyle(boolean isFloatStyle) {
        floatStyle = isFloatStyle;
        if (floatStyle) {
            setTitleTextSize(18);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            // The cast requires ly_root's parent to be a RelativeLayout.
            RelativeLayout.LayoutParams params = (LayoutParams) rootView.getLayoutParams();
            params.height = Scale.dip2px(context, 43);
            rootView.setLayoutParams(params);
        }
    }

    private void bindViewPager(final ViewPager viewPager) {
        // Captured once; if the pager later gets another adapter, the navigator keeps using this
        // one.
        final PagerAdapter pagerAdapter = viewPager.getAdapter();

        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // A pager with no adapter gives no tabs.
                return pagerAdapter == null ? 0 : pagerAdapter.getCount();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                final SimplePagerTitleView simplePagerTitleView;
                // Float style uses color-fading titles with translucent white as normal color and
                // 10 dp right padding; otherwise titles scale and fade, and the page title is
                // measured up front to size their margin shifts.
                if (floatStyle) {
                    simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                    simplePagerTitleView.setNormalColor(0x99FFFFFF);
                    simplePagerTitleView.setPadding(0, 0, Scale.dip2px(context, 10), 0);
                } else {
                    simplePagerTitleView = new ScaleTransitionPagerTitleView(context, pagerAdapter.getPageTitle(index).toString());
                    simplePagerTitleView.setNormalColor(Color.WHITE);
                }

                //设置内容
                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);
                // Badges stay in place when the tab is selected instead of being cleared.
                badgePagerTitleView.setAutoCancelBadge(false);
                // A new red-dot view per tab, attached only when the contacts adapter asks for a
                // badge.
                ImageView badgeImageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.simple_red_dot_badge_layout, null);

                simplePagerTitleView.setText(pagerAdapter == null ? "" : pagerAdapter.getPageTitle(index));
                // setTextSize(float) uses sp units.
                simplePagerTitleView.setTextSize(titleTextSize);
                simplePagerTitleView.setSelectedColor(Color.WHITE);

                // For the jobs adapter, a tab whose job has jobWaitOpenTag gets a 13 dp standby
                // icon 5 dp right of the text; other tabs have compound drawables cleared.
                if (pagerAdapter instanceof BossJobsViewPagerAdapter) {
                    JobBean bean = jobs.get(index);
                    if (bean != null && bean.jobWaitOpenTag) {
                        simplePagerTitleView.setCompoundDrawablePadding(Scale.dip2px(MainToolBar.this.context, 5));
                        Drawable rightDrawable = MainToolBar.this.context.getResources().getDrawable(R.mipmap.ic_job_open_standby);
                        // Bounds must be set because setCompoundDrawables draws with the bounds
                        // already on the drawable, unlike setCompoundDrawablesWithIntrinsicBounds.
                        rightDrawable.setBounds(0, 0, Scale.dip2px(MainToolBar.this.context, 13), Scale.dip2px(MainToolBar.this.context, 13));
                        simplePagerTitleView.setCompoundDrawables(null, null, rightDrawable, null);
                    } else {
                        simplePagerTitleView.setCompoundDrawables(null, null, null, null);
                    }
                } else if (pagerAdapter instanceof ContactsFragmentPagerAdapter) {
                    // updateBadge decides whether this tab shows a dot; the dot sits 2 dp left of
                    // the content's right edge and 3 dp below its top.
                    if (((ContactsFragmentPagerAdapter) pagerAdapter).updateBadge(index, badgePagerTitleView)) {
                        badgePagerTitleView.setBadgeView(badgeImageView);
                        badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, -UIUtil.dip2px(context, 2)));
                        badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, UIUtil.dip2px(context, 3)));
                    } else {
                        badgePagerTitleView.setBadgeView(null);
                    }
                }

                // Tapping a title moves the pager to that page; index is captured per title.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator is drawn; selection shows only through title color, scale and
                // alpha.
                return null;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Forwards pager scroll events to the indicator, which calls onEnter and onLeave on the
        // titles.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }
}
