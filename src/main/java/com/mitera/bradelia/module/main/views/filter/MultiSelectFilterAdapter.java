/*
 * Drives one row of toggleable option items: it builds and caches an item view per FilterBean for
 * its host keywords view and tracks which views are selected. One unlimited option stays lit
 * exactly when nothing else is. setItems must come first, since it resets the caches that getView
 * then fills lazily, and setSelectedItems can only mark options whose views exist. Every selection
 * change is reported as a count to the SelectionListener.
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
import com.mitera.bradelia.views.KeywordsAdapter;
import com.zalsara.lbase.util.Scale;

import java.util.ArrayList;
import java.util.List;

public class MultiSelectFilterAdapter implements FilterSelectable, KeywordsAdapter {

    private String paramName;

    @Override
    public String getParamName() {
        return paramName;
    }

    public void setParamName(String paramName) {
        this.paramName = paramName;
    }


    private Context context;
    private List<FilterBean> items;

    /**
     * Two-way cache between option beans and their item views, filled by getView; lookups by bean
     * use FilterBean's equals and hashCode.
     */
    private ArrayMap<FilterBean, View> viewsByBean;
    private ArrayMap<View, FilterBean> beanByView;
    /**
     * Selected views in the order they were chosen; clicking the unlimited option never adds it
     * here, and getSelectedItems maps these back to beans.
     */
    private ArrayList<View> selectedViews;

    /**
     * View and bean of the unlimited option, set when getView binds it; while it is null,
     * selection changes skip it.
     */
    private Pair<View, FilterBean> defaultOption;
    private SelectionListener selectionListener;


    public MultiSelectFilterAdapter(Context context) {
        this.context = context;
    }

    /**
     * Drops all cached views and selections without notifying the listener; views built for
     * earlier items are no longer tracked.
     */
    public void setItems(List<FilterBean> items) {
        this.items = items;
        this.viewsByBean = new ArrayMap<>();
        this.beanByView = new ArrayMap<>();
        this.selectedViews = new ArrayList<>();
    }

    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    @Override
    public ArrayList<FilterBean> getSelectedItems() {
        ArrayList<FilterBean> result = new ArrayList<>();
        for (View v : selectedViews) {
            result.add(beanByView.get(v));
        }
        return result;
    }

    @Override
    public void clearSelection() {
        // The default is lit before clearing, so the row shows unlimited afterwards; the listener
        // hears 0 even when nothing was selected.
        if (this.defaultOption != null) {
            this.defaultOption.first.setSelected(true);
        }

        for (View v : selectedViews) {
            v.setSelected(false);
        }
        selectedViews.clear();

        // 清空时通知接口
        notifySelectionChanged(0);
    }

    /**
     * 修改蒙板状态，
     *
     * @param enable 蒙板控制变量
     * @param del    是否全部删除遮罩，还是部分显示遮罩。true为全部删除遮罩
     */
    public void updateCoverState(boolean enable, boolean del) {
        // idx counts views in the map's iteration order, not item order. With del true, every
        // cover is hidden and every view but the first gets its text enabled or disabled. With del
        // false, the first view's cover shows only when enable is false, and the others lose their
        // covers and follow enable.
        if (this.viewsByBean != null) {
            int idx = 0;
            for (View view : this.viewsByBean.values()) {
                View cover = view.findViewById(R.id.cover);
                if (del) {
                    hideCover(cover);

                    if (idx > 0) {
                        TextView textView = view.findViewById(R.id.keywords_view_text);
                        textView.setEnabled(enable);
                    }
                } else {
                    if (idx > 0) {
                        hideCover(cover);

                        TextView textView = view.findViewById(R.id.keywords_view_text);
                        textView.setEnabled(enable);
                    } else {
                        cover.setVisibility(enable ? View.GONE : View.VISIBLE);
                    }
                }
                idx++;
            }
        }
    }

    private void hideCover(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        }
    }

    public void setCoverVisible(boolean enable) {
        updateCoverState(enable, false);
    }

    /**
     * Replaces the click handling installed by getView on every built view; a later getView call
     * for a bean restores it for that view.
     */
    public void setFilterItemInterceptor(View.OnClickListener interceptor) {
        if (this.viewsByBean != null) {
            for (View view : this.viewsByBean.values()) {
                TextView textView = view.findViewById(R.id.keywords_view_text);
                textView.setOnClickListener(interceptor);
            }
        }
    }

    @Override
    public void setSelectedItems(List<FilterBean> selectedItems) {
        if (this.items == null || this.items.isEmpty()) {
            throw new IllegalStateException("You must set item before set selected.");
        }

        if (selectedItems == null) {
            selectedItems = new ArrayList<>();
        }
        // Clearing first reports 0, so a non-empty restore gives the listener two reports, for
        // example 0 and then 2. Beans without a built view are ignored.
        clearSelection();
        for (FilterBean selected : selectedItems) {
            if (viewsByBean.containsKey(selected) && viewsByBean.get(selected) != null) {
                View view = viewsByBean.get(selected);
                view.setSelected(true);
                selectedViews.add(view);
            }
        }

        if (!selectedViews.isEmpty() && defaultOption != null) {
            defaultOption.first.setSelected(false);
        } else {
            if (defaultOption != null) {
                defaultOption.first.setSelected(true);
            }
        }

        if (selectedViews.isEmpty()) {
            notifySelectionChanged(0);
        } else {
            notifySelectionChanged(selectedViews.size());
        }
    }

    public boolean isUnlimited(FilterBean item) {
        // Code 0 or either name literal marks the unlimited choice; both literals count because
        // getView runs this check before renaming one to the other.
        if (item.code == 0L || "不限".equals(item.name) || "全部".equals(item.name)) {
            return true;
        }

        return false;
    }

    @Override
    public View getView(ViewGroup parent, int position) {
        FilterBean bean = this.items.get(position);
        View view = null;
        if (viewsByBean.containsKey(bean) && viewsByBean.get(bean) != null) {
            view = viewsByBean.get(bean);
        } else {
            view = LayoutInflater.from(this.context).inflate(R.layout.filter_keywords_view_item_new2, parent, false);
            TextView textView = view.findViewById(R.id.keywords_view_text);
            ViewGroup.LayoutParams params = textView.getLayoutParams();
            // Three items fit per line: on a 1080 px display at density 3, 64 dp is 192 px, and
            // each text gets (1080 - 192) / 3 = 296 px.
            params.width = (App.get().getDisplayWidth() - Scale.dip2px(this.context, 64.0F)) / 3;
            textView.setLayoutParams(params);

            viewsByBean.put(bean, view);
            beanByView.put(view, bean);
        }

        // The unlimited option is marked selected on every bind while no other option is, and
        // becomes defaultOption. If several options qualify, the last one bound wins.
        if (isUnlimited(bean)) {
            view.setSelected(selectedViews.isEmpty());
            TextView textView = view.findViewById(R.id.keywords_view_text);
            textView.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_keywords_item_def));
            defaultOption = new Pair<>(view, bean);
        }

        View finalView = view;
        TextView textView = view.findViewById(R.id.keywords_view_text);

        if ("全部".equals(bean.name)) {
            // The rename is written into the bean itself, so the item list passed to setItems
            // changes too.
            bean.name = "不限";
        }
        textView.setText(bean.name);

        // A fresh listener is set on every bind, replacing any interceptor set earlier on this
        // view.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClicked(textView, finalView, bean);
            }
        });

        return view;
    }

    private void onItemClicked(TextView textView, View itemView, FilterBean bean) {
        // Choosing unlimited clears every other option and reports 0; it never deselects itself.
        if (this.isUnlimited(bean)) {
            // 清除所有子选项，仅保留不限选中
            if (defaultOption != null) {
                defaultOption.first.setSelected(true);
            }

            for (View view : selectedViews) {
                view.setSelected(false);
            }
            selectedViews.clear();

            // 清空时通知接口
            notifySelectionChanged(0);
        } else {
            // Other options toggle. Selecting A and then B reports 1 and then 2 and unlights the
            // default; deselecting both relights it and reports 0.
            boolean target = !itemView.isSelected();
            itemView.setSelected(target);

            if (target && !selectedViews.contains(itemView)) {
                selectedViews.add(itemView);
            } else if (!target && selectedViews.contains(itemView)) {
                selectedViews.remove(itemView);
            }

            if (selectedViews.isEmpty() && defaultOption != null) {
                defaultOption.first.setSelected(true);
            } else {
                if (defaultOption != null) {
                    defaultOption.first.setSelected(false);
                }
            }

            // 通知选中项变化
            notifySelectionChanged(selectedViews.size());
        }
    }

    @Override
    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    private void notifySelectionChanged(int count) {
        if (this.selectionListener != null) {
            this.selectionListener.onSelectionChanged(this, count);
        }
    }

    @Override
    public int getLayoutType() {
        return 3;
    }

}
