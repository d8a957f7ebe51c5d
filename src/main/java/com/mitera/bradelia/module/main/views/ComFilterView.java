/*
 * Holds the company list's three filter tabs (stage, scale, industry) and the chosen options of
 * each. Tab clicks go to the FilterTabListener, and its callbacks open the drop-downs. The owner
 * stores the picks with setStage, setScale or setIndustry and must then call the matching refresh
 * method to update the tab's text, selection and colour. setTabChecked marks a tab while its
 * drop-down is open; a tab is green while it is either chosen or checked.
 */
package com.mitera.bradelia.module.main.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.commend.entity.FilterBean;
import com.mitera.bradelia.module.main.FilterTabListener;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

/**
 * The filter bar of the company list: the financing stage, company scale and industry tabs. A
 * tab shows the chosen option (or its name when none or several are chosen) and is highlighted
 * while chosen or while its drop-down is open.
 */
public class ComFilterView extends LinearLayout {
    public static final int TAB_STAGE = 0;
    public static final int TAB_SCALE = 1;
    public static final int TAB_INDUSTRY = 2;

    /**
     * Default tab texts, indexed by the TAB_ constants.
     */
    private static final String[] TITLES = {"融资", "规模", "行业"};

    private final MTextView[] tabs = new MTextView[3];
    /**
     * Per tab, whether its drop-down is open; set only by setTabChecked.
     */
    private final boolean[] checked = new boolean[3];
    private ArrayList<FilterBean> stage = new ArrayList<>();
    private ArrayList<FilterBean> scale = new ArrayList<>();
    private ArrayList<FilterBean> industry = new ArrayList<>();
    private FilterTabListener listener;
    /**
     * Stored for the owner and read back by it; nothing in this view uses it.
     */
    private int selectedIndex = -1;

    public ComFilterView(Context context) {
        this(context, null);
    }

    public ComFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.view_com_filter, this, true);
        tabs[TAB_STAGE] = findViewById(R.id.tv_filter_stage);
        tabs[TAB_SCALE] = findViewById(R.id.tv_filter_scale);
        tabs[TAB_INDUSTRY] = findViewById(R.id.tv_filter_industry);
        // Each listener captures its own index, so a click routes by tab position.
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i].setText(TITLES[i]);
            tabs[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(index);
                }
            });
        }
    }

    private void onTabClick(int index) {
        // Without a listener, tab clicks are ignored.
        if (listener == null) {
            return;
        }
        switch (index) {
            case TAB_STAGE:
                listener.onStageTabClick(index);
                break;
            case TAB_SCALE:
                listener.onScaleTabClick(index);
                break;
            case TAB_INDUSTRY:
                listener.onIndustryTabClick(index);
                break;
            default:
                listener.onExtraTabClick(index);
                break;
        }
    }

    public void setFilterParamsListener(FilterTabListener listener) {
        this.listener = listener;
    }

    /**
     * The getters return copies, so changing the result does not change the stored picks.
     */
    public ArrayList<FilterBean> getStage() {
        return new ArrayList<>(stage);
    }

    /**
     * A null list is stored as empty, and the list is copied; the tab keeps its look until
     * refreshStage is called.
     */
    public void setStage(List<FilterBean> list) {
        stage = list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    public ArrayList<FilterBean> getScale() {
        return new ArrayList<>(scale);
    }

    public void setScale(List<FilterBean> list) {
        scale = list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    public ArrayList<FilterBean> getIndustry() {
        return new ArrayList<>(industry);
    }

    public void setIndustry(List<FilterBean> list) {
        industry = list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    public void refreshStage() {
        refreshTab(TAB_STAGE, stage);
    }

    public void refreshScale() {
        refreshTab(TAB_SCALE, scale);
    }

    public void refreshIndustry() {
        refreshTab(TAB_INDUSTRY, industry);
    }

    /**
     * A chosen option other than "any" (code 0) shows its name; several show the tab name.
     */
    private void refreshTab(int index, List<FilterBean> selected) {
        // Stage: [any (code 0)] is not chosen and shows the tab name; [A] shows A's name; [A, B]
        // or [any, A] is chosen but shows the tab name.
        FilterBean first = LList.getElement(selected, 0);
        boolean chosen = first != null && !(selected.size() == 1 && first.code == 0);
        if (chosen && selected.size() == 1) {
            tabs[index].setText(first.name);
        } else {
            tabs[index].setText(TITLES[index]);
        }
        // The selected state set here is what setTabChecked reads back as "chosen".
        tabs[index].setSelected(chosen);
        updateColor(index, chosen);
    }

    /**
     * Highlights the tab while its drop-down is open.
     */
    public void setTabChecked(boolean isChecked, int index) {
        // Indexes outside the three tabs are ignored.
        if (index < 0 || index >= tabs.length) {
            return;
        }
        checked[index] = isChecked;
        updateColor(index, tabs[index].isSelected());
    }

    private void updateColor(int index, boolean chosen) {
        // Green while either chosen or checked, text_c2 otherwise; closing a drop-down keeps a
        // chosen tab green.
        int color = chosen || checked[index] ? R.color.app_green : R.color.text_c2;
        tabs[index].setTextColor(ContextCompat.getColor(getContext(), color));
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }
}
