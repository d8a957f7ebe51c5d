/*
 * Acts as the view side of ChatCommon for a one-to-one chat. initData reads the friend extras,
 * creates the presenter, attaches this activity and asks it to load the chat; the presenter then
 * calls back through ChatReceiveView (initViews, onContactLoaded, refreshChatList,
 * onLoadStateChanged and the rest) as the contact and messages arrive. Lifecycle, key and
 * activity-result events are passed to the presenter when it exists. Text, pictures and voice from
 * the bottom bar, the panel and the location card all go out through the presenter's send methods.
 * friendId keys the chat and can be replaced through onFriendIdChanged.
 */
package com.mitera.bradelia.module.contacts.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.common.ActivityResultHelper;
import com.mitera.bradelia.R;
import com.mitera.bradelia.camera.PermissionHelper;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.contacts.adapter.ChatAdapter;
import com.mitera.bradelia.module.contacts.common.ChatCommon;
import com.mitera.bradelia.module.contacts.common.ChatReceiveView;
import com.mitera.bradelia.module.contacts.common.CreateFriendManager;
import com.mitera.bradelia.module.common.SelectAlbumActivity;
import com.mitera.bradelia.module.contacts.emotion.EmotionManager;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.PanItemBean;
import com.mitera.bradelia.module.contacts.entity.PanItemType;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatDialogBean;
import com.mitera.bradelia.module.contacts.views.ChatListView;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.module.photoselect.PhotoSelector;
import com.mitera.bradelia.views.ChatTopTipStatusView;
import com.mitera.bradelia.views.chat.ChatBottomFunctionView;
import com.mitera.bradelia.views.chat.PanActionListener;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshListView;
import com.zalsara.lbase.widget.T;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * 聊天
 * <p>
 * The chat with one friend: the messages stored for the chat (loaded by {@link ChatCommon} from
 * the message DAO, and followed as new ones arrive), with the chat's bottom bar: its text, quick
 * replies, and the "more" panel's pictures (album, camera) and voice go out through the chat
 * connection. Started by {@link ChatBaseActivity.ChatIntentBuilder} with the
 * friend id under {@link ConfigKeys#dataId}.
 */
public class ChatNewActivity extends ChatBaseActivity implements ChatReceiveView, PanActionListener,
        ChatAdapter.OnLocationButtonClickListener {
    /** int extra: where the chat was opened from. */
    public static final String KEY_SOURCE_TYPE = "key_source_type";
    /** String extra: the name of the place the chat was opened from. */
    public static final String KEY_SOURCE_NAME = "key_source_name";
    /**
     * Request code for the confirm step that confirmImage starts for an album picture.
     */
    private static final int REQ_CONFIRM_IMAGE = 301;

    /**
     * Created as the first step of initData, before the friend id check, so a presenter exists
     * even when the screen finishes at once.
     */
    protected ChatCommon presenter;
    private AppTitleView titleView;
    private ChatTopTipStatusView tipsView;
    private ChatListView chatListView;
    private EditText inputView;
    private ChatBottomFunctionView bottomView;
    private ChatAdapter chatAdapter;

    private long friendId;
    private int friendSource;
    private int sourceType;
    private String sourceName;
    private String friendName;

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter = new ChatCommon();
        Intent intent = getIntent();
        // A missing id reads as -1. Any id of 0 or below ends the screen with a toast before the
        // layout is set or the presenter attached.
        friendId = intent.getLongExtra(ConfigKeys.dataId, -1);
        if (friendId <= 0) {
            T.ss("数据异常");
            finish();
            return;
        }
        friendSource = intent.getIntExtra(CreateFriendManager.IntentKeys.FRIEND_TYPE, 0);
        sourceType = intent.getIntExtra(KEY_SOURCE_TYPE, 0);
        sourceName = intent.getStringExtra(KEY_SOURCE_NAME);
        friendName = intent.getStringExtra(CreateFriendManager.IntentKeys.FRIEND_NAME);
        // The layout is set before the presenter is attached and the chat loaded, so the views
        // that initViews finds by id are in place once the presenter starts calling back.
        setContentView(R.layout.activity_chat_new);
        presenter.attachView(this);
        // A chat with someone who is not a contact yet gets a contact from the intent's friend
        // extras before the chat is read.
        presenter.getExecutor().submit(() -> CreateFriendManager.getOrCreate(friendId, friendSource, intent));
        presenter.loadChat(friendId, friendSource);
    }

    /** The id of the friend of this chat. */
    public long getFriendId() {
        return friendId;
    }

    /** Closes the chat, for example when the contact was deleted while it is open. */
    public void closeChat() {
        // finish is posted to the UI thread, so presenter callbacks arriving on other threads may
        // call this.
        runOnUiThread(this::finish);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (chatListView != null) {
            chatListView.detachAdapterObserver();
        }
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The presenter sees the key first. The activity handles it, for example back closing the
        // screen, only when the presenter does not consume it or is null.
        return (presenter != null && presenter.onKeyDown(keyCode, event)) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (presenter != null) {
            // Results from screens the presenter started go back to it, with this activity as the
            // context.
            presenter.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    protected String getConnectedText() {
        // Returns an empty string rather than null until a name is known, so the title and the
        // adapter's friend name never receive null.
        return TextUtils.isEmpty(friendName) ? "" : friendName;
    }

    @Override
    protected TextView getStatusView() {
        // The title's text view serves as the status view; it is null until initViews has found
        // the title.
        return titleView != null ? titleView.getTitleTextView() : null;
    }

    // ------------------------------------------------------------------ ChatReceiveView

    @Override
    public View getRootView() {
        return getWindow().getDecorView();
    }

    @Override
    public void initViews() {
        titleView = (AppTitleView) findViewById(R.id.title_view);
        tipsView = (ChatTopTipStatusView) findViewById(R.id.view_top_tips);
        chatListView = (ChatListView) findViewById(R.id.lv_chat);
        bottomView = (ChatBottomFunctionView) findViewById(R.id.chat_bottom_function);
        // inputView is the bottom bar's own edit text, so setEnabledState switches typing in that
        // bar on or off.
        inputView = bottomView.getInputEditTextView();
        if (titleView != null) {
            titleView.setDefaultBackAction();
            titleView.setTitle(getConnectedText());
            // The chat's settings, for the friend of this chat once it is loaded.
            titleView.setActionButton(R.string.chat_settings, v -> {
                // Until the contact has loaded, the settings button does nothing.
                if (presenter.getContact() != null) {
                    ChatSettingsActivity.start(this, presenter.getContact());
                }
            });
        }
        bottomView.setInputHint(getString(R.string.chat_input_hint));
        bottomView.setFriendId(friendId);
        bottomView.setContentListView(chatListView);
        bottomView.setCategories(EmotionManager.getInstance().getGroups());
        // Only the content is sent; the member ids and blocked flag that the callback passes are
        // ignored here.
        bottomView.setOnSendTextCallBack((content, memberIds, sendBlocked) -> presenter.sendText(content));
        // Three panel items, in this order: album, camera and voice; onPanItemSelected handles
        // each one.
        bottomView.initPanItems(Arrays.asList(new PanItemBean(PanItemType.TYPE_OPEN_GALLERY),
                new PanItemBean(PanItemType.TYPE_OPEN_CAMERA), new PanItemBean(PanItemType.TYPE_AUDIO)), this);
    }

    // ------------------------------------------------------------------ the "more" panel

    @Override
    public void onPanItemSelected(PanItemBean item) {
        // The panel is collapsed before the chosen action starts.
        bottomView.collapse();
        switch (item.getType()) {
            case TYPE_OPEN_GALLERY:
                // An album picture goes through confirmImage first, while a camera photo is sent
                // as soon as the selector returns it.
                PhotoSelector.pickSingleImage(this, this::confirmImage);
                break;
            case TYPE_OPEN_CAMERA:
                PhotoSelector.takePhotoCompressed(this, file -> presenter.sendImage(file));
                break;
            case TYPE_AUDIO:
                // Recording needs the microphone permission; when it is refused, a toast is shown
                // and no audio panel opens.
                new PermissionHelper(this).request(new String[]{Manifest.permission.RECORD_AUDIO}, (granted, denied) -> {
                    if (granted) {
                        // The recorder returns a file path and a length in seconds, and both go
                        // into the voice message.
                        bottomView.showAudioPanel((path, seconds) -> presenter.sendSound(new File(path), seconds));
                    } else {
                        T.ss("没有录音权限");
                    }
                });
                break;
            default:
                break;
        }
    }

    /** The picture picked from the album is shown to confirm; confirmed, it is sent. */
    private void confirmImage(File file) {
        // A cancelled pick arrives as null and sends nothing.
        if (file == null) {
            return;
        }
        Intent intent = new Intent(this, SelectAlbumActivity.class).putExtra("filePath", file.getAbsolutePath());
        ActivityResultHelper.with(this).startForResult(intent, REQ_CONFIRM_IMAGE, (requestCode, resultCode, data) -> {
            String path = data != null ? data.getStringExtra("filePath") : null;
            // The picture is sent only when the confirm screen returns RESULT_OK with a non-empty
            // path, and it is the path that screen returns. Back, or an empty path, sends nothing.
            if (resultCode == RESULT_OK && !TextUtils.isEmpty(path)) {
                presenter.sendImage(new File(path));
            }
        });
    }

    @Override
    public void onPanDismissed() {
    }

    @Override
    public void onPanItemChanged(PanItemBean item) {
    }

    /** The work location card's accept or decline: its reply text is sent to the friend. */
    @Override
    public void onLocationButtonClickListener(String text) {
        presenter.sendText(text);
    }

    @Override
    public SwipeRefreshListView getChatListView() {
        return chatListView;
    }

    @Override
    public void onContactLoaded(ContactBean contactBean) {
        if (contactBean == null) {
            return;
        }
        if (!TextUtils.isEmpty(contactBean.friendName)) {
            friendName = contactBean.friendName;
        }
        if (titleView != null) {
            titleView.setTitle(getConnectedText());
            titleView.refreshTitle();
        }
        if (tipsView != null) {
            tipsView.bindTips(presenter, this);
        }
    }

    @Override
    public void refreshChatList() {
        // The first call builds the adapter, wires its listeners and binds it to the list; later
        // calls only swap the data. The job id and job intent id come from the contact if it is
        // known, otherwise 0, and they stay as they were at that first call.
        ContactBean contactBean = presenter.getContact();
        List<ChatBean> chatList = presenter.getChatList();
        if (chatAdapter == null) {
            chatAdapter = new ChatAdapter(this, UserManager.getUid(), friendId, chatList,
                    contactBean != null ? contactBean.jobId : 0, contactBean != null ? contactBean.jobIntentId : 0);
            // The source type extra selects the adapter's view mode.
            chatAdapter.setViewMode(sourceType);
            // The presenter takes the item, resend, text, link and message callbacks; location
            // card replies come back to this activity.
            chatAdapter.setChatCallback(presenter);
            chatAdapter.setItemActionListener(presenter);
            chatAdapter.setOnClickSendFailViewListener(presenter);
            chatAdapter.setOnClickSendTextListener(presenter);
            chatAdapter.setOnClickZPManagerUrlListener(presenter);
            chatAdapter.setOnClickMessageListener(presenter);
            chatAdapter.setLocationClickListener(this);
            chatListView.setAdapter(chatAdapter);
            chatListView.setChatCommon(presenter);
        } else {
            chatAdapter.setData(chatList);
        }
        // This runs on every refresh, so a name learned later in onContactLoaded reaches the
        // adapter on the next refresh.
        chatAdapter.setFriendName(getConnectedText());
    }

    @Override
    public void onChatBeanChanged(ChatBean changedBean) {
    }

    @Override
    public void onScrollToBottom() {
        if (chatListView != null && chatListView.getRefreshableView() != null) {
            // A position past any real row is asked for so that the list lands on its last
            // message.
            chatListView.getRefreshableView().setSelection(Integer.MAX_VALUE);
        }
    }

    @Override
    public void onTextSent(String msgId) {
    }

    @Override
    public void onPageShow() {
    }

    @Override
    public void onPageHide() {
    }

    @Override
    public boolean onDialogItemClick(ChatBean message, ChatDialogBean dialogBean, int position) {
        return false;
    }

    /** Once loaded, the text the chat was opened with (a job page's question) is sent as the user's. */
    @Override
    public void onLoadStateChanged(int loadState) {
        // The opening text is sent at most once: after sendText accepts it, the extra is removed,
        // so later state changes find nothing. If sendText returns false, the extra stays for the
        // next state 2.
        String text = loadState == 2 ? getIntent().getStringExtra(ConfigKeys.dataString2) : null;
        if (!TextUtils.isEmpty(text) && presenter.sendText(text)) {
            getIntent().removeExtra(ConfigKeys.dataString2);
        }
    }

    @Override
    public void onFriendIdChanged(long newFriendId) {
        // Later getFriendId calls return the new id; the bottom bar and the adapter keep the id
        // they were given earlier.
        friendId = newFriendId;
    }

    @Override
    public void onChatBeanUpdated(ChatBean chatBean) {
        if (chatAdapter != null) {
            // Every visible row is redrawn, not only the changed one.
            chatAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onContactUpdated(ContactBean contactBean) {
        // An updated contact refreshes the name, title and tips in the same way as the first load.
        onContactLoaded(contactBean);
    }

    @Override
    public void onContactRemoved(ContactBean contactBean) {
        closeChat();
    }

    @Override
    public void onNetworkChanged(boolean connected) {
    }

    @Override
    public void setEnabledState(boolean enabled) {
        // Only the text input is toggled; the panel and its items are left as they are.
        if (inputView != null) {
            inputView.setEnabled(enabled);
        }
    }

    /** Where the chat was opened from (the source type extra), 0 when not given. */
    protected int getSourceType() {
        return sourceType;
    }

    /** The name of the place the chat was opened from, null when not given. */
    protected String getSourceName() {
        return sourceName;
    }
}
