/*
 * Tree item whose children are education entries; each EBSubItemModel is a ServerBossEduBean that
 * can also sit in an adapter list.
 */
package com.mitera.bradelia.module.boss.entity;

import com.mitera.bradelia.common.adapter.AdapterItem;
import com.mitera.bradelia.common.adapter.TreeItem;

import java.util.List;

import net.bradelia.api.bean.ServerBossEduBean;

public class EducationalBackgroundItemModel implements TreeItem {

    private final List<EBSubItemModel> items;

    public EducationalBackgroundItemModel(List<EBSubItemModel> items) {
        this.items = items;
    }

    @Override
    public List<? extends AdapterItem> getChildren() {
        // Returns the constructor's list itself, not a copy.
        return items;
    }

    public static class EBSubItemModel extends ServerBossEduBean implements AdapterItem {
        private static final long serialVersionUID = 7456662230556538200L;
    }
}
