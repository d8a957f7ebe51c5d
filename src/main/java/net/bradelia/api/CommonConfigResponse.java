/*
 * Holds the common configuration returned by CommonConfigRequest, one bean per config section.
 * Fields missing from the reply stay null.
 */
package net.bradelia.api;

import net.bradelia.api.bean.CtrConfigBean;
import net.bradelia.api.bean.CustomConfigBean;
import net.bradelia.api.bean.ListExposureLimitBean;
import net.bradelia.api.bean.MomentConfigBean;
import net.bradelia.base.HttpResponse;

public class CommonConfigResponse extends HttpResponse {
    /**
     * Pinned so that Java serialization of this response does not depend on a computed version id.
     */
    private static final long serialVersionUID = 7317202550190094604L;
    // ctr配置
    public CtrConfigBean ctr_config;
    public ListExposureLimitBean list_exposure;
    public CustomConfigBean android_config;
    // 动态化短文本配置
    public MomentConfigBean moment_config;
}
