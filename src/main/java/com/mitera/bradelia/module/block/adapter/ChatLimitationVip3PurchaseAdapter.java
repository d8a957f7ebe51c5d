/*
 * Builds each row of the chat-limit purchase list in code, as a padded vertical LinearLayout that
 * onBindViewHolder clears and refills from the ChatKeyBean at that position. Protocol beans become
 * grey agreement lines. Unlock and VIP-upgrade beans become a title, an optional subtitle and a
 * red price line. Tapping such a row passes the item's help URL, price id, card id and business to
 * the ChatKeyPurchaseListener. The bean's type field serves as the view type.
 */
package com.mitera.bradelia.module.block.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.module.block.entity.chatkey.ChatKeyBean;
import com.mitera.bradelia.module.block.entity.chatkey.ChatKeyProtocolBean;
import com.mitera.bradelia.module.block.entity.chatkey.ChatKeyUnlockBean;
import com.mitera.bradelia.module.block.entity.chatkey.ChatKeyVipUpgradeBean;
import com.mitera.bradelia.module.block.listener.ChatKeyPurchaseListener;

import net.bradelia.api.bean.ServerHlShotDescBean;
import net.bradelia.api.bean.ServerVipItemBean;

import java.util.List;

/**
 * The rows of the chat-limit dialog: the cards that unlock chats or upgrade the VIP account
 * (each with its price and a buy action), then the agreement texts.
 */
public class ChatLimitationVip3PurchaseAdapter extends RecyclerView.Adapter<ChatLimitationVip3PurchaseAdapter.Holder> {
    private final Activity activity;
    private final List<ChatKeyBean> items;
    private ChatKeyPurchaseListener listener;

    public ChatLimitationVip3PurchaseAdapter(Activity activity, List<ChatKeyBean> items) {
        this.activity = activity;
        this.items = items;
    }

    public void setOnChatKeyPrivilegePurchaseListener(ChatKeyPurchaseListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Every view type gets the same empty container from onCreateViewHolder, so the type only
        // keeps recycled rows of different kinds apart.
        return items.get(position).type;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Converts 16dp to pixels for the screen density; at density 3.0 this gives 48px of
        // padding on each side.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, activity.getResources().getDisplayMetrics());
        layout.setPadding(padding, padding, padding, padding);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(layout);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ChatKeyBean bean = items.get(position);
        // Rows are recycled, so the previous row's texts and click action are removed first.
        // Without this, texts would pile up and an agreement row could keep an old buy action.
        holder.layout.removeAllViews();
        holder.layout.setOnClickListener(null);
        if (bean instanceof ChatKeyProtocolBean) {
            List<ServerHlShotDescBean> tips = ((ChatKeyProtocolBean) bean).tipList;
            if (tips != null) {
                for (ServerHlShotDescBean tip : tips) {
                    if (tip != null) {
                        holder.layout.addView(text(tip.name, 12, "#999999"));
                    }
                }
            }
            return;
        }
        // Any bean that is not a protocol bean and not an unlock bean is read as a VIP-upgrade
        // bean.
        final ServerVipItemBean item = bean instanceof ChatKeyUnlockBean ? ((ChatKeyUnlockBean) bean).item
                : ((ChatKeyVipUpgradeBean) bean).item;
        // A card without an item stays an empty padded row with no click action.
        if (item == null) {
            return;
        }
        // Falls back to the item name when the title is empty.
        holder.layout.addView(text(TextUtils.isEmpty(item.title) ? item.itemName : item.title, 16, "#333333"));
        if (!TextUtils.isEmpty(item.subTitle)) {
            holder.layout.addView(text(item.subTitle, 13, "#666666"));
        }
        // The price count is followed by the unit description. A null unit adds nothing, so a
        // count of 30 with no unit shows just "30".
        holder.layout.addView(text(item.bzbPriceCount + (item.bzbUnitDesc == null ? "" : item.bzbUnitDesc), 15, "#ff5151"));
        holder.layout.setOnClickListener(v -> {
            // The listener field is read at tap time, so a listener set after binding still
            // receives the tap.
            if (listener != null) {
                listener.onChatKeyPrivilegePurchase(item.helpUrl, item.priceId, item.cardId, item.business);
            }
        });
    }

    private TextView text(String value, int sizeSp, String color) {
        TextView view = new TextView(activity);
        view.setText(value);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(Color.parseColor(color));
        return view;
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows.
        return items == null ? 0 : items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final LinearLayout layout;

        Holder(View itemView) {
            super(itemView);
            layout = (LinearLayout) itemView;
        }
    }
}
