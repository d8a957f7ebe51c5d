package com.mitera.bradelia.module.group.chat;

import android.content.Context;

import com.mitera.bradelia.module.group.adapter.base.BaseChatGroupHolder;
import com.mitera.bradelia.module.group.exception.ObjectNullPointException;

/**
 * Makes the rows of one kind of chat message. A chat list asks each registered factory in turn
 * whether it handles a message; the first that does gives the row its view type and holder.
 *
 * @param <D> the message type
 */
public interface ChatHolderFactory<D> {

    /** Whether the message is of this factory's kind. */
    boolean canHandle(D data) throws ObjectNullPointException;

    /** A new holder for a row of this kind. */
    BaseChatGroupHolder createHolder(Context context);
}
