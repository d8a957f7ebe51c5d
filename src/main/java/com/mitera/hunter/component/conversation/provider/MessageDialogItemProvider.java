/*
 * Renders a chat message that carries an interactive dialog card: body text, a type icon and one
 * or more action buttons. It decides from the dialog's state whether the card looks active and
 * whether its buttons respond. Then it rebuilds the button area on every bind. bindData first
 * works out two flags, for active look and for clickability. They set the icon, the button colors
 * and which listeners are attached. Each tap goes through createClickListener, which checks the
 * two-minute cooldown again and reports the chosen 1-based button index to the parent listener.
 */
package com.mitera.hunter.component.conversation.provider;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.R;
import com.mitera.hunter.foundation.model.chat.ChatMessage;
import com.mitera.hunter.foundation.model.chat.MessageDialog;
import com.mitera.hunter.foundation.widget.recyclerview.HBaseViewHolder;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.Scale;

/**
 * 对话框消息
 */
public class MessageDialogItemProvider extends MessageItemProvider {

    public MessageDialogItemProvider(ChildClickListener listener) {
        super(listener);
    }

    @Override
    public int getItemViewType() {
        return R.layout.hunter_message_item_dialog;
    }

    @Override
    public void bindData(HBaseViewHolder holder, ChatMessage chatMessage, int position) {
        // The parent class binds the shared message parts before the dialog-specific views are
        // filled in below.
        super.bindData(holder, chatMessage, position);
        boolean inActivice = false;
        boolean clickable = false;

        // Only MessageDialog instances get card content; any other message is left with just the
        // parent binding.
        if (chatMessage instanceof MessageDialog) {
            MessageDialog.DialogBean dialogBean;
            dialogBean = ((MessageDialog.DialogBean) chatMessage.getExData());
            holder.setText(R.id.tv_text, dialogBean.text);
            // Three states decide the flags. After clickMore the card is active and clickable.
            // Once operated it is gray and locked. Otherwise it looks active but takes clicks only
            // after the cooldown, e.g. clicked 90 s ago gives 90000 > 120000, which is false, so
            // it is not clickable.
            if (dialogBean.clickMore) { // 非初始状态
                inActivice = true;
                clickable = true;
            } else if (dialogBean.operated) { // 初始状态已经操作过 不能再点击
                inActivice = false;
                clickable = false;
            } else { // 初始状态距上次点击超过2分钟才可点击
                if (isTimedOut(dialogBean)) {
                    inActivice = true;
                    clickable = true;
                } else {
                    inActivice = true;
                    clickable = false;
                }
            }

            // For type 13 this overrides every earlier case. Once the current time reaches
            // dialogBean.timeout, the card is forced gray and unclickable.
            if (dialogBean.type == 13 && System.currentTimeMillis() - dialogBean.timeout >= 0) {
                inActivice = false;
                clickable = false;
            }

            // The first flag picks the colored icon when true and the gray one when false, for the
            // types that have both.
            holder.setImageResource(R.id.iv_icon, getIconRes(dialogBean.type, inActivice));
            int buttonCount = LList.getCount(dialogBean.buttons);

            LinearLayout ll_btn = holder.getView(R.id.ll_btn);
            if (null != ll_btn) {
                // Holders are recycled, so old buttons from a previous message must be removed
                // before new ones are added.
                ll_btn.removeAllViews();
                // Exactly two buttons share one inflated row. The left one is tagged action 1 and
                // the right one action 2.
                if (buttonCount == 2) { // 2个按钮直接显示
                    View twoButton = LayoutInflater.from(context).inflate(R.layout.item_contact_dialog_two_button, null);
                    MTextView textViewLeft = (MTextView) twoButton.findViewById(R.id.tv_dialog_btn_left);
                    MTextView textViewRight = (MTextView) twoButton.findViewById(R.id.tv_dialog_btn_right);
                    ll_btn.addView(twoButton, new LinearLayout.LayoutParams(-1, -2));
                    MessageDialog.DialogButtonBean buttonBeanLeft = LList.getElement(dialogBean.buttons, 0);
                    MessageDialog.DialogButtonBean buttonBeanRight = LList.getElement(dialogBean.buttons, 1);
                    if (null != buttonBeanLeft) {
                        textViewLeft.setTag(R.id.hunter_dialog_action_index, 1);
                        textViewLeft.setText(buttonBeanLeft.text);
                    }
                    if (null != buttonBeanRight) {
                        textViewRight.setTag(R.id.hunter_dialog_action_index, 2);
                        textViewRight.setText(buttonBeanRight.text);
                    }
                    // When clickable, the left button is green, the right stays text_c3 and the
                    // body text uses text_c6. When not clickable, all of them drop to text_c3.
                    if (clickable) {
                        textViewLeft.setOnClickListener(createClickListener((MessageDialog) chatMessage, position, 1));
                        textViewRight.setOnClickListener(createClickListener((MessageDialog) chatMessage, position, 2));
                        textViewLeft.setTextColor(ContextCompat.getColor(context, R.color.app_green));
                        textViewRight.setTextColor(ContextCompat.getColor(context, R.color.text_c3));
                        holder.setTextColor(R.id.tv_text, ContextCompat.getColor(context, R.color.text_c6));
                    } else {
                        textViewLeft.setTag(R.id.hunter_dialog_action_index, 0);
                        textViewLeft.setOnClickListener(null);
                        textViewRight.setOnClickListener(null);
                        textViewRight.setTextColor(ContextCompat.getColor(context, R.color.text_c3));
                        textViewLeft.setTextColor(ContextCompat.getColor(context, R.color.text_c3));
                        holder.setTextColor(R.id.tv_text, ContextCompat.getColor(context, R.color.text_c3));
                    }
                } else if (buttonCount > 0) { // 其余数量的按钮纵向显示
                    for (int index = 0; index < buttonCount; index++) {
                        MessageDialog.DialogButtonBean buttonBean = LList.getElement(dialogBean.buttons, index);
                        if (null != buttonBean) {
                            View itemButton = LayoutInflater.from(context).inflate(R.layout.item_contact_dialog_button, null);
                            final MTextView textView = (MTextView) itemButton
                                    .findViewById(R.id.tv_dialog_button);
                            textView.setText(buttonBean.text);
                            if (clickable) {
                                // Action indexes are 1-based, so index 0 becomes action 1. A tag
                                // of 0 marks a button that cannot act.
                                textView.setTag(R.id.hunter_dialog_action_index, index + 1);
                                textView.setOnClickListener(createClickListener((MessageDialog) chatMessage, position, index + 1));
                            } else {
                                textView.setTag(R.id.hunter_dialog_action_index, 0);
                                itemButton.setOnClickListener(null);
                            }
                            // Here color follows the active flag rather than clickability. A card
                            // that is still cooling down keeps text_c6 text even though its
                            // buttons do nothing.
                            if(inActivice) {
                                textView.setTextColor(ContextCompat.getColor(context, R.color.text_c6));
                                holder.setTextColor(R.id.tv_text, ContextCompat.getColor(context, R.color.text_c6));
                            } else {
                                textView.setTextColor(ContextCompat.getColor(context, R.color.text_c3));
                                holder.setTextColor(R.id.tv_text, ContextCompat.getColor(context, R.color.text_c3));
                            }
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                            params.height = Scale.dip2px(context, 44);
                            itemButton.setLayoutParams(params);
                            ll_btn.addView(itemButton);
                            if (buttonCount > 1 && index < buttonCount - 1) {
                                View view = LayoutInflater.from(context).inflate(R.layout.item_contact_dialog_divider, null);
                                params = new LinearLayout.LayoutParams(-1, -2);
                                params.height = Scale.dip2px(context, 0.5f);
                                view.setLayoutParams(params);
                                ll_btn.addView(view);
                            }
                        }
                    }
                }
            }
            // A type 2 card with a single button also fires action 1 when any part of the row is
            // tapped, but only while clickable.
            boolean clickItemAction = dialogBean.type == 2 && buttonCount == 1;
            LText.empty(dialogBean.dialogTargetUrl);
            if (clickable && clickItemAction) {
                holder.itemView.setOnClickListener(createClickListener((MessageDialog) chatMessage, position, 1));
            }
        }
    }

    /**
     * The time check runs again at tap time, not only at bind time. A listener bound in the
     * clickMore state still ignores taps within two minutes of the recorded clickTime. A tap that
     * passes sends child click id 1100 with the action index under the key "index".
     */
    private View.OnClickListener createClickListener(final MessageDialog data, final int position, final int actionIndex) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isTimedOut(data.getExData())) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("index", actionIndex);
                    dispatchChildClick(v, 1100, data, position, bundle);
                }
            }
        };
    }

    @Override
    public int getItemCount() {
        return 15;
    }

    /**
     * 距上次点击是否已超过2分钟
     */
    private boolean isTimedOut(MessageDialog.DialogBean dialogBean) {
        // Strictly more than 120000 ms must have passed since clickTime. At exactly two minutes
        // the card is still locked.
        return System.currentTimeMillis() - dialogBean.clickTime > 120 * 1000;
    }

    /**
     * Types 1, 2 and 11 each have a colored and a gray icon. Type 13 always uses the same icon,
     * and any other type falls back to the common icon.
     */
    private int getIconRes(int type, boolean isActive) {
        switch (type) {
            case 1:
                return isActive ? R.drawable.ic_chat_wx_2 : R.drawable.ic_chat_wx_2_gray;
            case 13:
                return R.drawable.ic_video_interview;
            case 2:
                return isActive ? R.drawable.ic_resume_received
                        : R.drawable.ic_resume_received_gray;
            case 11:
                return isActive ? R.drawable.ic_chat_phone_2 : R.drawable.ic_chat_phone_2_gray;
            default:
                return R.drawable.ic_dialog_common;
        }
    }
}
