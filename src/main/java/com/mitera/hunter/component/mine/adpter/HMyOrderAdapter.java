/*
 * Lists order records in a RecyclerView from a list the adapter owns. setItems replaces that
 * list's contents and redraws all rows. Binding fills type, time, amount and a status line, where
 * status 1 and any other status use different text and colours. View type 0 selects a notice
 * layout that binding leaves unfilled.
 */
package com.mitera.hunter.component.mine.adpter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.R;
import com.mitera.hunter.foundation.widget.viewholder.CommonViewHolder;
import com.mitera.hunter.net.bean.privilege.HunterOrderItemBean;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

public class HMyOrderAdapter extends RecyclerView.Adapter {


    private List<HunterOrderItemBean> orders;

    public HMyOrderAdapter() {
        // Starting with an empty list makes the count 0 until setItems is called.
        this.orders = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((CommonViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return createOrderViewHolder(viewGroup, viewType);
    }

    public CommonViewHolder createOrderViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        // Type 0 inflates the notice layout; every other type uses the order row layout.
        if (viewType == 0) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.hunter_item_my_order_notice, viewGroup, false);
        } else {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.hunter_item_my_order, viewGroup, false);
        }
        return new CommonViewHolder(view);
    }

    public void bindViewHolder(CommonViewHolder commonViewHolder, int position) {
        HunterOrderItemBean orderItem = getItem(position);
        // getItem goes through LList.getElement, and a null result leaves the row unbound instead
        // of throwing.
        if (orderItem == null) {
            return;
        }
        if (getItemViewType(position) == 0) {
            return;
        }
        ((MTextView) commonViewHolder.getView(R.id.tv_order_type)).setText(orderItem.orderType);
        ((MTextView) commonViewHolder.getView(R.id.tv_order_time)).setText(orderItem.bzbTime);
        ((MTextView) commonViewHolder.getView(R.id.tv_order_amount)).setText("¥" + orderItem.bzbAmout);
        // Status 1 shows "支付成功" in the AAAAAA colour; any other status shows the refund, for
        // example bzbRefundAmout "50" becomes "已退款¥50", in the FFAA32 colour.
        if (orderItem.status == 1) {
            ((MTextView) commonViewHolder.getView(R.id.tv_order_refund_amount)).setText("支付成功");
            ((MTextView) commonViewHolder.getView(R.id.tv_order_refund_amount)).setTextColor(commonViewHolder.itemView.getContext().getResources().getColor(R.color.hunter_color_AAAAAA));
        } else {
            ((MTextView) commonViewHolder.getView(R.id.tv_order_refund_amount)).setText("已退款¥" + orderItem.bzbRefundAmout);
            ((MTextView) commonViewHolder.getView(R.id.tv_order_refund_amount)).setTextColor(commonViewHolder.itemView.getContext().getResources().getColor(R.color.hunter_color_FFAA32));
        }

    }

    @Override
    public int getItemCount() {
        return LList.getCount(orders);
    }

    private HunterOrderItemBean getItem(int position) {
        return LList.getElement(orders, position);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports type 1, so rows are created from the order row layout.
        return 1;
    }

    public void setItems(List<HunterOrderItemBean> orderItems) {
        // A null list is ignored and the current rows stay.
        if (orderItems != null) {
            if (!orders.isEmpty()) {
                orders.clear();
            }
            // addAll copies the elements into the adapter's own list, so later additions to or
            // removals from the caller's list do not change the rows.
            orders.addAll(orderItems);
            notifyDataSetChanged();
        }
    }
}
