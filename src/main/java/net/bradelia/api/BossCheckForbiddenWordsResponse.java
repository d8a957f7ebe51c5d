package net.bradelia.api;

import net.bradelia.base.HttpResponse;
import net.bradelia.api.bean.ServerDialogBean;

/**
 * Reply of BossCheckForbiddenWordsRequest and BossCheckPositionDescRequest.
 */
public class BossCheckForbiddenWordsResponse extends HttpResponse {
    /** The dialog to show when the text holds forbidden words, null when it does not. */
    public ServerDialogBean dialog;
}
