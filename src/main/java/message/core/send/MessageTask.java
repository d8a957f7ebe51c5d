package message.core.send;

import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.service.ChatSendCallback;
import com.mitera.bradelia.module.group.util.GroupMessageSender;

/**
 * One packet to send: the bean that goes out, the copy kept in the database (the saved bean),
 * the chat it belongs to and who is told about the result.
 */
public class MessageTask {
    private ChatBean chatBean;
    private ChatBean savedChatBean;
    private GroupMessageSender sender;
    private ChatSendCallback callback;

    public MessageTask() {
    }

    public MessageTask(ChatBean chatBean) {
        this.chatBean = chatBean;
    }

    public ChatBean getChatBean() {
        return chatBean;
    }

    /** Same as {@link #getChatBean()}. */
    public ChatBean getBean() {
        return chatBean;
    }

    public void setChatBean(ChatBean chatBean) {
        this.chatBean = chatBean;
    }

    public ChatBean getSavedBean() {
        return savedChatBean;
    }

    public void setSavedChatBean(ChatBean savedChatBean) {
        this.savedChatBean = savedChatBean;
    }

    public GroupMessageSender getGroup() {
        return sender;
    }

    public void setSender(GroupMessageSender sender) {
        this.sender = sender;
    }

    public ChatSendCallback getCallback() {
        return callback;
    }

    public void setCallback(ChatSendCallback callback) {
        this.callback = callback;
    }

    /**
     * Readies the task before it is saved and sent: a message without a separate saved copy is
     * stored as itself, and a message still sending gets its send time.
     */
    public void prepare() {
        if (chatBean == null) {
            return;
        }
        if (savedChatBean == null) {
            savedChatBean = chatBean;
        }
        if (chatBean.msgType == 1 && chatBean.messageSendTime == 0) {
            chatBean.messageSendTime = System.currentTimeMillis();
        }
    }

    @Override
    public String toString() {
        return "MessageTask{" + chatBean + "}";
    }
}
