/*
 * Hands each reader held by ChatReaderCache to ChatReaderHandler.handleReader with a second
 * argument of 0; a null or empty list does nothing.
 */
package message.handler;

import com.mitera.bradelia.module.contacts.entity.ChatReaderBean;
import com.mitera.bradelia.module.contacts.entity.actions.ChatReaderCache;

import java.util.List;

public class ChatReaderTask implements Runnable {
    @Override
    public void run() {
        List<ChatReaderBean> beans = ChatReaderCache.getInstance().getReaders();
        if (beans != null && beans.size() > 0) {
            for (ChatReaderBean bean : beans) {
                ChatReaderHandler.handleReader(bean, 0);
            }
        }
    }
}
