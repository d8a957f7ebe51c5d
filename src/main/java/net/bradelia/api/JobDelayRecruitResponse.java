/*
 * Reply that holds a block page bean and a block dialog bean, either of which may be null.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerBlockDialog;
import net.bradelia.api.bean.ServerBlockPage;
import net.bradelia.base.HttpResponse;

/**
 * Reply of JobDelayRecruitRequest.
 */
public class JobDelayRecruitResponse extends HttpResponse {
    /**
     * Checked separately from the dialog below.
     */
    public ServerBlockPage page;
    public ServerBlockDialog dialog;
}
