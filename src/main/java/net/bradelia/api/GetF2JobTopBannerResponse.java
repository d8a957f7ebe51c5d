/*
 * Carries an int status, a banner bean, a dialog bean, a job id and a long leftSeconds count as
 * plain fields; nothing here ties them together.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerDialogBean;
import net.bradelia.api.bean.ServerF2JobTopBannerBean;
import net.bradelia.base.HttpResponse;

/**
 * Reply of GetF2JobTopBannerRequest.
 */
public class GetF2JobTopBannerResponse extends HttpResponse {
    public int status;
    public ServerF2JobTopBannerBean banner;
    public ServerDialogBean dialog;
    public long jobId;
    public long leftSeconds;
}
