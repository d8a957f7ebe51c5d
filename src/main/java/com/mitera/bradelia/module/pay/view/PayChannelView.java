/*
 * Shows two pay-option rows and keeps one of them marked as chosen. A tap on aliPayView or
 * wechatPayView calls setPayChannel with 1 or 2, which stores the code and swaps the right-hand
 * checked or unchecked drawable on both rows. getPayChannel reads the stored code back.
 */
package com.mitera.bradelia.module.pay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.MTextView;

public class PayChannelView extends FrameLayout implements View.OnClickListener {
    private MTextView aliPayView;
    private MTextView wechatPayView;

    /**
     * Channel code: 1 marks aliPayView as chosen and 2 marks wechatPayView. It stays 0 until
     * setPayChannel or a tap sets it.
     */
    private int payChannel;

    public PayChannelView(Context context) {
        this(context, null);
    }

    public PayChannelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayChannelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflating with this as the root attaches the layout's views directly under this
        // FrameLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.item_pay_channel, this);
        aliPayView = view.findViewById(R.id.tv_ali_pay);
        wechatPayView = view.findViewById(R.id.tv_wechat_pay);
        aliPayView.setOnClickListener(this);
        wechatPayView.setOnClickListener(this);
    }

    /**
     * A value other than 1 or 2 is still stored and returned by getPayChannel, but it leaves both
     * rows' drawables as they were.
     */
    public void setPayChannel(int payChannel) {
        this.payChannel = payChannel;
        if (payChannel == 1) {
            aliPayView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_pay_type_alipay, 0, R.mipmap.ic_pay_checked, 0);
            wechatPayView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_pay_type_wechat, 0, R.mipmap.ic_pay_unchecked, 0);
        } else if (payChannel == 2) {
            wechatPayView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_pay_type_wechat, 0, R.mipmap.ic_pay_checked, 0);
            aliPayView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_pay_type_alipay, 0, R.mipmap.ic_pay_unchecked, 0);
        }
    }

    @Override
    public void onClick(View v) {
        // Both rows share this one listener, registered in initViews, so the view id tells them
        // apart.
        int id = v.getId();
        if (id == R.id.tv_ali_pay) {
            setPayChannel(1);
        } else if (id == R.id.tv_wechat_pay) {
            setPayChannel(2);
        }
    }

    public int getPayChannel() {
        return payChannel;
    }
}
