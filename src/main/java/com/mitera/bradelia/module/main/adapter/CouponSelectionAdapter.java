/*
 * Shows coupon choices in a popup list, where each row is either a job coupon or a VIP account
 * coupon. A coupon counts as a VIP account coupon when its job is null. bindView shows the
 * matching header view and passes that flag and the price to the content view. The content view's
 * click handler reports the coupon's encrypted gift id, job id and type to the
 * OnCouponSelectedListener.
 */
package com.mitera.bradelia.module.main.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.main.views.CouponItemContentView;
import com.mitera.bradelia.module.main.views.CouponItemHotJobView;
import com.mitera.bradelia.module.main.views.CouponItemVipAccountView;
import com.zalsara.lbase.adapter.LBaseAdapter;

import java.util.List;

import net.bradelia.api.bean.ServerCouponPopupItemBean;

public class CouponSelectionAdapter extends LBaseAdapter {

    private OnCouponSelectedListener listener;

    public CouponSelectionAdapter(Activity context, List<ServerCouponPopupItemBean> dataList, OnCouponSelectedListener listener) {
        super(context, dataList);
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, Object bean, LayoutInflater inflater) {
        return bindView(position, convertView, (ServerCouponPopupItemBean) bean, inflater);
    }

    public View bindView(int position, View convertView, final ServerCouponPopupItemBean item, LayoutInflater inflater) {
        CouponViewHolder holder;

        if (convertView == null) {
            holder = new CouponViewHolder();
            convertView = inflater.inflate(R.layout.item_coupon_in_pop_dialog, null);
            // Child views are found once per inflated row and cached in the holder stored in the
            // tag.
            holder.hotJobView = (CouponItemHotJobView) convertView.findViewById(R.id.coupon_hot_job_view);
            holder.vipAccountView = (CouponItemVipAccountView) convertView.findViewById(R.id.coupon_vip_account_view);
            holder.contentView = (CouponItemContentView) convertView.findViewById(R.id.coupon_content_view);
            convertView.setTag(holder);
        } else {
            holder = (CouponViewHolder) convertView.getTag();
        }

        if (item != null) {
            boolean vipAccount = (item.job == null);
            // Both views' visibility is set in each branch, since a recycled row may still show
            // the other kind of coupon.
            if (vipAccount) {
                holder.hotJobView.setVisibility(View.GONE);
                holder.vipAccountView.setVisibility(View.VISIBLE);
            } else {
                holder.vipAccountView.setVisibility(View.GONE);
                holder.hotJobView.setVisibility(View.VISIBLE);
                holder.hotJobView.setData(item.job);
            }

            holder.contentView.bindData(vipAccount, item.price, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Missing parts fall back to defaults: job id 0 when there is no job, and an
                    // empty gift id when price is null. The callback is skipped when no listener
                    // was given.
                    long bossJobId = (item.job == null ? 0 : item.job.id);
                    String couponGiftId = (item.price == null ? "" : item.price.encryptCouponGiftId);
                    if (listener != null) {
                        listener.onCouponSelected(couponGiftId, bossJobId, item.type);
                    }
                }
            });

        }

        return convertView;
    }

    public interface OnCouponSelectedListener {
        void onCouponSelected(String encryptCouponGiftId, long jobId, int couponType);
    }

    static class CouponViewHolder {
        CouponItemHotJobView hotJobView;
        CouponItemVipAccountView vipAccountView;
        CouponItemContentView contentView;
    }
}
