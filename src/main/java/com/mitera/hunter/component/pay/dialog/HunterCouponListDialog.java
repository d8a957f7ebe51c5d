/*
 * Shows a bottom sheet listing the user's coupons plus a final "no coupon" row, and reports the
 * chosen discountId through OnCouponSelectListener. Each call to show() builds everything again:
 * it wraps each bean in a CouponItem, adds a CouponDetailItem with id -1, sizes the list and
 * attaches HunterPayCouponSelectAdapter with the current selection. A tap on a usable row stores
 * its id, closes the sheet and then calls the listener. Taps on invalid coupons are ignored.
 */
package com.mitera.hunter.component.pay.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mitera.hunter.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.hunter.component.pay.adapter.HunterPayCouponSelectAdapter;
import com.mitera.hunter.component.pay.coupon.BaseCouponItem;
import com.mitera.hunter.component.pay.coupon.CouponDetailItem;
import com.mitera.hunter.component.pay.coupon.CouponItem;
import com.mitera.hunter.net.bean.HunterCouponItemBean;
import com.zalsara.lbase.util.LList;
import com.lordera.ui.decorator.AppDividerDecorator;

import java.util.ArrayList;
import java.util.List;

import zpui.lib.ui.utils.DisplayUtils;

public class HunterCouponListDialog {
    private BottomViewDialog dialog;
    private List<HunterCouponItemBean> coupons;
    /**
     * Starts as the caller's value and is replaced on each accepted tap.
     */
    private long selectedDiscountId;
    private OnCouponSelectListener listener;
    private BaseActivity activity;

    public interface OnCouponSelectListener {
        void onCouponSelect(long discountId);
    }

    public HunterCouponListDialog(BaseActivity baseActivity, List<HunterCouponItemBean> coupons, long selectedDiscountId, OnCouponSelectListener listener) {
        this.activity = baseActivity;
        this.coupons = coupons;
        this.selectedDiscountId = selectedDiscountId;
        this.listener = listener;
    }

    public void show() {
        if (activity == null || activity.isFinishing()) return;

        // With no coupons, nothing is shown at all, not even the "no coupon" row.
        if (LList.isEmpty(coupons)) return;

        View dialogView = LayoutInflater.from(activity).inflate(R.layout.hunter_view_coupon_list_dialog, null);

        dialogView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        List<BaseCouponItem> items = new ArrayList<>();
        for (HunterCouponItemBean coupon : coupons) {
            // Null beans are skipped, so adapter positions can differ from the indices in coupons.
            if (coupon == null) continue;
            items.add(new CouponItem(coupon));
        }
        // trailing entry for paying without a coupon
        HunterCouponItemBean noUseCoupon = new HunterCouponItemBean();
        // -1 marks the "pay without a coupon" choice, and this is the id the listener receives for
        // that row.
        noUseCoupon.discountId = -1L;
        items.add(new CouponDetailItem(noUseCoupon));

        RecyclerView rv = (RecyclerView) dialogView.findViewById(R.id.rv_coupon_list);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rv.getLayoutParams();
        if (layoutParams != null) {
            // The count includes the trailing row. For example, 3 coupons make 4 items, so the
            // list height becomes 40% of the screen height. With 2 coupons there are 3 items, and
            // the list wraps its content.
            if (items.size() > 3) {
                layoutParams.height = (int) (DisplayUtils.getScreenHeight(activity) * 0.4F);
            } else {
                layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            }
        }
        rv.setLayoutParams(layoutParams);

        AppDividerDecorator itemDecoration = new AppDividerDecorator();
        itemDecoration.setDividerColor(ContextCompat.getColor(activity, R.color.app_divider1));
        itemDecoration.setDividerHeight(DisplayUtils.dpToPx(activity, 0.5f));
        itemDecoration.setDividerPadding(DisplayUtils.dpToPx(activity, 24.0f));
        rv.addItemDecoration(itemDecoration);

        HunterPayCouponSelectAdapter adapter = new HunterPayCouponSelectAdapter(items);
        adapter.setOnItemClickListener((adapter1, view, position) -> onCouponItemClick(adapter1, view, position));
        adapter.setSelectedDiscountId(selectedDiscountId);
        rv.setAdapter(adapter);

        dialog = new BottomViewDialog(activity, R.style.BottomViewTheme_Transparent, dialogView);
        dialog.setAnimation(R.style.BottomToTopAnim);
        // The activity was already checked for finishing at the start of show(); isDestroy is a
        // separate flag that is checked before the dialog is shown.
        if (!activity.isDestroy) {
            dialog.show(true);
        }
    }

    private void onCouponItemClick(BaseQuickAdapter adapter, View view, int position) {
        Object item = adapter.getItem(position);
        // The "no coupon" row can always be chosen.
        if (item instanceof CouponDetailItem) {
            CouponDetailItem detailItem = (CouponDetailItem) item;
            selectedDiscountId = detailItem.coupon.discountId;
            adapter.notifyDataSetChanged();
            // With no listener, the stored selection still changes but the sheet stays open.
            if (listener != null) {
                dismiss();
                // The sheet is dismissed before the callback runs, so the listener sees it already
                // closed.
                listener.onCouponSelect(selectedDiscountId);
            }
        } else if (item instanceof CouponItem) {
            CouponItem couponItem = (CouponItem) item;
            // Taps on invalid coupons change nothing and trigger no callback.
            if (!couponItem.coupon.isInvalid()) {
                selectedDiscountId = couponItem.coupon.discountId;
                adapter.notifyDataSetChanged();
                if (listener != null) {
                    dismiss();
                    listener.onCouponSelect(selectedDiscountId);
                }
            }
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the reference makes a second dismiss() do nothing; the next show() creates
            // a new dialog.
            dialog = null;
        }
    }
}
