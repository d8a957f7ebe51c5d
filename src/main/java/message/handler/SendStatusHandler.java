/*
 * Hooks into the send pipeline. It filters which message tasks are dispatched, saves each task
 * locally before sending, and records success or failure through SendResultHandler. It also ties
 * messages to MessageWatcher: text messages with a temp id are watched from shouldDispatch, and
 * msgType 1 ids are taken off the watch again when sending fails.
 */
package message.handler;

import com.mitera.bradelia.config.UserConfig;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.utils.NetworkUtils;
import com.mitera.bradelia.utils.ReportUtils;
import com.mitera.apm.event.ApmAnalyzer;
import com.lordera.mms.utils.TWLException;
import com.lordera.mms.utils.TWLReporter;

import message.core.send.MessageTask;
import message.core.send.SendCallback;
import message.handler.dao.MessageDao;
import message.handler.sending.LocalSaveHandler;
import message.handler.sending.SendResultHandler;
import message.handler.watcher.MessageWatcher;

public class SendStatusHandler implements SendCallback {
    private MessageWatcher messageWatcher = MessageWatcher.getInstance();
    private LocalSaveHandler persister;
    private SendResultHandler failedPersister;

    public SendStatusHandler(MessageDao chatDao) {
        persister = new LocalSaveHandler(chatDao);
        failedPersister = new SendResultHandler(chatDao);
    }

    @Override
    public boolean shouldDispatch(MessageTask task) {
        ChatBean chatBean = task.getChatBean();
        if (chatBean == null) {
            return false;
        }
        // The watch is added before the msgType check below, so it does not depend on whether the
        // task is dispatched.
        if (chatBean.clientTempMessageId != 0 && ChatMessageFormatter.isTextMessage(chatBean)) {
            messageWatcher.addTask(chatBean.clientTempMessageId);
        }
        // msgType 2, 6 or 3 returns false and is not dispatched; any other type, such as 1,
        // returns true.
        if (chatBean.msgType == 2
                || chatBean.msgType == 6
                || chatBean.msgType == 3) {
            return false;
        }
        return true;
    }

    @Override
    public void onPreSend(MessageTask task) {
        if (task == null) {
            return;
        }
        persister.handleSave(task);
    }

    @Override
    public void onSendSuccess(MessageTask task) {
        // The result is recorded before the null check, so it is recorded even when the task has
        // no chat bean.
        failedPersister.handleSendResult(task, true);
        ChatBean chatBean = task.getChatBean();
        if (chatBean == null) {
            return;
        }
        if (chatBean.msgType == 1 && chatBean.clientTempMessageId != 0) {
            messageWatcher.onExpired(chatBean.clientTempMessageId);
        }
    }

    @Override
    public void onSendFailed(MessageTask task) {
        failedPersister.handleSendResult(task, false);
        ChatBean chatBean = task.getChatBean();
        if (chatBean == null) {
            return;
        }
        if (chatBean.msgType == 1) {
            // A failed msgType 1 send is reported twice: as a TWL exception with code 11112, and
            // as an APM event carrying user id, network type and temp id in p2 to p4.
            TWLReporter.getInstance().report(
                    new TWLException(11112, new Exception("Send Faild!  userid = ["
                            + UserConfig.getUserId() + "], NetType = ["
                            + NetworkUtils.getNetType() + "]")), ReportUtils.getCommonParams());
            ApmAnalyzer.create().withAction("action_message_failed").addParam("p2", String.valueOf(UserConfig.getUserId()))
                    .addParam("p3", NetworkUtils.getNetType()).addParam("p4", String.valueOf(chatBean.clientTempMessageId)).sendEvent();
            if (chatBean.clientTempMessageId != 0) {
                // removeTask with true drops the id from the watcher and removes its pending 720 s
                // message, so no receive-error report follows.
                messageWatcher.removeTask(chatBean.clientTempMessageId, true);
            }
        }
    }
}
