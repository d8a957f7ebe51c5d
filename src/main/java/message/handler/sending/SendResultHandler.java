/*
 * Applies the outcome of a send to its task, choosing the path by the message's msgType. Type 1
 * updates the saved bean's status or its action-specific state, persists it and queues completion.
 * Types 2 and 3 only queue the callback, and type 6 marks read receipts on success. Completion
 * runs as a CompletionTask on SyncMessageManager's executor, which notifies contact observers,
 * posts a send-status update to the main thread and then calls the callback.
 */
package message.handler.sending;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.module.contacts.chatblock.TransferHub;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.actions.ChatReaderCache;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatDialogBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatMessageReadBean;
import com.mitera.bradelia.module.contacts.service.ChatSendCallback;
import com.mitera.bradelia.module.contacts.service.transfer.IContactTransfer;
import com.mitera.bradelia.module.group.util.GroupMessageSender;

import message.core.SyncMessageManager;
import message.core.send.MessageTask;
import message.handler.ChatMessageFormatter;
import message.handler.dao.MessageDao;

/**
 * 发送结果处理器
 */
public class SendResultHandler {

    private MessageDao messageDao;
    private IContactTransfer transfer = TransferHub.getInstance().getContactTransfer();

    public SendResultHandler(MessageDao messageDao) {
        this.messageDao = messageDao;
    }

    public void handleSendResult(MessageTask task, boolean success) {
        ChatBean message = task.getBean();
        if (message == null) {
            return;
        }

        // msgTypes other than 1, 2, 3 and 6 are ignored without any callback.
        switch (message.msgType) {
            case 1:
                processSend(success, task);
                break;
            case 2:
                handleCallbackOnly(success, task);
                break;
            case 3:
                handleCallbackWithBean(success, task);
                break;
            case 6:
                markMessagesRead(success, task);
                break;
        }
    }

    private void processSend(boolean success, MessageTask task) {
        ChatBean message = task.getBean();
        if (message == null) {
            return;
        }
        // The kind of action is checked on the task's bean, but status changes are written to the
        // saved bean, and that saved bean is what gets persisted and reported.
        ChatBean messageInDB = task.getSavedBean();
        if (ChatMessageFormatter.isActionMessage(message)) {
            dispatchAction(success, task);
        } else {
            // Status 1 means sent and 2 means failed; updateStatus also clears messageSendTime.
            updateStatus(task, success ? 1 : 2);
        }
        // saveChat runs for both success and failure, and before the callback is queued.
        messageDao.saveChat(messageInDB);
        ChatSendCallback callback = task.getCallback();
        if (callback == null) {
            return;
        }
        // Only reached with a callback. Without one, no CompletionTask runs, so contact observers
        // and the send-status update are not triggered either.
        postCompletion(success, callback, task.getGroup(), messageInDB);
    }

    private void updateStatus(MessageTask task, int status) {
        ChatBean messageInDB = task.getSavedBean();
        messageInDB.messageSendTime = 0;
        messageInDB.status = status;
        // The group sender looks the message up by clientTempMessageId.
        task.getGroup().updateMessageStatus(messageInDB.status, messageInDB.clientTempMessageId);
    }

    /**
     * The first matching branch wins, and the dialog check runs on the saved bean. When nothing
     * matches, the status stays unchanged, though processSend still saves the bean.
     */
    private void dispatchAction(boolean success, MessageTask task) {
        ChatBean message = task.getBean();
        ChatBean messageInDB = task.getSavedBean();

        if (ChatMessageFormatter.hasDialogButtons(messageInDB)) {
            updateDialogState(success, messageInDB.message.messageBody.dialog);
        } else if (ChatMessageFormatter.isPhoneExchangeAction(message)) {
            applyGroupStatusOne(success, task.getGroup(), messageInDB);
        } else if (ChatMessageFormatter.isWeChatExchangeAction(message)) {
            applyGroupStatusTwo(success, task.getGroup(), messageInDB);
        } else if (ChatMessageFormatter.isAttachmentRequestAction(message)) {
            applyGroupStatusThree(success, task.getGroup(), messageInDB);
        } else if (ChatMessageFormatter.isAttachmentResumeAction(message)) {
            applyGroupStatusFour(success, task.getGroup(), messageInDB);
        }
    }

    /**
     * Receives the send result as operated. A dialog with ignoreClick stays untouched; otherwise
     * clickTime is reset to 0. The message status is not changed on this branch.
     */
    private void updateDialogState(boolean operated, ChatDialogBean dialog) {
        if (dialog.ignoreClick) {
            return;
        }
        dialog.clickTime = 0;
        dialog.operated = operated;
    }

    /**
     * The four applyGroupStatus methods follow the same pattern and differ only in which group
     * method they call.
     */
    private void applyGroupStatusOne(boolean success, GroupMessageSender group, ChatBean message) {
        message.messageSendTime = 0;
        message.status = success ? 1 : 2;
        group.applyStatusOne(success);
    }

    private void applyGroupStatusTwo(boolean success, GroupMessageSender group, ChatBean message) {
        message.messageSendTime = 0;
        message.status = success ? 1 : 2;
        group.applyStatusTwo(success);
    }

    private void applyGroupStatusThree(boolean success, GroupMessageSender group, ChatBean message) {
        message.messageSendTime = 0;
        message.status = success ? 1 : 2;
        group.applyStatusThree(success);
    }

    private void applyGroupStatusFour(boolean success, GroupMessageSender group, ChatBean message) {
        message.messageSendTime = 0;
        message.status = success ? 1 : 2;
        group.applyStatusFour(success);
    }

    /**
     * Passes no group or bean, so CompletionTask skips the send-status post.
     */
    private void handleCallbackOnly(boolean success, MessageTask task) {
        if (task == null) {
            return;
        }
        ChatSendCallback callback = task.getCallback();
        if (callback == null) {
            return;
        }
        postCompletion(success, callback, null, null);
    }

    private void handleCallbackWithBean(boolean success, MessageTask task) {
        if (task == null) {
            return;
        }
        ChatSendCallback callback = task.getCallback();
        if (callback == null) {
            return;
        }
        postCompletion(success, callback, task.getGroup(), task.getSavedBean());
    }

    /**
     * Does nothing on failure. Each read entry marks its userId and messageId in the reader cache;
     * a null list marks nothing.
     */
    private void markMessagesRead(boolean success, MessageTask task) {
        if (!success) {
            return;
        }

        if (task == null) {
            return;
        }

        ChatBean message = task.getBean();
        if (message == null) {
            return;
        }

        if (message.messageRead != null) {
            for (ChatMessageReadBean read : message.messageRead) {
                ChatReaderCache.getInstance().markRead(read.userId, read.messageId);
            }
        }
    }

    /**
     * The completion runs on SyncMessageManager's executor, not on the calling thread.
     */
    private void postCompletion(boolean success, ChatSendCallback callback,
                                GroupMessageSender group, ChatBean message) {
        SyncMessageManager.getInstance().execute(
                new CompletionTask(callback, success, group, message, transfer));
    }

    private static class CompletionTask implements Runnable {
        private ChatSendCallback callback;
        private boolean success;
        private GroupMessageSender group;
        private ChatBean bean;
        private IContactTransfer transfer;

        CompletionTask(ChatSendCallback callback, boolean success, GroupMessageSender group,
                       ChatBean bean, IContactTransfer transfer) {
            this.callback = callback;
            this.success = success;
            this.group = group;
            this.bean = bean;
            this.transfer = transfer;
        }

        @Override
        public void run() {
            // Observers are notified first, then the status update is queued on the main thread.
            // The callback runs right away on the executor thread, so it can finish before that
            // update.
            if (transfer != null) {
                transfer.notifyObservers();
            }

            if (bean != null) {
                App.get().getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // bean.status is read when this runnable runs, not when it was queued.
                        TransferHub.getInstance().getChatTransfer().onUpdateSendStatus(bean.clientTempMessageId, bean.status);
                    }
                });
            }

            if (callback == null) {
                return;
            }

            callback.onComplete(success, group, bean);
        }
    }
}
