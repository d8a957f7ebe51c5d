/*
 * Binds plain text messages: the base provider calls the inherited convert and then puts the raw
 * content into tv_msg_content. The nested self variant also binds send status and attaches
 * gestures to the text view. In that variant, a long press opens a popup that maps item 2 to
 * child-click code 1000 and item 1 to code 1111, a single tap goes to link handling, and a double
 * tap opens the full-text screen.
 */
package com.mitera.hunter.component.conversation.provider;

import android.view.MotionEvent;
import android.view.View;

import com.mitera.bradelia.module.contacts.activity.ChatTextDoubleClickActivity;
import com.mitera.bradelia.views.GestureMTextView;
import com.mitera.hunter.R;
import com.mitera.hunter.common.dialog.ChatMessagePopupWindow;
import com.mitera.hunter.component.conversation.sound.LinkClickListener;
import com.mitera.hunter.foundation.model.chat.ChatMessage;
import com.mitera.hunter.foundation.widget.recyclerview.HBaseViewHolder;

import zpui.lib.ui.utils.listener.GestureListenerHelper;

public class MessageTextProvider extends MessageItemProvider {
    public MessageTextProvider() {

    }

    public MessageTextProvider(ChildClickListener listener) {
        super(listener);
    }

    @Override
    public int getItemViewType() {
        return R.layout.hunter_message_item_text;
    }

    @Override
    public void convert(HBaseViewHolder helper, final ChatMessage data, final int position) {
        super.convert(helper, data, position);
        helper.setContentText(R.id.tv_msg_content, data.getContent());
    }

    @Override
    public int getItemCount() {
        // 2 equals the type resolveType returns for a template 1 message from another sender.
        return 2;
    }

    public static class MessageTextSelfProvider extends MessageTextProvider {
        public MessageTextSelfProvider(ChildClickListener listener) {
            super(listener);
        }

        @Override
        public int getItemViewType() {
            return R.layout.hunter_message_item_text_self;
        }

        @Override
        public void convert(final HBaseViewHolder helper, final ChatMessage data, final int position) {
            final GestureMTextView textView = helper.getView(R.id.tv_msg_content);
            // A new popup is created on every bind, and its listener captures this bind's text
            // view and position.
            final ChatMessagePopupWindow mWindowManager = new ChatMessagePopupWindow(context, data);
            mWindowManager.setListener(new ChatMessagePopupWindow.OnPopItemClickListener() {
                @Override
                public void onpPopItemClick(int i, ChatMessage itemData) {
                    // Any popup index other than 1 or 2 dispatches nothing.
                    if (i == 2) {
                        dispatchChildClick(textView, 1000, itemData, position);
                    } else if (i == 1) {
                        dispatchChildClick(textView, 1111, itemData, position);
                    }
                }
            });
            // Status is bound before super.convert, which sets the text.
            bindMsgStatus(helper, data);
            super.convert(helper, data, position);
            GestureListenerHelper.attach(context, textView, new GestureListenerHelper.TouchCallback() {
                @Override
                public void onLongPress(View view, MotionEvent motionEvent) {
                    // Uses the item now at this position when items is set, and otherwise the data
                    // captured at bind.
                    mWindowManager.showAtTouch(motionEvent, items != null ? items.get(position) : data);
                }

                @Override
                public void onSingleTap(View view, MotionEvent motionEvent) {
                    LinkClickListener.attach(textView, motionEvent);
                }

                @Override
                public void onDoubleTap(View view, MotionEvent motionEvent) {
                    ChatTextDoubleClickActivity.start(context, data.getContent());
                }
            });
        }

        @Override
        public int getItemCount() {
            // 1 equals the type resolveType returns for a template 1 message from the self sender.
            return 1;
        }
    }
}
