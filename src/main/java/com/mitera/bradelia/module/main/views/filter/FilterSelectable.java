/*
 * Contract for one filter row's selection: clear it, restore it from beans, read it back, and
 * report the selected count to a listener.
 */
package com.mitera.bradelia.module.main.views.filter;

import com.mitera.bradelia.module.commend.entity.FilterBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 过滤器可选项的抽象接口
 */
public interface FilterSelectable {
    void clearSelection();

    void setSelectedItems(List<FilterBean> list);

    ArrayList<FilterBean> getSelectedItems();

    /**
     * 获取参数名称
     */
    String getParamName();


    // 选中项变化回调接口
    interface SelectionListener {
        void onSelectionChanged(FilterSelectable selector, int count);
    }
}
