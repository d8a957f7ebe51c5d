/*
 * Base class for typed chat messages that carry a payload of type T next to the fields inherited
 * from MessageRecord. It converts each message to a local database form and to the protobuf wire
 * message, in both directions. For storage, toDB writes the payload as JSON into the record's
 * extension string, and fromDB rebuilds it using the concrete subclass's generic argument as the
 * target type. For the wire, toPB fills the shared header, sender, receiver and body fields, then
 * lets the subclass write its payload into the body. fromPB reads the same fields back and hands
 * the body to the subclass to rebuild the payload.
 */
package com.mitera.hunter.foundation.model.chat;

import android.text.TextUtils;

import com.mitera.bradelia.module.contacts.entity.protobuf.ChatProtocol;
import com.mitera.hunter.foundation.entity.MessageRecord;
import com.mitera.hunter.foundation.logic.contact.SummaryType;
import com.zalsara.lbase.util.LText;
import com.lordera.app.AppGlobals;
import com.lordera.util.GsonUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class ChatMessage<T> extends MessageRecord implements
        ConverterDataBase<ChatMessage<T>, ChatMessage<T>>, ConverterProtoBuff<ChatMessage<T>, ChatProtocol.TechwolfMessage> {
    /**
     * Payload specific to the message type. It stays null until it is set, restored by fromDB or
     * rebuilt by fromPBMessageBody, and toDB and toPB both skip it while it is null.
     */
    protected T mExData;

    public T getExData() {
        return mExData;
    }

    public void setExData(T mExData) {
        this.mExData = mExData;
    }

    @Override
    public ChatMessage<T> toDB() {
        // A null payload leaves the existing extension string untouched rather than clearing it.
        if (mExData != null) {
            setExtStr(GsonUtils.getGson().toJson(mExData));
        }
        return this;
    }

    @Override
    public ChatMessage<T> fromDB() {
        if (!TextUtils.isEmpty(getExtStr())) {
            // The generic superclass of the runtime class gives the payload type. For
            // MessageArticleMulti it is ChatMessage<List<ArticleBean>>, so Gson receives
            // List<ArticleBean> and builds a typed list. A class that does not directly extend a
            // parameterised ChatMessage fails the check below, and the payload is left as it was.
            Type type = getClass().getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type[] typeArguments = ((ParameterizedType) type).getActualTypeArguments();
                mExData = GsonUtils.getGson().fromJson(getExtStr(), typeArguments[0]);
            }
        }
        return this;
    }

    @Override
    public final ChatProtocol.TechwolfMessage toPB() {
        ChatProtocol.TechwolfMessage.Builder builder = ChatProtocol.TechwolfMessage.newBuilder();

        builder.setMid(getCmid());
        builder.setStatus(getStatus());
        builder.setUncount(getBadged());
        builder.setType(getFriendType());
        builder.setTime(getTime());
        builder.setCmid(getCmid());
        builder.setOffline(isOffline());
        ChatProtocol.TechwolfUser.Builder sendBuilder = ChatProtocol.TechwolfUser.newBuilder();
        sendBuilder.setUid(getSender());
        builder.setFrom(sendBuilder);
        ChatProtocol.TechwolfUser.Builder toBuilder = ChatProtocol.TechwolfUser.newBuilder();
        toBuilder.setUid(getFriendId());
        toBuilder.setSource(getFriendSource());
        builder.setTo(toBuilder);
        ChatProtocol.TechwolfMessageBody.Builder body = ChatProtocol.TechwolfMessageBody.newBuilder();
        body.setType(getMediaType());
        if (getContent() != null) {
            body.setText(getContent());
        }
        body.setTemplateId(getTemplateId());
        // Subclass body writers dereference mExData without checking it, so they are reached only
        // when a payload is present.
        if (mExData != null) {
            toPBMessageBody(body);
        }
        builder.setBody(body);

        return builder.build();
    }

    @Override
    public ChatMessage<T> fromPB(ChatProtocol.TechwolfMessage pb) {
        setMid(pb.getMid());
        setStatus(fromPBStatusToStatus(pb.getStatus()));
        setBadged(pb.getUncount());
        setTime(pb.getTime());
        setCmid(pb.getCmid());
        setOffline(pb.getOffline());
        ChatProtocol.TechwolfUser from = pb.getFrom();
        setSender(from.getUid());
        ChatProtocol.TechwolfUser to = pb.getTo();
        // The friend is always the other party. If the sender uid equals the current account uid,
        // the receiver and its source are stored as the friend; otherwise the sender and its
        // source are.
        if (from.getUid() == AppGlobals.getAccountUid()) {
            setFriendId(to.getUid());
            setFriendSource(to.getSource());
        } else {
            setFriendId(from.getUid());
            setFriendSource(from.getSource());
        }
        if (pb.getBody() != null) {
            setMediaType(pb.getBody().getType());
            setContent(pb.getBody().getText());
            setTemplateId(pb.getBody().getTemplateId());
            // The shared body fields are read first, and then the subclass rebuilds its own
            // payload from the same body.
            fromPBMessageBody(pb.getBody());
        }

        return this;
    }

    public String getSummary() {
        // Empty content falls back to a fixed generic new-message text.
        return LText.empty(getContent()) ? "您有一条新消息" : getContent();
    }

    protected abstract void toPBMessageBody(ChatProtocol.TechwolfMessageBody.Builder body);

    public abstract ChatMessage<T> fromPBMessageBody(ChatProtocol.TechwolfMessageBody body);

    @Override
    public abstract int getMediaType();

    /**
     * Builds a user entry holding only the sender uid, without the source that toPB sets for the
     * receiver.
     */
    protected ChatProtocol.TechwolfUser toPBTechwolfUser() {
        ChatProtocol.TechwolfUser.Builder builder = ChatProtocol.TechwolfUser.newBuilder();
        builder.setUid(getSender());
        return builder.build();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + GsonUtils.getGson().toJson(this) + "]";
    }

    public SummaryType getSummaryType() {
        // Only messages sent by the current user get a status-based summary type; received
        // messages yield NONE.
        if (MessageUtils.isSelfSend(getSender())) {
            return MessageUtils.getSummary(getStatus());
        }
        return SummaryType.NONE;
    }

    // protocol status 0 and 1 map to local status 2, everything else to 3
    private int fromPBStatusToStatus(int pbStatus) {
        return pbStatus == 0 || pbStatus == 1 ? 2 : 3;
    }
}
