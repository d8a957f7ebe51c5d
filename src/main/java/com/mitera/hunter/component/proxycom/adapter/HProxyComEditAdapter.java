/*
 * Shows a fixed list of editable company fields, with each entry's getItemType choosing the row
 * type. All four types inflate the same layout, so they differ only in binding: each puts a fixed
 * title and the entry's value into the ZPUIItemView under item_view. bindItem checks both the row
 * type and the entry class before dispatching to a binder. The constructor's list becomes the
 * adapter's data.
 */
package com.mitera.hunter.component.proxycom.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.hunter.R;
import com.mitera.hunter.component.proxycom.entity.ProxyComAnonymousItem;
import com.mitera.hunter.component.proxycom.entity.ProxyComBrandItem;
import com.mitera.hunter.component.proxycom.entity.ProxyComDescItem;
import com.mitera.hunter.component.proxycom.entity.ProxyComItem;
import com.mitera.hunter.component.proxycom.entity.ProxyComNameItem;
import com.mitera.hunter.foundation.widget.recyclerview.HBaseViewHolder;
import com.mitera.hunter.net.bean.HunterLevelBean;
import com.lordera.ui.ZPUIItemView;

import java.util.List;

public class HProxyComEditAdapter extends BaseMultiItemQuickAdapter {
    public HProxyComEditAdapter(List data) {
        super(data);
        // item types: 0 name, 1 brand, 2 description, 3 anonymous level
        addItemType(0, R.layout.hunter_item_proxy_com_edit);
        // Sharing one layout lets every row type reuse the same item_view lookup.
        addItemType(1, R.layout.hunter_item_proxy_com_edit);
        addItemType(2, R.layout.hunter_item_proxy_com_edit);
        addItemType(3, R.layout.hunter_item_proxy_com_edit);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Assumes the library creates holders as HBaseViewHolder and that every entry is a
        // ProxyComItem, or the cast throws.
        bindItem((HBaseViewHolder) helper, (ProxyComItem) item);
    }

    protected void bindItem(HBaseViewHolder holder, ProxyComItem item) {
        // Both the type code and the class must agree; an entry whose code does not match its
        // class is left unbound.
        int type = holder.getItemViewType();
        if (type == 0 && item instanceof ProxyComNameItem) {
            bindNameItem(holder, (ProxyComNameItem) item);
        } else if (type == 1 && item instanceof ProxyComBrandItem) {
            bindBrandItem(holder, (ProxyComBrandItem) item);
        } else if (type == 2 && item instanceof ProxyComDescItem) {
            bindDescItem(holder, (ProxyComDescItem) item);
        } else if (type == 3 && item instanceof ProxyComAnonymousItem) {
            bindAnonymousItem(holder, (ProxyComAnonymousItem) item);
        }
    }

    private void bindNameItem(HBaseViewHolder holder, ProxyComNameItem item) {
        ZPUIItemView view = (ZPUIItemView) holder.getView(R.id.item_view);
        // Titles are fixed strings, and only the content comes from the entry.
        view.setTitle("企业名称");
        view.setContent(item.name);
    }

    private void bindBrandItem(HBaseViewHolder holder, ProxyComBrandItem item) {
        ZPUIItemView view = (ZPUIItemView) holder.getView(R.id.item_view);
        view.setTitle("企业品牌");
        view.setContent(item.brand);
    }

    private void bindDescItem(HBaseViewHolder holder, ProxyComDescItem item) {
        ZPUIItemView view = (ZPUIItemView) holder.getView(R.id.item_view);
        view.setTitle("企业描述");
        view.setContent(item.description);
    }

    private void bindAnonymousItem(HBaseViewHolder holder, ProxyComAnonymousItem item) {
        // The level may be null when an anonymous entry is built without one.
        HunterLevelBean levelBean = item.level;
        ZPUIItemView view = (ZPUIItemView) holder.getView(R.id.item_view);
        view.setTitle("企业匿名");
        // With a null level the content is left empty.
        if (levelBean != null) {
            view.setContent(levelBean.name);
        } else {
            view.setContent("");
        }
    }
}
