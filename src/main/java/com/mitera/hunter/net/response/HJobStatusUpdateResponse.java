/*
 * Adds a materials URL and a string status code to HttpResponse.
 */
package com.mitera.hunter.net.response;

import net.bradelia.base.HttpResponse;

public class HJobStatusUpdateResponse extends HttpResponse {

    public String materialsUrl;

    // 1 上架审核通过 2 下架待审核
    public String status;

}
