/*
 * Caches one HMessageLiveData per conversation, keyed first by contact source and then by id, so
 * the same id under two sources gives two entries. getOrCreate fills the cache; the other methods
 * only look entries up, and when nothing is found they do nothing or return null or 0. Snapshots
 * and counts read the message list of the ChatMessageTimeline that the live data currently holds.
 */
package com.mitera.hunter.foundation.utils;

import com.mitera.hunter.foundation.entity.ContactRecord;
import com.mitera.hunter.foundation.model.chat.ChatMessage;
import com.zalsara.lbase.util.LList;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class HMessageLiveDataCache {
    /**
     * The inner maps are weak, so an entry can disappear once its Long key is no longer strongly
     * referenced. Later lookups then miss, and getOrCreate builds a new live data.
     */
    private Map<Integer, WeakHashMap<Long, HMessageLiveData>> sourceMaps = new HashMap<>();


    public HMessageLiveData getOrCreate(ContactRecord record){
        HMessageLiveData messageLiveData = findLiveData(record.getId(),record.getSource());
        if(messageLiveData == null){
            messageLiveData = new HMessageLiveData(record);
            // Stored under messageLiveData.getId(), while lookups use record.getId(), so hits rely
            // on the two being equal.
            getMap(record.getSource()).put(messageLiveData.getId(),messageLiveData);
        }
        return messageLiveData;

    }

    /**
     * Each source has its own map, so equal ids from different sources stay apart.
     */
    private WeakHashMap<Long, HMessageLiveData> getMap(int source){
        WeakHashMap<Long, HMessageLiveData> map = sourceMaps.get(source);
        if (map == null) {
            map = new WeakHashMap<>();
            sourceMaps.put(source, map);
        }
        return map;
    }

    /**
     *
     * @return 如果该 source 的 map 中存在 liveData
     */
    public boolean containsKey(long id,int source){
        // getMap creates an empty map for an unseen source as a side effect.
        Map<Long, HMessageLiveData> map = getMap(source);
        return  map.containsKey(id);
    }


    public void postTimeline(long friendId,int source,ChatMessageTimeline livedata){
       HMessageLiveData messageLiveData = findLiveData(friendId,source);
        if(messageLiveData != null){
            messageLiveData.postValue(livedata);
        }
    }

    public void setMessages(long friendId, int source, List<ChatMessage> list) {
        HMessageLiveData messageLiveData = findLiveData(friendId, source);
        if (messageLiveData != null) {
            messageLiveData.updateMessages(list);
        }
    }
    /**
     * 获得某对话的快照
     *
     * @param friendId    联系人id
     * @param friendSource 联系人来源
     */
    public ConversationSnapshot getSnapshot(long friendId, int friendSource) {
        ConversationSnapshot snapshot = null;
        HMessageLiveData messageLiveData = findLiveData(friendId, friendSource);
        if (messageLiveData != null) {
            ChatMessageTimeline timeline = messageLiveData.getValue();
            if (timeline != null) {
                // The snapshot shares the timeline's list object rather than a copy.
                snapshot = new ConversationSnapshot(messageLiveData.getContactRecord(), timeline.getMessages());
            } else {
                // The live data exists but holds no timeline yet, so an empty list is used.
                snapshot = new ConversationSnapshot(messageLiveData.getContactRecord(), Collections.<ChatMessage>emptyList());
            }

        }

        // Null when no live data exists for that friend and source.
        return snapshot;
    }


    public  int countMessages(ContactRecord record) {
        HMessageLiveData messageLiveData = findLiveData(record.getId(), record.getSource());
        if (messageLiveData != null) {
            ChatMessageTimeline timeline = messageLiveData.getValue();
            if (timeline != null) {
                return LList.getCount(timeline.getMessages());
            }
        }
        return 0;
    }


    public static class ConversationSnapshot {

        public ConversationSnapshot(ContactRecord record, List<ChatMessage> messages) {
            this.record = record;
            this.messages = messages;
        }

        public ContactRecord record;

        public List<ChatMessage> messages;
    }

    public HMessageLiveData findLiveData(long id,int source){
        return getMap(source).get(id);
    }

}
