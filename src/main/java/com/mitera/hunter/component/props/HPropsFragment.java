/*
 * Shows one page of purchasable items for a single type, reading that type's item list,
 * preselected meal and VIP logo from HPropsViewModel. Items are listed through HPropsAdapter, and
 * the selected meal's original price (struck through) and actual price appear below, together with
 * a summary of its bottom discount texts. The adapter reports taps through onItemClick, which
 * moves the highlight, updates the prices, the checked flags, the per-item discount rows and the
 * summary. The buy button opens payment for the selected meal's itemId, and the arrow toggles the
 * description between one and two lines.
 */
package com.mitera.hunter.component.props;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.R;
import com.mitera.hunter.component.pay.HunterPayBusinessActivity;
import com.mitera.hunter.component.props.adapter.HPropsAdapter;
import com.mitera.hunter.component.props.viewmodel.HPropsFragmentViewModel;
import com.mitera.hunter.component.props.viewmodel.HPropsViewModel;
import com.mitera.hunter.foundation.ui.fragment.HunterBaseFragment;
import com.mitera.hunter.foundation.widget.text.JobExposureImageSpanTextView;
import com.mitera.hunter.net.bean.buy.HBuyItemBean;
import com.mitera.hunter.net.bean.buy.HDiscountBean;
import com.mitera.hunter.net.bean.buy.props.HunterChatMealBean;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;

import java.util.ArrayList;
import java.util.List;

public class HPropsFragment extends HunterBaseFragment<HPropsFragmentViewModel> implements View.OnClickListener, HPropsAdapter.PropsItemClickListener {
    HPropsViewModel viewModel;

    RecyclerView recyclerView;
    HPropsAdapter adapter;

    MTextView originPriceText;
    MTextView discountPriceText;
    View discountContainer;
    JobExposureImageSpanTextView descriptionText;
    ImageView showAllArrow;
    SimpleDraweeView vipLogo;

    /**
     * Key into the view model's per-type maps; restored from the arguments in initView.
     */
    int type;

    /**
     * The meal whose prices are shown and which the buy button pays for; its checked flag is kept
     * in step with the selection.
     */
    private HunterChatMealBean selectedMeal;

    /** For the system, which recreates the page with its arguments (the type). */
    public HPropsFragment() {
    }

    /**
     * Writing the type into the arguments lets initView recover it after the system recreates the
     * fragment through the no-argument constructor.
     */
    public HPropsFragment(int type) {
        this.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hunter_fragment_props;
    }

    @Override
    protected void initView(View rootView) {
        viewModel = getViewModel(HPropsViewModel.class);
        // Arguments take priority; getInt returns 0 if the key is absent, and the field is used
        // only when there are no arguments.
        type = getArguments() != null ? getArguments().getInt("type") : type;

        recyclerView = rootView.findViewById(R.id.rv_props);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        vipLogo = rootView.findViewById(R.id.iv_vip_logo);
        adapter = new HPropsAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnPropsItemClickListener(this);

        discountContainer = rootView.findViewById(R.id.fl_itv_container);
        descriptionText = rootView.findViewById(R.id.itv_text);
        // The arrow is shown only while the text reports a single line; INVISIBLE rather than GONE
        // keeps its space in the layout.
        descriptionText.setTextViewLineListener(new JobExposureImageSpanTextView.OnViewSingleLineListener() {
            @Override
            public void onViewSingleLine(boolean isSingleLine) {
                if (isSingleLine) {
                    showAllArrow.setVisibility(View.VISIBLE);
                }else {
                    showAllArrow.setVisibility(View.INVISIBLE);
                }
            }
        });
        showAllArrow = rootView.findViewById(R.id.iv_show_all_image_text);
        showAllArrow.setOnClickListener(this);

        originPriceText = rootView.findViewById(R.id.tv_origin_price);
        // The strike-through flag is OR'd onto the existing paint flags so the other flags are
        // preserved.
        originPriceText.getPaint().setFlags(originPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        discountPriceText = rootView.findViewById(R.id.tv_discount_price);

        rootView.findViewById(R.id.btn_buy).setOnClickListener(this);
    }

    @Override
    protected void bindData() {
        // A missing or empty list leaves the adapter with whatever items it already holds.
        List<HBuyItemBean> beans = viewModel.buyItems.get(type);
        if (beans != null && !beans.isEmpty()) {
            adapter.setItems(beans);
        }

        // With no preselected meal, the price views keep their layout defaults.
        selectedMeal = viewModel.selectedMeals.get(type);
        if (selectedMeal != null) {
            originPriceText.setText(getString(R.string.hunter_pay_price_string, StringUtils2.formatAmount(selectedMeal.originPrice, false)));
            originPriceText.getPaint().setFlags(originPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            discountPriceText.setText(getString(R.string.hunter_pay_price_string, StringUtils2.formatAmount(selectedMeal.actualAmount, false)));
            // Equal prices hide the struck-through original; for example, originPrice 30 and
            // actualAmount 30 show only the actual price.
            if (selectedMeal.actualAmount == selectedMeal.originPrice) {
                originPriceText.setVisibility(View.INVISIBLE);
            }else {
                originPriceText.setVisibility(View.VISIBLE);
            }
        }

        String icon = viewModel.vipLogos.get(type);
        if (!LText.isEmptyOrNull(icon)) {
            vipLogo.setImageURI(icon);
        }

        refreshDiscounts();
    }

    @Override
    public void onItemClick(HunterChatMealBean item, LinearLayout container, ConstraintLayout discountsContainer, View itemView) {
        // The container's tag holds the item view selected last; tapping that same view returns
        // early, so nothing is redrawn.
        View oldSelectedView = (View) container.getTag();
        if (oldSelectedView != null) {
            if (oldSelectedView == itemView) {
                return;
            }else {
                oldSelectedView.setSelected(false);
            }
        }
        itemView.setSelected(true);
        container.setTag(itemView);

        originPriceText.setText(getString(R.string.hunter_pay_price_string, StringUtils2.formatAmount(item.originPrice, false)));
        originPriceText.getPaint().setFlags(originPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        discountPriceText.setText(getString(R.string.hunter_pay_price_string, StringUtils2.formatAmount(item.actualAmount, false)));
        if (item.actualAmount == item.originPrice) {
            originPriceText.setVisibility(View.INVISIBLE);
        }else {
            originPriceText.setVisibility(View.VISIBLE);
        }

        // The previous meal's checked flag is cleared before the new meal is flagged.
        if (selectedMeal != null) {
            selectedMeal.checked = false;
        }
        selectedMeal = item;
        selectedMeal.checked = true;

        List<HDiscountBean> discounts = item.discountInfo;
        if (LList.isEmpty(discounts)) {
            discountsContainer.setVisibility(View.GONE);
        } else {
            discountsContainer.setVisibility(View.VISIBLE);
            LinearLayout discountsLayout = discountsContainer.findViewById(R.id.ll_discount_container);
            // Old rows are cleared before inflating, so discount rows do not pile up across taps.
            discountsLayout.removeAllViews();
            for (HDiscountBean bean : discounts) {
                View itemDiscountView = View.inflate(getContext(), R.layout.hunter_item_mall_discount, null);
                MTextView tv_couponTip = itemDiscountView.findViewById(R.id.tv_coupon_tip);
                MTextView tv_couponTipDesc = itemDiscountView.findViewById(R.id.tv_coupon_tip_desc);
                // 8 is the value of View.GONE, passed as the visibility used by
                // setTextWithVisibility.
                tv_couponTip.setTextWithVisibility(bean.tipDesc, 8);
                tv_couponTipDesc.setTextWithVisibility(bean.discountDesc, 8);
                discountsLayout.addView(itemDiscountView);
            }
        }

        // The bottom summary follows selectedMeal, so it runs after the selection is updated.
        refreshDiscounts();
    }

    private void refreshDiscounts() {
        // The summary is hidden when there is no selection or the selected meal has no discounts.
        List<HDiscountBean> bottomDiscounts = selectedMeal != null ? selectedMeal.discountInfo : null;
        if (LList.isEmpty(bottomDiscounts)) {
            discountContainer.setVisibility(View.GONE);
        } else {
            List<String> strings = new ArrayList<>();
            for (HDiscountBean bean : bottomDiscounts) {
                // Each discount adds its bottomDiscountDesc, in list order.
                strings.add(bean.bottomDiscountDesc);
            }
            if (strings.isEmpty()) {
                discountContainer.setVisibility(View.GONE);
            }else {
                discountContainer.setVisibility(View.VISIBLE);
                descriptionText.setListText(strings);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_buy) {
            // Buying needs a selected meal; without one, only a short toast appears.
            if (selectedMeal != null) {
                HunterPayBusinessActivity.start(activity, selectedMeal.itemId, 1);
            }else {
                T.ss("请选择权益");
            }
        } else if (v.getId() == R.id.iv_show_all_image_text) {
            // Above one line collapses to one line with the up arrow, otherwise expands to two
            // lines with the down arrow.
            if (descriptionText.getMaxLines() > 1) {
                showAllArrow.setImageResource(R.drawable.hunter_icon_gray_arrow_up);
                descriptionText.setMaxLines(1);
            }else {
                descriptionText.setMaxLines(2);
                showAllArrow.setImageResource(R.drawable.hunter_icon_gray_arrow_down);
            }
        }
    }
}
