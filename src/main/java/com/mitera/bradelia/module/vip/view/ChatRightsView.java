/*
 * Chat variant of the rights view. The head shows headTitle, the bottom shows discountTag and the
 * discount price, and the tab and row layouts carry no bound data. Head, tab and bottom are
 * inflated once and reused, and only rows are inflated fresh.
 */
package com.mitera.bradelia.module.vip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mitera.bradelia.R;

public class ChatRightsView extends BaseRightsView {
    private View headView;
    private View tabView;
    private View bottomView;

    public ChatRightsView(Context context) {
        this(context, null);
    }

    public ChatRightsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatRightsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View getHeadView() {
        // Title is set only on first inflation. A bean set later does not update the cached head.
        if (headView == null) {
            headView = LayoutInflater.from(getContext()).inflate(R.layout.include_chat_head, this, false);
            TextView title = headView.findViewById(R.id.tv_chat_view_title);
            if (rightsBean != null) {
                title.setText(rightsBean.headTitle);
            }
        }
        return headView;
    }

    @Override
    protected View getTabView() {
        if (tabView == null) {
            tabView = LayoutInflater.from(getContext()).inflate(R.layout.include_chat_tab, this, false);
        }
        return tabView;
    }

    @Override
    protected View getItemView() {
        // Not cached, so each row gets its own inflated view.
        return LayoutInflater.from(getContext()).inflate(R.layout.include_view_chat_item, this, false);
    }

    @Override
    protected View getBottomView() {
        if (bottomView == null) {
            bottomView = LayoutInflater.from(getContext()).inflate(R.layout.include_chat_bottom, this, false);
            // Like the head, the tag is filled only when the bottom is first inflated. It stays
            // empty if no bean was set at that time.
            if (rightsBean != null) {
                TextView tvDiscountTag = bottomView.findViewById(R.id.tv_discount_tag);
                tvDiscountTag.setText(rightsBean.discountTag);
            }
        }
        return bottomView;
    }

    @Override
    public void bindPrices(RightsInfo rightsInfo) {
        // getBottomView inflates the bottom on demand. rightsInfo is dereferenced without a check,
        // so it must be non-null.
        TextView tvDiscountPrice = getBottomView().findViewById(R.id.tv_discount_price);
        tvDiscountPrice.setText(rightsInfo.discountPrice);
    }


}
