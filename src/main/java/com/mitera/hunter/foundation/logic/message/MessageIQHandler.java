/*
 * Sends outgoing IQ packets and turns incoming suggestion IQ results into LiveData for the UI.
 * sendIQ encodes the IQ and sends it through MmsClient with empty callbacks, so the send outcome
 * is not reported. handleSuggestResult reads a JSON list from the "suggestions" parameter and
 * posts it, tagged with the message id.
 */
package com.mitera.hunter.foundation.logic.message;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.reflect.TypeToken;
import com.mitera.hunter.common.bean.NLPListBean;
import com.mitera.hunter.foundation.model.chat.MessageIQ;
import com.zalsara.lbase.util.LText;
import com.lordera.mms.client.MmsClient;
import com.lordera.mms.client.SendCallback;
import com.lordera.util.GsonUtils;

import java.util.List;
import java.util.Map;

public class MessageIQHandler {
    private MutableLiveData<NLPListBean> suggestLiveData;

    private MessageCache messageStore;

    public MessageIQHandler(MessageCache messageStore) {
        suggestLiveData = new MutableLiveData<>();
        this.messageStore = messageStore;
    }

    /**
     * Ignores IQs without a payload or with another query path. An empty suggestions value posts
     * nothing, so the previous value stays in the LiveData.
     */
    public void handleSuggestResult(MessageIQ messageIQ) {
        MessageIQ.IQResponseBean responseBean = messageIQ.getExData();
        if (responseBean == null) {
            return;
        }
        Map<String, String> params = responseBean.params;
        if (TextUtils.equals(responseBean.query, "/message/suggest")) {
            long msgId = LText.getLong(params.get("msg_id"));
            String content = params.get("suggestions");
            if (!LText.empty(content)) {
                // The anonymous TypeToken keeps the generic list type so that Gson builds
                // NLPSuggestBean elements.
                List<NLPListBean.NLPSuggestBean> nlpSuggestBeans = GsonUtils.getGson().fromJson(content, new TypeToken<List<NLPListBean.NLPSuggestBean>>() {

                }.getType());
                NLPListBean result = new NLPListBean(nlpSuggestBeans, msgId);
                suggestLiveData.postValue(result);
            }
            Log.d("MessageIQHandler", "handler: suggestResult" + content);
        }
    }

    public MutableLiveData<NLPListBean> getSuggestLiveData() {
        return suggestLiveData;
    }

    /**
     * Posts null rather than an empty list, so observers must accept a null value.
     */
    public void clearSuggest() {
        suggestLiveData.postValue(null);
    }

    public void sendIQ(final MessageIQ iq) {
        MmsClient.getInstance().send(MessageEncoder.encodeIq(iq), new SendCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure() {

            }
        }, false);
    }
}
