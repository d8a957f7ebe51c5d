/*
 * Splits one batch reply in two: Gson's SerializedName maps each dotted JSON key to the typed
 * response of its sub-request.
 */
package net.bradelia.api;

import com.google.gson.annotations.SerializedName;

import net.bradelia.base.HttpResponse;

public class GetRefinedGeekBatchResponse extends HttpResponse {
    @SerializedName(value = "zpitem.refinedGeek.entrance")
    public GetRefinedGeekEntranceResponse refinedGeekEntranceResponse;

    @SerializedName(value = "zpitem.refinedGeek.list")
    public GetRefinedGeekListResponse refinedGeekListResponse;
}
