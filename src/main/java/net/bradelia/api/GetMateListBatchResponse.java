package net.bradelia.api;

import com.google.gson.annotations.SerializedName;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetMateListBatchRequest: the colleagues, and those the user shared with lately.
 */
public class GetMateListBatchResponse extends HttpResponse {
    @SerializedName("get.mate.list.v2")
    public GetMateListV2Response mateListResponse;

    @SerializedName("get.recent.share")
    public GetRecentShareResponse recentShareResponse;
}
