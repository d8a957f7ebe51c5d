package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetJobListByTagBatchRequest.
 */
public class GetJobListByTagBatchResponse extends HttpResponse {
    public GeekGetBossResponse bossTagRequest;
    public GetF3ItemCardResponse f3ItemCardRequest;
}
