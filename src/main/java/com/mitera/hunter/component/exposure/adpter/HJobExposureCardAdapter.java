/*
 * Feeds a RecyclerView with a job-exposure purchase card built from a flat list of HBuyItemBean.
 * Each item's type field picks both the layout and how its content object is cast and bound.
 * setItems replaces the list and redraws everything, and creation and binding switch on the same
 * type numbers. Types 0 to 2 fill a header card with up to two tips, the chosen job row, and a row
 * of meal cells with their coupon lines. Type 3 drives a MarqueeView that is stopped on bind and
 * detach and started on attach, and taps leave only through the optional OnCardItemClickListener.
 */
package com.mitera.hunter.component.exposure.adpter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.base.BaseApplication;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.R;
import com.mitera.hunter.foundation.widget.marqueeview.MarqueeView;
import com.mitera.hunter.foundation.widget.viewholder.CommonViewHolder;
import com.mitera.hunter.net.bean.buy.HBuyItemBean;
import com.mitera.hunter.net.bean.buy.HDescBean;
import com.mitera.hunter.net.bean.buy.HDiscountBean;
import com.mitera.hunter.net.bean.buy.exposure.HJobBean;
import com.mitera.hunter.net.bean.buy.exposure.HJobExposureCardBean;
import com.mitera.hunter.net.bean.buy.exposure.HJobExposureMealBean;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.Scale;
import com.lordera.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class HJobExposureCardAdapter extends RecyclerView.Adapter {

    /**
     * Backing rows, owned by the adapter: setItems copies elements into it rather than keeping the
     * caller's list.
     */
    List<HBuyItemBean> items = new ArrayList<>();
    /**
     * May be null; every click handler checks it at click time, so it can be set before or after
     * binding.
     */
    OnCardItemClickListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCardItem((CommonViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCardViewHolder(parent, viewType);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        handleViewAttached((CommonViewHolder) holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        handleViewDetached((CommonViewHolder) holder);
    }

    /**
     * Maps view types to layouts: 0 header card, 1 job row, 2 meal container, 3 marquee. Any other
     * number also gets the marquee layout, though bindCardItem binds nothing for it.
     */
    public CommonViewHolder createCardViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hunter_item_job_exposure_card_title, parent, false);
        } else if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hunter_item_job_exposure_card_job, parent, false);
        } else if (viewType == 2) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hunter_item_chat_item_meal_container, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hunter_item_job_exposure_card_marquee, parent, false);
        }
        return new CommonViewHolder(view);
    }

    /**
     * Casts item.getContent() by view type, so each item's type must match its content class:
     * HJobExposureCardBean for 0, HJobBean for 1, a list of HJobExposureMealBean for 2 and a list
     * of strings for 3, or the cast fails. A null item, or null or empty content, ends binding
     * early.
     */
    public void bindCardItem(CommonViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        HBuyItemBean item = getItem(position);
        if (item == null) return;
        if (viewType == 0) {
            HJobExposureCardBean data = (HJobExposureCardBean) item.getContent();
            if (data == null) return;
            ((MTextView) holder.getView(R.id.tv_tip)).setText(data.tipDesc);
            ((MTextView) holder.getView(R.id.tv_title)).setText(data.name);
            ((SimpleDraweeView) holder.getView(R.id.iv_title)).setImageURI(data.icon);
            // The VIP logo is only made visible when a logo URL is present; an empty one leaves
            // the view's visibility as it was.
            if (!LText.isEmptyOrNull(data.vipLogo)) {
                ((SimpleDraweeView) holder.getView(R.id.iv_vip_logo)).setImageURI(data.vipLogo);
                ((SimpleDraweeView) holder.getView(R.id.iv_vip_logo)).setVisibility(View.VISIBLE);
            }
            // Only the first two descs are shown, each in its own fixed slot; with one desc the
            // second slot is left untouched, and extra entries are ignored.
            if (LList.isEmpty(data.descs) || data.descs.size() < 1) return;
            HDescBean hDescBean1 = data.descs.get(0);
            ((SimpleDraweeView) holder.getView(R.id.iv_tip1)).setImageURI(hDescBean1.icon);
            ((MTextView) holder.getView(R.id.tv_tip1_title)).setText(hDescBean1.title);
            ((MTextView) holder.getView(R.id.tv_tips1_desc)).setText(hDescBean1.desc);
            if (data.descs.size() < 2) return;
            HDescBean hDescBean2 = data.descs.get(1);
            ((SimpleDraweeView) holder.getView(R.id.iv_tip2)).setImageURI(hDescBean2.icon);
            ((MTextView) holder.getView(R.id.tv_tip2_title)).setText(hDescBean2.title);
            ((MTextView) holder.getView(R.id.tv_tips2_desc)).setText(hDescBean2.desc);
        } else if (viewType == 1) {
            HJobBean data = (HJobBean) item.getContent();
            if (data == null) return;
            ((MTextView) holder.getView(R.id.tv_position)).setText(data.jobName);
            ((MTextView) holder.getView(R.id.tv_position_desc)).setText(StringUtils2.join(" | ", data.salaryDesc, data.name4Hunter, data.locationName));
            // Re-set on every bind, replacing the listener from the holder's previous position; it
            // reports only that the change-position button was tapped.
            holder.getView(R.id.tv_change_position).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onChangePositionClick();
                }
            });
        } else if (viewType == 2) {
            List<HJobExposureMealBean> mealList = (List<HJobExposureMealBean>) item.getContent();
            if (LList.isEmpty(mealList)) return;
            // The first eight characters keep the title's default style. From index 8, where the
            // parenthesized note starts, to the end, the text is drawn in grey #AAAAAA at 12dp,
            // converted to pixels because AbsoluteSizeSpan's int constructor takes pixels.
            String string = "请选择合适的套餐" +
                    "（以下为单个职位价格）";
            SpannableString spanString = new SpannableString(string);
            spanString.setSpan(new AbsoluteSizeSpan(Scale.dip2px(BaseApplication.getApplication(), 12)), 8, spanString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#AAAAAA")), 8, spanString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ((MTextView) holder.getView(R.id.tv_title)).setText(spanString);
            LinearLayout mealLayout = ((LinearLayout) holder.getView(R.id.ll_meal_container));
            // Recycled holders still hold the cells from their last bind, so these are removed
            // first; otherwise every rebind would append another set of meals.
            if (mealLayout.getChildCount() > 0) {
                mealLayout.removeAllViews();
            }
            ConstraintLayout couponContainer = ((ConstraintLayout) holder.getView(R.id.cl_coupon_container));
            bindMealContainer(holder, mealList, mealLayout, couponContainer);
        } else if (viewType == 3) {
            ((MarqueeView) holder.getView(R.id.marqueeView)).stopFlipping();
            // The marquee is stopped before the empty check, so an empty list leaves it stopped;
            // otherwise the strings reach show() 200 ms later through postDelayed on the same
            // view.
            List<String> mealList = (List<String>) item.getContent();
            if (LList.isEmpty(mealList)) return;
            ((MarqueeView) holder.getView(R.id.marqueeView)).postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((MarqueeView) holder.getView(R.id.marqueeView)).show(mealList);
                }
            }, 200);
        }
    }

    /**
     * Inflates one cell per meal into mealLayout in list order. Only a checked meal sets the row's
     * tag and fills couponContainer, so with none checked the coupon area keeps its previous
     * visibility. With several checked, the last one wins because the discount list is cleared
     * each time.
     */
    private void bindMealContainer(CommonViewHolder holder, List<HJobExposureMealBean> mealList, LinearLayout mealLayout, ConstraintLayout couponContainer) {
        for (HJobExposureMealBean meal : mealList) {
            ViewGroup mealItem = (ViewGroup) LayoutInflater.from(holder.itemView.getContext()).inflate(R.layout.hunter_item_job_exposure_meal, mealLayout, false);
            mealItem.setSelected(meal.checked);
            MTextView tvOriginPrice = mealItem.findViewById(R.id.tv_origin_price);
            MTextView tvExpireDesc = mealItem.findViewById(R.id.tv_expire_desc);
            MTextView tvTip = mealItem.findViewById(R.id.tv_tip);
            tvOriginPrice.setText("¥" + StringUtils2.formatAmount(meal.originPrice, false));
            tvExpireDesc.setText(meal.expireDesc);
            // TextUtils.isEmpty treats null as empty, so a null or empty tipDesc hides the tip.
            if (TextUtils.isEmpty(meal.tipDesc)) {
                tvTip.setVisibility(View.GONE);
            } else {
                tvTip.setText(meal.tipDesc);
                tvTip.setVisibility(View.VISIBLE);
            }
            // Zero width with weight 1 splits the row equally. With three meals and 10dp on each
            // side of every cell, 60dp goes to margins and each cell gets a third of the rest.
            LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            cellParams.weight = 1;
            int tenDp = ScreenUtils.dpToPx(mealLayout.getContext(), 10);
            cellParams.setMargins(tenDp, 0, tenDp, 0);
            mealLayout.addView(mealItem, cellParams);
            // The checked cell is stored as the row's tag, reachable from the mealLayout later
            // passed to onMealClick.
            if (meal.checked)
                mealLayout.setTag(mealItem);
            // Each cell's listener captures its own meal and hands over the row, the coupon
            // container and the tapped cell.
            mealItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onMealClick(meal, mealLayout, couponContainer, v);
                }
            });
            if (meal.checked) {

                List<HDiscountBean> discountList = meal.discountInfo;
                if (LList.isEmpty(discountList)) {
                    couponContainer.setVisibility(View.GONE);
                } else {
                    couponContainer.setVisibility(View.VISIBLE);
                    LinearLayout discountContainer = couponContainer.findViewById(R.id.ll_discount_container);
                    // Cleared before refilling so that a rebind or a second checked meal does not
                    // stack discount lines.
                    discountContainer.removeAllViews();
                    for (HDiscountBean discount : discountList) {
                        View discountView = View.inflate(holder.itemView.getContext(), R.layout.hunter_item_mall_discount, null);
                        MTextView couponTip = discountView.findViewById(R.id.tv_coupon_tip);
                        MTextView couponTipDesc = discountView.findViewById(R.id.tv_coupon_tip_desc);
                        couponTip.setTextWithVisibility(discount.tipDesc, 8);
                        couponTipDesc.setTextWithVisibility(discount.discountDesc, 8);
                        discountContainer.addView(discountView);
                    }

                }
            }
        }
    }

    /**
     * A null lookup skips holders without a marquee view; otherwise flipping resumes when the row
     * is attached again.
     */
    public void handleViewAttached(CommonViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder.getView(R.id.marqueeView) != null)
            ((MarqueeView) holder.getView(R.id.marqueeView)).startFlipping();
    }

    public void handleViewDetached(CommonViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder.getView(R.id.marqueeView) != null)
            ((MarqueeView) holder.getView(R.id.marqueeView)).stopFlipping();
    }

    @Override
    public int getItemCount() {
        return LList.getCount(items);
    }


    /**
     * The item's own type field is the view type, the same numbers that creation and binding
     * switch on.
     */
    @Override
    public int getItemViewType(int position) {
        return getItem(position).type;
    }

    private HBuyItemBean getItem(int position) {
        return LList.getElement(items, position);
    }

    /**
     * A null list is ignored and keeps the current rows, while an empty list clears them. Elements
     * are copied into items, then every row is redrawn with notifyDataSetChanged.
     */
    public void setItems(List<HBuyItemBean> list) {
        if (list != null) {
            if (!items.isEmpty()) {
                items.clear();
            }
            items.addAll(list);
            this.notifyDataSetChanged();
        }
    }

    public interface OnCardItemClickListener {

        void onMealClick(HJobExposureMealBean mealBean, LinearLayout mealLayout, ConstraintLayout couponContainer, View parent);

        void onChangePositionClick();
    }

    public void setJobExposureCardItemClickListener(OnCardItemClickListener listener) {
        this.listener = listener;
    }
}
