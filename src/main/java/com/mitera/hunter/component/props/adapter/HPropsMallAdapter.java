/*
 * Renders a purchase list whose rows come in three layouts picked by each item's type. One is a
 * privilege header with a title, an icon, an optional VIP logo and a stack of
 * icon-title-description rows. The others are a row of equal-width meal cards whose selected card
 * shows its discounts below, and a scrolling marquee of strings. setItems copies the supplied list
 * and refreshes, and each bind casts the item's content to the class its type implies. The Context
 * given to setContext inflates the header's description rows and the discount rows, so it must be
 * set before those rows are bound.
 */
package com.mitera.hunter.component.props.adapter;

import android.content.Context;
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

import androidx.annotation.NonNull;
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
import com.mitera.hunter.net.bean.buy.HunterChatItemBean;
import com.mitera.hunter.net.bean.buy.props.HunterChatMealBean;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.Scale;
import com.lordera.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class HPropsMallAdapter extends RecyclerView.Adapter {

    List<HBuyItemBean> items = new ArrayList<>();
    /**
     * Used by View.inflate for header description rows and discount rows; the other layouts
     * inflate from the parent's or holder's context. Null until setContext is called.
     */
    Context context;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Every holder comes from createCommonViewHolder, so this cast holds.
        bindItem((CommonViewHolder) viewHolder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return createCommonViewHolder(viewGroup, viewType);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Delegates to a helper that also calls the super hook itself.
        startMarquee((CommonViewHolder) holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        stopMarquee((CommonViewHolder) holder);
    }

    /**
     * Must run before binding type 5 items or checked meals with discounts, since both inflate
     * with this context.
     */
    public void setContext(Context context){
        this.context = context;
    }

    // 5: privilege title  2: meal list  other: marquee
    public CommonViewHolder createCommonViewHolder(ViewGroup viewGroup, int viewType) {
        CommonViewHolder commonViewHolder;
        View view = null;
        if (viewType == 5) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.hunter_item_mall_privilege_title, viewGroup, false);
        } else if (viewType == 2) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.hunter_item_chat_item_meal_container, viewGroup, false);
        } else {
            // Types other than 5 or 2 get the marquee layout, though only type 3 is bound into it.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.hunter_item_job_exposure_card_marquee, viewGroup, false);
        }
        commonViewHolder = new CommonViewHolder(view);
        return commonViewHolder;
    }

    public void bindItem(CommonViewHolder holder, int position) {
        // Type 5, 2 or 3 decides both the content cast and the views filled; any other type binds
        // nothing.
        int type = getItemViewType(position);
        HBuyItemBean bean = getItem(position);
        // A null bean leaves the holder's recycled views unchanged.
        if (bean == null) return;
        //权益
        if (type == 5) {
            HunterChatItemBean itemBean = (HunterChatItemBean) bean.getContent();
            if (itemBean == null) return;

            ((MTextView) holder.getView(R.id.tv_title)).setText(itemBean.name);
            ((SimpleDraweeView) holder.getView(R.id.iv_title)).setImageURI(itemBean.icon);
            // The logo is loaded and shown only for a non-empty URL; otherwise the view keeps
            // whatever visibility it already had.
            if (!LText.isEmptyOrNull(itemBean.vipLogo)) {
                ((SimpleDraweeView) holder.getView(R.id.iv_vip_logo)).setImageURI(itemBean.vipLogo);
                ((SimpleDraweeView) holder.getView(R.id.iv_vip_logo)).setVisibility(View.VISIBLE);
            }
            LinearLayout infoContainer = (LinearLayout) holder.getView(R.id.ll_descs);
            // Rows of an earlier bind are removed, then the block is hidden and shown only after
            // rows are added, so a null or empty descs leaves the block hidden.
            infoContainer.removeAllViews();
            infoContainer.setVisibility(View.GONE);
            if (LList.isEmpty(itemBean.descs)) {
                return;
            }
            // One row per description entry, inflated without a parent and appended in list order.
            for(HDescBean model: itemBean.descs) {
                View descView = View.inflate(context, R.layout.hunter_item_mall_privilege_title_item, null);
                SimpleDraweeView sdvTip = descView.findViewById(R.id.iv_tip);
                MTextView titleTV = descView.findViewById(R.id.tv_tip_title);
                MTextView descTV = descView.findViewById(R.id.tv_tips_desc);
                View div = descView.findViewById(R.id.v_divider);

                sdvTip.setImageURI(model.icon);
                titleTV.setText(model.title);
                descTV.setText(model.desc);
                // indexOf compares with equals and returns the first match, so the divider is
                // hidden on the row found at the last index. For example, with three distinct
                // entries only the third row loses its divider. Each row is freshly inflated, so
                // no reset to visible is needed.
                if (itemBean.descs.indexOf(model) == itemBean.descs.size()-1) {
                    div.setVisibility(View.GONE);
                }
                infoContainer.addView(descView);
            }
            infoContainer.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            List<HunterChatMealBean> meals = (List<HunterChatMealBean>) bean.getContent();
            if (LList.isEmpty(meals)) return;
            StringBuilder builder = new StringBuilder();
            // The first segment is eight characters long, so both spans start at index 8 and style
            // only the bracketed second segment, making it 12dp and grey.
            builder.append("请选择合适的套餐")
                    .append("（以下为单个职位价格）");
            SpannableString spannableString = new SpannableString(builder.toString());
            spannableString.setSpan(
                    new AbsoluteSizeSpan(Scale.dip2px(BaseApplication.getApplication(), 12)),
                    8, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            );
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#AAAAAA")),
                    8, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ((MTextView) holder.getView(R.id.tv_title)).setText(spannableString);
            LinearLayout mealContainer = (LinearLayout) holder.getView(R.id.ll_meal_container);
            // Cards from the holder's previous bind are removed so a recycled row never shows two
            // sets.
            if (mealContainer.getChildCount() > 0) {
                mealContainer.removeAllViews();
            }
            ConstraintLayout couponContainer = (ConstraintLayout) holder.getView(R.id.cl_coupon_container);
            addMealItems(holder, meals, mealContainer, couponContainer);
        } else if (type == 3) {
            ((MarqueeView) holder.getView(R.id.marqueeView)).stopFlipping();
            List<String> content = (List<String>) bean.getContent();
            if (LList.isEmpty(content)) return;
            ((MarqueeView) holder.getView(R.id.marqueeView)).postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((MarqueeView) holder.getView(R.id.marqueeView)).show(content);
                }
            }, 200);
        }
    }


    /**
     * Adds one card per meal, each with width 0 and weight 1 so the cards split the row evenly,
     * plus 10dp margins on each side. A checked card is marked selected, becomes the container's
     * tag (the last checked meal wins) and fills the coupon block. The click handler reads the
     * listener at click time, so setting it after binding still works.
     */
    private void addMealItems(CommonViewHolder holder, List<HunterChatMealBean> meals, LinearLayout container, ConstraintLayout couponContainer) {
        for (HunterChatMealBean meal : meals) {
            ViewGroup mealView = (ViewGroup) LayoutInflater.from(holder.itemView.getContext()).inflate(R.layout.hunter_item_chat_item_meal, container, false);
            mealView.setSelected(meal.checked);
            MTextView tvOriginPrice = (MTextView) mealView.findViewById(R.id.tv_origin_price);
            MTextView tvExpireDesc = (MTextView) mealView.findViewById(R.id.tv_expire_desc);
            MTextView tvTip = (MTextView) mealView.findViewById(R.id.tv_tip);
            MTextView tvCount = (MTextView) mealView.findViewById(R.id.tv_count);
            tvOriginPrice.setText("¥" + StringUtils2.formatAmount(meal.originPrice, false));
            tvExpireDesc.setText(meal.expireDesc);
            if (TextUtils.isEmpty(meal.tipDesc)) {
                tvTip.setVisibility(View.GONE);
            } else {
                tvTip.setText(meal.tipDesc);
                tvTip.setVisibility(View.VISIBLE);
            }
            tvCount.setText(meal.count + "个");

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1;
            int margin = ScreenUtils.dpToPx(container.getContext(), 10);
            layoutParams.setMargins(margin, 0, margin, 0);
            container.addView(mealView, layoutParams);

            if (meal.checked) {
                container.setTag(mealView);
            }
            mealView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(meal, container, couponContainer, v);
                    }
                }
            });

            if (meal.checked) {
                List<HDiscountBean> coupons = meal.discountInfo;
                // A checked meal without discounts hides the coupon block and moves on; unchecked
                // meals leave the block as it was.
                if (LList.isEmpty(coupons)) {
                    couponContainer.setVisibility(View.GONE);
                    continue;
                }
                couponContainer.setVisibility(View.VISIBLE);
                LinearLayout couponView = couponContainer.findViewById(R.id.ll_discount_container);
                // Clears rows from an earlier fill so only this meal's discounts are listed.
                couponView.removeAllViews();
                for (HDiscountBean coupon : coupons) {
                    // Inflates with the context field, unlike the meal cards, which use the
                    // holder's context.
                    View couponItem = View.inflate(context, R.layout.hunter_item_mall_discount, null);
                    MTextView tipView = couponItem.findViewById(R.id.tv_coupon_tip);
                    MTextView tipDescView = couponItem.findViewById(R.id.tv_coupon_tip_desc);
                    tipView.setTextWithVisibility(coupon.tipDesc, 8);
                    tipDescView.setTextWithVisibility(coupon.discountDesc, 8);
                    couponView.addView(couponItem);

                }

            }

        }
    }

    /**
     * Calls the super attach hook, then starts flipping only when the holder yields a marquee
     * view.
     */
    public void startMarquee(CommonViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder.getView(R.id.marqueeView) != null) {
            ((MarqueeView) holder.getView(R.id.marqueeView)).startFlipping();
        }
    }

    /**
     * Counterpart of startMarquee, stopping flipping once the row leaves the window.
     */
    public void stopMarquee(CommonViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder.getView(R.id.marqueeView) != null) {
            ((MarqueeView) holder.getView(R.id.marqueeView)).stopFlipping();
        }
    }

    @Override
    public int getItemCount() {
        return LList.getCount(items);
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's type field must match the content class bindItem casts to, or the bind fails
        // on the cast.
        return getItem(position).type;
    }


    private HBuyItemBean getItem(int position) {
        return LList.getElement(items, position);
    }


    /**
     * Null input is ignored and keeps the current list; otherwise the entries are copied in and
     * every row is redrawn.
     */
    public void setItems(List<HBuyItemBean> items) {
        if (items != null) {
            if (!this.items.isEmpty()) {
                this.items.clear();
            }
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Receives the tapped meal, both containers and the card; the adapter itself changes no
     * selection state.
     */
    public interface PropsItemClickListener {
        void onItemClick(HunterChatMealBean meal, LinearLayout mealContainer,
                         ConstraintLayout couponContainer, View mealView);
    }

    PropsItemClickListener listener;

    public void setOnPropsItemClickListener(PropsItemClickListener listener) {
        this.listener = listener;
    }

}
