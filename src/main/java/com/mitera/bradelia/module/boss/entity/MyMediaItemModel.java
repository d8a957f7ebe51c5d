/*
 * Tree item whose children are media entries; each MMSubItemModel is a ServerBossMediaBean usable
 * as an adapter item.
 */
package com.mitera.bradelia.module.boss.entity;

import com.mitera.bradelia.common.adapter.AdapterItem;
import com.mitera.bradelia.common.adapter.TreeItem;

import java.util.List;

import net.bradelia.api.bean.ServerBossMediaBean;

public class MyMediaItemModel implements TreeItem {

    private final List<MMSubItemModel> items;

    public MyMediaItemModel(List<MMSubItemModel> items) {
        this.items = items;
    }

    @Override
    public List<? extends AdapterItem> getChildren() {
        // Returns the constructor's list itself.
        return items;
    }

    public static class MMSubItemModel extends ServerBossMediaBean implements AdapterItem {
        private static final long serialVersionUID = -5325220797388435087L;

        /**
         * Passes all nine values to the ServerBossMediaBean constructor in the same order, so
         * argument positions must match it; sizes and times arrive as strings.
         */
        public MMSubItemModel(String thumbTime, String thumbUrl, String videoTime, String videoUrl, String videoWidth, String videoHeight, String durationTime, String message, String uniqueId) {
            super(thumbTime, thumbUrl, videoTime, videoUrl, videoWidth, videoHeight, durationTime, message, uniqueId);
        }
    }
}
