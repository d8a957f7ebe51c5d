/*
 * Splits a batch reply by key. Each field is filled from the JSON member named in its
 * @SerializedName, so those names must match the reply's keys exactly.
 */
package net.bradelia.api;

import com.google.gson.annotations.SerializedName;

import net.bradelia.base.HttpResponse;

public class GetGeekListByTagBatchResponse extends HttpResponse {
  @SerializedName("zprelation.interaction.bossGetGeek")
  public BossGetGeekResponse getGeekResponse;
  @SerializedName("zpblock.prolong.card")
  public GetSceneCardResponse sceneCardResponse;
}
