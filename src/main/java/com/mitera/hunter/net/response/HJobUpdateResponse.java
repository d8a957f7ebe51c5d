/*
 * Adds a job id, a materials URL, an int status code and two boolean flags to HttpResponse.
 */
package com.mitera.hunter.net.response;

import net.bradelia.base.HttpResponse;

public class HJobUpdateResponse extends HttpResponse {

    public boolean isEnjoy;
    public long jobId;
    public String materialsUrl;
    // 1 审核中 5 保存成功
    public int status;

    public boolean showJobExposure;
}
