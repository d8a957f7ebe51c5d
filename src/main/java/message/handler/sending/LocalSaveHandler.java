/*
 * Stores an outgoing chat message locally before it is sent. handleSave prepares the task and
 * filters it through shouldSave. It then inserts the bean through MessageDao, reports the save to
 * the callback, records the message with the task's group sender, and notifies contact observers.
 */
package message.handler.sending;

import com.mitera.bradelia.module.contacts.chatblock.TransferHub;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatActionBean;
import com.mitera.bradelia.module.contacts.service.ChatSendCallback;
import com.mitera.bradelia.module.contacts.service.transfer.IContactTransfer;
import com.mitera.bradelia.module.group.util.GroupMessageSender;
import com.techwolf.lib.tlog.TLog;

import message.core.send.MessageTask;
import message.handler.ChatMessageFormatter;
import message.handler.dao.MessageDao;

/**
 * 本地保存处理器
 */
public class LocalSaveHandler {

    private MessageDao messageDao;
    private IContactTransfer transfer = TransferHub.getInstance().getContactTransfer();

    public LocalSaveHandler(MessageDao messageDao) {
        this.messageDao = messageDao;
    }

    public void handleSave(MessageTask task) {
        // prepare runs before the filter, so tasks that are not saved are still prepared.
        task.prepare();

        if (!shouldSave(task.getBean())) {
            return;
        }

        ChatSendCallback callback = task.getCallback();
        GroupMessageSender group = task.getGroup();
        ChatBean bean = task.getBean();

        saveToDb(bean);

        if (callback != null) {
            callback.onSaveLocation(task.getGroup(), bean);
        }

        // Action messages are recorded with status -1 and temp id -1. Others use status 0 and
        // their clientTempMessageId, for example status 0 with temp id 123.
        int messageStatus = ChatMessageFormatter.isActionMessage(bean) ? -1 : 0;
        long tempMessageId = messageStatus == -1 ? -1 : bean.clientTempMessageId;
        long sendTime = System.currentTimeMillis();
        group.saveMessage(messageDao, bean, messageStatus, tempMessageId, sendTime, 2);

        transfer.notifyObservers();
    }

    private void saveToDb(ChatBean bean) {
        // The time is stamped before the insert, and the returned row id is written back into the
        // bean. A non-positive id is only logged: handleSave still calls the callback and
        // group.saveMessage afterwards.
        bean.time = System.currentTimeMillis();
        bean.id = messageDao.insertChat(bean);

        if (bean.id > 0) {
            TLog.info("MSGLocalSaveHandler", "保存数据成功：%d", bean.id);
        } else {
            TLog.error("MSGLocalSaveHandler", "保存数据失败：%s", bean);
        }
    }

    /**
     * Accepts only msgType 1. Non-action messages always pass, while action messages pass only for
     * action types 27, 32, 37 or 40.
     */
    private static boolean shouldSave(ChatBean bean) {
        if (bean == null) {
            return false;
        }
        if (bean.msgType != 1) {
            return false;
        }
        if (!ChatMessageFormatter.isActionMessage(bean)) {
            return true;
        }
        // 动作消息只保存这几种类型
        ChatActionBean action = bean.message.messageBody.action;
        return action.type == 27
                || action.type == 32
                || action.type == 37
                || action.type == 40;
    }
}
