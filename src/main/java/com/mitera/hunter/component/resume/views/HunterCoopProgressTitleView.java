/*
 * Three-tab header that keeps at most one tab selected and reports each change through a
 * TabSelectListener. The tab views come from an inflated layout and get widths derived from the
 * display width. Taps and setIndex share one path: clear all tabs, select the target, then notify.
 * setTabTexts builds HTML labels whose styling depends on each tab's current selection, so it
 * should be called after the selection is set.
 */
package com.mitera.hunter.component.resume.views;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.R;
import com.mitera.hunter.component.resume.tabs.TabSelectListener;
import com.mitera.hunter.foundation.utils.WindowManagerHelper;
import com.zalsara.lbase.util.LList;

import java.util.List;

public class HunterCoopProgressTitleView extends FrameLayout {

    private MTextView tabFirst;
    private MTextView tabTwo;
    private MTextView tabThree;

    private TabSelectListener tabSelectListener;

    public HunterCoopProgressTitleView(Context context) {
        this(context, null);
    }

    public HunterCoopProgressTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HunterCoopProgressTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.hunter_view_coop_tabview, this);
        initViews();
    }

    public void setOnTabSelectListener(TabSelectListener listener){
        tabSelectListener = listener;
    }

    private void initViews() {
        tabFirst = (MTextView) findViewById(R.id.tv_tab_first);
        tabTwo = (MTextView) findViewById(R.id.tv_tab_two);
        tabThree = (MTextView) findViewById(R.id.tv_tab_three);
        DisplayMetrics metric = new DisplayMetrics();
        // Widths come from the full display width, not from this view's own measured width, so
        // they ignore any parent padding or margins.
        WindowManagerHelper.getWindowManager(getContext()).getDefaultDisplay().getMetrics(metric);
        int screenWidth = metric.widthPixels;
        RelativeLayout.LayoutParams firstparams = (RelativeLayout.LayoutParams) tabFirst.getLayoutParams();
        // Integer arithmetic: on a 1080-pixel-wide display the first and third tabs get 3 * 1080 /
        // 8 = 405 and the middle tab gets 4 * 1080 / 9 = 480. The casts require each tab's parent
        // in the inflated layout to be a RelativeLayout.
        firstparams.width = 3 * screenWidth / 8;
        tabFirst.setLayoutParams(firstparams);
        RelativeLayout.LayoutParams tabTwoparams = (RelativeLayout.LayoutParams) tabTwo.getLayoutParams();
        tabTwoparams.width = 4 * screenWidth / 9;
        tabTwo.setLayoutParams(tabTwoparams);
        RelativeLayout.LayoutParams thirdparams = (RelativeLayout.LayoutParams) tabThree.getLayoutParams();
        thirdparams.width = 3 * screenWidth / 8;
        tabThree.setLayoutParams(thirdparams);
        bindTabClicks();
    }

    private void bindTabClicks(){
        tabFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setIndex(0);
            }
        });
        tabTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setIndex(1);
            }
        });
        tabThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setIndex(2);
            }
        });
    }

    /**
     * Any index other than 0, 1 or 2 leaves button null and returns with no change.
     */
    public void setIndex(int index) {
        MTextView button = null;
        switch (index){
            case 0:
                button = tabFirst;
                break;
            case 1:
                button = tabTwo;
                break;
            case 2:
                button = tabThree;
                break;
        }
        if (button == null){
            return;
        }
        // Choosing the tab that is already selected does nothing, so the listener fires only on a
        // real change and not on repeated taps.
        if(!button.isSelected()){
            // Clearing all three before selecting the target keeps exactly one tab selected after
            // a change.
            clearSelection();
            button.setSelected(true);
            if (tabSelectListener != null){
                tabSelectListener.onSelectTab(index);
            }
        }
    }

    private void clearSelection() {
        tabThree.setSelected(false);
        tabTwo.setSelected(false);
        tabFirst.setSelected(false);
    }

    public void setTabTexts(List<String> texts){
        // Anything other than exactly three texts is ignored and the current labels stay. Labels
        // are not rebuilt when the selection changes, so callers must reapply the texts after
        // setIndex to restyle them.
        if (LList.getCount(texts) == 3){
            tabFirst.setText(Html.fromHtml(formatTab(texts.get(0), 0, tabFirst.isSelected())));
            tabTwo.setText(Html.fromHtml(formatTab(texts.get(1), 1, tabTwo.isSelected())));
            tabThree.setText(Html.fromHtml(formatTab(texts.get(2), 2, tabThree.isSelected())));
        }
    }

    /**
     * Unselected tabs show a fixed label prefix and wrap the given text in a teal font tag. The
     * selected tab puts the whole label inside a white font tag. Any index outside 0 to 2 yields
     * an empty string.
     */
    private String formatTab(String text, int index, boolean isSelected){
        if (!isSelected){
            switch (index){
                case 0:
                    return String.format("打招呼 · <font color=\"#12ADA9\">%s", text);
                case 1:
                    return String.format("回应 · <font color=\"#12ADA9\">%s", text);
                case 2:
                    return String.format("交换 · <font color=\"#12ADA9\">%s", text);
                default:
                    return "";
            }
        } else{
            switch (index){
                case 0:
                    return String.format("<font color=\"#FFFFFF\">打招呼 · %s", text);
                case 1:
                    return String.format("<font color=\"#FFFFFF\">回应 · %s", text);
                case 2:
                    return String.format("<font color=\"#FFFFFF\">交换 · %s", text);
                default:
                    return "";
            }
        }
    }
}
