/*
 * Draws a chat message that matched the search as a row, and turns a tap on it into the callback's
 * item click. createViewHolder inflates the row layout and hands the holder the renderer's extra
 * object. setItem fills the avatar, the name and either the message or a match count from the
 * item's MessageQueryBean, and onItemClick passes that bean's friend id and security id on.
 */
package com.mitera.bradelia.module.main.fragment.contacts.search.renderer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.module.main.fragment.contacts.search.bean.MessageQueryBean;
import com.mitera.bradelia.module.main.fragment.contacts.search.callback.SearchCallback;
import com.mitera.bradelia.module.main.fragment.contacts.search.holder.SuggestHolder;
import com.mitera.bradelia.module.main.fragment.contacts.search.item.MessageSearchItem;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;

/**
 * Renders a chat message that matched the search: the contact, and the message (or, for a
 * contact with several matches, their number). A tap opens the matches of the contact.
 */
public class ChatRenderer extends SuggestRenderer<MessageSearchItem, ChatRenderer.ChatHolder, SearchCallback> {

    public ChatRenderer(Context context, SearchCallback callback) {
        super(context, callback);
    }

    @NonNull
    @Override
    public ChatRenderer.ChatHolder createViewHolder(@NonNull ViewGroup parent) {
        return new ChatHolder(inflate(R.layout.item_chat_search, parent, false), getExtra());
    }

    static class ChatHolder extends SuggestHolder<MessageSearchItem, SearchCallback> {
        private final SimpleDraweeView avatarView;
        private final MTextView nameView;
        private final MTextView messageView;

        ChatHolder(View itemView, SearchCallback callback) {
            super(itemView, callback);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            nameView = itemView.findViewById(R.id.tv_chat_name);
            messageView = itemView.findViewById(R.id.tv_chat_message);
        }

        @Override
        public void setItem(MessageSearchItem data) {
            super.setItem(data);
            MessageQueryBean message = data.message;
            avatarView.setImageURI(StringUtils2.toUri(message.getAvatar()));
            nameView.setText(message.getName());
            // A chatNum of 3 shows the count string formatted with 3; 0 or 1 (one match, or a
            // builder that never set it) shows the message text itself.
            if (message.getChatNum() > 1) {
                messageView.setText(getContext().getString(R.string.main_search_chat_count, message.getChatNum()));
            } else {
                messageView.setText(message.getText());
            }
        }

        @Override
        public void onItemClick(View v) {
            super.onItemClick(v);
            MessageQueryBean message = getItem().message;
            // Only the friend id and security id are passed, not the message id, so the callback
            // works per contact rather than per message.
            getActions().onItemClick(message.getFriendId(), message.getSecurityId());
        }
    }
}
