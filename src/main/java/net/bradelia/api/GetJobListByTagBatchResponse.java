package net.bradelia.api;

import com.google.gson.annotations.SerializedName;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetJobListByTagBatchRequest: one object per sub-request, keyed by its method name as in
 * GetGeekListByTagBatchResponse, the employer's side of the same lists.
 */
public class GetJobListByTagBatchResponse extends HttpResponse {
    @SerializedName("zprelation.interaction.geekGetBoss")
    public GeekGetBossResponse bossTagRequest;
    @SerializedName("zpitem.geek.getF3ItemCard")
    public GetF3ItemCardResponse f3ItemCardRequest;
}
