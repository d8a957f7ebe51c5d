/*
 * Holds the state and actions of one conversation screen. setContactId feeds a contact id into
 * LiveData that switch-maps to the contact record and its extended data from the feed service.
 * getChatListData then lazily builds a MessageSender for that record; the send, suggestion and
 * delete methods go through it, and several of them do nothing while it is missing. Adding a
 * friend, sending a job card, recalling and pinning run as HTTP requests whose callbacks update
 * local storage in a background handler and show or clear progress text. A proximity-aware sound
 * helper is created on demand and released in onCleared, together with the chat service cleanup.
 */
package com.mitera.hunter.component.conversation.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.contacts.emotion.GifItem;
import com.mitera.hunter.common.bean.NLPListBean;
import com.mitera.hunter.common.view.QuickReplyPresenter;
import com.mitera.hunter.component.conversation.entity.StartChatParams;
import com.mitera.hunter.component.conversation.sound.ProximitySoundHelper;
import com.mitera.hunter.foundation.entity.ContactExt;
import com.mitera.hunter.foundation.entity.ContactRecord;
import com.mitera.hunter.foundation.entity.JobRecord;
import com.mitera.hunter.foundation.logic.message.MessageFactory;
import com.mitera.hunter.foundation.logic.message.MessageSender;
import com.mitera.hunter.foundation.model.UserInfo;
import com.mitera.hunter.foundation.model.chat.ChatMessage;
import com.mitera.hunter.foundation.model.chat.MessageDialog;
import com.mitera.hunter.foundation.model.chat.MessageGifImage;
import com.mitera.hunter.foundation.model.chat.MessageImage;
import com.mitera.hunter.foundation.model.chat.MessageSound;
import com.mitera.hunter.foundation.model.chat.MessageText;
import com.mitera.hunter.foundation.service.ServiceManager;
import com.mitera.hunter.foundation.ui.viewmodel.BaseViewModel;
import com.mitera.hunter.foundation.utils.ChatMessageTimeline;
import com.mitera.hunter.foundation.utils.ContactRecordHelper;
import com.mitera.hunter.foundation.utils.ContactsTaskExecutor;
import com.mitera.hunter.net.bean.HunterUserQuickReplyBean;
import com.mitera.hunter.net.request.HCreateFriendRequest;
import com.mitera.hunter.net.request.HMessageWithDrawRequest;
import com.mitera.hunter.net.request.HSendJobCardRequest;
import com.mitera.hunter.net.request.HSetTopContactRequest;
import com.mitera.hunter.net.response.HunterCreateFriendResponse;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.techwolf.lib.tlog.TLog;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

import org.json.JSONObject;

public class ConversationViewModel extends BaseViewModel {
    /**
     * Created once in getChatListData from the contact record current at that moment; null before
     * that.
     */
    private MessageSender chatLogic;
    /**
     * Created on the first playable sound and released in onCleared.
     */
    private ProximitySoundHelper soundPlayer;

    private MutableLiveData<Long> contactIdData = new MutableLiveData<>();
    /**
     * Re-queries the record each time contactIdData gets a new id. Like contactExtData, it only
     * loads while something observes it, so getValue stays null until then.
     */
    private LiveData<ContactRecord> contactRecordData = Transformations.switchMap(contactIdData, id -> loadContactRecord(id));
    private LiveData<ContactExt> contactExtData = Transformations.switchMap(contactIdData, new Function<Long, LiveData<ContactExt>>() {
        @Override
        public LiveData<ContactExt> apply(Long input) {
            return loadContactExt(input);
        }

        public LiveData<ContactExt> loadContactExt(Long contactId) {
            // Reads the source field at call time, so setContactId must assign source before it
            // sets the id.
            return ServiceManager.getInstance().getFeedService().getContactExtLiveData(contactId, source);
        }
    });
    /**
     * Filled from any thread by postDraft and observed through getDraftData.
     */
    private MutableLiveData<String> draftData = new MutableLiveData<>();
    /**
     * Copies of the last id and source passed to setContactId, used by methods that don't read the
     * LiveData.
     */
    private long contactId;
    private int source;

    private static LiveData<ContactRecord> loadContactRecord(Long id) {
        return ServiceManager.getInstance().getFeedService().getContactRecordLiveData(id);
    }

    public ConversationViewModel(Application application) {
        super(application);
    }

    /**
     * source is written first because setValue can synchronously run the contactExtData switch
     * function, which reads it. setValue also requires the main thread, so this method must be
     * called from it.
     */
    public void setContactId(long id, int source) {
        this.source = source;
        this.contactIdData.setValue(id);
        this.contactId = id;
    }

    public LiveData<Integer> getUnreadCount() {
        return ServiceManager.getInstance().getJobRecordService().getJobRecordCount();
    }

    public void sendText(String text) {
        MessageText messageText = MessageFactory.createText(text);
        if (chatLogic != null) {
            chatLogic.send(messageText);
        }
    }

    public void sendMessage(ChatMessage message, boolean appendDraft) {
        if (chatLogic != null) {
            chatLogic.sendWithSave(message, appendDraft);
        }
    }

    public void resendMessage(ChatMessage message) {
        if (chatLogic != null) {
            chatLogic.sendPlain(message);
        }
    }

    public void sendEmotion(GifItem item) {
        MessageGifImage.GifImage gifImage = new MessageGifImage.GifImage();
        gifImage.packageId = item.getPackageId();
        gifImage.emotionId = item.getId();
        gifImage.name = item.getName();

        gifImage.image = new MessageImage.Image();
        gifImage.image.originImage = MessageFactory.createImageInfo(item.getUri(), item.getOrigWidth(), item.getOrigHeight());
        gifImage.image.tinyImage = MessageFactory.createImageInfo(item.getCoverUri(), item.getTinyWidth(), item.getTinyHeight());
        sendGifImage(gifImage);
    }

    public void sendGifImage(MessageGifImage.GifImage gifImage) {
        MessageGifImage gifImageMessage = MessageFactory.createGifImage(gifImage);
        if (chatLogic != null) {
            chatLogic.send(gifImageMessage);
        }
    }

    public void deleteMessage(ChatMessage message) {
        if (chatLogic != null) {
            chatLogic.sendToServer(message);
        }
    }

    public void deleteMessageForAll(ChatMessage message, boolean appendDraft) {
        if (chatLogic != null) {
            chatLogic.sendToServerWithSave(message, appendDraft);
        }
    }

    public ContactExt getContactExt() {
        return contactExtData.getValue();
    }

    public ContactRecord getContactRecord() {
        return contactRecordData.getValue();
    }

    public LiveData<ContactRecord> getContactRecordLiveData() {
        return contactRecordData;
    }

    public LiveData<ContactExt> getContactExtLiveData() {
        return contactExtData;
    }

    public LiveData<JobRecord> getJobRecord(long jobId) {
        return ServiceManager.getInstance().getJobRecordService().getJobRecord(jobId);
    }

    /**
     * Must be called once contactRecordData holds a value. The first call binds MessageSender to
     * that record and starts the history query. Later calls keep the same sender even if the
     * record has since changed, and only return a fresh observation.
     */
    public LiveData<ChatMessageTimeline> getChatListData() {
        if (chatLogic == null) {
            chatLogic = MessageSender.of(contactRecordData.getValue());
            loadHistoryAsync();
        }
        return ServiceManager.getInstance().getChatService().observeContact(contactRecordData.getValue());
    }

    private void clearUnread() {
        ContactRecord record = contactRecordData.getValue();
        // Nothing to mark while the record has not loaded.
        if (record == null) {
            return;
        }
        ServiceManager.getInstance().getChatService().markRead(record.getId(), record.getSource());
    }

    public void clearUnreadAsync() {
        // Moves markRead onto the contacts executor instead of the caller's thread.
        ContactsTaskExecutor.getExecutor().execute(ConversationViewModel.this::clearUnread);
    }

    public LiveData<NLPListBean> getNlpList() {
        return ServiceManager.getInstance().getChatService().getNlpList();
    }

    private void loadHistoryAsync() {
        ContactsTaskExecutor.submit(ConversationViewModel.this::loadHistory);

    }

    /**
     * Latest suggestion list given to setNlpList. sendSuggestion reads its message id, and
     * sendNlpSuggestions reads its values.
     */
    NLPListBean nlpBean;

    /**
     * Runs on the contacts executor. It sends a suggestion query for contactId, passing as the
     * time argument the value the chat service returns for this contact and source. It is skipped
     * when no sender exists.
     */
    private void loadHistory() {
        if (chatLogic != null) {
            long lastMessageTime = ServiceManager.getInstance().getChatService().getUnreadCount(contactId, source);
            chatLogic.send(MessageFactory.createSuggestQuery(contactId, lastMessageTime));
        }
    }

    public void clearChat() {
        ServiceManager.getInstance().getChatService().clearAll();
    }

    public LiveData<Integer> getUnreadCountLiveData() {
        return ServiceManager.getInstance().getFeedService().observeUnreadCount(new long[]{contactId});
    }

    public void markAllRead() {
        ServiceManager.getInstance().getChatService().markRead(contactId, source);
    }

    public void recallMessage(final ChatMessage message) {
        // Runs on the contacts executor so the id lookup happens off the caller's thread, then
        // issues the withdraw request with module 1.
        ContactsTaskExecutor.submit(new Runnable() {
            @Override
            public void run() {
                // a mid above 2^62 is replaced by the one stored for the client message id
                if (message.getMid() > 4611686018427387904L) {
                    // Looks up the id by friend id, friend source and client message id, and
                    // changes the message in place.
                    long mid = ServiceManager.getInstance().getChatService().getMessageIdOrDefault(message.getFriendId(), message.getFriendSource(), message.getCmid());
                    message.setMid(mid);
                }
                withdrawMessage(message, 1);
            }
        });
    }

    public void startChat(StartChatParams params) {
        // The progress text stays until onComplete calls clearMessage.
        showMessage("建立好友关系");
        HCreateFriendRequest request = new HCreateFriendRequest(new ApiRequestCallback<HunterCreateFriendResponse>() {
            @Override
            public void handleInChildThread(HttpResponse2<HunterCreateFriendResponse> response) {
                // Only a returned relation is converted and saved. Without one nothing is stored,
                // and onSuccess reports the error instead.
                if (response.data.relation != null) {
                    //如果成功则本地存储对方联系人信息
                    ContactRecord record = ContactRecordHelper.createRecordFromAddFriend(response.data.relation);
                    // 缓存联系人
                    ServiceManager.getInstance().getFeedService().saveContactRecord(record);
                }
            }

            @Override
            public void onSuccess(HttpResponse2<HunterCreateFriendResponse> response) {
                if (response.data.relation == null) {
                    // A success response with no relation is still treated as a failure here and
                    // reported as HttpError code 7.
                    showError(new HttpError(7, "数据错误"));
                }
            }

            @Override
            public void onComplete() {
                clearMessage();
            }

            @Override
            public void onFailed(HttpError error) {
                showError(error);
            }
        });
        request.securityId = params.securityId;
        request.jobId = params.jobId;
        request.itemType = params.itemType;
        request.greetingMsg = params.greetingMsg;
        request.from = params.from;
        request.securityId = params.securityId;

        HttpExecutor.execute(request);
    }

    public LiveData<List<Long>> getJobIds(ContactRecord record) {
        return ServiceManager.getInstance().getChatService().getMessageIds(record);
    }


    /**
     * Needs both extended data and a sender, else nothing happens. It first bumps the contact's
     * last message time. It then sends action 27 when no phone number is stored; otherwise it
     * sends a template-5 text such as A的手机号：<phone>123</phone> for contact name A and number 123.
     * Finally it sends a type-5 suggestion in either case.
     */
    public void sendPhoneNumber(boolean suggest) {
        ContactExt ext = getContactExt();
        if (ext == null || chatLogic == null) {
            return;
        }
        String phoneNumber = ext.getPhoneNumber();
        ServiceManager.getInstance().getFeedService().updateLastMessageTime(ext.getId(), ext.getSource(), System.currentTimeMillis());
        if (LText.empty(phoneNumber)) {
            chatLogic.send(MessageFactory.createVisibleAction(27, ""));
        } else {
            String text = getContactRecord().getName() + "的手机号：<phone>" + phoneNumber + "</phone>";
            chatLogic.sendPlain(MessageFactory.createTextWithTemplate(5, text));
        }
        sendSuggestion(5, suggest);
    }

    /**
     * Returns true when no number was shared: no extended data, no sender, or an empty number, in
     * which case it sends action 32 and no suggestion. With a number it updates the last read
     * time, sends a template-5 text wrapping the number in copy tags, sends a type-4 suggestion
     * and returns false.
     */
    public boolean sendWechatNumber(boolean suggest) {
        ContactExt ext = getContactExt();
        if (ext == null || chatLogic == null) {
            return true;
        }
        String number = ext.getWxNumber();
        ServiceManager.getInstance().getFeedService().updateLastReadTime(ext.getId(), ext.getSource(), System.currentTimeMillis());
        if (LText.empty(number)) {
            chatLogic.send(MessageFactory.createVisibleAction(32, ""));
            return true;
        } else {
            String text = getContactRecord().getName() + "的微信号：<copy>" + number + "</copy>";
            chatLogic.sendPlain(MessageFactory.createTextWithTemplate(5, text));
        }
        sendSuggestion(4, suggest);
        return false;

    }

    /**
     * Requires a loaded record and a sender. The order is a type-5 suggestion, then a star-state
     * update stamped with the current time, then a resume-email action carrying text.
     */
    public void sendTextToContact(String text, boolean suggest) {
        ContactRecord friend = getContactRecord();
        if (friend == null || chatLogic == null) {
            return;
        }
        sendSuggestion(5, suggest);
        ServiceManager.getInstance().getFeedService().updateStarState(friend.getId(), friend.getSource(), System.currentTimeMillis());
        chatLogic.send(MessageFactory.createResumeEmailAction(text));
    }

    public LiveData<UserInfo> getUserInfoLiveData() {
        return ServiceManager.getInstance().getUserService().getUserInfoLiveData();

    }

    public LiveData<List<HunterUserQuickReplyBean>> getQuickReplies() {
        return ServiceManager.getInstance().getUserService().getQuickRepliesLiveData();
    }

    /**
     * Reports the click to the server, marks the dialog operated, runs the button, then persists
     * the changed extra data. Without a sender nothing happens at all, not even the local update.
     */
    public void clickDialogButton(MessageDialog message, int templateId) {
        if (chatLogic == null) {
            return;
        }
        // 发送点击事件给服务端
        chatLogic.send(MessageFactory.createMsgAction(message.getMid(), templateId));

        // 更新本地
        message.getExData().operated = true;
        //执行点击事件
        if (message.getExData().buttons.size() + 1 > templateId) {
            // templateId is 1-based. With two buttons, ids up to 2 pass the size check (3 > 2),
            // and id 2 reads buttons.get(1).
            MessageDialog.DialogButtonBean buttonBean = message.getExData().buttons.get(templateId - 1);
            if (buttonBean == null || LText.empty(buttonBean.url)) {
                // Returning here skips the database update at the end, so operated is changed only
                // on the in-memory message.
                return;
            }
            // 这里要走常规的路由跳转
            ZPProtocolRouter router = new ZPProtocolRouter(getApplication(), buttonBean.url);
            if (router.isSendAction()) {
                // 按钮事件发送对话,而不走正常跳转
                // 需要解析get参数并且把messageID 传过去
                Map<String, String> params = ZPProtocolRouter.ProtocolUtils.parseQueryParams(buttonBean.url);
                String uid = params.get("uid");
                String aid = params.get("aid");
                // extends is optional; when absent or empty, the action is sent with an empty
                // string.
                boolean hasExtend = params.containsKey("extends");
                String encodeContent = "";
                if (hasExtend) {
                    String content = params.get("extends");
                    if (!TextUtils.isEmpty(content)) {
                        try {
                            // The extends value is parsed as JSON and gains messageId and
                            // resultType as strings; for mid 9 and templateId 2 these are "9" and
                            // "2". On a parse error the content stays as received and is still
                            // URL-encoded below.
                            JSONObject obj = new JSONObject(content);
                            obj.put("messageId", "" + message.getMid());
                            obj.put("resultType", "" + buttonBean.templateId);
                            content = obj.toString();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            encodeContent = URLEncoder.encode(content, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            // Java guarantees UTF-8 support, so the fallback to the raw value is
                            // reached only if encoding throws anyway.
                            encodeContent = params.get("extends");
                        }
                    }
                }
                // aid is converted with LText.getInt and sent together with the encoded extends.
                chatLogic.send(MessageFactory.createAction(LText.getInt(aid), encodeContent));
            } else {
                message.getExData().clickTime = 0;
                router.handleProtocol();
            }
        }
        // 更新本地消息库里的点击事件
        message.toDB();
        // Called after toDB, so the extra string written here is read after the in-memory changes
        // above.
        ServiceManager.getInstance().getChatService().updateMessageContent(message.getMid(), message.getExtStr());

    }

    /**
     * Does nothing without a job or a loaded record.
     */
    public void sendJobCard(JobRecord jobRecord) {
        if (jobRecord == null || getContactRecord() == null) return;
        showMessage("正在发送");
        HSendJobCardRequest jobCardRequest = new HSendJobCardRequest(new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onSuccess(HttpResponse2<HttpResponse> response) {

            }

            @Override
            public void handleInChildThread(HttpResponse2<HttpResponse> response) {
                // After a successful send, the cached contact record takes the new job id and name
                // and is saved again; a failure only shows a toast.
                ContactRecord record = getContactRecord();
                if (record != null) {
                    record.setJobId(jobRecord.jobId);
                    record.setJobName(jobRecord.jobName);
                    ServiceManager.getInstance().getFeedService().saveContactRecord(record);
                }
            }

            @Override
            public void onComplete() {
                clearMessage();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        // Re-reads the record, which was non-null at the start of this call.
        jobCardRequest.geekId = String.valueOf(getContactRecord().getId());
        jobCardRequest.jid = String.valueOf(jobRecord.jobId);
        jobCardRequest.securityId = getContactRecord().getSecurityId();
        HttpExecutor.execute(jobCardRequest);
    }

    /**
     * module is sent as the request's domain; recallMessage passes 1.
     */
    public void withdrawMessage(ChatMessage message, int module) {
        HMessageWithDrawRequest request = new HMessageWithDrawRequest(new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onSuccess(HttpResponse2<HttpResponse> response) {
            }

            @Override
            public void onStart() {
                super.onStart();
                showMessage("正在撤回");
            }

            @Override
            public void handleInChildThread(HttpResponse2<HttpResponse> response) {
                // The local copy is removed only after the server accepts the withdraw, on the
                // background handler.
                ServiceManager.getInstance().getChatService().deleteMessage(message);
            }

            @Override
            public void onComplete() {
                clearMessage();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.messageId = message.getMid();
        request.domain = module;
        HttpExecutor.execute(request);

    }


    public void postDraft(ChatMessage message) {
        // postValue lets background code set the draft. Observers get it later on the main thread,
        // and rapid posts may collapse into the last one.
        draftData.postValue(message.getContent());
    }

    public MutableLiveData<String> getDraftData() {
        return draftData;
    }

    public void saveDraft(ContactExt contactExt) {
        ServiceManager.getInstance().getFeedService().updateDraft(contactExt.getId(), contactExt.getSource(), contactExt.getDraft());
    }

    public void deleteContact(ContactRecord record) {
        ServiceManager.getInstance().getFeedService().deleteContact(record.getId(), record.getSource());
    }

    public void updateFullInfo(ContactExt contactExt) {
        // Requests a partial sync only when the extended data is flagged for a full update;
        // otherwise it just logs null or the flag value.
        if (contactExt != null && contactExt.isUpdateFullInfo()) {
            ServiceManager.getInstance().getFeedService().requestPartSync(contactExt.getId(), contactExt.getSource());
        } else {
            TLog.info("ConversationActivity", "contactExt=%s", contactExt == null ? "null" : contactExt.isUpdateFullInfo());
        }
    }

    public void addQuickReply(ChatMessage item) {
        HunterUserQuickReplyBean quickReplyBean = new HunterUserQuickReplyBean();
        quickReplyBean.content = item.getContent();
        // Passes type 3 and the quick-reply list currently held by the LiveData, which is null if
        // it hasn't loaded.
        QuickReplyPresenter.saveQuickReply(quickReplyBean, 3, getQuickReplies().getValue(), new QuickReplyPresenter.ResultCallback() {
            @Override
            public void onResult(boolean add, HunterUserQuickReplyBean bean) {
                T.ss("添加成功");
            }

            @Override
            public void onError(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
    }

    /**
     * Toggles playback only for a message with a non-empty url, building the helper on first use
     * and replacing its listener each time. The return value is always false.
     */
    public boolean playSound(MessageSound message, ProximitySoundHelper.PlayStateListener listener) {
        if (message != null
                && message.getExData() != null
                && !LText.empty(message.getExData().url)) {
            if (soundPlayer == null) {
                soundPlayer = new ProximitySoundHelper(getApplication());
            }
            soundPlayer.setListener(listener);
            soundPlayer.toggleSound(message.getExData());
        }
        return false;
    }

    /**
     * Stops whatever the helper is playing; the message argument is not consulted.
     */
    public void stopSound(ChatMessage message) {
        if (soundPlayer != null) {
            soundPlayer.stopPlayback();
        }

    }

    @Override
    protected void onCleared() {
        // Releasing and nulling the helper lets a later playSound create a new one. clearChat then
        // asks the chat service to clear everything.
        if (soundPlayer != null) {
            soundPlayer.release();
            soundPlayer = null;
        }
        clearChat();
        super.onCleared();
    }

    /**
     * Flips the pin state: a pinned record sends isTop "0" and an unpinned one sends "1". The
     * success toast and the local badge value are both chosen from record.isTop() at callback
     * time, so they assume the record object still holds the old state.
     */
    public void setTop(final ContactRecord record) {
        HSetTopContactRequest request = new HSetTopContactRequest(new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onSuccess(HttpResponse2<HttpResponse> response) {
                T.ss(record.isTop() ? "取消置顶成功" : "置顶成功");
                ServiceManager.getInstance().getFeedService().updateBadged(record.getId(), record.getSource(), record.isTop() ? 0 : 1);
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }

            @Override
            public void onComplete() {
            }

        });
        request.friendId = record.getId() + "";
        request.friendSource = record.getSource();
        request.securityId = record.getSecurityId();
        request.isTop = record.isTop() ? "0" : "1";
        HttpExecutor.execute(request);
    }

    /**
     * Accepting a suggestion refers to the stored list's message id, or 0 when none was set;
     * otherwise a plain submit of the type is sent. chatLogic is used without a null check, so
     * callers must already have a sender.
     */
    public void sendSuggestion(int type, boolean suggest) {
        if (suggest) {
            chatLogic.send(MessageFactory.createSuggestAccept(contactId, nlpBean != null ? nlpBean.getMsgId() : 0, type));
        } else {
            chatLogic.send(MessageFactory.createSuggestSubmit(contactId, type));
        }
    }

    public void setNlpList(NLPListBean listBean) {
        nlpBean = listBean;
    }

    /**
     * Joins every suggested value with commas and asks the server to delete them under the list's
     * message id. For values a and b, the builder holds ,a,b and the leading comma is dropped to
     * give a,b. An empty list sends an empty string.
     */
    public void sendNlpSuggestions() {
        if (nlpBean == null || nlpBean.getNlpList() == null) return;
        StringBuilder sb = new StringBuilder();
        for (NLPListBean.NLPSuggestBean bean : nlpBean.getNlpList()) {
            sb.append(",").append(bean.value);
        }
        if (sb.toString().startsWith(",")) {
            sb.delete(0, 1);
        }
        chatLogic.send(MessageFactory.createSuggestDelete(contactId, nlpBean != null ? nlpBean.getMsgId() : 0, sb.toString()));

    }
}
