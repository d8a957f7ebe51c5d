package com.mitera.bradelia.module.contacts.common;

import android.view.View;

import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatDialogBean;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshListView;

/**
 * The chat screen as {@link ChatCommon} sees it. All calls come on the main thread.
 */
public interface ChatReceiveView {

    /** The screen's root view. */
    View getRootView();

    /** The screen's views are in place: look them up. Called once the view is attached. */
    void initViews();

    /** The list the messages show in. */
    SwipeRefreshListView getChatListView();

    /** The contact of the chat was loaded (null when there is none). */
    void onContactLoaded(ContactBean contactBean);

    /** The messages (ChatCommon.getChatList) changed: show them again. */
    void refreshChatList();

    /** A message of this chat arrived or changed. */
    void onChatBeanChanged(ChatBean changedBean);

    /** The list should show its last message. */
    void onScrollToBottom();

    /** A text was sent; msgId is the client id of the new message. */
    void onTextSent(String msgId);

    void onPageShow();

    void onPageHide();

    /** A dialog button was chosen; true when the screen handled it. */
    boolean onDialogItemClick(ChatBean message, ChatDialogBean dialogBean, int position);

    /** 0 idle, 1 loading, 2 loaded, 3 failed. */
    void onLoadStateChanged(int loadState);

    void onFriendIdChanged(long newFriendId);

    void onChatBeanUpdated(ChatBean chatBean);

    void onContactUpdated(ContactBean contactBean);

    void onContactRemoved(ContactBean contactBean);

    void onNetworkChanged(boolean connected);

    /** Whether the user may write in this chat (off for frozen, blacklisted or rejected chats). */
    default void setEnabledState(boolean enabled) {
    }
}
