package com.mitera.bradelia.module.share.image;

/**
 * Told when the picture to share (of type T, loaded by a presenter of type P such as
 * {@link SharePictureLoader}) has arrived: it shows the data.
 */
public interface ShareCallback<T, P> {

    /** Shows the loaded picture data. */
    void bindData(T data);

    /** The picture data was loaded; same as {@link #bindData(Object)}. */
    default void onPictureLoaded(T data) {
        bindData(data);
    }
}
