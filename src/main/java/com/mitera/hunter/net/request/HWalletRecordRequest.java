/*
 * Reads one page of wallet history with a GET, using page and pageSize, and parses
 * HWalletRecordResponse for the callback.
 */
package com.mitera.hunter.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.net.response.HWalletRecordResponse;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * Both paging fields are ints that start at 0, so callers set them for every page they load.
 */
public class HWalletRecordRequest extends BaseApiRequest<HWalletRecordResponse> {

    // 历史记录分页大小
    @Expose
    public int pageSize;
    // 当前页
    @Expose
    public int page;

    public HWalletRecordRequest(HttpCallback<HWalletRecordResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return HunterApiUrls.getWalletRecord;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
