/*
 * Adapter item with a title, subtitle, fragment manager and a list of hunter column cards.
 */
package com.mitera.bradelia.module.boss.entity;

import com.mitera.hunter.component.homepage.viewmodel.bean.ColumnValue;
import androidx.fragment.app.FragmentManager;

import com.mitera.bradelia.base.BaseEntity;
import com.mitera.bradelia.common.adapter.AdapterItem;

import java.util.List;

public class TargetCustomerItemModel implements AdapterItem {

    public String title;

    public String subtitle;

    public FragmentManager fragmentManager;

    public List<HunterColumnCardItemBean> hunterColumns;

    /**
     * One column card: a tab name with its column values; HunterItemModel also refers to this
     * type.
     */
    public static class HunterColumnCardItemBean extends BaseEntity {
        public String tabName;

        public List<ColumnValue> columnValueList;
    }

}
