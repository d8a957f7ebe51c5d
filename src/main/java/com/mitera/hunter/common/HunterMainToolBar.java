/*
 * A title bar that inflates its own layout holding a main title, a subtitle and a row of menu
 * buttons built from ToolBarItem descriptions. A title stays as laid out until it is set with
 * non-empty text, which also makes it visible. setMenuItems rebuilds the menu row and keeps the
 * item list, so findViewByTag can map an item's position to the child view at the same index.
 * setFloatStyle switches to 18dip titles and a 43dip bar height.
 */
package com.mitera.hunter.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitera.hunter.R;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.Scale;
import com.lordera.ui.DotUtils;

import java.util.List;

// 工具条
public class HunterMainToolBar extends RelativeLayout {

    /**
     * 上下文
     */
    private Context context;

    /**
     * 根视图
     */
    private View rootView;

    /**
     * 菜单容器
     */
    private LinearLayout menuLayout;
    /**
     * 主标题
     */
    public TextView positionTitle;

    /**
     * 副标题
     */
    public TextView companyTitle;


    /**
     * 标题的字体大小
     */
    private float titleTextSize = 20;

    /**
     * Only recorded here; the visual change happens inside setFloatStyle when it is true.
     */
    private boolean floatStyle = false;


    /**
     * Kept in the same order as the children of menuLayout, which findViewByTag relies on.
     */
    private List<ToolBarItem> menuItems;

    public HunterMainToolBar(Context context) {
        this(context, null);
    }

    public HunterMainToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HunterMainToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        inflate(context, R.layout.hunter_toolbar_main, this);
        // rootView is the bar whose height setFloatStyle changes; its layout params are cast to
        // RelativeLayout params there.
        rootView = findViewById(R.id.ly_root);
        // 初始化容器
        menuLayout = findViewById(R.id.ly_menu);


        // 初始化标题
        positionTitle = findViewById(R.id.txt_title_position);
        companyTitle = findViewById(R.id.txt_title_company);
    }


    /**
     * 设置菜单的分割
     */
    public void setDivider(boolean isShow) {
        if (isShow) {
            menuLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        } else {
            menuLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        }
    }

    /**
     * 设置标题字体大小
     */
    public void setTitleTextSize(float mSize) {
        // Affects only later setTitleText calls; a title already shown keeps its current size.
        this.titleTextSize = mSize;
    }


    /**
     * 添加标题
     */
    public void setTitleText(String title) {
        // A null or empty title returns early and leaves the previous text and visibility as they
        // were, so this method cannot clear the title.
        if (LText.isEmptyOrNull(title)) return;
        positionTitle.setText(title);
        positionTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleTextSize);
        positionTitle.setVisibility(View.VISIBLE);
        invalidate();
    }

    /**
     * 设置描述
     */
    public void setDescText(String descText) {
        if (LText.isEmptyOrNull(descText)) return;
        // The subtitle is always set to 12dip here, so calling this after setFloatStyle(true)
        // replaces that method's 18dip size with 12dip.
        companyTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        companyTitle.setText(descText);
        companyTitle.setVisibility(View.VISIBLE);
        invalidate();
    }

    public void setMenuItems(List<ToolBarItem> items) {
        // A null or empty list returns before removeAllViews, so the old buttons and the stored
        // list stay.
        if (LList.isEmpty(items)) return;
        this.menuItems = items;
        menuLayout.removeAllViews();
        for (ToolBarItem item : items) {
            View toolbarItemView = createItemView(item);
            menuLayout.addView(toolbarItemView);
        }
    }

    private View createItemView(ToolBarItem item) {
        // Inflated with no parent; the view gets its layout params when menuLayout.addView adds
        // it.
        View itemView = inflate(context, R.layout.layout_main_toolbar_right, null);

        final ImageView icon = itemView.findViewById(R.id.img_icon);
        final ImageView cornerMark = itemView.findViewById(R.id.img_corner_mark);
        final TextView noticeCount = itemView.findViewById(R.id.tv_notice_count);
        TextView countText = itemView.findViewById(R.id.tv_count);

        icon.setImageResource(item.iconRes);
        itemView.setOnClickListener(item.clickListener);

        // noticeCount is a string and is converted with LText.getInt before the dot is drawn.
        DotUtils.showCountDot(getContext(), noticeCount, LText.getInt(item.noticeCount));

        // The count label shows only for non-empty text and is hidden otherwise.
        if (!TextUtils.isEmpty(item.countText)) {
            countText.setVisibility(VISIBLE);
            countText.setText(item.countText);
        } else {
            countText.setVisibility(GONE);
        }
        // A resource id of 0 means no corner mark, and the mark is hidden.
        if (item.cornerIconRes != 0) {
            cornerMark.setVisibility(VISIBLE);
            cornerMark.setImageResource(item.cornerIconRes);
        } else {
            cornerMark.setVisibility(GONE);
        }
        return itemView;
    }


    /**
     * Describes one menu button; setMenuItems reads its fields once to build the view, so changing
     * them afterwards does not update a button already shown.
     */
    public static class ToolBarItem {
        public int iconRes;
        public String noticeCount;
        public String countText;
        public String tag;
        public int cornerIconRes;

        private OnClickListener clickListener;

        public ToolBarItem(int iconRes, OnClickListener clickListener) {
            this.iconRes = iconRes;
            this.clickListener = clickListener;
        }

        public ToolBarItem(int iconRes, OnClickListener clickListener, String tag) {
            this.iconRes = iconRes;
            this.tag = tag;
            this.clickListener = clickListener;
        }
    }

    public View findViewByTag(String tag) {
        View result = null;
        // Returns null for an empty tag, when no items are set, or when no item carries the tag.
        if (TextUtils.isEmpty(tag) || LList.isEmpty(menuItems)) {
            return result;
        }

        for (int i = 0; i < menuItems.size(); i++) {
            ToolBarItem toolBarItem = menuItems.get(i);
            if (TextUtils.equals(toolBarItem.tag, tag)) {
                // The item index equals the child index, because setMenuItems adds one child per
                // item in list order.
                return menuLayout.getChildAt(i);
            }
        }
        return result;
    }

    public void setFloatStyle(boolean floatStyle) {
        this.floatStyle = floatStyle;
        // Passing false only records the flag; it does not restore earlier text sizes or height.
        if (this.floatStyle) {
            // Going through setTitleTextSize means later setTitleText calls also use 18dip.
            setTitleTextSize(18);
            companyTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            positionTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) rootView.getLayoutParams();
            layoutParams.height = Scale.dip2px(context, 43);
            rootView.setLayoutParams(layoutParams);
        }
    }
}
