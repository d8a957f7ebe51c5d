/*
 * Binds rows with the hunter_item_message_not_found layout by setting one fixed text. It does not
 * call super, so no avatar is bound. Row taps are only logged under the msgdebug tag. Its
 * getItemCount of -1 is the viewType that child-click dispatch would report.
 */
package com.mitera.hunter.component.conversation.provider;

import android.util.Log;

import com.mitera.hunter.R;
import com.mitera.hunter.foundation.model.chat.ChatMessage;
import com.mitera.hunter.foundation.widget.recyclerview.HBaseViewHolder;

public class MessageNotFoundItemProvider extends MessageItemProvider {
    @Override
    public int getItemViewType() {
        return R.layout.hunter_item_message_not_found;
    }

    @Override
    public int getItemCount() {
        return -1;
    }

    @Override
    public void bindView(HBaseViewHolder helper, ChatMessage data, int position) {
        helper.setText(R.id.tv_text, "该版本不支持此消息");
    }

    @Override
    public void onBindView(HBaseViewHolder helper, ChatMessage data, int position) {
        Log.e("msgdebug", "MessageNotFoundProvider====helper = [" + helper + "], data = [" + data + "], position = [" + position + "]");
    }

}
