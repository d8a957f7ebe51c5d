/*
 * Describes one page of the boss F1 geek list, fetched by GET. page and pageSize pick the slice
 * and jobId the position, while keyword, filterParams and sortType narrow and order it.
 * BossF1GetListBatchRequest embeds it as geekListRequest.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * Boss F1获取普通牛人列表：zpboss.app.recomment.list
 */
public class BossF1GetGeekListRequest extends BaseApiRequest<BossF1GetGeekListResponse> {

    // 页码
    @Expose   public int page;
    // 每页数量
    @Expose   public int pageSize;
    // 指定岗位
    @Expose   public long jobId;
    //搜索关键字
    @Expose   public String keyword;
    //筛选参数
    @Expose   public String filterParams;

    /**
     * The sort choice, passed as an integer.
     */
    @Expose   public int sortType;

    public BossF1GetGeekListRequest(HttpCallback<BossF1GetGeekListResponse> callback) {
        super(callback);
    }

    public BossF1GetGeekListRequest() {
        super();
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_BOSS_F1_GET_GEEK_LIST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
