/*
 * Holds the user configuration returned by CommonUserConfigRequest. When absent from the reply,
 * the int flags stay 0 and the beans stay null.
 */
package net.bradelia.api;

import net.bradelia.api.bean.AndroidABTestBean;
import net.bradelia.api.bean.CtrBallBean;
import net.bradelia.base.HttpResponse;

/**
 * 用户配置
 */
public class CommonUserConfigResponse extends HttpResponse {
    public int company_714;
    public int zpgeek_search_history;
    public AndroidABTestBean android_ab_714;
    public CtrBallBean ctr_ball;
}
