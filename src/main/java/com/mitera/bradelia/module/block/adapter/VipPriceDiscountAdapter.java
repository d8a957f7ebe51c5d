/*
 * Shows a list of VIP price levels as cards in the same item_price_discount layout and keeps one
 * level selected, matched by priceId. The host passes the levels and sets the starting choice
 * through setSelectedLevel. bindItem paints the matching card gold with light brown text and the
 * others white, and shows a discount tag only where hasDiscount is true. A tap on an unselected
 * card replaces the shared selectedLevel, notifies the VipPriceSelectListener and rebinds every
 * row, so the highlight moves to the tapped card.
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

import net.bradelia.api.bean.ServerVipPriceLevelBean;

public class VipPriceDiscountAdapter extends RecyclerView.Adapter<VipPriceDiscountAdapter.VipPriceViewHolder> {
    private Context context;
    /**
     * The adapter's own list, filled by replaceLevels; it is never null, even when the constructor
     * receives null.
     */
    private List<ServerVipPriceLevelBean> levels = new ArrayList<>();
    private ServerVipPriceLevelBean selectedLevel;
    private VipPriceSelectListener listener;

    public VipPriceDiscountAdapter(Context context, List<ServerVipPriceLevelBean> levels, VipPriceSelectListener listener) {
        this.context = context;
        this.listener = listener;
        replaceLevels(levels);
    }

    /**
     * Clears, then copies the elements, so the adapter is not affected by later edits to the
     * caller's list.
     */
    private void replaceLevels(List<ServerVipPriceLevelBean> list) {
        this.levels.clear();
        if (list != null) {
            this.levels.addAll(list);
        }
    }

    /**
     * Only stores the level; rows already on screen keep their old styling until they are bound
     * again.
     */
    public void setSelectedLevel(ServerVipPriceLevelBean selectedLevel) {
        this.selectedLevel = selectedLevel;
    }

    public ServerVipPriceLevelBean getSelectedLevel() {
        return selectedLevel;
    }

    @Override
    public void onBindViewHolder(VipPriceViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public VipPriceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPriceViewHolder(parent, viewType);
    }

    public VipPriceViewHolder createPriceViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_price_discount, parent, false);
        return new VipPriceViewHolder(view);
    }

    public void bindItem(VipPriceViewHolder holder, final int position) {
        final ServerVipPriceLevelBean level = getLevel(position);
        // A null element is skipped, and the recycled view keeps whatever it showed before.
        if (level == null) return;
        int horizontalSpace = 0;
        // Position 0 gets a 30-pixel left inset. Every other row sets 0 explicitly so that a
        // recycled holder loses that inset.
        if (position == 0) horizontalSpace = 30;
        holder.parentLayout.setPadding(horizontalSpace, 0, 0, 0);

        if (selectedLevel != null && selectedLevel.priceId == level.priceId) {
            holder.priceText.setTextColor(ContextCompat.getColor(context, R.color.app_light_brow));
            // The tag is cleared with resource 0 when there is no discount; without that, a
            // recycled card could keep an earlier tag.
            holder.tagImage.setImageResource(level.hasDiscount() ? R.mipmap.ic_discount_gold : 0);
            holder.priceText.setBackgroundResource(R.drawable.bg_discount_gold);
        } else {
            holder.priceText.setTextColor(ContextCompat.getColor(context, R.color.app_white));
            holder.priceText.setBackgroundResource(R.drawable.bg_discount_white);
            holder.tagImage.setImageResource(level.hasDiscount() ? R.mipmap.ic_discount_red : 0);
        }
        SpannableStringBuilder sBuilder = buildPriceText(level.expireName, level.beanCount, level.unitDesc);
        holder.priceText.setText(sBuilder);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no starting selection set, taps are ignored. A tap on the card that is
                // already selected is also ignored, which keeps the listener from firing
                // repeatedly.
                if (selectedLevel == null || selectedLevel.priceId == level.priceId) return;
                selectedLevel = level;
                // position is the value captured when this row was bound.
                if (listener != null) listener.onPriceSelected(selectedLevel, position);
                // A full rebind is needed so that the old gold card is restyled white.
                notifyDataSetChanged();
            }
        });
    }

    private ServerVipPriceLevelBean getLevel(int position) {
        return levels.get(position);
    }


    @Override
    public int getItemCount() {
        return LList.getCount(levels);
    }

    public interface VipPriceSelectListener {
        void onPriceSelected(ServerVipPriceLevelBean selectedLevel, int position);
    }

    /**
     * Builds the label as the expiry name, a line break, the non-negative count and the unit, with
     * only the expiry name scaled by 1.2. For example "1 month", -5 and "beans" give "1
     * month\n0beans", with the span over characters 0 to 7. When the name is empty, timeLen stays
     * 0 and the span is empty.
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
     * Looks up the padded root, the price text and the discount tag once per inflated card, so
     * bindItem can restyle them directly.
     */
    static class VipPriceViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout parentLayout;
        TextView priceText;
        ImageView tagImage;

        VipPriceViewHolder(View view) {
            super(view);
            parentLayout = view.findViewById(R.id.parent);
            priceText = view.findViewById(R.id.tv_discount_text);
            tagImage = view.findViewById(R.id.iv_discount_tag);
        }
    }
}
