/*
 * Bundles five sub-requests into one GET to the shared batch URL, tagged "BossF1GetList": the new
 * geek card, the job-delay scene card, the banner, the geek list and the refined geek entrance.
 * Each sub-request is set as a field before sending. The combined reply is read as
 * BossF1GetListBatchResponse, which has one field per sub-response.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseBatchApiRequest;

/**
 * Boss F1获取新牛人卡片、跳槽卡片、Banner、普通列表、精锐牛人入口接口（多端统一）
 */
public class BossF1GetListBatchRequest extends BaseBatchApiRequest<BossF1GetListBatchResponse> {

    @Expose public BossF1GetNewGeekCardRequest newGeekCardRequest;      // 最新牛人
    @Expose public GetSceneCardRequest jobDelayCardRequest;             // 跳槽卡片


    @Expose public GetAdvBannerListRequest bannerRequest;               // Banner
    @Expose public BossF1GetGeekListRequest geekListRequest;            // 普通列表
    @Expose public GetRefinedGeekEntranceRequest refinedGeekEntranceRequest;   // 精锐牛人

    public BossF1GetListBatchRequest(HttpCallback<BossF1GetListBatchResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_BATCH;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

    @Override
    protected String getBatchTag() {
        return "BossF1GetList";
    }

}
