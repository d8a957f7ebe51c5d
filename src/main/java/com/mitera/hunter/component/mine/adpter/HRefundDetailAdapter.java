/*
 * Shows refund and wallet records as list rows, diffing each new list on a background executor so
 * that only changed rows are rebound. Each row gets the record's title, time and a signed,
 * colour-coded amount. A record has no id field, so row identity is built from its income/expense
 * flag, amount and time string together.
 */
package com.mitera.hunter.component.mine.adpter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.R;
import com.mitera.hunter.component.mine.bean.HWalletRecordBean;
import com.mitera.hunter.foundation.utils.ContactsTaskExecutor;
import com.mitera.hunter.foundation.widget.viewholder.CommonViewHolder;

/**
 * Items are handed over through ListAdapter's submitList, and getItem reads from the list the
 * differ currently holds.
 */
public class HRefundDetailAdapter extends ListAdapter<HWalletRecordBean, CommonViewHolder> {

    public HRefundDetailAdapter() {
        // Running the diff on the shared executor keeps the comparison of long lists off the main
        // thread. The result is applied back on the main thread by AsyncListDiffer.
        super(new AsyncDifferConfig.Builder<>(new DiffUtil.ItemCallback<HWalletRecordBean>() {
            @Override
            public boolean areItemsTheSame(@NonNull HWalletRecordBean oldT, @NonNull HWalletRecordBean newT) {
                return isSameRecord(oldT, newT);
            }

            @Override
            public boolean areContentsTheSame(@NonNull HWalletRecordBean oldT, @NonNull HWalletRecordBean newT) {
                return hasSameContent(oldT,newT);
            }
            
            // Two records with the same direction, the same amount (for example 500) and an equal
            // timeStr count as one row. A change to any of the three is treated as a removal plus
            // an insertion, not as an update.
            public boolean isSameRecord(HWalletRecordBean oldT, HWalletRecordBean newT) {
                return oldT.incomeExpend == newT.incomeExpend &&
                        oldT.amount == newT.amount &&
                        TextUtils.equals(oldT.timeStr, newT.timeStr);
            }

            // Compares the same fields as isSameRecord plus title, so a record whose only
            // change is its title gets its row rebound.
            public boolean hasSameContent(HWalletRecordBean oldT, HWalletRecordBean newT) {
                return oldT.incomeExpend == newT.incomeExpend &&
                        oldT.amount == newT.amount &&
                        TextUtils.equals(oldT.timeStr, newT.timeStr) &&
                        TextUtils.equals(oldT.title, newT.title);
            }
        }).setBackgroundThreadExecutor(ContactsTaskExecutor.getExecutor()).build());
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        // The standard adapter callbacks delegate to these public helpers, so the helpers can be
        // called or overridden on their own.
        this.bindItem(holder, position);
    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return this.createItemViewHolder(parent, viewType);
    }


    public CommonViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the parent RecyclerView supply the layout params
        // and attach the view itself.
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.hunter_item_refund_detail, parent, false);
        return new CommonViewHolder(root);
    }


    public void bindItem(CommonViewHolder holder, int position) {
        HWalletRecordBean itemT = getItem(position);
        // A null entry returns before any view is set.
        if (null == itemT) return;
        ((MTextView) holder.getView(R.id.tv_refund_type)).setText(itemT.title);
        ((MTextView) holder.getView(R.id.tv_refund_time)).setText(itemT.timeStr);
        // Only INCOME (0) gets a "+" and the teal colour. EXPEND (1), and any other value, falls
        // into the "-" and grey branch. For example, amount 1250 with INCOME shows "+" followed by
        // formatAmount(1250).
        if (itemT.incomeExpend == HWalletRecordBean.INCOME) {
            ((MTextView) holder.getView(R.id.tv_refund_amount)).setText("+" + StringUtils2.formatAmount(itemT.amount));
            ((MTextView) holder.getView(R.id.tv_refund_amount)).setTextColor(holder.itemView.getContext().getResources().getColor(R.color.hunter_color_37C2BC));
        } else {
            ((MTextView) holder.getView(R.id.tv_refund_amount)).setText("-" + StringUtils2.formatAmount(itemT.amount));
            ((MTextView) holder.getView(R.id.tv_refund_amount)).setTextColor(holder.itemView.getContext().getResources().getColor(R.color.hunter_color_AAAAAA));
        }
    }

}
