/*
 * Vertical LinearLayout that renders a table of rights. The caller first stores a RightsInfo with
 * setTempRightsBean, which buildRightsInfo can create. populateView then inflates a frame, fills
 * its head, tab and bottom slots from subclass hooks, and adds one row per line bean. It finishes
 * by handing the prices to bindPrices.
 */
package com.mitera.bradelia.module.vip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.zalsara.lbase.util.LList;

import java.util.List;

import net.bradelia.api.bean.ServerLineBean;

public abstract class BaseRightsView extends LinearLayout {
    protected RightsInfo rightsBean;

    public BaseRightsView(Context context) {
        this(context, null);
    }

    public BaseRightsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRightsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void setTempRightsBean(RightsInfo rightsBean) {
        this.rightsBean = rightsBean;
    }

    /**
     * Only builds the holder and does not store it on the view. headTitle and discountTag stay
     * null. firstPackageAmount becomes marketPrice and chatAfterAmount becomes discountPrice.
     */
    public RightsInfo buildRightsInfo(List<ServerLineBean> lineBeans, String firstPackageAmount, String chatAfterAmount) {
        RightsInfo rightsInfo = new RightsInfo();
        rightsInfo.setLineBeans(lineBeans);
        rightsInfo.setMarketPrice(firstPackageAmount);
        rightsInfo.setDiscountPrice(chatAfterAmount);

        return rightsInfo;
    }

    /**
     * Does nothing until a bean is set. Each call appends a new content view rather than replacing
     * an earlier one.
     */
    public void populateView() {
        if (rightsBean == null) {
            return;
        }
        final List<ServerLineBean> lineBeans = rightsBean.lineBeans;

        // Inflated with attachToRoot false and added explicitly on the next line, so contentView
        // is the inflated root rather than this view.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_update_rights, this, false);
        addView(contentView);

        LinearLayout llHead = contentView.findViewById(R.id.ll_head);
        LinearLayout llBottom = contentView.findViewById(R.id.ll_bottom);
        LinearLayout llTabs = contentView.findViewById(R.id.ll_tabs);

        // Slot order does not matter here. Each hook's view is placed in its own container from
        // the frame layout.
        llHead.addView(getHeadView());
        llTabs.addView(getTabView());
        llBottom.addView(getBottomView());
        final LinearLayout llList = contentView.findViewById(R.id.ll_list);
        for (int i = 0, size = LList.getCount(lineBeans); i < size; i++) {
            ServerLineBean lineBean = lineBeans.get(i);
            // Null entries are skipped, so there can be fewer rows than list entries.
            if (lineBean != null) {
                // getItemView must return a new view on each call, because every row is added to
                // llList. Its layout must contain all four text ids below.
                final View itemView = getItemView();
                TextView tvTitle = itemView.findViewById(R.id.tv_title);
                TextView tvDesc = itemView.findViewById(R.id.tv_desc);
                TextView tvAuthCount = itemView.findViewById(R.id.tv_auth_count);
                TextView tvVipAccount = itemView.findViewById(R.id.tv_vip_account);
                tvTitle.setText(lineBean.itemDesc);
                tvDesc.setText(lineBean.itemDescHint);
                tvAuthCount.setText(lineBean.curDesc);
                tvVipAccount.setText(lineBean.totalDesc);

                llList.addView(itemView);
            }
        }

        // Prices are bound last, after the bottom view is already attached to the frame.
        bindPrices(rightsBean);
    }

    protected abstract View getHeadView();

    protected abstract View getTabView();

    protected abstract View getItemView();

    protected abstract View getBottomView();

    public abstract void bindPrices(RightsInfo rightsInfo);

    /**
     * Plain data holder. Subclasses in this package read its protected fields directly; headTitle
     * and discountTag have no setter here.
     */
    public static class RightsInfo {
        protected List<ServerLineBean> lineBeans;
        protected String headTitle;
        protected String discountTag;
        protected String marketPrice;
        protected String discountPrice;

        public void setLineBeans(List<ServerLineBean> lineBeans) {
            this.lineBeans = lineBeans;
        }

        public void setMarketPrice(String marketPrice) {
            this.marketPrice = marketPrice;
        }

        public void setDiscountPrice(String discountPrice) {
            this.discountPrice = discountPrice;
        }
    }

}
