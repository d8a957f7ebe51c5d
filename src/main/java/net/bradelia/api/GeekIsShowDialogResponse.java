package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GeekGetShowGarbageDialogRequest.
 */
public class GeekIsShowDialogResponse extends HttpResponse {
    /** Whether the dialog is to be shown. */
    public boolean showDialog;

    public boolean isShowDialog() {
        return showDialog;
    }
}
