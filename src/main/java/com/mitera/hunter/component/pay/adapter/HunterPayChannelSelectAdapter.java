/*
 * Lists payment channels, given as integer codes, and lets the user pick one, with a check icon on
 * the chosen row. Code 1 gets the Alipay label and icon, and code 2 gets the WeChat Pay ones.
 * Tapping a row updates selectedChannel and redraws the list, and callers read the choice back
 * through getSelectedChannel.
 */
package com.mitera.hunter.component.pay.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.R;
import com.mitera.hunter.foundation.widget.recyclerview.HBaseRvAdapter;
import com.mitera.hunter.foundation.widget.recyclerview.HBaseViewHolder;

import java.util.List;

public class HunterPayChannelSelectAdapter extends HBaseRvAdapter {
    /**
     * Starts at the constructor value. If that code is not in the list, no row shows as checked.
     */
    private int selectedChannel;

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        // Assumes the data holds only Integer codes and that the base adapter creates
        // HBaseViewHolder instances.
        bindChannel((HBaseViewHolder) holder, (Integer) item);
    }

    public HunterPayChannelSelectAdapter(List<Integer> channels, int selectedChannel) {
        super(R.layout.hunter_item_pay_channel, channels);
        this.selectedChannel = selectedChannel;
    }

    protected void bindChannel(HBaseViewHolder holder, Integer channel) {
        if (channel == null) return;

        MTextView tvPayChannelName = holder.getView(R.id.tv_pay_channel_name);
        // Codes other than 1 and 2 leave the label and icon that the recycled view already had.
        if (channel == 1) {
            tvPayChannelName.setText("支付宝支付");
            tvPayChannelName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_hunter_pay_alipay, 0, 0, 0);
        } else if (channel == 2) {
            tvPayChannelName.setText("微信支付");
            tvPayChannelName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_hunter_pay_wechat, 0, 0, 0);
        }

        ImageView ivCheck = holder.getView(R.id.iv_check);
        if (isChannelSelected(channel)) {
            ivCheck.setImageResource(R.drawable.ic_pay_check_red);
        } else {
            ivCheck.setImageResource(R.drawable.ic_pay_uncheck_red);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row that is already selected does nothing. Any other tap moves the
                // selection and redraws every row, so the old check is cleared.
                if (!isChannelSelected(channel)) {
                    selectedChannel = channel;
                    notifyDataSetChanged();
                }
            }
        });
    }

    public int getSelectedChannel() {
        return selectedChannel;
    }

    private boolean isChannelSelected(Integer channel) {
        // The Integer is unboxed for the comparison; bindChannel has already returned early on
        // null.
        return selectedChannel == channel;
    }
}
