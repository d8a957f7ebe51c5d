/*
 * Shows a chat screen of received messages for one contact, whose positive id comes from the
 * launching intent. ChatCommon acts as presenter: the activity attaches itself, asks it to load
 * the chat, and forwards lifecycle, key and activity-result events to it. The ChatReceiveView
 * methods implemented here fill in the views, show the contact name and rebuild the message list
 * from the presenter's data. While the screen is resumed, resuming or a changed chat item clears
 * cached adverts and stops the advert service. Many view callbacks are left empty.
 */
package com.mitera.bradelia.module.contacts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.module.contacts.adapter.ChatAdapter;
import com.mitera.bradelia.module.contacts.common.ChatCommon;
import com.mitera.bradelia.module.contacts.common.ChatReceiveView;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.actions.AdvertCache;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatDialogBean;
import com.mitera.bradelia.module.contacts.service.AdvertService;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshListView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;

import java.util.List;

/**
 * 收信箱聊天页
 */
public class ChatReceiveActivity extends ChatBaseActivity implements ChatReceiveView {


    private ChatCommon presenter;
    private AppTitleView titleView;
    private SwipeRefreshListView chatListView;
    private ChatAdapter chatAdapter;
    private ImageView emptyView;

    /**
     * True only between onResume and onPause; stopAdvertService checks it, so adverts are cleared
     * only while the screen is in the foreground.
     */
    private boolean resumed = false;
    /**
     * Stays null until onContactLoaded receives a contact; it is used both as the title and as the
     * connected-status text.
     */
    private String friendName;

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter = new ChatCommon();
        // A missing extra yields -1, so a missing, zero or negative id all finish the screen
        // before any layout is set or the presenter is attached.
        long dataId = getIntent().getLongExtra(ConfigKeys.dataId, -1);
        if (dataId <= 0) {
            T.ss("数据异常");
            finish();
            return;
        }
        setContentView(R.layout.activity_chat_receive_message);
        // The view is attached before loadChat so the presenter already has a view when loading
        // begins.
        presenter.attachView(this);
        presenter.loadChat(dataId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
        // Set before stopAdvertService, which returns at once while this flag is false.
        resumed = true;
        stopAdvertService();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The presenter sees the key first; if it returns true, the default handling (such as
        // back) is skipped.
        return presenter.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onPause();
        // From here on, onChatBeanChanged no longer stops the advert service.
        resumed = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    protected String getConnectedText() {
        return friendName;
    }

    @Override
    protected TextView getStatusView() {
        // Null until initViews has found the title view.
        return titleView != null ? titleView.getTitleTextView() : null;
    }

    @Override
    public View getRootView() {
        return getWindow().getDecorView();
    }

    @Override
    public void onContactLoaded(ContactBean contactBean) {
        // A null contact leaves the previous name and title unchanged.
        if (contactBean == null) {
            return;
        }
        friendName = contactBean.friendName;
        // The contact may arrive before initViews, in which case only friendName is stored.
        if (titleView != null) {
            titleView.setTitle(friendName);
            titleView.refreshTitle();
        }
    }

    @Override
    public void initViews() {
        titleView = (AppTitleView) findViewById(R.id.title_view);
        chatListView = (SwipeRefreshListView) findViewById(R.id.lv_chat);
        emptyView = (ImageView) findViewById(R.id.iv_empty);
    }

    @Override
    public SwipeRefreshListView getChatListView() {
        return chatListView;
    }

    @Override
    public void refreshChatList() {
        ContactBean contactBean = presenter.getContact();
        List<ChatBean> chatList = presenter.getChatList();
        // Visibility is switched before the null check below, so the empty image shows even when
        // no contact is known yet.
        if (LList.isEmpty(chatList)) {
            chatListView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            chatListView.setVisibility(View.VISIBLE);
        }
        if (contactBean == null || chatList == null) {
            return;
        }
        // The adapter is built once, on the first refresh that has both a contact and a list, with
        // the presenter registered for every adapter callback. Later refreshes only swap in the
        // new list and redraw.
        if (chatAdapter == null) {
            chatAdapter = new ChatAdapter(this, UserManager.getUid(), contactBean.friendId,
                    chatList, contactBean.jobId, contactBean.jobIntentId);
            chatAdapter.setChatCallback(presenter);
            chatAdapter.setItemActionListener(presenter);
            chatAdapter.setOnClickSendFailViewListener(presenter);
            chatAdapter.setOnClickSendTextListener(presenter);
            chatAdapter.setOnClickZPManagerUrlListener(presenter);
            chatAdapter.setOnClickMessageListener(presenter);
            chatListView.setAdapter(chatAdapter);
        } else {
            chatAdapter.setData(chatList);
            chatAdapter.notifyDataSetChanged();
        }
        // Reapplied on every refresh so the adapter follows the current contact name.
        chatAdapter.setFriendName(contactBean.friendName);
    }

    @Override
    public void onChatBeanChanged(ChatBean changedBean) {
        stopAdvertService();
    }

    @Override
    public void onScrollToBottom() {

    }

    @Override
    public void onTextSent(String msgId) {

    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    private void stopAdvertService() {
        // When paused, or when the presenter is not yet initialized, nothing is cleared or
        // stopped.
        if (!resumed) return;
        if (presenter.isInitialized()) {
            // The advert clearing and service stop are handed to the presenter's executor rather
            // than done in the calling method.
            presenter.getExecutor().submit(new Runnable() {
                @Override
                public void run() {
                    AdvertCache.getInstance().clearAdverts();
                    stopService(new Intent(ChatReceiveActivity.this, AdvertService.class));
                }
            });
        }
    }

    //---------------------------------------------------------------------------------------------
    @Deprecated
    @Override
    public void onPageShow() {

    }

    @Override
    public void onPageHide() {

    }

    @Deprecated
    @Override
    public boolean onDialogItemClick(ChatBean message, ChatDialogBean dialogBean, int position) {
        return false;
    }

    @Override
    public void onLoadStateChanged(int loadState) {

    }

    @Override
    public void onFriendIdChanged(long newFriendId) {

    }

    @Deprecated
    @Override
    public void onChatBeanUpdated(ChatBean chatBean) {

    }

    @Deprecated
    @Override
    public void onContactUpdated(ContactBean contactBean) {

    }

    @Deprecated
    @Override
    public void onContactRemoved(ContactBean contactBean) {

    }

    @Deprecated
    @Override
    public void onNetworkChanged(boolean connected) {

    }
}
