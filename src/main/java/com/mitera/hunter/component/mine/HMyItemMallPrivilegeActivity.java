/*
 * Shows the purchasable privilege meals for either chat or resume, keeps one meal selected, shows
 * its original and actual price with its discount notes, and starts payment for it. initData reads
 * the privilege tag and source from the intent, wires the views, then asks the view model for the
 * matching data and observes it. Each non-null update makes refreshPrices copy the first entry of
 * the view model's itemLists and checkedMeals into the adapter and price views. Adapter clicks
 * replace selectedMeal through onItemClick; refreshPrices, updateDiscountList and the buy button
 * all read that same field.
 */
package com.mitera.hunter.component.mine;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.R;
import com.mitera.hunter.component.mine.viewmodel.HPropsPrivilegeViewModel;
import com.mitera.hunter.component.pay.HunterPayBusinessActivity;
import com.mitera.hunter.component.props.adapter.HPropsMallAdapter;
import com.mitera.hunter.foundation.ui.HunterBaseActivity;
import com.mitera.hunter.foundation.widget.text.JobExposureImageSpanTextView;
import com.mitera.hunter.net.bean.buy.HBuyItemBean;
import com.mitera.hunter.net.bean.buy.HDiscountBean;
import com.mitera.hunter.net.bean.buy.HunterChatItemBean;
import com.mitera.hunter.net.bean.buy.props.HunterChatMealBean;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;

import java.util.ArrayList;
import java.util.List;

public class HMyItemMallPrivilegeActivity extends HunterBaseActivity<HPropsPrivilegeViewModel> implements View.OnClickListener, HPropsMallAdapter.PropsItemClickListener {
    private AppTitleView titleView;
    private RecyclerView propsRecyclerView;
    private HPropsMallAdapter propsAdapter;
    /**
     * Overwritten by the intent extra in readIntentExtras; observeViewModel compares it with
     * "chat" and "resume".
     */
    private String privilegeTag = "";
    /**
     * Falls back to 5 when the extra is absent, and is passed both to the view model request and
     * to the payment page.
     */
    private int sourceType;
    /**
     * The meal that the price views, discount text and buy button act on; null means nothing can
     * be bought yet.
     */
    private HunterChatMealBean selectedMeal;
    private View discountContainer;
    private JobExposureImageSpanTextView descriptionTextView;
    private ImageView expandArrow;
    private MTextView originPriceView, discountPriceView;

    @Override
    protected int getLayoutId() {
        return R.layout.hunter_activity_props_privilege;
    }

    @Override
    protected boolean useDefaultTitleBar() {
        return false;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Extras must be read before observeViewModel, because the tag picks which request is
        // made, and views must exist before any observer callback touches them.
        readIntentExtras();
        initViews();
        initEvents();
        observeViewModel();
    }

    private void readIntentExtras() {
        privilegeTag = getIntent().getStringExtra("privilege_tag");
        sourceType = getIntent().getIntExtra(ConfigKeys.dataInt, 5);
    }

    private void initViews() {
        titleView = findViewById(R.id.title_view);
        titleView.setTitleStyle(1);
        titleView.setBackButton(R.drawable.ic_action_back_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.finishActivity(getActivity());
            }
        });
        propsRecyclerView = findViewById(R.id.rv_props);
        propsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        propsAdapter = new HPropsMallAdapter();
        propsAdapter.setContext(getActivity());
        propsRecyclerView.setAdapter(propsAdapter);
        propsAdapter.setOnPropsItemClickListener(this);
        discountContainer = findViewById(R.id.fl_itv_container);
        descriptionTextView = findViewById(R.id.itv_text);
        // The listener hands over a boolean that decides whether the expand arrow is shown.
        descriptionTextView.setTextViewLineListener(lineCount -> setExpandArrowVisible(lineCount));
        expandArrow = findViewById(R.id.iv_show_all_image_text);
        expandArrow.setOnClickListener(this);
        originPriceView = findViewById(R.id.tv_origin_price);
        // OR-ing the flag into the current paint flags adds the strike-through without clearing
        // flags already set.
        originPriceView.getPaint().setFlags(originPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        discountPriceView = findViewById(R.id.tv_discount_price);
        findViewById(R.id.btn_buy).setOnClickListener(this);
    }

    /**
     * INVISIBLE rather than GONE keeps the arrow's space, so the layout does not shift when it
     * toggles.
     */
    private void setExpandArrowVisible(boolean lineCount) {
        if (lineCount) {
            expandArrow.setVisibility(View.VISIBLE);
        } else {
            expandArrow.setVisibility(View.INVISIBLE);
        }
    }

    private void observeViewModel() {
        // Any other tag makes no request and registers no observer, so the list and prices stay
        // empty.
        if (privilegeTag.equals("chat")) {
            viewModel.requestChatPrivilege(sourceType);
            viewModel.getChatItem().observe(getActivity(), chatItem -> onChatItemChanged(chatItem));
        } else if (privilegeTag.equals("resume")) {
            viewModel.requestResumePrivilege(sourceType);
            viewModel.getResumeItem().observe(getActivity(), resumeItem -> onResumeItemChanged(resumeItem));
        }
    }

    /**
     * The bean itself is only a signal; the prices shown come from the view model's lists in
     * refreshPrices.
     */
    private void onChatItemChanged(HunterChatItemBean chatItem) {
        if (chatItem != null) {
            refreshPrices();
        }
    }

    private void onResumeItemChanged(HunterChatItemBean resumeItem) {
        if (resumeItem != null) {
            refreshPrices();
        }
    }

    private void refreshPrices() {
        // Only index 0 of each list is used; when that list is null or empty the adapter keeps its
        // previous items.
        List<HBuyItemBean> items = viewModel.itemLists.get(0);
        if (items != null && !items.isEmpty()) {
            propsAdapter.setItems(items);
        }
        selectedMeal = viewModel.checkedMeals.get(0);
        if (selectedMeal != null) {
            originPriceView.setText(getString(R.string.hunter_pay_price_string, StringUtils2.formatAmount(selectedMeal.originPrice, false)));
            originPriceView.getPaint().setFlags(originPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            discountPriceView.setText(getString(R.string.hunter_pay_price_string, StringUtils2.formatAmount(selectedMeal.actualAmount, false)));
            // With equal amounts, say 30 and 30, the struck-through original would repeat the
            // actual price, so it is hidden while keeping its space.
            if (selectedMeal.actualAmount == selectedMeal.originPrice) {
                originPriceView.setVisibility(View.INVISIBLE);
            } else {
                originPriceView.setVisibility(View.VISIBLE);
            }
        }
        // Runs even when no meal is checked, so the discount area is hidden rather than left
        // showing stale text.
        updateDiscountList();
    }

    private void initEvents() {
    }

    @Override
    public void onClick(View view) {
        int vId = view.getId();
        if (vId == R.id.btn_buy) {
            // Payment is keyed by the selected meal's itemId plus the page source; without a
            // selection only a toast prompts the user to choose.
            if (selectedMeal != null) {
                HunterPayBusinessActivity.start(getActivity(), selectedMeal.itemId, sourceType);
            } else {
                T.ss("请选择权益");
            }
        } else if (vId == R.id.iv_show_all_image_text) {
            // Toggles between one and two visible lines: expanded text collapses to one line with
            // an up arrow, otherwise it expands to two with a down arrow.
            if (descriptionTextView.getMaxLines() > 1) {
                expandArrow.setImageResource(R.drawable.hunter_icon_gray_arrow_up);
                descriptionTextView.setMaxLines(1);
            } else {
                descriptionTextView.setMaxLines(2);
                expandArrow.setImageResource(R.drawable.hunter_icon_gray_arrow_down);
            }
        }
    }

    @Override
    public void onItemClick(HunterChatMealBean itemBean, LinearLayout llContainer, ConstraintLayout clContainer, View itemView) {
        // The list container's tag remembers the last selected item view, so deselecting it needs
        // no search; clicking that same view returns early and changes nothing, including
        // selectedMeal.
        View lastSelectedItemView = (View) llContainer.getTag();
        if (lastSelectedItemView != null) {
            if (lastSelectedItemView == itemView) return;
            lastSelectedItemView.setSelected(false);
        }
        itemView.setSelected(true);
        llContainer.setTag(itemView);

        originPriceView.setText(getString(R.string.hunter_pay_price_string, StringUtils2.formatAmount(itemBean.originPrice, false)));
        originPriceView.getPaint().setFlags(originPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        discountPriceView.setText(getString(R.string.hunter_pay_price_string, StringUtils2.formatAmount(itemBean.actualAmount, false)));

        if (itemBean.actualAmount == itemBean.originPrice) {
            originPriceView.setVisibility(View.INVISIBLE);
        } else {
            originPriceView.setVisibility(View.VISIBLE);
        }

        // Clears the checked flag on the previous bean before the new one is marked, so the old
        // bean no longer reads as checked.
        if (selectedMeal != null) {
            selectedMeal.checked = false;
        }
        this.selectedMeal = itemBean;
        this.selectedMeal.checked = true;
        List<HDiscountBean> discountBeans = itemBean.discountInfo;
        // This per-item panel shows one row per discount; removeAllViews runs first so repeated
        // clicks do not stack old rows.
        if (LList.isEmpty(discountBeans)) {
            clContainer.setVisibility(View.GONE);
        } else {
            clContainer.setVisibility(View.VISIBLE);
            LinearLayout lllDiscountContainer = clContainer.findViewById(R.id.ll_discount_container);
            lllDiscountContainer.removeAllViews();

            for (HDiscountBean bean : discountBeans) {
                View discountView = View.inflate(this, R.layout.hunter_item_mall_discount, null);
                MTextView tvTip = discountView.findViewById(R.id.tv_coupon_tip);
                MTextView tvTipDesc = discountView.findViewById(R.id.tv_coupon_tip_desc);
                tvTip.setTextWithVisibility(bean.tipDesc, 8);
                tvTipDesc.setTextWithVisibility(bean.discountDesc, 8);
                lllDiscountContainer.addView(discountView);
            }
        }

        // Refreshes the bottom description from the newly selected meal's bottomDiscountDesc
        // values.
        updateDiscountList();
    }

    /**
     * Builds the bottom description from every discount's bottomDiscountDesc and hides the area
     * when there is no meal or no discount.
     */
    private void updateDiscountList() {
        if (selectedMeal == null) {
            discountContainer.setVisibility(View.GONE);
            return;
        }
        List<HDiscountBean> discountBeans = selectedMeal.discountInfo;
        if (LList.isEmpty(discountBeans)) {
            discountContainer.setVisibility(View.GONE);
        } else {
            List<String> items = new ArrayList<>();
            for (HDiscountBean bean : discountBeans) {
                items.add(bean.bottomDiscountDesc);
            }
            if (items.isEmpty()) {
                discountContainer.setVisibility(View.GONE);
            } else {
                discountContainer.setVisibility(View.VISIBLE);
                descriptionTextView.setListText(items);
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // pass the result back and close this page
            if (requestCode == 10000) {
                // A result without data leaves this page open, and so does any other request code
                // or result.
                if (data != null) {
                    setResult(RESULT_OK, data);
                    ActivityNavigator.finishActivity(this);
                }
            }
        }
    }
}
