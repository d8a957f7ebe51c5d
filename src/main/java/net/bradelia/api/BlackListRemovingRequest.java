package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 *
 *  将用户从屏蔽聊天列表移除(同时也解除屏蔽)
 *
 */
public class BlackListRemovingRequest extends BaseApiRequest<SuccessResponse> {

    //	用户ID
    @Expose
    public long blackUserId;

    //  身份 NORMAL_BOSS = 0; 普通boss
    //      NORMAL_LABOR = 1; 蓝领boss
    //      NORMAL_GEEK = 2; 普通牛人
    //      CAMPUS_GEEK = 3; 校园牛人
    @Expose
    public int identity;

    //  用户关系来源
    //  系统创建，忽略
    //  1: 工作圈
    //  2: 搜索牛人
    //  3: 最新牛人
    //  4: 附近的人
    //  5: 约牛
    //  6: 标记
    //  7: 在线简历
    //  8: 投递简历
    //  9: 面试邀请
    //  10: 使用表情
    //  11: 主动发起
    //  12: 牛人投递
    //  13: 谁看过我
    //  14: 推荐牛人
    //  15：求职者推荐
    //  16：标记牛人导出邮箱
    @Expose
    public int friendSource;

    /**
     * Fields are assigned after construction; the result comes back as a SuccessResponse through
     * the callback.
     */
    public BlackListRemovingRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }


    @Override
    public String getUrl() {
        return AppConfig2.URL_BLACK_LIST_REMOVING;
    }


    /**
     * POST. All three fields are 0 when unset, and 0 for identity means NORMAL_BOSS, so identity
     * has no separate unset value.
     */
    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

}
