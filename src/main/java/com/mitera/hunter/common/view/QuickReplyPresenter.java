/*
 * Connects a quick-reply view to the server and to a caller-supplied listener: deletes, edits and
 * reorders made in the view become HTTP requests, and each successful change is pushed to the user
 * service's stored list. Picking or sending a reply hands its text to the listener, with autoSend
 * telling whether it should go out at once. checkClipboardText separately checks texts passed to
 * it and, when one matches the clipboard or recurs three times, offers it as a message built by
 * MessageFactory.createHyperLink. Its counters and block lists are static, so every presenter in
 * the process shares them for as long as the class stays loaded.
 */
package com.mitera.hunter.common.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;

import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.hunter.common.dialog.QuickReplyDialog;
import com.mitera.hunter.common.view.emotion.ChatQuickReplyView;
import com.mitera.hunter.foundation.logic.message.MessageFactory;
import com.mitera.hunter.foundation.model.chat.ChatMessage;
import com.mitera.hunter.foundation.service.ServiceManager;
import com.mitera.hunter.net.bean.HunterUserQuickReplyBean;
import com.mitera.hunter.net.request.QuickReplyAddRequest;
import com.mitera.hunter.net.request.QuickReplyDeleteRequest;
import com.mitera.hunter.net.request.QuickReplySortRequest;
import com.mitera.hunter.net.response.QuickReplyAddResponse;
import com.zalsara.lbase.dialog.ProgressDialog;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.app.AppGlobals;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;
import net.bradelia.base.SuccessCallback;

public class QuickReplyPresenter {

    public interface QuickReplyListener {
        /**
         * 快捷回复词被点击
         *
         * @param autoSend 是否是自动发送
         */
        void onQuickReplyText(String text, boolean autoSend);

        /**
         * 根据快捷回复词生成的消息
         *
         * @param message  消息
         * @param selected -1 多次输入相同内容；-2 输入内容与剪贴板内容相同
         */
        void onQuickReplyMessage(ChatMessage message, int selected);
    }

    /**
     * Used by saveQuickReply; the flag in onResult is false only when the server answered without
     * data.
     */
    public interface ResultCallback {
        void onResult(boolean isSuccess, HunterUserQuickReplyBean quickReplyBean);

        void onError(HttpError error);
    }

    /**
     * Holds at most 40 texts; once more distinct texts are counted, the least recently used one is
     * dropped and its count restarts from zero.
     */
    private static LruCache<String, Integer> repeatCounter = new LruCache<>(40);
    /**
     * Texts already offered because they matched the clipboard; each text is offered this way at
     * most once.
     */
    private static final List<String> pastedTexts = new ArrayList<>();
    /**
     * Texts already offered by either path; checkClipboardText ignores them from then on, and
     * nothing in this class removes them.
     */
    private static final List<String> blockedTexts = new ArrayList<>();
    private Context context;
    private QuickReplyListener listener;
    private ChatQuickReplyView quickReplyView;
    private ProgressDialog progressDialog;

    /**
     * The view callbacks are wired at once, so the view must already exist; the listener may be
     * set later and is checked for null at each use.
     */
    public QuickReplyPresenter(Context context, ChatQuickReplyView view){
        this.context = context;
        this.quickReplyView = view;
        this.progressDialog = new ProgressDialog(context);
        initListeners();
    }

    private void initListeners() {
        quickReplyView.setOnEditCallBack(new ChatQuickReplyView.QuickReplyEditCallback() {
            @Override
            public void onDelete(HunterUserQuickReplyBean bean) {
                showProgress("删除中");
                deleteQuickReply(bean);
            }

            @Override
            public void onEdit(HunterUserQuickReplyBean bean) {
                showEditDialog(bean);
            }

            @Override
            public void onSelect(HunterUserQuickReplyBean bean) {
                if (listener != null) {
                    listener.onQuickReplyText(bean.content, false);
                }
            }
        });
        quickReplyView.setListener(new ChatQuickReplyView.QuickReplyViewListener() {
            @Override
            public void onAddClick(View v) {
                // A null bean opens the dialog for a new reply rather than an edit.
                showEditDialog((HunterUserQuickReplyBean) null);
            }

            @Override
            public void onSettingClick(View v) {
            }

            @Override
            public void onCompleteClick(View v) {
                // Reordering is sent only when editing is completed, using the view's current
                // order.
                sortQuickReplies();
            }
        });
    }
    public void setListener(QuickReplyListener listener){
        this.listener = listener;
    }

    public void showEditDialog(HunterUserQuickReplyBean bean) {
        new QuickReplyDialog(context, new QuickReplyDialog.QuickReplyListener() {
            @Override
            public void onQuickReplySelected(HunterUserQuickReplyBean bean) {
                if (listener != null) {
                    listener.onQuickReplyText(bean.content, true);
                }
            }

            @Override
            public void onQuickReplySent(HunterUserQuickReplyBean bean,boolean isSubmitted) {
                showProgress("发送中");
                // The action type is 2 when the dialog reports isSubmitted, otherwise 1, and
                // reaches the server as text.
                submitQuickReply(bean, true, isSubmitted ? 2 : 1);
            }

            @Override
            public void onQuickReplySaved(HunterUserQuickReplyBean bean,boolean isSubmitted) {
                showProgress("保存中");
                submitQuickReply(bean, false, isSubmitted ? 2 : 1);
            }
        }).show(bean);
    }

    private void sortQuickReplies() {
        // The response is ignored, so a failed reorder is not reported, and the stored order stays
        // as joinReplyIds pushed it.
        QuickReplySortRequest replySortRequest = new QuickReplySortRequest(new SuccessCallback<HttpResponse>() {
            @Override
            public void onSuccess(HttpResponse2<HttpResponse> response) {

            }
        });
        replySortRequest.ids = joinReplyIds();
        HttpExecutor.execute(replySortRequest);
    }

    /**
     * Besides building the string, it pushes the view's current list to the user service. Ids are
     * joined in view order, so replies with ids 5, 9 and 2 give "5,9,2".
     */
    public  String joinReplyIds() {
        StringBuilder ids = new StringBuilder();
        List<HunterUserQuickReplyBean> list = quickReplyView.getData();
        ServiceManager.getInstance().getUserService().updateQuickReplies(quickReplyView.getData());
        int size = list.size();
        for (int i = 0; i < size; i++) {
            HunterUserQuickReplyBean bean = LList.getElement(list, i);
            if (bean != null) {
                ids.append(bean.fastReplyId);
                if (i != size - 1) {
                    ids.append(",");
                }
            }
        }
        return ids.toString();
    }

    private void showProgress(String msg) {
        if (progressDialog != null) {
            progressDialog.show(msg);
        }
    }

    private void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * A null bean sends nothing. On success the bean is removed from the view's own list and that
     * list is stored; a failure shows the reason as a toast, and the progress dialog is hidden in
     * onComplete either way.
     */
    public void deleteQuickReply(final HunterUserQuickReplyBean bean) {
        if (bean != null) {
            QuickReplyDeleteRequest request = new QuickReplyDeleteRequest(new ApiRequestCallback<HttpResponse>() {
                @Override
                public void onSuccess(HttpResponse2<HttpResponse> response) {
                    quickReplyView.getData().remove(bean);
                    ServiceManager.getInstance().getUserService().updateQuickReplies(quickReplyView.getData());
                }

                @Override
                public void onFailed(HttpError error) {
                    T.ss(error.getErrorReason());
                }

                @Override
                public void onComplete() {
                    hideProgress();
                }
            });
            request.fastReplyId = String.valueOf(bean.fastReplyId);
            HttpExecutor.execute(request);
        }
    }

    /**
     * A positive fastReplyId marks an edit, zero or less a new reply. A new reply whose text
     * already exists in oldData is reported as a success with the existing bean, and no request is
     * sent.
     */
    public static void saveQuickReply(final HunterUserQuickReplyBean bean, int actionType, final List<HunterUserQuickReplyBean> oldData, final ResultCallback callback) {
        final boolean isUpdate = bean.fastReplyId > 0;
        if (!isUpdate) {
            HunterUserQuickReplyBean existBean = findReplyByContent(oldData, bean.content);
            if (existBean != null) {
                if(callback!=null){
                    callback.onResult(true, existBean);
                }
                return;
            }
        }
        final List<HunterUserQuickReplyBean> data = oldData == null ? new ArrayList<HunterUserQuickReplyBean>() : oldData;
        // The stored list is a new list, so adding a reply leaves oldData unchanged; the beans
        // themselves are shared, so an edit below also changes the matching bean inside oldData.
        final List<HunterUserQuickReplyBean> copy = new ArrayList<>(data);
        QuickReplyAddRequest request = new QuickReplyAddRequest(new ApiRequestCallback<QuickReplyAddResponse>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(HttpResponse2<QuickReplyAddResponse> response) {
                QuickReplyAddResponse result = response.data;
                // Without data in the response the callback reports a failed result.
                if (result != null) {
                    // The server id is written back into the caller's bean, so a new bean counts
                    // as an update on its next save.
                    bean.fastReplyId = result.fastReplyId;
                    if (isUpdate) {
                        for (int i = 0; i < copy.size(); i++) {
                            HunterUserQuickReplyBean b = copy.get(i);
                            // Entries are matched by id, so every entry carrying the returned id
                            // takes the new content and title.
                            if (b.fastReplyId == result.fastReplyId) {
                                b.content = bean.content;
                                b.title = bean.title;
                            }
                        }
                        ServiceManager.getInstance().getUserService().updateQuickReplies(copy);
                    } else {
                        // New replies go to the front of the stored list.
                        copy.add(0, bean);
                        ServiceManager.getInstance().getUserService().updateQuickReplies(copy);
                    }
                    if(callback!=null){
                        callback.onResult(true, bean);
                    }
                } else if (callback != null) {
                    callback.onResult(false, bean);
                }
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
                if(callback!=null){
                    callback.onError(error);
                }
            }
        });
        // The title is always sent empty; only the content is taken from the bean.
        request.title = "";
        request.content = bean.content;
        if (isUpdate) {
            request.fastReplyId = String.valueOf(bean.fastReplyId);
        }
        request.actionType = String.valueOf(actionType);
        HttpExecutor.execute(request);
    }

    /**
     * On success with autoSend the listener gets the content to send. Progress is hidden on every
     * outcome, including when an existing reply was found and no request was made.
     */
    private void submitQuickReply(final HunterUserQuickReplyBean bean, final boolean autoSend, int actionType) {
        saveQuickReply(bean, actionType, quickReplyView.getData(), new ResultCallback() {
            @Override
            public void onError(HttpError error) {
                T.ss(error.getErrorReason());
                hideProgress();
            }

            @Override
            public void onResult(boolean isSuccess, HunterUserQuickReplyBean quickReplyBean) {
                if (isSuccess && autoSend && listener != null) {
                    listener.onQuickReplyText(bean.content, true);
                }
                hideProgress();
            }
        });
    }

    /**
     * Filters run in order: empty, already offered, too long, too short, already a saved reply;
     * any hit ends the check without counting. For example, a getTextLength of 21 gives ceil(10.5)
     * = 11 and passes, while 20 gives 10 and is dropped.
     */
    public void checkClipboardText(String text) {
        if (TextUtils.isEmpty(text)){
            return;
        }
        if (blockedTexts.contains(text)) {
            return;
        }
        //有效字符超过200字
        if (Math.ceil(StringUtils2.getTextLength(text) / 2.0) > 200) {
            return;
        }
        //有效字符少于11个字
        if (Math.ceil(StringUtils2.getTextLength(text) / 2.0) < 11) {
            return;
        }
        HunterUserQuickReplyBean replyBean = findReplyByContent(quickReplyView.getData(), text);
        if (replyBean != null) {
            return;
        }
        // Only the first clip item is compared; if it has no text, the check ends without counting
        // the text.
        ClipboardManager clipboard = (ClipboardManager) context.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = clipboard.getPrimaryClip();
        if (clipData != null) {
            ClipData.Item item = clipData.getItemAt(0);
            if (item == null || item.getText() == null) {
                return;
            }
            String clipboardText = item.getText().toString();
            // On a clipboard match the text is offered once, blocked from further checks, and its
            // repeat count is cleared.
            if (LText.equal(text, clipboardText) && !pastedTexts.contains(text)) {
                pastedTexts.add(text);
                blockedTexts.add(text);
                if (listener != null) {
                    listener.onQuickReplyMessage(MessageFactory.createHyperLink(text), -2);
                    EventTracker.obtain().action("push-chat-quick-reply")
                            .param("p", AppGlobals.getAccountUid())
                            .param("p2", "")
                            .param("p3", 1)
                            .send();
                }
                repeatCounter.remove(clipboardText);
                return;
            }
        }
        // Counts each time the same text passes the filters without a clipboard match: the first
        // call stores 1, the second 2, and the third reaches 3, which offers the text, blocks it
        // and clears its count.
        Integer count = repeatCounter.get(text);
        if (count != null) {
            repeatCounter.put(text, (count += 1));
        } else {
            repeatCounter.put(text, (count = 1));
        }
        if (count >= 3) {
            blockedTexts.add(text);
            if (listener != null) {
                listener.onQuickReplyMessage(MessageFactory.createHyperLink(text), -1);
                EventTracker.obtain()
                        .action("push-chat-quick-reply")
                        .param("p", AppGlobals.getAccountUid())
                        .send();
            }
            repeatCounter.remove(text);
        }
    }

    /**
     * Compares content with LText.equal and returns the first match, skipping null entries; a null
     * list gives null.
     */
    public static HunterUserQuickReplyBean findReplyByContent(List<HunterUserQuickReplyBean> list, String content) {
        if (list != null) {
            for (HunterUserQuickReplyBean bean : list) {
                if (bean != null && LText.equal(bean.content, content)) {
                    return bean;
                }
            }
        }
        return null;
    }
}
