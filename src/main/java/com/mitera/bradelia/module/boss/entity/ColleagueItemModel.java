/*
 * Tree item whose children are the colleague beans given to its constructor, returned by
 * getChildren as that same list.
 */
package com.mitera.bradelia.module.boss.entity;

import com.mitera.bradelia.common.adapter.AdapterItem;
import com.mitera.bradelia.common.adapter.TreeItem;

import java.util.List;

import net.bradelia.api.bean.ColleagueBean;

public class ColleagueItemModel implements TreeItem {

    private final List<ColleagueBean> colleagues;

    public ColleagueItemModel(List<ColleagueBean> colleagues) {
        this.colleagues = colleagues;
    }

    @Override
    public List<? extends AdapterItem> getChildren() {
        return colleagues;
    }
}
