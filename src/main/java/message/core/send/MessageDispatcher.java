package message.core.send;

import com.mitera.bradelia.module.contacts.chatblock.ChatProtoConverter;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatProtocol;
import com.lordera.mms.client.MmsClient;
import com.techwolf.lib.tlog.TLog;

import message.core.SyncMessageManager;
import message.handler.MsgWatcherHandler;

/**
 * Sends message tasks in order on the {@link SyncMessageManager} thread. Each task is saved
 * first (onPreSend), then turned into a protocol packet and written to the chat connection; the
 * result goes to onSendSuccess or onSendFailed. A task that shouldDispatch accepts is watched:
 * if its send has not finished after 8 s, {@link MsgWatcherHandler} reports it.
 */
public class MessageDispatcher {
    private static final String TAG = "MessageDispatcher";

    private final SendCallback callback;
    private final Connection connection;

    /**
     * What the dispatcher needs of the connection.
     */
    public interface Connection {
        boolean isConnected();
    }

    public MessageDispatcher(SendCallback callback, Connection connection) {
        this.callback = callback;
        this.connection = connection;
    }

    public void dispatch(MessageTask task) {
        if (task == null) {
            return;
        }
        SyncMessageManager.getInstance().execute(new SendTask(task));
    }

    /**
     * The work of sending one task. It is also what MsgWatcherHandler holds while the send is
     * pending.
     */
    public class SendTask implements Runnable {
        private final MessageTask task;
        private boolean watched;

        SendTask(MessageTask task) {
            this.task = task;
        }

        public MessageTask getTask() {
            return task;
        }

        @Override
        public void run() {
            if (callback != null) {
                callback.onPreSend(task);
                watched = callback.shouldDispatch(task);
            }
            if (watched) {
                MsgWatcherHandler.postDelayed(this);
            }
            ChatProtocol.TechwolfChatProtocol protocol = ChatProtoConverter.getInstance().convert(task.getChatBean());
            if (protocol == null || !connection.isConnected()) {
                TLog.info(TAG, "not sent, connected:%b", connection.isConnected());
                finish(false);
                return;
            }
            try {
                MmsClient.getInstance().send(protocol.toByteArray(), new com.lordera.mms.client.SendCallback() {
                    @Override
                    public void onSuccess() {
                        SyncMessageManager.getInstance().execute(() -> finish(true));
                    }

                    @Override
                    public void onFailure() {
                        SyncMessageManager.getInstance().execute(() -> finish(false));
                    }
                }, false);
            } catch (Throwable e) {
                TLog.error(TAG, e, "send failed");
                finish(false);
            }
        }

        private void finish(boolean success) {
            if (watched) {
                MsgWatcherHandler.cancel(this);
            }
            if (callback == null) {
                return;
            }
            if (success) {
                callback.onSendSuccess(task);
            } else {
                callback.onSendFailed(task);
            }
        }
    }
}
