/*
 * Shows a time divider whose text is the message time formatted by InterviewHelper.formatChatTime.
 * It is registered under type 5, which resolveType returns for mediaType 1000.
 */
package com.mitera.hunter.component.conversation.provider;

import com.mitera.hunter.R;
import com.mitera.hunter.common.interview.InterviewHelper;
import com.mitera.hunter.foundation.model.chat.ChatMessage;
import com.mitera.hunter.foundation.widget.recyclerview.HBaseViewHolder;

public class MessageTimeProvider extends MessageItemProvider {

    @Override
    public int getItemViewType() {
        return R.layout.hunter_itemmessage_time;
    }

    @Override
    public void convert(HBaseViewHolder helper, ChatMessage data, int position) {
        helper.setText(R.id.tv_time, InterviewHelper.formatChatTime(data.getTime()));
    }

    @Override
    public int getItemCount() {
        return 5;
    }
}
