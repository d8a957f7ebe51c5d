/*
 * Routes an IQ response by its query path and by chatMsgType. Values 0 and 1 select the syncAll,
 * history/share and suggest branches. Any other value lets only a syncAll response reach
 * IncomingChatHandler. A response with no iqResponse or with an empty query is ignored. History
 * and suggest results are read from the string map in iqResponse.results and pushed to observers
 * through singleton transfer objects.
 */
package message.handler.chat;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.mitera.bradelia.data.db.entry.NLPSuggestBean;
import com.mitera.bradelia.module.contacts.chatblock.TransferHub;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.service.nlp.ChatNLPTransfer;
import com.zalsara.lbase.util.LText;
import com.lordera.util.GsonUtils;

import java.util.List;
import java.util.Map;

public class ChatIqResponseHandler {

    private SingleMessageHandler syncHandler;
    private IncomingChatHandler incomingHandler;

    public ChatIqResponseHandler(SingleMessageHandler syncHandler, IncomingChatHandler incomingHandler) {
        this.syncHandler = syncHandler;
        this.incomingHandler = incomingHandler;
    }

    public void handleIqResponse(int chatMsgType, ChatBean chatBean, List<ChatBean> cbList, long myId, int myRole) {
        if (chatBean.iqResponse != null && !TextUtils.isEmpty(chatBean.iqResponse.query)) {
            Map<String, String> res=chatBean.iqResponse.results;
            String query = chatBean.iqResponse.query;
            if (chatMsgType != 1 && chatMsgType != 0) {
                if (TextUtils.equals(query, "/message/syncAll")) {
                    incomingHandler.handle(cbList, myId, myRole);
                }
            } else {
                boolean hasMore = false;
                if (TextUtils.equals(query, "/message/syncAll")) {
                    syncHandler.handleMessages(cbList, myId, myRole);
                } else if (TextUtils.equals(query, "/message/history") || TextUtils.equals(query, "/message/share")) {
                    // has_next is read through LText.getInt, and only the value 1 sets hasMore, so
                    // any other value reports no further pages.
                    int hasNext = LText.getInt(res.get("has_next"));
                    if(hasNext==1){
                        hasMore=true;
                    }
                    // The response id is passed to the history observers together with the page
                    // flag and the received beans.
                    TransferHub.getInstance().getChatHistoryTransfer().notifyObservers(chatBean.iqResponse.id, hasMore, cbList);

                } else if(TextUtils.equals(query, "/message/suggest")){
                    long msgId = LText.getLong(res.get("msg_id"));
                    String suggestResult = res.get("suggestions");
                    // Suggestions arrive as a JSON array string and are parsed into a list of
                    // NLPSuggestBean through a Gson TypeToken. An empty string skips the notify,
                    // but the log line below still runs.
                    if (!LText.empty(suggestResult)) {
                        List<NLPSuggestBean> list = GsonUtils.getGson().fromJson(suggestResult, new TypeToken<List<NLPSuggestBean>>(){}.getType());
                        ChatNLPTransfer.getInstance().notifyObservers(list, msgId);
                    }
                    Log.d("RResponseHandler","handler: suggestResult" + suggestResult);
                }
            }
        }
    }
}
