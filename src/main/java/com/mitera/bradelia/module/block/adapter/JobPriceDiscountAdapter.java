/*
 * Shows a list of job price options as item_price_discount cards and keeps one of them selected,
 * matched by priceId. The host passes the list and sets the first choice through setSelectedPrice.
 * bindItem styles a card green when its priceId matches the selection and gray otherwise, and
 * shows a discount tag only where hasDiscount is true. A tap on another card replaces the shared
 * selectedPrice, reports it to the JobPriceSelectListener and rebinds all rows, so the old and new
 * cards swap styles.
 */
package com.mitera.bradelia.module.block.adapter;

import android.content.Context;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.ServerPrivilegePriceBean;

/**
 * 描述：职位金额折扣项目
 */
public class JobPriceDiscountAdapter extends RecyclerView.Adapter<JobPriceDiscountAdapter.JobPriceViewHolder> {
    private Context context;
    private List<ServerPrivilegePriceBean> prices = new ArrayList<>();
    /**
     * Matched by priceId, not by identity, so a different bean with the same id still highlights
     * its card.
     */
    private ServerPrivilegePriceBean selectedPrice;
    private JobPriceSelectListener listener;

    public JobPriceDiscountAdapter(Context context, List<ServerPrivilegePriceBean> prices, JobPriceSelectListener listener) {
        this.context = context;
        this.listener = listener;
        replacePrices(prices);
    }

    /**
     * Copies the elements, so later changes to the caller's list are not seen here; a null list
     * leaves zero rows.
     */
    private void replacePrices(List<ServerPrivilegePriceBean> list) {
        this.prices.clear();
        if (list != null) {
            this.prices.addAll(list);
        }
    }

    /**
     * Does not rebind, so a change made after the rows are shown appears only when they are next
     * bound.
     */
    public void setSelectedPrice(ServerPrivilegePriceBean selectedPrice) {
        this.selectedPrice = selectedPrice;
    }

    public ServerPrivilegePriceBean getSelectedPrice() {
        return selectedPrice;
    }

    @Override
    public void onBindViewHolder(JobPriceViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public JobPriceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPriceViewHolder(parent, viewType);
    }

    public JobPriceViewHolder createPriceViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_price_discount, parent, false);
        return new JobPriceViewHolder(view);
    }

    public void bindItem(JobPriceViewHolder holder, final int position) {
        final ServerPrivilegePriceBean item = getPrice(position);
        if (item == null) return;
        int horizontalSpace = 0;
        // Only the first card gets 30 pixels of left padding; other positions reset it to 0
        // because a recycled holder may still carry it.
        if (position == 0) horizontalSpace = 30;
        holder.parentLayout.setPadding(horizontalSpace, 0, 0, 0);

        // With no selection set, every card takes the gray branch.
        if (selectedPrice != null && selectedPrice.priceId == item.priceId) {
            holder.priceText.setTextColor(ContextCompat.getColor(context, R.color.app_green));
            holder.tagImage.setImageResource(item.hasDiscount() ? R.mipmap.ic_discount_green : 0);
            holder.priceText.setBackgroundResource(R.drawable.bg_discount_green);
        } else {
            holder.priceText.setTextColor(ContextCompat.getColor(context, R.color.text_c6));
            holder.priceText.setBackgroundResource(R.drawable.bg_discount_gray);
            holder.tagImage.setImageResource(item.hasDiscount() ? R.mipmap.ic_discount_red : 0);
        }
        SpannableStringBuilder sBuilder = buildPriceText(item.expireName, item.beanCount, item.unitDesc);
        holder.priceText.setText(sBuilder);

        holder.itemView.setOnClickListener(v -> {
            // Taps do nothing until a selection has been set through setSelectedPrice, and tapping
            // the selected card also does nothing, so the listener fires only on a real change.
            if (selectedPrice == null || selectedPrice.priceId == item.priceId) return;
            selectedPrice = item;
            if (listener != null) listener.onPriceSelected(selectedPrice, position);
            // Rebinding every row is what turns the previously selected card gray again.
            notifyDataSetChanged();
        });
    }

    private ServerPrivilegePriceBean getPrice(int position) {
        return prices.get(position);
    }


    @Override
    public int getItemCount() {
        return LList.getCount(prices);
    }

    public interface JobPriceSelectListener {
        void onPriceSelected(ServerPrivilegePriceBean selectedPrice, int position);
    }

    /**
     * Puts the expiry name on its own line above the count and unit, and enlarges only the name.
     * For example "30 days", 120 and "beans" give "30 days\n120beans" with the span over
     * characters 0 to 7, so the line break and the second line keep normal size. A negative count
     * prints as 0, and an empty expiry name keeps timeLen at 0, so the span covers nothing.
     */
    private SpannableStringBuilder buildPriceText(String expireName, int beanCount, String unitDesc) {
        String text = "";
        int timeLen = 0;
        if (!TextUtils.isEmpty(expireName)) {
            text += expireName + "\n";
            timeLen = expireName.length();
        }

        text += beanCount < 0 ? 0 : beanCount;

        if (!TextUtils.isEmpty(unitDesc)) {
            text += unitDesc;
        }
        SpannableStringBuilder sBuilder = new SpannableStringBuilder(text);
        sBuilder.setSpan(new RelativeSizeSpan(1.2f), 0, timeLen, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//设置time字体大小
        return sBuilder;
    }

    /**
     * Holds the three views that bindItem restyles: the root that receives the padding, the price
     * label and the discount tag image.
     */
    static class JobPriceViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout parentLayout;
        TextView priceText;
        ImageView tagImage;

        JobPriceViewHolder(View view) {
            super(view);
            parentLayout = view.findViewById(R.id.parent);
            priceText = view.findViewById(R.id.tv_discount_text);
            tagImage = view.findViewById(R.id.iv_discount_tag);
        }
    }
}
