package com.mitera.hunter.foundation.utils;

import androidx.lifecycle.MutableLiveData;

import com.mitera.hunter.foundation.entity.ContactRecord;
import com.mitera.hunter.foundation.model.chat.ChatMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The message timeline of one conversation, as LiveData. It knows the contact it belongs to;
 * {@link #updateMessages(List)} posts a new timeline built from the messages.
 */
public class HMessageLiveData extends MutableLiveData<ChatMessageTimeline> {

    private final ContactRecord contactRecord;
    private final Long id;

    public HMessageLiveData(ContactRecord contactRecord) {
        this.contactRecord = contactRecord;
        this.id = contactRecord == null ? 0 : contactRecord.getId();
    }

    /** The contact's id, the key of the cache: held here, so the cache's weak key lives as long as this live data. */
    public Long getId() {
        return id;
    }

    public ContactRecord getContactRecord() {
        return contactRecord;
    }

    /** Posts a timeline (with time markers) of the messages; may be called off the main thread. */
    public void updateMessages(List<ChatMessage> messages) {
        postValue(new ChatMessageTimeline(true, messages != null ? messages : new ArrayList<>()));
    }
}
