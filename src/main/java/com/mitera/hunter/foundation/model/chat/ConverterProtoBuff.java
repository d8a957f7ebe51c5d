package com.mitera.hunter.foundation.model.chat;

/**
 * Converts an object to and from its protobuf form.
 *
 * @param <M> the object
 * @param <P> the protobuf message
 */
public interface ConverterProtoBuff<M, P> {

    /** The protobuf message of the object. */
    P toPB();

    /** Fills the object from the protobuf message. */
    M fromPB(P pb);
}
