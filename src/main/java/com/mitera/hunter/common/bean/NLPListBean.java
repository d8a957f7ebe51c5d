/*
 * Pairs a list of suggestion entries with the message id they belong to; both are set once in the
 * constructor and exposed through getters. The outer class is not Serializable, though its nested
 * NLPSuggestBean is.
 */
package com.mitera.hunter.common.bean;

import java.io.Serializable;
import java.util.List;

public class NLPListBean {

    private List<NLPSuggestBean> nlpList;
    private long msgId;

    public NLPListBean(List<NLPSuggestBean> nlpList, long msgId) {
        this.nlpList = nlpList;
        this.msgId = msgId;
    }

    public List<NLPSuggestBean> getNlpList() {
        return nlpList;
    }

    public long getMsgId() {
        return msgId;
    }

    @Override
    public String toString() {
        // Relies on the list's own toString; NLPSuggestBean does not override toString, so entries
        // print as default object strings.
        return "NLPListBean{" +
                "nlpList=" + nlpList +
                ", msgId=" + msgId +
                '}';
    }

    /**
     * One suggestion: a display label, a numeric kind and a value, all public and set by the
     * constructor.
     */
    public static class NLPSuggestBean implements Serializable {
        public String label;
        public int type;
        public String value;

        public NLPSuggestBean(String label, int type, String value) {
            this.label = label;
            this.type = type;
            this.value = value;
        }
    }
}
