package net.bradelia.api;

import com.google.gson.annotations.SerializedName;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GeekGetBossProfileBatchRequest: one reply per sub-request, under its method name.
 */
public class GeekGetBossProfileBatchResponse extends HttpResponse {
    @SerializedName(value = "geek.get.boss.profile")
    public GeekGetBossProfileResponse profileResponse;
    @SerializedName(value = "geek.get.boss.profile.job.list")
    public GeekGetBossProfileJobListResponse jobListResponse;
}
