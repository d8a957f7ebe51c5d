package com.mitera.bradelia.module.share.position;

/**
 * Told when the user switches the poster of a position share (for tracking).
 */
public interface PositionShareListener {
    /**
     * @param source which poster the user came from
     * @param change which poster the user switched to
     */
    void onChangePicture(String source, String change);
}
