package com.mitera.hunter.foundation.model.chat;

/**
 * Converts an object to and from its stored form.
 *
 * @param <D> the stored form
 * @param <M> the object
 */
public interface ConverterDataBase<D, M> {

    /** Prepares the object for storing. */
    D toDB();

    /** Restores the object after loading. */
    M fromDB();
}
