/*
 * Runs a single-choice filter grid where a chip with code 0 acts as the no-limit default and is
 * selected whenever no other chip is. setItems resets the bean-view maps, createItemView inflates
 * or reuses a chip per bean and wires its click to onItemClick, and the selection methods keep one
 * selectedView while flipping the default chip opposite to it. The listener gets 0 for no chosen
 * chip and 1 for one. setTitle feeds getParamName, and setItemsEnabled and
 * setFilterItemInterceptor reach only chips already built.
 */
package com.mitera.bradelia.module.main.views.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.module.commend.entity.FilterBean;
import com.mitera.bradelia.views.Filterable;
import com.zalsara.lbase.util.Scale;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SingleSelectFilterRuleVipAdapter implements FilterSelectable, Filterable {
    private Context context;
    private List<FilterBean> items;
    /**
     * The current non-default choice; null while the no-limit chip represents the selection.
     */
    private View selectedView;
    /**
     * Both maps are empty after setItems and null before it, and every chip createItemView builds
     * is entered in both.
     */
    private ArrayMap<FilterBean, View> beanToView;
    private ArrayMap<View, FilterBean> viewToBean;
    //“不限”选项，没有其他选中项时处于选中状态
    private Pair<View, FilterBean> defaultSelection;
    private SelectionListener listener;
    private String title;

    public SingleSelectFilterRuleVipAdapter(Context context) {
        this.context = context;
    }

    /**
     * Any bean whose code is 0 is treated as no-limit.
     */
    public boolean isNoLimit(FilterBean bean) {
        return bean.code == 0;
    }

    @Override
    public int getColumnCount() {
        return 0;
    }

    @Override
    public String getParamName() {
        return title;
    }

    /**
     * The stored title is what getParamName returns.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Chips from a previous list are dropped from the maps, but selectedView and defaultSelection
     * still refer to them until replaced.
     */
    public void setItems(List<FilterBean> items) {
        this.items = items;
        beanToView = new ArrayMap<>();
        viewToBean = new ArrayMap<>();
    }

    public void setOnSelectListener(SelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public ArrayList<FilterBean> getSelectedItems() {
        ArrayList<FilterBean> selections = new ArrayList<>();
        // At most one bean is returned, found by mapping the chosen view back to its bean.
        if (selectedView != null && viewToBean.containsKey(selectedView) && viewToBean.get(selectedView) != null) {
            FilterBean selectedBean = viewToBean.get(selectedView);
            selections.add(selectedBean);
        }
        return selections;
    }

    /**
     * Touches only chips already created; a chip inflated afterwards keeps whatever enabled state
     * its layout gives it.
     */
    public void setItemsEnabled(boolean enabled) {
        if (beanToView != null) {
            Collection<View> collection = beanToView.values();
            for (View view : collection) {
                view.findViewById(R.id.keywords_view_text).setEnabled(enabled);
            }
        }
    }

    /**
     * Takes over the click handling of every existing chip, so onItemClick stops running for it
     * until createItemView hands that chip out again.
     */
    public void setFilterItemInterceptor(View.OnClickListener listener) {
        if (beanToView != null) {
            Collection<View> collection = beanToView.values();
            for (View view : collection) {
                view.findViewById(R.id.keywords_view_text).setOnClickListener(listener);
            }
        }
    }

    @Override
    public void clearSelection() {
        // The no-limit chip is lit before the previous choice is cleared, and 0 is reported even
        // with nothing to clear.
        if (defaultSelection != null) {
            defaultSelection.first.setSelected(true);
        }
        if (selectedView != null) {
            selectedView.setSelected(false);
            selectedView = null;
        }
        notifySelectionChanged(0);
    }

    @Override
    public void setSelectedItems(List<FilterBean> beans) {
        // A null or empty item list throws IllegalStateException, since chips for the beans cannot
        // exist yet.
        if (items == null || items.isEmpty()) {
            throw new IllegalStateException("You must set item before set selected.");
        }
        if (beans == null) {
            beans = new ArrayList<>();
        }
        clearSelection();//清除之前的选择
        // Only the first bean is used; if it is no-limit or has no chip, the choice stays empty
        // and the default chip stays lit.
        if (beans.size() > 0) {
            FilterBean key = beans.get(0);
            if (!isNoLimit(key) && beanToView.containsKey(key) && beanToView.get(key) != null) {
                View selectedView = beanToView.get(key);
                selectedView.setSelected(true);
                SingleSelectFilterRuleVipAdapter.this.selectedView = selectedView;
            }
        }
        // clearSelection already sent 0, so a successful match sends a second notification of 1.
        if (selectedView != null && defaultSelection != null) {
            defaultSelection.first.setSelected(false);
        } else if (defaultSelection != null) {
            defaultSelection.first.setSelected(true);
        }
        if (selectedView == null) {
            notifySelectionChanged(0);
        } else {
            notifySelectionChanged(1);
        }
    }

    @Override
    public View createItemView(ViewGroup container, int position) {
        FilterBean bean = items.get(position);
        final View child;

        // A chip built earlier for this bean is returned as is, keeping its selection and enabled
        // state.
        if (beanToView.containsKey(bean) && beanToView.get(bean) != null) {
            child = beanToView.get(bean);
        } else {
            child = LayoutInflater.from(context).inflate(R.layout.filter_keywords_view_item_vip2, container, false);
            TextView tv = child.findViewById(R.id.keywords_view_text);
            ViewGroup.LayoutParams lp = tv.getLayoutParams();
            // Width is (screen width minus 64dp) / 3; for 1080 px with dip2px giving 192 for 64,
            // each chip is 296 px wide.
            lp.width = (App.get().getDisplayWidth() - Scale.dip2px(context, 64f)) / 3; //重新计算item宽度
            tv.setLayoutParams(lp);
            beanToView.put(bean, child);
            viewToBean.put(child, bean);
        }
        // The last no-limit chip built becomes the default; it gets its own background selector
        // and is lit only when nothing else is chosen.
        if (isNoLimit(bean)) {
            child.setSelected(selectedView == null);
            TextView tv = child.findViewById(R.id.keywords_view_text);
            tv.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_keywords_item_vip_def));
            defaultSelection = new Pair<>(child, bean);
        }
        final TextView tv = child.findViewById(R.id.keywords_view_text);

        tv.setText(bean.name);
        // Assigned on every call, which replaces any interceptor set for this chip.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClick(tv, child, bean);
            }
        });
        return child;
    }

    private void onItemClick(TextView tv, View child, FilterBean bean) {
        // A no-limit tap resets to the default, tapping the chosen chip again deselects it, and
        // any other chip becomes the sole choice with the default switched off.
        if (isNoLimit(bean)) {
            if (selectedView != null) {
                selectedView.setSelected(false);
                selectedView = null;
            }
            if (defaultSelection != null) {
                defaultSelection.first.setSelected(true);
            }
            notifySelectionChanged(0);
        } else {
            if (selectedView == child) {
                selectedView = null;
                child.setSelected(false);
                if (defaultSelection != null) {
                    defaultSelection.first.setSelected(true);
                }
                notifySelectionChanged(0);
            } else {
                if (selectedView != null) {
                    selectedView.setSelected(false);
                }
                child.setSelected(true);
                selectedView = child;
                notifySelectionChanged(1);
                if (defaultSelection != null) {
                    defaultSelection.first.setSelected(false);
                }
            }
        }
    }

    /**
     * type is 0 when no chip besides the default is chosen and 1 when one is.
     */
    private void notifySelectionChanged(int type) {
        if (listener != null)
            listener.onSelectionChanged(this, type);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

}
