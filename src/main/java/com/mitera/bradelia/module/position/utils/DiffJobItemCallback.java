package com.mitera.bradelia.module.position.utils;

import androidx.recyclerview.widget.DiffUtil;

import com.mitera.bradelia.module.position.entity.detail.BaseJobInfoBean;
import com.zalsara.lbase.util.LList;

import java.util.List;

/**
 * Diff of two job detail row lists. Rows at the same place are the same item when their view type
 * matches; their content is unchanged only when it is the very same bean.
 */
public class DiffJobItemCallback extends DiffUtil.Callback {

    private final List<? extends BaseJobInfoBean> oldList;
    private final List<? extends BaseJobInfoBean> newList;

    public DiffJobItemCallback(List<? extends BaseJobInfoBean> oldList, List<? extends BaseJobInfoBean> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    /**
     * Null lists count as empty.
     */
    public static DiffUtil.DiffResult calculateDiff(List<? extends BaseJobInfoBean> oldList, List<? extends BaseJobInfoBean> newList) {
        return DiffUtil.calculateDiff(new DiffJobItemCallback(oldList, newList));
    }

    @Override
    public int getOldListSize() {
        return LList.getCount(oldList);
    }

    @Override
    public int getNewListSize() {
        return LList.getCount(newList);
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        BaseJobInfoBean oldItem = oldList.get(oldItemPosition);
        BaseJobInfoBean newItem = newList.get(newItemPosition);
        if (oldItem == null || newItem == null) {
            return oldItem == newItem;
        }
        return oldItem.viewType == newItem.viewType;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return oldList.get(oldItemPosition) == newList.get(newItemPosition);
    }
}
