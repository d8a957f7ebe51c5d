package message.core.send;

/**
 * Hooks around one send. onPreSend runs first, then shouldDispatch decides whether the task is
 * watched (a send not done within 8 s is reported), then one of onSendSuccess or onSendFailed.
 */
public interface SendCallback {
    boolean shouldDispatch(MessageTask task);

    void onPreSend(MessageTask task);

    void onSendSuccess(MessageTask task);

    void onSendFailed(MessageTask task);
}
