/*
 * Posts a new job list order as two strings, hotList and otherList, to a fixed address; the reply
 * is the empty BossJobListSortResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 提交职位列表排序数据
 */
public class BossJobListSortRequest extends BaseApiRequest<BossJobListSortResponse> {
    /**
     * Both lists travel as single Strings, so their encoding is set wherever these fields are
     * filled.
     */
    @Expose
    public String hotList;
    @Expose
    public String otherList;

    public BossJobListSortRequest(HttpCallback<BossJobListSortResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_BOSS_JOB_LIST_SORT;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

}
