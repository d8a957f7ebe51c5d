package com.mitera.bradelia.module.contacts.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.common.FileUploader;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.store.ContactManager;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.contacts.adapter.ChatAdapter;
import com.mitera.bradelia.module.contacts.callback.ChatCallback;
import com.mitera.bradelia.module.contacts.chatblock.TransferHub;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatDialogBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatSoundBean;
import com.mitera.bradelia.module.contacts.service.ChatSendCallback;
import com.mitera.bradelia.module.contacts.service.transfer.ChatObserver;
import com.mitera.bradelia.module.contacts.sr.audio.AudioSummary;
import com.mitera.bradelia.module.group.util.GroupMessageSender;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshListView;
import com.techwolf.lib.tlog.TLog;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.FileUploadResponse;
import net.bradelia.base.ApiRequestCallback;

import java.io.File;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import message.handler.dao.MessageDao;
import message.handler.dao.MessageDaoFactory;

/**
 * The presenter of a single chat screen: it loads the contact and the stored messages of the
 * chat (from the message DAO), keeps them in step with the chat transfer (new messages, server
 * acknowledgements, send results), sends what the user writes through the chat connection, and
 * answers the taps of the message rows (links, dialog buttons, failed sends, voice messages).
 * The screen is told through {@link ChatReceiveView}, always on the main thread.
 */
public class ChatCommon implements ChatObserver, ChatCallback,
        ChatAdapter.OnItemActionListener, ChatAdapter.OnChatBeanClickListener,
        ChatAdapter.OnLocationClickListener, ChatAdapter.OnLinkClickListener,
        ChatAdapter.OnTextClickListener {
    private static final String TAG = "ChatCommon";
    /** Messages shown when the chat opens, and added by each pull for earlier ones. */
    private static final int PAGE_SIZE = 30;

    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "chat-common");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ChatMessageSender sender = new ChatMessageSender();
    private final List<ChatBean> chatList = new ArrayList<>();

    private ChatReceiveView view;
    private ContactBean contact;
    private long friendId;
    private int friendSource;
    private boolean initialized;
    private boolean destroyed;
    private boolean resumed;
    private boolean keyboardShown;
    private boolean panelShown;

    private MediaPlayer player;
    private ChatSoundBean playingSound;
    private AudioSummary playingSummary;

    /** Hooks the screen up; its views are looked up at once. */
    public void attachView(ChatReceiveView view) {
        this.view = view;
        if (view != null) {
            view.initViews();
            SwipeRefreshListView listView = view.getChatListView();
            if (listView != null) {
                listView.setOnPullRefreshListener(new SwipeRefreshListView.OnPullRefreshListener() {
                    @Override
                    public void onPullRefresh() {
                        loadEarlier();
                    }
                });
            }
        }
    }

    /** Opens the chat with friendId (friend source 0). */
    public void loadChat(long friendId) {
        loadChat(friendId, 0);
    }

    /**
     * Opens the chat with friendId: the contact and the latest messages are read on the
     * presenter's thread, then shown; from then on new messages of the chat are followed.
     */
    public void loadChat(final long friendId, final int friendSource) {
        this.friendId = friendId;
        this.friendSource = friendSource;
        notifyLoadState(1);
        TransferHub.getInstance().getChatTransfer().register(this);
        executor.submit(new Runnable() {
            @Override
            public void run() {
                final ContactBean loaded = ContactManager.getInstance()
                        .getContact(friendId, UserManager.getRole().get(), friendSource);
                final List<ChatBean> chats = queryLatest();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (destroyed) {
                            return;
                        }
                        contact = loaded;
                        chatList.clear();
                        chatList.addAll(chats);
                        initialized = true;
                        if (view != null) {
                            view.onContactLoaded(contact);
                            view.refreshChatList();
                            view.onScrollToBottom();
                        }
                        notifyLoadState(2);
                        markRead();
                    }
                });
            }
        });
    }

    private List<ChatBean> queryLatest() {
        List<ChatBean> result = new ArrayList<>();
        MessageDao dao = MessageDaoFactory.getDao();
        if (dao == null) {
            return result;
        }
        try {
            dao.listChatsPageLimited(UserManager.getUid(), UserManager.getRole().get(), result, friendId, PAGE_SIZE);
        } catch (Exception e) {
            TLog.error(TAG, e, "load chat %d", friendId);
        }
        return result;
    }

    /** Reads the page of messages before the first one shown and puts them on top. */
    private void loadEarlier() {
        if (!initialized) {
            completeRefresh();
            return;
        }
        final long firstRowId = chatList.isEmpty() ? 0 : chatList.get(0).id;
        executor.submit(new Runnable() {
            @Override
            public void run() {
                final List<ChatBean> earlier = new ArrayList<>();
                MessageDao dao = MessageDaoFactory.getDao();
                if (dao != null && firstRowId > 0) {
                    try {
                        dao.listChatsPageWindow(UserManager.getUid(), UserManager.getRole().get(), earlier,
                                friendId, firstRowId, PAGE_SIZE);
                    } catch (Exception e) {
                        TLog.error(TAG, e, "load earlier %d", friendId);
                    }
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (destroyed) {
                            return;
                        }
                        if (!earlier.isEmpty()) {
                            chatList.addAll(0, earlier);
                            if (view != null) {
                                view.refreshChatList();
                            }
                        }
                        completeRefresh();
                    }
                });
            }
        });
    }

    private void completeRefresh() {
        if (view != null && view.getChatListView() != null) {
            view.getChatListView().completeRefresh();
        }
    }

    private void notifyLoadState(int state) {
        if (view != null) {
            view.onLoadStateChanged(state);
        }
    }

    /** The chat's messages are seen: the contact's unread count is cleared. */
    private void markRead() {
        if (friendId <= 0 || !resumed) {
            return;
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    ContactManager.getInstance().markRead(friendId, friendSource);
                } catch (Exception e) {
                    TLog.error(TAG, e, "mark read %d", friendId);
                }
            }
        });
    }

    // ------------------------------------------------------------------ state

    public boolean isInitialized() {
        return initialized;
    }

    /** The presenter's own thread, for work that must not run on the main thread. */
    public ExecutorService getExecutor() {
        return executor;
    }

    public long getFriendId() {
        return friendId;
    }

    public ContactBean getContact() {
        return contact;
    }

    /** Same as {@link #getContact()}. */
    public ContactBean getContactBean() {
        return contact;
    }

    /** The messages shown, oldest first. */
    public List<ChatBean> getChatList() {
        return chatList;
    }

    /** What sends this chat's messages. */
    public ChatMessageSender getSender() {
        return sender;
    }

    /** The chat as seen from the contact list, for the sender. */
    public GroupMessageSender getMessageSender() {
        return GroupMessageSender.from(contact);
    }

    /** The input's keyboard and panel state, as the screen last set it. */
    public void updateState(boolean keyboardShown, boolean panelShown) {
        this.keyboardShown = keyboardShown;
        this.panelShown = panelShown;
    }

    public boolean isKeyboardShown() {
        return keyboardShown;
    }

    public boolean isPanelShown() {
        return panelShown;
    }

    // ------------------------------------------------------------------ sending

    /**
     * Sends the text to the friend. The message shows at once (sending); its status follows the
     * send result. Returns false when there is nothing to send or no contact.
     */
    public boolean sendText(String text) {
        if (contact == null || TextUtils.isEmpty(text) || text.trim().isEmpty()) {
            return false;
        }
        ChatBean chat = sender.sendText(GroupMessageSender.from(contact), text, new RefreshCallback());
        if (chat == null) {
            return false;
        }
        addSent(chat);
        if (view != null) {
            view.onTextSent(String.valueOf(chat.clientTempMessageId));
        }
        return true;
    }

    /**
     * Uploads the picture and sends it to the friend as a picture message once uploaded. Returns
     * false without a contact or file.
     */
    public boolean sendImage(final File file) {
        if (contact == null || file == null) {
            return false;
        }
        final BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), size);
        upload(file, data -> addSent(sender.sendImage(GroupMessageSender.from(contact), data.tinyUrl, data.url,
                Math.max(size.outWidth, 0), Math.max(size.outHeight, 0), new RefreshCallback())));
        return true;
    }

    /**
     * Uploads the recording and sends it to the friend as a voice message of the given seconds
     * once uploaded. Returns false without a contact or file.
     */
    public boolean sendSound(final File file, final int duration) {
        if (contact == null || file == null || !file.exists()) {
            return false;
        }
        upload(file, data -> addSent(sender.sendSound(GroupMessageSender.from(contact), data.url,
                file.getAbsolutePath(), duration, new RefreshCallback())));
        return true;
    }

    /** Uploads the file; the uploaded file's addresses go to then, a failure shows its reason. */
    private void upload(File file, final Consumer<FileUploadResponse> then) {
        FileUploader.upload(file, new ApiRequestCallback<FileUploadResponse>() {
            @Override
            public void onSuccess(HttpResponse2<FileUploadResponse> response) {
                if (destroyed) {
                    return;
                }
                if (response.data != null && !TextUtils.isEmpty(response.data.url)) {
                    then.accept(response.data);
                } else {
                    T.ss("发送失败");
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
    }

    /** Shows a message this screen just sent, at the end of the list. */
    public void addSent(ChatBean chat) {
        if (chat == null) {
            return;
        }
        if (!chatList.contains(chat)) {
            chatList.add(chat);
        }
        if (view != null) {
            view.refreshChatList();
            view.onScrollToBottom();
        }
    }

    /** Redraws the list on the main thread when a send is done. */
    private class RefreshCallback implements ChatSendCallback {
        @Override
        public void onComplete(boolean success, GroupMessageSender group, ChatBean chatBean) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!destroyed && view != null) {
                        view.refreshChatList();
                    }
                }
            });
        }
    }

    // ------------------------------------------------------------------ chat transfer

    @Override
    public boolean onNewChatMessage(final ChatBean chatBean) {
        if (destroyed || chatBean == null || !belongsHere(chatBean)) {
            return false;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (findByClientId(chatBean.clientTempMessageId) == null || chatBean.clientTempMessageId == 0) {
                    chatList.add(chatBean);
                }
                if (view != null) {
                    view.refreshChatList();
                    view.onChatBeanChanged(chatBean);
                    view.onScrollToBottom();
                }
                markRead();
            }
        });
        // Taken while the screen is in front, so no notification is shown for it.
        return resumed;
    }

    @Override
    public void onUpdateMsgId(final long tmpMsgId, final long msgId) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                ChatBean chat = findByClientId(tmpMsgId);
                if (chat != null) {
                    chat.msgId = msgId;
                    if (view != null) {
                        view.onChatBeanUpdated(chat);
                    }
                }
            }
        });
    }

    @Override
    public void onUpdateSendStatus(final long tmpMsgId, final int status) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                ChatBean chat = findByClientId(tmpMsgId);
                if (chat != null) {
                    chat.status = status;
                    if (view != null) {
                        view.refreshChatList();
                    }
                }
            }
        });
    }

    @Override
    public void onReloadData() {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                final List<ChatBean> chats = queryLatest();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (destroyed) {
                            return;
                        }
                        chatList.clear();
                        chatList.addAll(chats);
                        if (view != null) {
                            view.refreshChatList();
                        }
                    }
                });
            }
        });
    }

    /** Whether the message is between the user and this chat's friend. */
    private boolean belongsHere(ChatBean chat) {
        if (chat.isGroup() || friendId <= 0) {
            return false;
        }
        long me = UserManager.getUid();
        return (chat.fromUserId == friendId && chat.toUserId == me)
                || (chat.fromUserId == me && chat.toUserId == friendId);
    }

    private ChatBean findByClientId(long clientId) {
        if (clientId == 0) {
            return null;
        }
        for (ChatBean chat : chatList) {
            if (chat != null && chat.clientTempMessageId == clientId) {
                return chat;
            }
        }
        return null;
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    // ------------------------------------------------------------------ row taps

    /** A dialog button (1-based position) was chosen: the server is told, once. */
    @Override
    public void onBulletAction(ChatBean chatBean, int position) {
        if (chatBean == null || chatBean.message == null || chatBean.message.messageBody == null) {
            return;
        }
        ChatDialogBean dialog = chatBean.message.messageBody.dialog;
        if (view != null && dialog != null && view.onDialogItemClick(chatBean, dialog, position)) {
            return;
        }
        if (dialog != null) {
            dialog.clickTime = System.currentTimeMillis();
            dialog.selectedIndex = position;
        }
        sender.sendDialogClick(GroupMessageSender.from(contact), chatBean.msgId, position, new RefreshCallback());
        if (view != null) {
            view.refreshChatList();
        }
    }

    /** The failed icon of a message was tapped: it is sent again. */
    @Override
    public void onBulletClick(ChatBean chatBean) {
        if (chatBean == null || contact == null) {
            return;
        }
        sender.resend(GroupMessageSender.from(contact), chatBean, new RefreshCallback());
        if (view != null) {
            view.refreshChatList();
        }
    }

    /** A quick-reply button was tapped: its text is sent. */
    @Override
    public void onLocationClick(String text) {
        sendText(text);
    }

    /** A link in a message was tapped. */
    @Override
    public void onLinkClicked(String link) {
        openProtocol(link);
    }

    /** A message that carries an address was tapped. */
    @Override
    public void onTextClick(String text) {
        openProtocol(text);
    }

    /** The interview tip above the chat was tapped: the current interview opens. */
    public void onTipClick(Object tip) {
        if (contact != null) {
            openProtocol(contact.currentInterviewProtocol);
        }
    }

    private void openProtocol(String protocol) {
        if (TextUtils.isEmpty(protocol) || view == null || !(view.getRootView().getContext() instanceof Activity)) {
            return;
        }
        new ZPProtocolRouter(view.getRootView().getContext(), protocol).handleProtocol();
    }

    // ------------------------------------------------------------------ voice

    @Override
    public boolean playSound(ChatSoundBean sound, AudioSummary summary) {
        if (sound == null || TextUtils.isEmpty(sound.url)) {
            return false;
        }
        boolean same = sound == playingSound;
        stopSound();
        if (same) {
            return false;
        }
        try {
            final MediaPlayer mediaPlayer = new MediaPlayer();
            player = mediaPlayer;
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(sound.url);
            mediaPlayer.setOnPreparedListener(MediaPlayer::start);
            mediaPlayer.setOnCompletionListener(mp -> {
                if (playingSummary != null) {
                    playingSummary.setProgress(100);
                }
                stopSound();
                if (view != null) {
                    view.refreshChatList();
                }
            });
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                stopSound();
                if (view != null) {
                    view.refreshChatList();
                }
                return true;
            });
            mediaPlayer.prepareAsync();
            playingSound = sound;
            playingSummary = summary;
            sound.playing = true;
            return true;
        } catch (Exception e) {
            TLog.error(TAG, e, "play %s", sound.url);
            stopSound();
            return false;
        }
    }

    private void stopSound() {
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
                // Not started yet.
            }
            player.release();
            player = null;
        }
        if (playingSound != null) {
            playingSound.playing = false;
            playingSound = null;
        }
        playingSummary = null;
    }

    // ------------------------------------------------------------------ screen life

    public void onResume() {
        resumed = true;
        markRead();
    }

    public void onPause() {
        resumed = false;
        stopSound();
    }

    public void onDestroy() {
        destroyed = true;
        TransferHub.getInstance().getChatTransfer().unregister(this);
        stopSound();
        view = null;
        executor.shutdown();
    }

    /** Keys are the screen's own; nothing is taken here. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /** Results of screens opened from the chat: a returning screen may have changed messages. */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && initialized) {
            onReloadData();
        }
    }
}
