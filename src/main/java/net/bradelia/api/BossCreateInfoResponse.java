/*
 * Reply holding the boss detail, read from the literal JSON key "user.bossDetail" rather than from
 * a nested object.
 */
package net.bradelia.api;

import com.google.gson.annotations.SerializedName;

import net.bradelia.base.HttpResponse;

public class BossCreateInfoResponse extends HttpResponse {

    @SerializedName("user.bossDetail")
    public GetUserAccountBossDetailResponse bossDetail;
}
