/*
 * Binds a list of ServerDealBean records to rows of title, time and amount text. setData swaps in
 * the list and redraws every row. The item count comes from LList.getCount on that list, and each
 * bound row reads the record at its position.
 */
package com.mitera.bradelia.module.pay.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.zalsara.lbase.util.LList;

import java.util.List;

import net.bradelia.api.bean.ServerDealBean;

/**
 * The rows of a bean, wallet or order record list: title, time and amount.
 */
public class DealListAdapter extends RecyclerView.Adapter<DealListAdapter.Holder> {

    /**
     * Held as given, not copied. A caller that changes the list afterwards must call setData or a
     * notify method again.
     */
    private List<ServerDealBean> data;

    public void setData(List<ServerDealBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_deal, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ServerDealBean bean = data.get(position);
        holder.titleText.setText(bean.title);
        holder.timeText.setText(bean.timeStr);
        holder.amountText.setText(bean.amount);
    }

    @Override
    public int getItemCount() {
        return LList.getCount(data);
    }

    /**
     * Looks up the three text views once per inflated row, so rebinding only sets text.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView titleText;
        final TextView timeText;
        final TextView amountText;

        Holder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_deal_title);
            timeText = itemView.findViewById(R.id.tv_deal_time);
            amountText = itemView.findViewById(R.id.tv_deal_amount);
        }
    }
}
