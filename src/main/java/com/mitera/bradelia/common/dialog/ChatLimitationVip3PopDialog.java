/*
 * Builds a bottom popup for a chat-limit block page, with a title, a description whose count part
 * is coloured, and a list of purchase cards followed by a protocol entry. All building happens in
 * the constructor; show and dismiss only drive the prepared popWindow, and after dismiss the popup
 * cannot be shown again. Purchase taps on list items go through the adapter to the
 * ChatKeyPurchaseListener given at construction. Closing with the close icon, or cancelling the
 * popup, also finishes the host activity.
 */
package com.mitera.bradelia.common.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.module.block.adapter.ChatLimitationVip3PurchaseAdapter;
import com.mitera.bradelia.module.block.entity.chatkey.ChatKeyBean;
import com.mitera.bradelia.module.block.entity.chatkey.ChatKeyProtocolBean;
import com.mitera.bradelia.module.block.entity.chatkey.ChatKeyUnlockBean;
import com.mitera.bradelia.module.block.entity.chatkey.ChatKeyVipUpgradeBean;
import com.mitera.bradelia.module.block.listener.ChatKeyPurchaseListener;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;
import com.lordera.ui.decorator.AppDividerDecorator;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.ServerBlockPage;
import net.bradelia.api.bean.ServerVipItemBean;

public class ChatLimitationVip3PopDialog {
    private Activity activity;
    /**
     * Null when the constructor returned early or after dismiss; show and dismiss both check it.
     */
    private BottomViewDialog popWindow;
    private ServerBlockPage blockPage;
    private int popupHeight;

    private ChatKeyPurchaseListener purchaseListener;

    /**
     * blockPage is read in initView without a null check, so it must be non-null whenever the
     * activity is usable.
     */
    public ChatLimitationVip3PopDialog(Activity activity, ServerBlockPage blockPage, ChatKeyPurchaseListener purchaseListener) {
        // A null or finishing activity leaves popWindow null. show and dismiss then do nothing.
        if (activity == null || activity.isFinishing()) return;

        this.activity = activity;
        this.blockPage = blockPage;
        Rect r = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int statusBarHeight = r.top;
        popupHeight = App.get().getDisplayHeight() - Scale.dip2px(activity, 50.0F) - statusBarHeight;
        this.purchaseListener = purchaseListener;
        initView();
    }

    private void initView() {
        View parentView = LayoutInflater.from(activity).inflate(R.layout.view_chat_limitation_vip3_pop_window, null);
        popWindow = new BottomViewDialog(activity, R.style.BottomViewTheme_Transparent, parentView);
        popWindow.setAnimation(R.style.BottomToTopAnim);
        // When the popup is cancelled, the host activity is finished as well, the same as with the
        // close icon.
        popWindow.setOnCancelListener(this::onCancel);

        parentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss the popup first, then finish the host activity with result code 0.
                dismiss();
                ActivityNavigator.finishActivity(activity, 0);
            }
        });

        MTextView tvTitle = parentView.findViewById(R.id.tv_title);
        MTextView tvDesc = parentView.findViewById(R.id.tv_desc);
        tvTitle.setText(blockPage.title);
        tvDesc.setText(buildDescription(blockPage.leftTitle, blockPage.leftBeanCount, blockPage.unitDesc));

        // Cards are mapped by cardId: 32 becomes an unlock item and 33 a VIP upgrade item. Null
        // entries and any other ids are dropped, and the order of cardList is kept.
        List<ChatKeyBean> chatKeyBeans = new ArrayList<>();
        if (!LList.isEmpty(blockPage.cardList)) {
            for (ServerVipItemBean serverVipItemBean : blockPage.cardList) {
                if (serverVipItemBean == null) {
                    continue;
                }

                if (serverVipItemBean.cardId == 32) {
                    chatKeyBeans.add(new ChatKeyUnlockBean(serverVipItemBean));
                } else if (serverVipItemBean.cardId == 33){
                    chatKeyBeans.add(new ChatKeyVipUpgradeBean(serverVipItemBean));
                }
            }
        }
        // The protocol item is always added last, so the adapter gets at least one item even when
        // cardList is null or empty.
        chatKeyBeans.add(new ChatKeyProtocolBean(blockPage.bottomTipList));

        RecyclerView listView = parentView.findViewById(R.id.rv_list);
        ChatLimitationVip3PurchaseAdapter adapter = new ChatLimitationVip3PurchaseAdapter(activity, chatKeyBeans);

        AppDividerDecorator decorator = new AppDividerDecorator();
        decorator.setDividerColor(Color.WHITE);
        // A 12dp white gap separates list items.
        decorator.setDividerHeight(Scale.dip2px(activity, 12.0F));
        listView.addItemDecoration(decorator);

        // The listener must be set on the adapter before it is attached, so the first bound items
        // already have it.
        adapter.setOnChatKeyPrivilegePurchaseListener(purchaseListener);

        listView.setAdapter(adapter);

        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }
        });
    }

    private void onCancel(DialogInterface dialogInterface) {
        dialogInterface.cancel();
        ActivityNavigator.finishActivity(activity, 0);
    }


    /**
     * Puts leftTitle first, then the count and unit, and colours everything after the title with
     * text_c6. For example, the title "Left " (5 chars) with count 3 and unit "keys" gives "Left
     * 3keys", with the span covering 5..10. An empty unitDesc also drops the count, which leaves
     * an empty span at the end.
     */
    private SpannableStringBuilder buildDescription(String leftTitle, int leftBeanCount, String unitDesc) {
        String descString = "";

        if (TextUtils.isEmpty(leftTitle)) {
            // Turns null into an empty string so that leftTitle.length() below can serve as the
            // span start without a null check.
            leftTitle = "";
        }

        if (!TextUtils.isEmpty(leftTitle)) {
            descString += leftTitle;
        }

        if (!TextUtils.isEmpty(unitDesc)) {
            descString += String.valueOf(leftBeanCount) + unitDesc;
        }

        SpannableStringBuilder style = new SpannableStringBuilder(descString);
        style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.text_c6)),
                leftTitle.length(),
                descString.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return style;
    }

    public void show() {
        if (popWindow != null) {
            popWindow.show(true);
        }
    }

    /**
     * Clearing popWindow makes repeat calls, and later show calls, do nothing.
     */
    public void dismiss() {
        if (popWindow != null) {
            popWindow.dismiss();
            popWindow = null;
        }
    }

}
