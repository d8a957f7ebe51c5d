/*
 * Shows a bottom dialog that lists price options in a three-column grid and drives a pay panel
 * inside it from the current selection. When show builds the views, the adapter at once selects
 * the first price, which calls back into onPriceClick and fills the pay panel; each later tap on
 * another row does the same. Confirming in the pay panel dismisses the dialog and hands the price
 * the panel was filled with to the caller's listener. The list's height is fixed from the longest
 * discount text before any row is bound.
 */
package com.mitera.bradelia.common.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.module.block.entity.PayPanelData;
import com.mitera.bradelia.module.block.utils.FakeBoldStyle;
import com.mitera.bradelia.module.block.views.BlockPayPanelView;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.ServerButtonBean;
import net.bradelia.api.bean.ServerPrivilegePriceBean;
import zpui.lib.ui.utils.DisplayHelper;

/**
 * 多时长会员特权选择弹窗 - 试验A
 */
public class VipPrivilegeMultiTimeRangeTestADialog {
    private Activity activity;
    private ServerButtonBean button;
    /**
     * The constructor copies the caller's entries into this list, so later additions or removals
     * in the caller's list are not seen; when LList.isEmpty reports the input empty, this stays
     * empty.
     */
    private List<ServerPrivilegePriceBean> priceList = new ArrayList<>();
    private BottomViewDialog dialog;
    /**
     * Found in show and written by showPayPanel; it must be set before the adapter is created,
     * since the adapter's constructor already leads into showPayPanel.
     */
    private BlockPayPanelView payPanelView;
    private PrivilegeSelectListener listener;

    public interface PrivilegeSelectListener {
        void onPrivilegeSelect(ServerPrivilegePriceBean data);
    }

    public VipPrivilegeMultiTimeRangeTestADialog(Activity activity, ServerButtonBean button, List<ServerPrivilegePriceBean> priceList, PrivilegeSelectListener listener) {
        this.activity = activity;
        this.button = button;
        this.listener = listener;
        this.priceList.clear();
        if (!LList.isEmpty(priceList)) {
            this.priceList.addAll(priceList);
        }
    }

    /**
     * Picks the list height from the most discount lines any price has beyond the first entry of
     * its split discountDesc, since that first entry goes to the discount tag and the rest become
     * chips. For example three split entries give two lines and 145dp; a maximum of one gives
     * 120dp, and every other maximum gives 95dp.
     */
    private int computeListHeight() {
        int maxDiscountLines = 0;
        for (ServerPrivilegePriceBean data : priceList) {
            if (data == null || TextUtils.isEmpty(data.discountDesc)) {
                continue;
            }
            int discountLines = LList.getCount(StringUtils2.split(data.discountDesc)) - 1;
            if (discountLines > maxDiscountLines) {
                maxDiscountLines = discountLines;
            }
        }
        if (maxDiscountLines == 1) {
            return DisplayHelper.dp2px(activity, 120);
        } else if (maxDiscountLines == 2) {
            return DisplayHelper.dp2px(activity, 145);
        }
        return DisplayHelper.dp2px(activity, 95);
    }

    /**
     * Inflates a fresh view tree and dialog on every call, replacing any earlier dialog reference.
     */
    public void show() {
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.view_vip_privilege_multi_time_range_test_a_dialog, null);
        dialog = new BottomViewDialog(activity, com.mitera.bradelia.R.style.BottomViewTheme_Transparent, dialogView);
        dialog.setAnimation(R.style.BottomToTopAnim);

        View btnClose = dialogView.findViewById(R.id.iv_close);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        RecyclerView rvList = dialogView.findViewById(R.id.rv_list);
        rvList.setLayoutManager(new GridLayoutManager(activity, 3));
        // The computed height is applied only when the list has layout params; the cast expects
        // the list's parent to be a ConstraintLayout.
        ConstraintLayout.LayoutParams marginLayoutParams = (ConstraintLayout.LayoutParams) rvList.getLayoutParams();
        if (marginLayoutParams != null) {
            marginLayoutParams.height = computeListHeight();
            rvList.setLayoutParams(marginLayoutParams);
        }

        // Must come before setAdapter: creating the adapter selects the first price immediately,
        // and that path calls payPanelView.setData.
        payPanelView = dialogView.findViewById(R.id.block_pay_panel_view);
        rvList.setAdapter(new PrivilegeAdapter(activity, priceList, this::onPriceClick));

        dialog.show(true);
    }

    /**
     * Serves as the adapter's selection listener, so every selection, including the automatic
     * first one, refills the pay panel.
     */
    private void onPriceClick(ServerPrivilegePriceBean data) {
        showPayPanel(button, data);
    }

    /**
     * Each call replaces the panel's data and confirm callback, and the callback captures this
     * data, so a confirm reports the price this call was made with.
     */
    private void showPayPanel(ServerButtonBean button, ServerPrivilegePriceBean data) {
        PayPanelData payPanelData = new PayPanelData(button, data.bzbPriceCount, data.bzbUnitDesc, "", data.originPriceDesc, data.preferentialTags);
        payPanelData.displayAllTag = true;
        payPanelView.setData(payPanelData, value -> onPayPanelConfirm(data, value));
    }

    /**
     * Dismisses before notifying, so the listener runs with the dialog already closed.
     */
    private void onPayPanelConfirm(ServerPrivilegePriceBean data, String text) {
        dismiss();
        if (listener != null) {
            listener.onPrivilegeSelect(data);
        }
    }

    /**
     * The dialog reference is kept, so a second dismiss acts on the same dialog; only show
     * replaces it.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }


    /**
     * Holds its own copy of the prices plus the selected one; its listener is the dialog's
     * onPriceClick.
     */
    private static class PrivilegeAdapter extends RecyclerView.Adapter<PrivilegeAdapter.PrivilegeViewHolder> {
        private List<ServerPrivilegePriceBean> priceList = new ArrayList<>();
        private Activity activity;
        private ServerPrivilegePriceBean selectedPrice;
        private PrivilegeSelectListener listener;

        PrivilegeAdapter(Activity activity, List<ServerPrivilegePriceBean> priceList, PrivilegeSelectListener listener) {
            this.activity = activity;
            this.listener = listener;
            this.priceList.clear();
            if (!LList.isEmpty(priceList)) {
                this.priceList.addAll(priceList);
                // Selecting the first entry here notifies the listener during construction, so the
                // pay panel is filled before the dialog appears; an empty list selects nothing.
                selectPrice(priceList.get(0));
            }
        }

        /**
         * Only records and reports the choice; rows are not redrawn here, so callers must refresh
         * the adapter.
         */
        public void selectPrice(ServerPrivilegePriceBean data) {
            selectedPrice = data;
            if (listener != null) {
                listener.onPrivilegeSelect(data);
            }
        }

        @NonNull
        @Override
        public PrivilegeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(activity).inflate(R.layout.item_vip_privilege_time_range_test_a, parent, false);
            return new PrivilegeViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull PrivilegeViewHolder holder, int position) {
            ServerPrivilegePriceBean price = getPrice(position);
            // A position with no price returns early, leaving the recycled row showing its earlier
            // content.
            if (price == null) {
                return;
            }

            // Compared by priceId, so a different object with the same id still counts as
            // selected.
            final boolean isSelect = (selectedPrice != null && selectedPrice.priceId == price.priceId);
            holder.setSelectedBackground(isSelect);
            holder.timeText.setText(price.expireName);
            holder.averagePriceText.setTextWithVisibility(price.averagePrice, View.GONE);

            // The first split entry goes to the discount tag and each further non-empty entry
            // becomes a chip; for entries "a", "b", "c" the tag shows "a" and chips "b" and "c"
            // are added.
            List<String> discountList = StringUtils2.split(price.discountDesc);
            int discountCount = discountList.size();
            if (discountCount > 1) {
                List<String> tagList = discountList.subList(1, discountCount);
                holder.tagLayout.setVisibility(View.VISIBLE);
                // Recycled rows may still hold chips from another price, so the layout is cleared
                // before adding.
                holder.tagLayout.removeAllViews();
                for (String discount : tagList) {
                    if (TextUtils.isEmpty(discount)) {
                        continue;
                    }
                    holder.tagLayout.addView(createTagView(discount));
                }
            } else {
                holder.tagLayout.setVisibility(View.GONE);
            }
            holder.priceText.setText(buildBeanCountText(price.beanCount, price.unitDesc));
            String discountRate = LList.getElement(discountList, 0);
            holder.discountTag.setTextWithVisibility(discountRate, View.GONE);

            final boolean finalSelect = isSelect;
            // The flag is fixed at bind time: tapping the already selected row does nothing, while
            // tapping another selects it and rebinds all rows so the old row loses its highlight.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!finalSelect) {
                        selectPrice(price);
                        notifyDataSetChanged();
                    }
                }
            });
        }

        /**
         * Builds one discount chip with white centered 9dp text and 8dp side, 2dp top and bottom
         * padding; the size is in dp, so it does not follow the system font scale.
         */
        private MTextView createTagView(String discount) {
            int verticalPadding = DisplayHelper.dp2px(activity, 2);
            int horizontalPadding = DisplayHelper.dp2px(activity, 8);

            MTextView tagView = new MTextView(activity);
            tagView.setText(discount);
            tagView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            tagView.setTextColor(Color.WHITE);
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
            tagView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            tagView.setBackgroundResource(R.drawable.bg_privilege_discount_tag_test_a);
            return tagView;
        }

        private ServerPrivilegePriceBean getPrice(int position) {
            return LList.getElement(priceList, position);
        }

        @Override
        public int getItemCount() {
            return LList.getCount(priceList);
        }

        static class PrivilegeViewHolder extends RecyclerView.ViewHolder {
            LinearLayout parentLayout;
            MTextView timeText;
            FlexboxLayout tagLayout;
            MTextView priceText;
            MTextView averagePriceText;
            MTextView discountTag;

            PrivilegeViewHolder(@NonNull View itemView) {
                super(itemView);
                parentLayout = itemView.findViewById(R.id.ll_parent);
                timeText = itemView.findViewById(R.id.tv_privilege_time);
                tagLayout = itemView.findViewById(R.id.fl_privilege_tag);
                priceText = itemView.findViewById(R.id.tv_privilege_price);
                averagePriceText = itemView.findViewById(R.id.tv_average_price);
                discountTag = itemView.findViewById(R.id.tv_discount_tag);
            }

            /**
             * Swaps only the parent layout's background between the selected and default
             * drawables.
             */
            void setSelectedBackground(boolean isSelected) {
                parentLayout.setBackgroundResource(isSelected ? R.drawable.bg_vip_privilege_item_select : R.drawable.bg_vip_privilege_item_default);
            }
        }


        /**
         * <pre>
         * 将贝点数量转为Spanned(放大数量)
         * </pre>
         *
         * @param beanCount .
         * @param beanDesc  .
         * @return 数量放大并加粗的文本
         */
        private SpannableStringBuilder buildBeanCountText(int beanCount, String beanDesc) {
            // Only the digits of the count are spanned and the unit text follows at normal size;
            // for 30 with a unit text, both spans cover indices 0 to 2, enlarging "30" 1.8 times
            // and drawing it fake bold.
            String countStr = String.valueOf(beanCount);
            String sourceStr = countStr;
            if (!TextUtils.isEmpty(beanDesc)) {
                sourceStr += beanDesc;
            }
            SpannableStringBuilder spanRes = new SpannableStringBuilder(sourceStr);
            //数量独立放大
            spanRes.setSpan(new RelativeSizeSpan(1.8f), 0, countStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            //数量采用模拟粗体
            spanRes.setSpan(new FakeBoldStyle(1), 0, countStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            return spanRes;
        }

    }
}
