/*
 * Builds and shows a context menu for one chat message at the raw screen coordinates of a touch.
 * showAtTouch stores the message and delegates to showAtPosition, which adds items based on that
 * message. A copy item appears for MessageText messages with template id 1, and a second item
 * appears for those same messages when friend type is not 2. A recall item appears when
 * InterviewHelper allows it. Actions other than copying go to the registered
 * OnPopItemClickListener as position codes 1 and 2. Click handlers read the message field when
 * clicked, so a later setMessage or showAtTouch changes which message they act on.
 */
package com.mitera.hunter.common.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.hunter.common.interview.InterviewHelper;
import com.mitera.hunter.foundation.model.chat.ChatMessage;
import com.mitera.hunter.foundation.model.chat.MessageText;
import com.zalsara.lbase.widget.T;
import com.lordera.app.AppGlobals;

import zpui.lib.ui.popup.ZPUIPopupMenu;

public class ChatMessagePopupWindow {

    public interface OnPopItemClickListener {
        void onpPopItemClick(int position, ChatMessage mMessage);
    }

    OnPopItemClickListener listener;
    private ChatMessage message;
    private Context context;

    public ChatMessagePopupWindow(Context context, ChatMessage message) {

        this.message = message;
        this.context = context;
    }

    public void setMessage(ChatMessage message) {
        this.message = message;
    }

    /**
     * Always returns true; with a null event the message is still replaced but no menu is shown.
     */
    public boolean showAtTouch(MotionEvent event, ChatMessage message) {
        setMessage(message);

        if (event != null) {
            showAtPosition(event.getRawX(), event.getRawY());
        }
        return true;
    }


    private void showAtPosition(float x, float y) {


        // The context must be an Activity here, because the builder needs one and the cast is
        // unchecked.
        ZPUIPopupMenu.Builder builder = new ZPUIPopupMenu.Builder((Activity) context);

        if (message instanceof MessageText
                && message.getTemplateId() == 1) {
            builder.addItem("复制", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StringUtils2.copyToClipboard(context, message.getContent());
                    T.ss("复制完成");
                }
            });
            // This item is nested inside the text check, so non-text messages never get it even
            // when friend type differs from 2.
            if (message.getFriendType() != 2) {

                builder.addItem("添加常用语", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != listener) {
                            listener.onpPopItemClick(1, message);

                        }
                    }
                });
            }
        }

        if (InterviewHelper.canRecall(message)) {
            builder.addItem("撤回消息", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The first recall shows an explanation dialog before recalling
                    if (AppGlobals.getCachePrefs().getBoolean("key_first_revocation", true)) {

                        // The flag is cleared before the dialog appears, so cancelling it, or
                        // lacking an Activity context, still makes every later recall go straight
                        // to the listener.
                        AppGlobals.getCachePrefs().edit().putBoolean("key_first_revocation", false).apply();
                        if (context instanceof Activity) {
                            new DialogUtils.DialogBuilder((Activity) context)
                                    .setDesc("您可撤回两分钟之内发送的消息(老版本不支持撤回功能)")
                                    .setDoubleButton().setPositiveAction("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (null != listener) {
                                        listener.onpPopItemClick(2, message);

                                    }
                                }
                            }).setNegativeAction("取消").build().show();

                        }
                    } else {

                        if (null != listener) {
                            listener.onpPopItemClick(2, message);

                        }
                    }
                }
            });
        }

        // The menu is shown even when no item was added.
        builder.setLocation(x, y).build().show();

    }


    public void setListener(OnPopItemClickListener listener) {
        this.listener = listener;
    }
}
