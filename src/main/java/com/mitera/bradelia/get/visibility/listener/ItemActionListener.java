package com.mitera.bradelia.get.visibility.listener;

import android.view.View;

import com.mitera.bradelia.common.adapter.AdapterItem;

/**
 * Item 事件接口
 */
public interface ItemActionListener extends AdapterItem {

    /**
     * 点击事件回调
     *
     * @param view item 布局
     * @param position 位置
     */
    void onItemClick(View view, int position);

    /**
     * 长按事件接口
     *
     * @param view item 布局
     * @param position 位置
     */
    void onItemLongClick(View view, int position);
}
