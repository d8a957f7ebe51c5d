/*
 * Binds a mixed list of rows for a shop screen into a RecyclerView: a header with account
 * shortcuts, auto-scrolling banner carousels, and shop item cards. getItemViewType maps each row
 * object to a view type, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * switches on the same type to cast the row and fill the holder. Taps open activities, the wallet,
 * or URLs through ZPProtocolRouter, and most also send EventTracker events. The row list and
 * vipLevel are set from outside and read on every bind.
 */
package com.mitera.bradelia.module.my.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseEntity;
import com.mitera.bradelia.common.AvatarLoader;
import com.mitera.bradelia.common.EmptyViewHolder;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.main.entity.ItemBean;
import com.mitera.bradelia.module.main.entity.ItemSellBean;
import com.mitera.bradelia.module.my.activity.shop.MyPropsActivity;
import com.mitera.bradelia.module.pay.PurchaseRecordActivity;
import com.mitera.bradelia.module.pay.wallet.WalletManager;
import com.mitera.bradelia.module.pay.zhidou.ZDMineActivity;
import com.mitera.bradelia.module.webview.WebViewActivity;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.cycle.viewpager.CycleBean;
import com.mitera.bradelia.views.cycle.viewpager.CycleViewPager;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.ServerBannerBean;

public class ShopItemAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Rows of differing types: HeaderBean, List of ServerBannerBean, or ItemBean. setItems stores
     * the caller's list itself, so later edits by the caller show up on the next bind.
     */
    private List<Object> items;
    /**
     * Replaced with a new WalletManager on each tap of the cash icon; only the latest one stays
     * referenced.
     */
    private WalletManager walletManager;
    /**
     * Read only while binding the header. A value above zero shows the vgNoVip group.
     */
    private int vipLevel;

    public ShopItemAdapter(Context context) {
        this.context = context;
    }

    /**
     * Nothing here notifies the RecyclerView, so the caller triggers a refresh after setting or
     * changing the list.
     */
    public void setItems(List<Object> items) {
        this.items = items;
    }

    public void setVipLevel(int level) {
        this.vipLevel = level;
    }

    public List<Object> getItems() {
        return items;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = LList.getElement(items, position);
        if (item instanceof HeaderBean) {
            return 0;
        } else if (item instanceof ItemBean) {
            return 2;
        } else if (item instanceof List) {
            List list = (List) item;
            if (list.isEmpty()) {
                return 3;
            } else {
                Object o = list.get(0);
                if (o instanceof ServerBannerBean) {
                    return 1;
                }
            }
        }
        return 3;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Types 3 and any unknown type get an EmptyViewHolder around a bare View with no content.
        switch (viewType) {
            case 0:
                return new HeaderViewHolder(inflater.inflate(R.layout.item_new_shop_header, parent, false));
            case 1:
                return new BannerViewHolder(inflater.inflate(R.layout.item_store_head_layout, parent, false));
            case 2:
                return new ItemViewHolder(inflater.inflate(R.layout.item_shopping_new_list_2, parent, false));
            case 3:
            default:
                return new EmptyViewHolder(new View(parent.getContext()));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the same row, so each cast below matches the holder built
        // for that type.
        switch (getItemViewType(position)) {
            case 0:
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                HeaderBean headerBean = (HeaderBean) items.get(position);
                // Counts above 9999 are capped, so 12000 shows "9999+". The badge hides at zero or
                // below.
                headerViewHolder.tvMyPropsDesc.setText(headerBean.props > 9999 ? "9999+" : headerBean.props + "");
                headerViewHolder.tvMyPropsDesc.setVisibility(headerBean.props > 0 ? View.VISIBLE : View.GONE);
                headerViewHolder.tvMyZdDesc.setVisibility(headerBean.zd > 0 ? View.VISIBLE : View.GONE);
                headerViewHolder.tvMyZdDesc.setText(headerBean.zd > 9999 ? "9999+" : headerBean.zd + "");
                // money is a string and is parsed to decide visibility; the amount text shows the
                // raw string. With "0.00", the cash icon, label and amount all hide.
                double money = Double.valueOf(headerBean.money);
                headerViewHolder.ivMyCash.setVisibility(money > 0 ? View.VISIBLE : View.GONE);
                headerViewHolder.tvMyCash.setVisibility(money > 0 ? View.VISIBLE : View.GONE);
                headerViewHolder.tvMyCashMount.setText(headerBean.money + "");
                headerViewHolder.tvMyCashMount.setVisibility(money > 0 ? View.VISIBLE : View.GONE);
                headerViewHolder.tvMyCouponMount.setText(headerBean.couponMount + "");
                headerViewHolder.tvMyCouponMount.setVisibility(headerBean.couponMount > 0 ? View.VISIBLE : View.GONE);

                // The bonus icon and label appear only when redeemCodeUrl is non-empty.
                headerViewHolder.ivMyBonus.setVisibility(TextUtils.isEmpty(headerBean.redeemCodeUrl) ? View.GONE : View.VISIBLE);
                headerViewHolder.tvMyBonus.setVisibility(TextUtils.isEmpty(headerBean.redeemCodeUrl) ? View.GONE : View.VISIBLE);
                // The invoice entry is shown only for users for whom UserManager.isBoss() is true.
                headerViewHolder.ivInvoice.setVisibility(UserManager.isBoss() ? View.VISIBLE : View.GONE);
                headerViewHolder.tvInvoiceTitle.setVisibility(UserManager.isBoss() ? View.VISIBLE : View.GONE);

                // Listeners are set again on every bind. This replaces those of a recycled holder,
                // so each click uses the current headerBean.
                headerViewHolder.ivMyProps.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //背包
                        Intent intent = new Intent(v.getContext(), MyPropsActivity.class);
                        ActivityNavigator.startActivity(v.getContext(), intent);
                        // Every backpack tap sends item-mine. Boss users also send item-mall-click
                        // with p=1.
                        EventTracker.obtain().action("item-mine").send();
                        if (UserManager.isBoss()) {
                            EventTracker.obtain().action("item-mall-click").param("p", "1").send();
                        }
                    }
                });
                headerViewHolder.ivMyZd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //我的职点
                        Intent intent = new Intent(v.getContext(), ZDMineActivity.class);
                        ActivityNavigator.startActivity(v.getContext(), intent);

                        // This tap sends beans-bag-page. Boss users also send item-mall-click with
                        // p=2.
                        EventTracker.obtain().action("beans-bag-page").param("p", "1").send();
                        if (UserManager.isBoss()) {
                            EventTracker.obtain().action("item-mall-click").param("p", "2").send();
                        }
                    }
                });
                // Routes to the first coupon list URL (index 0) for the user's role. getCouponUrl
                // gives "" when there is no user or role info.
                headerViewHolder.ivMyCoupon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //我的优惠券
                        new ZPProtocolRouter(context, getCouponUrl(0)).handleProtocol();
                        trackMall(2);
                    }
                });
                // Each tap builds a fresh WalletManager, opens it, and tracks item-mall-others
                // with p=1.
                headerViewHolder.ivMyCash.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //我的现金
                        walletManager = new WalletManager(context);
                        walletManager.open();
                        trackMall(1);
                    }
                });
                // Order centre taps track item-mall-others with p=3.
                headerViewHolder.ivBoughtRecord.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //订单中心
                        PurchaseRecordActivity.start(v.getContext());
                        trackMall(3);
                    }
                });
                headerViewHolder.ivMyBonus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //红包码
                        new ZPProtocolRouter(v.getContext(), headerBean.redeemCodeUrl).handleProtocol();
                    }
                });
                // Invoice taps send two events: item-mall-click with p=3 for boss users, and
                // item-mall-others with p=4 for everyone.
                headerViewHolder.ivInvoice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //发票
                        Intent intent = new Intent(v.getContext(), WebViewActivity.class);
                        intent.putExtra("DATA_URL", AppConfig2.URL_INVOICE);
                        ActivityNavigator.startActivity(v.getContext(), intent, 1);
                        if (UserManager.isBoss()) {
                            EventTracker.obtain().action("item-mall-click").param("p", "3").send();
                        }
                        trackMall(4);
                    }
                });
                headerViewHolder.tvVipContent.setText(headerBean.disCountText);

                // With vipLevel above zero, the group is shown. The arrow text appears only when
                // vipBzbUrl is non-empty, and tapping the group routes to vipBzbUrl. Otherwise the
                // group is hidden and its listener is left as it was.
                if (vipLevel > 0) {
                    headerViewHolder.vgNoVip.setVisibility(View.VISIBLE);
                    headerViewHolder.tvVipContent.setText(headerBean.disCountText);
                    headerViewHolder.tvArrowDesc.setText(headerBean.arrowDesc);
                    if (TextUtils.isEmpty(headerBean.vipBzbUrl)) {
                        headerViewHolder.tvArrowDesc.setVisibility(View.GONE);
                    } else {
                        headerViewHolder.tvArrowDesc.setVisibility(View.VISIBLE);
                    }
                    headerViewHolder.vgNoVip.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new ZPProtocolRouter(v.getContext(), headerBean.vipBzbUrl).handleProtocol();
                        }
                    });
                } else {
                    headerViewHolder.vgNoVip.setVisibility(View.GONE);
                }
                break;
            case 1:
                BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
                List<ServerBannerBean> banners = (List<ServerBannerBean>) items.get(position);
                // 默认宽高比
                float whScale = 0.38f;
                // The height-to-width ratio comes from the first banner when it is positive;
                // otherwise 0.38 is used.
                ServerBannerBean banner = LList.getElement(banners, 0);
                if (banner != null && banner.ratio > 0) {
                    whScale = (float) banner.ratio;
                }
                // The pager spans the display width minus 20dp. For example, at 1080px wide and
                // density 3 the width is 1080 - 60 = 1020px, and with 0.38 the height is (int)
                // 387.6 = 387px.
                final float width = App.get().getDisplayWidth() - Scale.dip2px(bannerViewHolder.viewPager.getContext(), 20);
                ViewGroup.LayoutParams layoutParams = bannerViewHolder.viewPager.getLayoutParams();
                layoutParams.width = (int) width;
                layoutParams.height = (int) (width * whScale);
                bannerViewHolder.viewPager.setLayoutParams(layoutParams);
                // The pager auto-advances every 3000 ms, with focused and unfocused dot
                // indicators.
                bannerViewHolder.viewPager.setIndicatorResources(R.mipmap.ic_dot_focus, R.mipmap.ic_dot_unfocus);
                bannerViewHolder.viewPager.setAutoJump(true);
                bannerViewHolder.viewPager.setAutoJumpTime(3000);
                // Clicks go to the static onBannerClick, which gets the holder only for its
                // Context.
                bannerViewHolder.viewPager.setOnCycleClickListener((o, position1) -> onBannerClick(bannerViewHolder, o, position1));

                // The pager also gets the computed size directly, matching the layout params set
                // above.
                bannerViewHolder.viewPager.setViewWidth((int) width);
                bannerViewHolder.viewPager.setViewHeight(layoutParams.height);

                // Each banner becomes a CycleBean whose photo is the banner image and whose tag is
                // the banner itself.
                List<CycleBean> cycleBeans = new ArrayList<>();
                for (ServerBannerBean bannerBean : banners) {
                    CycleBean cycleBean = new CycleBean();
                    cycleBean.photoUrl = bannerBean.img;
                    cycleBean.tag = bannerBean;
                    cycleBeans.add(cycleBean);
                }
                // New data is set first, then refresh redraws the pager with it.
                bannerViewHolder.viewPager.setData(cycleBeans);
                bannerViewHolder.viewPager.refresh();
                break;
            case 2:
                ItemViewHolder itemHolder = (ItemViewHolder) holder;
                ItemBean item = (ItemBean) items.get(position);
                // bindItem fills the card; the listener below captures this row's item.
                bindItem(itemHolder, item);
                itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item != null) {
                            // p is the item type and p2 is always "1". p3 is "1" only for item
                            // type 15, so type 15 sends p=15, p3=1.
                            EventTracker.obtain().action("tools-preview").param("p", String.valueOf(item.itemType)).param("p2", "1").param("p3", item.itemType == 15 ? "1" : "0").send();
                            new ZPProtocolRouter(itemHolder.itemView.getContext(), item.detailUrl).handleProtocol();
                            if (UserManager.isBoss()) {
                                // Boss users also send item-mall-click with p=5 and the item name
                                // as p2.
                                EventTracker.obtain().action("item-mall-click").param("p", "5").param("p2", item.itemName).send();
                            }
                        }
                    }
                });
            // Item rows fall through to here, which does nothing.
            default:
        }
    }

    /**
     * Ignores any clicked object that is not a ServerBannerBean. Otherwise it routes the banner's
     * url through ZPProtocolRouter.
     */
    private static void onBannerClick(@NonNull BannerViewHolder holder, Object o, int i) {
        if (!(o instanceof ServerBannerBean)) {
            return;
        }
        ServerBannerBean itemData = (ServerBannerBean) o;
        new ZPProtocolRouter(holder.viewPager.getContext(), itemData.url).handleProtocol();
    }

    /**
     * Name, icon and note come from itemSellBean when present, and from the ItemBean itself
     * otherwise. A null item leaves the holder as it was.
     */
    private void bindItem(ItemViewHolder holder, ItemBean itemBean) {
        if (itemBean == null) {
            return;
        }
        ItemSellBean itemSellBean = itemBean.itemSellBean;
        holder.ivNew.setVisibility(itemBean.isNew ? View.VISIBLE : View.GONE);
        if (itemSellBean != null) {
            holder.tvTitle.setText(itemSellBean.itemName);
            AvatarLoader.load(holder.ivIcon, 0, itemSellBean.itemIcon);
            holder.tvContent.setText(itemSellBean.itemNote);
        } else {
            holder.tvTitle.setText(itemBean.itemName);
            AvatarLoader.load(holder.ivIcon, 0,itemBean.itemIcon);
            holder.tvContent.setText(itemBean.itemNote);
        }
        // 8 is the value of View.GONE.
        holder.tvSaleTag.setTextWithVisibility(itemBean.saleTag, 8);
        List<String> tagDescripts = itemBean.tagDesc;
        // With no tag strings the flex row is hidden. Otherwise it is fixed at 25dp tall and
        // rebuilt with one tag view per string.
        if (LList.getCount(tagDescripts) <= 0) {
            holder.flTag.setVisibility(View.GONE);
        } else {
            holder.flTag.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = holder.flTag.getLayoutParams();
            layoutParams.height = Scale.dip2px(holder.flTag.getContext(), 25);
            holder.flTag.setLayoutParams(layoutParams);
            // 复用的 holder 先清掉旧标签
            holder.flTag.removeAllViews();
            for (String desc : tagDescripts) {
                MTextView textView = createTagView(holder.flTag.getContext(), desc);
                holder.flTag.addView(textView);
            }
        }
        // The description and both price groups are hidden on every bind.
        holder.tvDesc.setVisibility(View.GONE);
        holder.vgVipPrice.setVisibility(View.GONE);
        holder.vgNoVipPrice.setVisibility(View.GONE);
    }

    /**
     * Builds one tag chip: wraps its text width, is 25dp tall, has an 8dp right margin and 8dp
     * side padding, and shows centred 12sp text on the rounded tag background.
     */
    private MTextView createTagView(Context context, String text) {
        final MTextView mTextView = new MTextView(context);
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Scale.dip2px(context, 25));
        layoutParams.rightMargin = Scale.dip2px(context, 8);
        mTextView.setLayoutParams(layoutParams);
        mTextView.setBackgroundResource(R.drawable.bg_flag_tag_corner);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setPadding(Scale.dip2px(context, 8), 0, Scale.dip2px(context, 8), 0);
        mTextView.setText(text);
        mTextView.setTextSize(12);
        return mTextView;
    }

    @Override
    public int getItemCount() {
        // Row count is taken through LList.getCount rather than items.size().
        return LList.getCount(items);
    }

    /**
     * Returns the row at a position through LList.getElement, the same lookup getItemViewType
     * uses.
     */
    public Object getItem(int position) {
        return LList.getElement(items, position);
    }


    /**
     * Holds the data for the header row, read only in the type-0 bind. money is parsed as a number
     * there, and the two int counts are shown capped at "9999+".
     */
    public static class HeaderBean extends BaseEntity {
        public int props = 0;
        public int zd = 0;
        public String money;
        public String onlineService;
        public int couponMount = 0;
        public String redeemCodeUrl;
        public String disCountText;
        public String arrowDesc;
        public String vipBzbUrl;
    }

    /**
     * Finds every header view once, when the holder is created. The casts assume the header layout
     * declares these view types for these ids.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        ImageView ivMyProps;
        MTextView tvMyPropsDesc;
        ImageView ivMyZd;
        MTextView tvMyZdDesc;
        ImageView ivMyCash;
        MTextView tvMyCash, tvMyCashMount, tvMyCouponMount;
        ImageView ivMyCoupon;
        MTextView tvMyCoupon;
        ImageView ivBoughtRecord, ivMyBonus;
        MTextView tvMyBonus;
        ImageView ivInvoice;
        TextView tvInvoiceTitle;
        ViewGroup vgNoVip;
        TextView tvVipContent;
        MTextView tvArrowDesc;

        HeaderViewHolder(View itemView) {
            super(itemView);
            this.ivMyProps = (ImageView) itemView.findViewById(R.id.iv_my_props);
            this.tvMyPropsDesc = (MTextView) itemView.findViewById(R.id.tv_my_props_desc);
            this.ivMyZd = (ImageView) itemView.findViewById(R.id.iv_my_zd);
            this.tvMyZdDesc = (MTextView) itemView.findViewById(R.id.tv_my_zd_desc);
            this.ivMyCash = (ImageView) itemView.findViewById(R.id.iv_my_cash);
            this.tvMyCash = (MTextView) itemView.findViewById(R.id.tv_my_cash);
            this.tvMyCashMount = (MTextView) itemView.findViewById(R.id.tv_my_cash_mount);
            this.tvMyCouponMount = (MTextView) itemView.findViewById(R.id.tv_my_coupon_mount);
            this.ivMyCoupon = (ImageView) itemView.findViewById(R.id.iv_my_coupon);
            this.tvMyCoupon = (MTextView) itemView.findViewById(R.id.tv_my_coupon);
            this.ivBoughtRecord = (ImageView) itemView.findViewById(R.id.iv_bought_record);
            this.ivMyBonus = (ImageView) itemView.findViewById(R.id.iv_my_bonus);
            this.tvMyBonus = (MTextView) itemView.findViewById(R.id.tv_my_bonus);
            this.ivInvoice = (ImageView) itemView.findViewById(R.id.iv_invoice);
            this.tvInvoiceTitle = (TextView) itemView.findViewById(R.id.tv_invoice_title);
            this.vgNoVip = (ViewGroup) itemView.findViewById(R.id.vg_novip);
            this.tvVipContent = (TextView) itemView.findViewById(R.id.tv_vip_content);
            this.tvArrowDesc = (MTextView) itemView.findViewById(R.id.tv_arrow_desc);
        }
    }

    /**
     * Holds the banner carousel found in the banner layout.
     */
    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        CycleViewPager viewPager;

        BannerViewHolder(View itemView) {
            super(itemView);
            this.viewPager = (CycleViewPager) itemView.findViewById(R.id.view_pager);
        }
    }


    /**
     * tv_price and tv_vip_price exist in both price groups. They are looked up inside each group
     * rather than in itemView, so each field gets the view from its own group.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView ivIcon;
        MTextView tvTitle;
        MTextView tvSaleTag;
        MTextView tvDesc;
        MTextView tvContent;
        ImageView ivNew;
        ViewGroup vgNoVipPrice;
        TextView tvNoVipVipPrice;
        TextView tvNoVipPrice;
        ViewGroup vgVipPrice;
        TextView tvVipGroupVipPrice;
        TextView tvVipGroupPrice;
        FlexboxLayout flTag;

        ItemViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvSaleTag = itemView.findViewById(R.id.saleTag);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvDesc = itemView.findViewById(R.id.tv_desc);
            ivNew = itemView.findViewById(R.id.iv_new);
            vgNoVipPrice = itemView.findViewById(R.id.vg_novip_price);
            tvNoVipVipPrice = vgNoVipPrice.findViewById(R.id.tv_vip_price);
            tvNoVipPrice = vgNoVipPrice.findViewById(R.id.tv_price);
            vgVipPrice = itemView.findViewById(R.id.vg_vip_price);
            tvVipGroupPrice = vgVipPrice.findViewById(R.id.tv_price);
            tvVipGroupVipPrice = vgVipPrice.findViewById(R.id.tv_vip_price);
            flTag=itemView.findViewById(R.id.fl_tag);
        }
    }


    /**
     * Returns "" when no user is logged in or the role's info is missing. Otherwise it returns the
     * couponListUrl element at index, from bossInfo when isBoss() is true and from geekInfo
     * otherwise.
     */
    public String getCouponUrl(int index) {
        UserBean userBean = UserManager.getLoginUser();
        if (userBean == null) {
            return "";
        }
        if (UserManager.isBoss()) {
            if (userBean.bossInfo == null) {
                return "";
            }
            return LList.getElement(userBean.bossInfo.couponListUrl, index);
        } else {
            if (userBean.geekInfo == null) {
                return "";
            }
            return LList.getElement(userBean.geekInfo.couponListUrl, index);
        }
    }

    /**
     * Sends item-mall-others with p as text. The header uses 1 for cash, 2 for coupons, 3 for
     * orders and 4 for invoices.
     */
    private void trackMall(int p) {
        EventTracker.obtain().action("item-mall-others").param("p", "" + p).send();
    }
}
