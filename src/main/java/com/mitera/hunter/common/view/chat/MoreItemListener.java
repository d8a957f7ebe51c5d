/*
 * Callbacks for taps, long presses and late releases on a "more" panel item.
 */
package com.mitera.hunter.common.view.chat;

public interface MoreItemListener {
    void onItemClick(PanItemBean panItemBean);

    void onItemLongClick(PanItemBean panItemBean);

    void onCancel();
}
