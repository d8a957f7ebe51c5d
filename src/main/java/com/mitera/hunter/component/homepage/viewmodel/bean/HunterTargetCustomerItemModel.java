/*
 * A home list item holding a title, a subtitle, a list of column cards and a FragmentManager, each
 * with a setter. The nested bean pairs a tab name with its ColumnValue list.
 */
package com.mitera.hunter.component.homepage.viewmodel.bean;

import androidx.fragment.app.FragmentManager;

import com.mitera.bradelia.base.BaseEntity;

import java.util.List;

public class HunterTargetCustomerItemModel implements HunterHomeItemModel {
    public String title;
    public String subtitle;

    public List<HunterColumnCardItemBean> columnCardItems;
    public FragmentManager fragmentManager;

    /**
     * Static nested class, so HunterTargetTabModel refers to it without needing an outer instance.
     */
    public static class HunterColumnCardItemBean extends BaseEntity {
        public List<ColumnValue> columnValueList;
        public String tabName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setColumnCardItems(List<HunterColumnCardItemBean> columnCardItems) {
        this.columnCardItems = columnCardItems;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }
}
