/*
 * Tree item whose children are work-history entries; each PBSubItemModel is a ServerBossWorkBean
 * that can also be an adapter item.
 */
package com.mitera.bradelia.module.boss.entity;

import com.mitera.bradelia.common.adapter.AdapterItem;
import com.mitera.bradelia.common.adapter.TreeItem;

import java.util.List;

import net.bradelia.api.bean.ServerBossWorkBean;

public class ProfessionalBackgroundItemModel implements TreeItem {

    private final List<PBSubItemModel> items;

    public ProfessionalBackgroundItemModel(List<PBSubItemModel> items) {
        this.items = items;
    }

    @Override
    public List<? extends AdapterItem> getChildren() {
        // Returns the list passed to the constructor, unchanged.
        return items;
    }

    public static class PBSubItemModel extends ServerBossWorkBean implements AdapterItem {

        private static final long serialVersionUID = -9079902143188560946L;

        /**
         * Only delegates to the bean's no-argument constructor.
         */
        public PBSubItemModel() {
            super();
        }

    }
}
