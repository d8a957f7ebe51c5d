/*
 * Shows a list of privilege price options in which exactly one option is highlighted as selected,
 * and reports each new selection to a listener. The constructor copies the given list and selects
 * its first entry at once, so the listener fires during construction. On bind, each row compares
 * its price's priceId with the current selection to pick a background. Tapping an unselected row
 * updates the selection, notifies the listener and redraws every row.
 */
package com.mitera.bradelia.module.block.adapter;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.dialog.VipPrivilegeMultiTimeRangeTestADialog;
import com.mitera.bradelia.module.block.utils.FakeBoldStyle;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.ServerPrivilegePriceBean;

public class VipPrivilegePriceTimeRangeTestBAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private List<ServerPrivilegePriceBean> priceList = new ArrayList<>();
    private VipPrivilegeMultiTimeRangeTestADialog.PrivilegeSelectListener priceSelectListener;
    /**
     * Holds the chosen option; rows match it by priceId, not by reference, so an equal-id bean
     * from a new list still counts as selected.
     */
    private ServerPrivilegePriceBean selectedPrice;

    /**
     * The caller's list is copied into priceList, so later changes to that list are not seen here;
     * an empty or null list leaves nothing selected and the listener uncalled.
     */
    public VipPrivilegePriceTimeRangeTestBAdapter(Activity activity, List<ServerPrivilegePriceBean> list,
                                                   VipPrivilegeMultiTimeRangeTestADialog.PrivilegeSelectListener listener) {
        this.activity = activity;
        this.priceSelectListener = listener;
        priceList.clear();
        if (!LList.isEmpty(list)) {
            priceList.addAll(list);
            selectPrice(list.get(0));
        }
    }

    /**
     * Stores the selection and notifies the listener but does not redraw rows; callers outside
     * bind must refresh the adapter themselves.
     */
    public void selectPrice(ServerPrivilegePriceBean price) {
        this.selectedPrice = price;
        if (priceSelectListener != null) {
            priceSelectListener.onPrivilegeSelect(price);
        }
    }

    @Override
    public int getItemCount() {
        return LList.getCount(priceList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPrivilegeViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPrivilegeViewHolder((PrivilegeViewHolder) holder, position);
    }

    public PrivilegeViewHolder createPrivilegeViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_vip_privilege_time_range_test_b, parent, false);
        return new PrivilegeViewHolder(view);
    }

    public void bindPrivilegeViewHolder(PrivilegeViewHolder holder, int position) {
        ServerPrivilegePriceBean price = getPriceAt(position);
        // An out-of-range position yields null from getPriceAt, and the row is then left as it
        // was.
        if (price == null) return;

        boolean isCurrentSelected = (selectedPrice != null && selectedPrice.priceId == price.priceId);

        holder.applySelection(isCurrentSelected);

        // 8 is the value of View.GONE, passed to MTextView's helper as the visibility to use with
        // this text.
        holder.timeText.setTextWithVisibility(price.expireName, 8);
        holder.averagePriceText.setTextWithVisibility(price.averagePrice, 8);

        holder.priceText.setText(buildPriceText(price.beanCount, price.unitDesc));

        // isCurrentSelected is captured when the row is bound; notifyDataSetChanged rebinds every
        // row, so each listener gets a fresh value. Tapping the already selected row does nothing
        // and does not notify the listener again.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isCurrentSelected) {
                    selectPrice(price);
                    notifyDataSetChanged();
                }
            }
        });
    }

    private ServerPrivilegePriceBean getPriceAt(int position) {
        return LList.getElement(priceList, position);
    }

    /**
     * Builds the count with an optional unit after it, and styles only the count's digits. For
     * example, count 120 and unit "/mo" give "120/mo", with characters 0 to 3 enlarged 1.8 times
     * and fake-bolded while the unit keeps normal size.
     */
    private SpannableStringBuilder buildPriceText(int count, String unitDesc) {
        String countStr = String.valueOf(count);
        String displayText = countStr;
        if (!TextUtils.isEmpty(unitDesc)) {
            displayText += unitDesc;
        }

        SpannableStringBuilder styledText = new SpannableStringBuilder(displayText);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.8f);
        styledText.setSpan(sizeSpan, 0, countStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        FakeBoldStyle boldStyle = new FakeBoldStyle(1);
        styledText.setSpan(boldStyle, 0, countStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return styledText;
    }

    static class PrivilegeViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        MTextView timeText;
        MTextView priceText;
        MTextView averagePriceText;

        PrivilegeViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.ll_parent);
            timeText = itemView.findViewById(R.id.tv_privilege_time);
            priceText = itemView.findViewById(R.id.tv_privilege_price);
            averagePriceText = itemView.findViewById(R.id.tv_average_price);
        }

        /**
         * Only the container background marks selection, so every bind must call this to overwrite
         * state left over from a recycled holder.
         */
        void applySelection(boolean isSelected) {
            container.setBackgroundResource(isSelected ? R.drawable.bg_vip_privilege_item_select : R.drawable.bg_vip_privilege_item_default);
        }
    }
}
