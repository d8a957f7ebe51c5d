/*
 * Reply that carries a status, a banner, the remaining seconds and a job id after a free trial is
 * confirmed.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerF2JobTopBannerBean;
import net.bradelia.base.HttpResponse;

/**
 * Reply of ItemFreeExperienceConfirmUseRequest.
 */
public class ItemFreeExperienceConfirmUseResponse extends HttpResponse {
    /**
     * An int code; zero by default.
     */
    public int status;
    public ServerF2JobTopBannerBean banner;
    /**
     * A count in seconds, zero when absent.
     */
    public int leftSeconds;
    public long jobId;
}
