/*
 * Copies the given privilege cards and drops the nulls. showDialog then lists them in a system
 * list dialog titled with the bean balance. Tapping a row hands that card's help link, price id,
 * card id and business to the purchase listener. The listener is read at tap time, so it can be
 * set at any point before the tap.
 */
package com.mitera.bradelia.common.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.mitera.bradelia.module.block.listener.ChatKeyPurchaseListener;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.ServerVipItemBean;

/**
 * Offers the chat key privileges on sale, with the user's bean balance; the chosen one goes to
 * the purchase listener.
 */
public class ChatKeyPrivilegeDialog {
    private final Activity activity;
    /**
     * The dialog's own copy, holding no null entries. Row indexes stay matched to the names built
     * in showDialog, even if the caller later changes its list.
     */
    private final List<ServerVipItemBean> cards = new ArrayList<>();
    private final int leftBeanCount;
    private ChatKeyPurchaseListener listener;

    public ChatKeyPrivilegeDialog(Activity activity, List<ServerVipItemBean> cards, int leftBeanCount) {
        this.activity = activity;
        if (cards != null) {
            for (ServerVipItemBean card : cards) {
                if (card != null) this.cards.add(card);
            }
        }
        this.leftBeanCount = leftBeanCount;
    }

    public void setOnChatKeyPrivilegePurchaseListener(ChatKeyPurchaseListener listener) {
        this.listener = listener;
    }

    public void showDialog() {
        // Nothing is shown for a missing or closing screen, or when no card is left to offer.
        if (activity == null || activity.isFinishing() || cards.isEmpty()) return;
        String[] names = new String[cards.size()];
        for (int i = 0; i < cards.size(); i++) {
            ServerVipItemBean card = cards.get(i);
            // Uses the title, or the item name when the title is null or empty. For example, a
            // title of "" with an itemName of "X" shows "X".
            names[i] = !TextUtils.isEmpty(card.title) ? card.title : card.itemName;
        }
        new AlertDialog.Builder(activity)
                .setTitle("直豆余额：" + leftBeanCount)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The tapped index matches names, since cards never changes after
                        // construction.
                        ServerVipItemBean card = cards.get(which);
                        if (listener != null) {
                            listener.onChatKeyPrivilegePurchase(card.helpUrl, card.priceId, card.cardId, card.business);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
