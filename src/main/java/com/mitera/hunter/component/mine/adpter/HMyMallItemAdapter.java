/*
 * Binds each mall item into one row layout with an icon, texts and an optional tag strip. Tapping
 * the row either passes the item's reason to T.ss, or logs a tracking event and routes to the
 * item's URL.
 */
package com.mitera.hunter.component.mine.adpter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.hunter.R;
import com.mitera.hunter.foundation.widget.recyclerview.HBaseRvAdapter;
import com.mitera.hunter.foundation.widget.recyclerview.HBaseViewHolder;
import com.mitera.hunter.net.bean.HunterItemMallBean;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.ui.flexbox.StringTagAdapter;
import com.lordera.ui.flexbox.widget.TagFlowLayout;

public class HMyMallItemAdapter extends HBaseRvAdapter {


    public HMyMallItemAdapter() {
        super(R.layout.hunter_item_my_mall);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object hunterItemMallBean) {
        // The casts assume the base adapter creates HBaseViewHolder instances and holds only
        // HunterItemMallBean items.
        bindMallItem((HBaseViewHolder) baseViewHolder, (HunterItemMallBean) hunterItemMallBean);
    }

    /**
     * 绑定mall item
     */
    protected void bindMallItem(HBaseViewHolder holder, final HunterItemMallBean item) {
        holder.setImageUrl(R.id.iv_avatar, item.icon)
                .setText(R.id.tv_prop_name, item.name)
                .setText(R.id.tv_prop_desc, item.itemDesc)
                .setText(R.id.tv_tag, item.tipDesc);
        TagFlowLayout flowlayoutTag = holder.getView(R.id.flowlayout_tag);
        // The tag strip gets a fresh adapter only when descs has entries; otherwise it is set to
        // GONE, so a recycled row never shows the previous item's tags.
        if(!LList.isEmpty(item.descs)){
            flowlayoutTag.setAdapter(new StringTagAdapter(mContext, item.descs));
            flowlayoutTag.setVisibility(View.VISIBLE);
        } else {
            flowlayoutTag.setVisibility(View.GONE);
        }
        holder.getView(R.id.cl_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A non-empty reason takes precedence: it is passed to T.ss, and neither the event
                // nor the routing happens.
                if (!LText.isEmptyOrNull(item.reason)) {
                    T.ss(item.reason);
                } else {
                    // The event is sent before routing, with the item's itemType as parameter "p".
                    EventTracker.obtain().action("hunter-itemmall-button").param("p",item.itemType).send();
                    new ZPProtocolRouter(mContext, item.toUrl).handleProtocol();
                }
            }
        });
    }
}
