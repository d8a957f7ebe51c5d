/*
 * Lists proxy companies as rows showing a logo, a name, an optional industry tag, a description
 * and an anonymity icon. A tap on the row calls select, and a tap on the edit icon calls edit,
 * both with the bound bean. The listener is fixed at construction, and a null listener makes both
 * taps do nothing.
 */
package com.mitera.hunter.component.proxycom.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.hunter.R;
import com.mitera.hunter.foundation.entity.JobRecord;
import com.mitera.hunter.foundation.widget.recyclerview.HBaseRvAdapter;
import com.mitera.hunter.foundation.widget.recyclerview.HBaseViewHolder;

import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

public class HProxyComSelectAdapter extends HBaseRvAdapter {
    private OnProxyComSelectListener listener;

    public HProxyComSelectAdapter(OnProxyComSelectListener listener) {
        super(R.layout.hunter_item_proxy_com_select);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem((HBaseViewHolder) helper, (JobRecord.ProxyCompanyBean) item);
    }

    protected void bindItem(HBaseViewHolder holder, final JobRecord.ProxyCompanyBean item) {
        holder.setImageUrl(R.id.iv_logo, item.logo);
        holder.setText(R.id.tv_proxy_com_name, item.name4Hunter);
        ZPUIRoundButton comTagTv = (ZPUIRoundButton) holder.getView(R.id.tv_proxy_com_tag);
        // Null or empty industryDesc hides the tag; both branches set visibility so recycled rows
        // don't keep a stale state.
        if (TextUtils.isEmpty(item.industryDesc)) {
            comTagTv.setVisibility(View.GONE);
        } else {
            comTagTv.setVisibility(View.VISIBLE);
            comTagTv.setText(item.industryDesc);
        }
        holder.setText(R.id.tv_proxy_com_desc, item.proxyComDesc);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.select(item);
                }
            }
        });
        // The edit icon has its own click handler, separate from the row's select tap.
        holder.getView(R.id.iv_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.edit(item);
                }
            }
        });
        // The anonymity icon's visibility is driven by whether name4GeekCode is positive.
        holder.setGone(R.id.iv_proxy_anonymous, item.name4GeekCode > 0);
    }


    public interface OnProxyComSelectListener {
        void select(JobRecord.ProxyCompanyBean item);

        void edit(JobRecord.ProxyCompanyBean item);
    }
}
