/*
 * Shows a message's content in a centered text layout. Only tv_text is bound, and the superclass
 * bindContent is not called.
 */
package com.mitera.hunter.component.conversation.provider;

import com.mitera.hunter.R;
import com.mitera.hunter.foundation.model.chat.ChatMessage;
import com.mitera.hunter.foundation.widget.recyclerview.HBaseViewHolder;

/**
 * 纯文本消息
 */
public class CenterTextProvider extends MessageItemProvider {

    @Override
    public int getItemViewType() {
        return R.layout.hunter_item_message_text_center;
    }

    @Override
    public int getItemCount() {
        return 3;
    }

    @Override
    public void bindContent(HBaseViewHolder helper, ChatMessage message, int position) {
        helper.setText(R.id.tv_text, message.getContent());
    }
}
