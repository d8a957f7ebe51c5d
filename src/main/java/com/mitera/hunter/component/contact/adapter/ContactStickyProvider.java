/*
 * Binds the sticky header rows of the contact list and forwards taps to the owning
 * HContactPagingAdapter, which holds the expand state. The header shows the row's name and an
 * arrow chosen by ContactItemBean.isExpand; onBindView passes the tapped header's ContactData to
 * adapter.toggleExpand.
 */
package com.mitera.hunter.component.contact.adapter;

import com.mitera.hunter.R;
import com.mitera.hunter.foundation.entity.ContactData;
import com.mitera.hunter.foundation.widget.recyclerview.BaseRecyclerAdapter;
import com.mitera.hunter.foundation.widget.recyclerview.HBaseViewHolder;
import com.mitera.hunter.net.bean.ContactItemBean;
import com.zalsara.lbase.util.LText;

class ContactStickyProvider extends BaseRecyclerAdapter {

    /**
     * Shared list adapter that owns expansion; set only by the constructor.
     */
    private HContactPagingAdapter adapter;

    @Override
    public void onBindView(HBaseViewHolder holder, Object data, int pos) {
        toggleExpand(holder, (ContactData) data, pos);

    }

    @Override
    public void bindView(HBaseViewHolder h, Object data, int pos) {
        bindHeader(h, (ContactData) data, pos);
    }


    public ContactStickyProvider(HContactPagingAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getItemCount() {
        return -1;
    }

    @Override
    public int getItemViewType() {
        return R.layout.hunter_f3_item_contact_sticky;
    }

    public void bindHeader(HBaseViewHolder h, ContactData contact, int pos) {
        h.setTextOrGone(R.id.tv_expand_all, (CharSequence) contact.name);
        if (ContactItemBean.isExpand(contact)) {
            h.setImageResource(R.id.img_arrow, R.drawable.ic_arrow_collapse);
        } else {
            h.setImageResource(R.id.img_arrow, R.drawable.ic_arrow_expand);
        }
        // The arrow's visibility depends on whether the header has a name, the same text bound to
        // tv_expand_all.
        h.setGone(R.id.img_arrow, !LText.empty(contact.name));
    }

    public void toggleExpand(HBaseViewHolder h, ContactData contact, int pos) {
        adapter.toggleExpand(contact);
    }

}
