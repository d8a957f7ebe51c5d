/*
 * Splits the batch reply into five typed responses, each taken from the JSON key named by its
 * @SerializedName. Gson treats these dotted names as literal keys, so each must appear as a single
 * top-level key in this object.
 */
package net.bradelia.api;

import com.google.gson.annotations.SerializedName;

import net.bradelia.base.HttpResponse;

/**
 * Boss F1获取新牛人卡片、跳槽卡片、Banner、普通列表、精锐牛人入口接口（多端统一）
 */
public class BossF1GetListBatchResponse extends HttpResponse {

    /**
     * Filled from the scene card key that answers jobDelayCardRequest.
     */
    @SerializedName("zpblock.prolong.card")
    public GetSceneCardResponse sceneCardResponse;


    @SerializedName("zpCommon.adActivity.getV2")
    public GetAdvBannerListResponse bannerResponse;

    @SerializedName("zpboss.app.boss.getFreshGeekF1Card")
    public BossF1GetNewGeekCardResponse newGeekCardResponse;

    @SerializedName("zpboss.app.recomment.list")
    public BossF1GetGeekListResponse geekListResponse;

    @SerializedName("zpitem.refinedGeek.entrance")
    public GetRefinedGeekEntranceResponse refinedGeekEntranceResponse;

}
