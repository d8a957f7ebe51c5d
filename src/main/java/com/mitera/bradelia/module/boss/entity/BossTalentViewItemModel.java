/*
 * Tree item holding a header title, a span count and a list of sub-items that getChildren exposes
 * as its children; each sub-item is a server bean with a title, detail link, answer note and
 * answer options.
 */
package com.mitera.bradelia.module.boss.entity;

import com.mitera.bradelia.common.adapter.AdapterItem;
import com.mitera.bradelia.common.adapter.TreeItem;

import java.util.List;

import net.bradelia.api.bean.BaseServerBean;

public class BossTalentViewItemModel implements TreeItem {

    private final List<BTVSubItemModel> subItems;

    public final int spanCount;

    public final String headerTitle;

    public BossTalentViewItemModel(List<BTVSubItemModel> subItems, int spanCount, String headerTitle) {
        this.subItems = subItems;
        this.spanCount = spanCount;
        this.headerTitle = headerTitle;
    }

    @Override
    public List<? extends AdapterItem> getChildren() {
        // Returns the list passed to the constructor itself, not a copy.
        return subItems;
    }

    public static class BTVSubItemModel extends BaseServerBean implements AdapterItem {
        private static final long serialVersionUID = 7899764201247007229L;

        public String title;
        public String detailUrl;
        public String answerNote;
        public List<String> answerOptList;
    }
}
