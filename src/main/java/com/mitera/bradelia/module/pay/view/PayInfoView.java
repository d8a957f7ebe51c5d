/*
 * Fills the header of a pay screen (item icon, name, note, price, balance, amount to pay and
 * coupon area) and reports through CheckEnoughListener whether the balance covers the payment. It
 * has two entry points. bindData reads a GetPayOrderInfoResponse, also fills the coupon list, and
 * stores businessId, discountId and discountParam. setPayData reads a ServerPayItemBean and stores
 * itemName, price, itemType, beanCount and the chosen coupon. Each getter returns only what its
 * own fill method last set, so fields filled by the other path keep their earlier or default
 * values. The listener must be set before either call to receive its result.
 */
package com.mitera.bradelia.module.pay.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.module.block.adapter.PrivilegeCouponAdapter;
import com.mitera.bradelia.module.pay.coupon.CouponListActivity2;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import net.bradelia.api.GetPayOrderInfoResponse;
import net.bradelia.api.bean.ServerCouponBean;
import net.bradelia.api.bean.ServerPayItemBean;

import java.util.List;

public class PayInfoView extends FrameLayout{

    private SimpleDraweeView iconView;
    private MTextView nameView;
    private MTextView descView;
    private MTextView priceView;
    private MTextView beanAmountView;
    private MTextView rechargeNotifyView;
    private MTextView useOnPositionView;
    private MTextView needPayView;
    private ConstraintLayout couponLayout;
    private RecyclerView couponListView;
    private Context context;
    private PrivilegeCouponAdapter couponAdapter;

    /**
     * price, beanCount, itemName and itemType are written only by setPayData, while discountId,
     * discountParam and businessId are written only by bindData.
     */
    private int price;
    private int beanCount;
    private String itemName;
    private int itemType;
    private long discountId;
    private String discountParam;
    private long businessId;

    /**
     * This listener is optional: when it is null, both fill methods still update the text but skip
     * the callback.
     */
    private CheckEnoughListener checkEnoughListener;
    /** Coupon chosen for the pay page (setPayData / setSelectedCoupon), or null. */
    private ServerCouponBean selectedCoupon;

    public PayInfoView(Context context) {
        this(context, null);
    }

    public PayInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context is kept for the string lookups in the fill methods and for starting the
        // coupon list screen.
        this.context = context;
        initViews(context);
    }

    public int getPrice() {
        return price;
    }

    public String getItemName() {
        return itemName;
    }

    public int getBeanCount() {
        return beanCount;
    }

    public int getItemType() {
        return itemType;
    }

    public long getDiscountId() {
        return discountId;
    }

    public String getDiscountParam() {
        return discountParam;
    }

    public long getBusinessId() {
        return businessId;
    }

    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pay_info_header, this);
        iconView = view.findViewById(R.id.iv_item);
        nameView = view.findViewById(R.id.tv_item_name);
        descView = view.findViewById(R.id.tv_item_desc);
        useOnPositionView = view.findViewById(R.id.tv_use_on_position);
        priceView = view.findViewById(R.id.tv_item_price);
        beanAmountView = view.findViewById(R.id.tv_bean_amount);
        needPayView = view.findViewById(R.id.tv_need_pay);
        rechargeNotifyView = view.findViewById(R.id.tv_recharge_notify);
        couponLayout = view.findViewById(R.id.cl_coupon);
        couponListView = view.findViewById(R.id.rv_coupon_list);
        couponListView.setNestedScrollingEnabled(false);
    }

    /**
     * Server amounts pass through StringUtils2.toBeanAmount before display, whereas setPayData
     * prints plain ints. The itemName parameter is used only for coupon taps and is never stored
     * in the itemName field.
     */
    public void bindData(GetPayOrderInfoResponse orderInfo, String itemName) {
        businessId = orderInfo.businessId;
        if (!TextUtils.isEmpty(orderInfo.bizIcon)) {
            iconView.setImageURI(StringUtils2.toUri(orderInfo.bizIcon));
        }
        nameView.setText(orderInfo.bizName);
        descView.setText(orderInfo.bizNote);
        priceView.setText(context.getString(R.string.string_bean_amount, StringUtils2.toBeanAmount(orderInfo.amount)));

        // The job name sits in its own parent row, so the whole row is hidden when jobName is null
        // or empty.
        View parentView = (View) useOnPositionView.getParent();
        if (TextUtils.isEmpty(orderInfo.jobName)) {
            parentView.setVisibility(View.GONE);
        } else {
            parentView.setVisibility(View.VISIBLE);
            useOnPositionView.setText(orderInfo.jobName);
        }

        discountId = orderInfo.discountId;
        discountParam = orderInfo.discountParam;
        needPayView.setText(context.getString(R.string.string_bean_amount, StringUtils2.toBeanAmount(orderInfo.needAmount)));

        if (LList.isEmpty(orderInfo.discountList)) {
            couponLayout.setVisibility(View.GONE);
        } else {
            couponLayout.setVisibility(View.VISIBLE);
            // The adapter and its click callback are created once, and later calls only swap the
            // data. As a result, every coupon tap passes on the itemName captured by the first
            // bindData call.
            if (couponAdapter == null) {
                couponAdapter = new PrivilegeCouponAdapter(context, couponId -> openCouponList(itemName, couponId));
                couponAdapter.setData(orderInfo.discountList);
                couponListView.setAdapter(couponAdapter);
            } else {
                couponAdapter.setData(orderInfo.discountList);
                couponAdapter.notifyDataSetChanged();
            }
        }

        // Enough when the remaining balance covers the amount after discounts
        boolean enough = orderInfo.remainAmount - (orderInfo.amount - orderInfo.totalOffAmount) >= 0;
        rechargeNotifyView.setText(enough ? R.string.string_bean_amount_enough : R.string.string_bean_amount_insufficient);
        beanAmountView.setText(context.getString(R.string.string_bean_amount, StringUtils2.toBeanAmount(orderInfo.remainAmount)));

        // Example: remainAmount 300, amount 500 and totalOffAmount 100 give 300 - 400 = -100,
        // which is not enough, so figureToRecharge is toBeanAmount(100). When the balance is
        // enough, the figure is toBeanAmount(needAmount) instead.
        if (checkEnoughListener != null) {
            int figureToRecharge = enough ? StringUtils2.toBeanAmount(orderInfo.needAmount) :
                    StringUtils2.toBeanAmount(orderInfo.amount - orderInfo.totalOffAmount - orderInfo.remainAmount);
            checkEnoughListener.onBeanAmountChecked(enough, figureToRecharge);
        }
    }

    /**
     * Fills the header from a pay page item: balance beanAmount, needAmount beans to pay after the
     * coupon. Tells the listener whether the balance covers it and, if not, how much to recharge.
     */
    public void setPayData(ServerPayItemBean payItem, ServerCouponBean userCoupon, int beanAmount, int needAmount,
                           List<ServerCouponBean> couponList) {
        itemName = payItem.name;
        price = payItem.price;
        itemType = payItem.itemType;
        beanCount = beanAmount;
        selectedCoupon = userCoupon;
        if (!TextUtils.isEmpty(payItem.icon)) {
            iconView.setImageURI(StringUtils2.toUri(payItem.icon));
        }
        nameView.setText(payItem.name);
        descView.setText(payItem.desc);
        priceView.setText(context.getString(R.string.string_bean_amount, String.valueOf(payItem.price)));
        ((View) useOnPositionView.getParent()).setVisibility(View.GONE);
        needPayView.setText(context.getString(R.string.string_bean_amount, String.valueOf(needAmount)));
        beanAmountView.setText(context.getString(R.string.string_bean_amount, String.valueOf(beanAmount)));
        // Only the visibility follows couponList here; the adapter is untouched, so any rows left
        // from an earlier bindData stay in the list.
        couponLayout.setVisibility(LList.isEmpty(couponList) ? View.GONE : View.VISIBLE);

        // Example: beanAmount 80 and needAmount 120 are not enough and report 40 to recharge.
        // beanAmount 150 is enough and reports 120, the full amount to pay.
        boolean enough = beanAmount >= needAmount;
        rechargeNotifyView.setText(enough ? R.string.string_bean_amount_enough : R.string.string_bean_amount_insufficient);
        if (checkEnoughListener != null) {
            checkEnoughListener.onBeanAmountChecked(enough, enough ? needAmount : needAmount - beanAmount);
        }
    }

    /**
     * Replaces the coupon that getSelectedCouponId reports, without redrawing any text or
     * repeating the balance check.
     */
    public void setSelectedCoupon(ServerCouponBean coupon) {
        this.selectedCoupon = coupon;
    }

    /** The chosen coupon's userCouponId, 0 without one. */
    public long getSelectedCouponId() {
        return selectedCoupon == null ? 0 : selectedCoupon.userCouponId;
    }

    private void openCouponList(String payFor, long discountId) {
        // discountId here is the coupon id handed up by the adapter's click, not the stored
        // discountId field.
        CouponListActivity2.start(context, discountId, payFor);
    }

    /**
     * Setting the listener does not re-run the check; only the next bindData or setPayData call
     * reaches it.
     */
    public void setCheckEnoughBeanAmountListener(CheckEnoughListener checkEnoughListener) {
        this.checkEnoughListener = checkEnoughListener;
    }

    /**
     * figureToRecharge is the full amount to pay when enough is true, and the shortfall otherwise.
     */
    public interface CheckEnoughListener {
        void onBeanAmountChecked(boolean enough, int figureToRecharge);
    }
}
