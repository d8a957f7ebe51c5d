package message.handler.chat;

import com.mitera.bradelia.module.contacts.entity.protobuf.ChatActionBean;

/**
 * An action message's action together with the id of the message it came in.
 */
public class ActionBeanHolder {
    public ChatActionBean actionBean;
    public long msgId;
}
