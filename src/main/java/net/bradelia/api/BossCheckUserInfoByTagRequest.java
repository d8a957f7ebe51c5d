package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 通过传标签值 检测用户信息的合法性
 */
public class BossCheckUserInfoByTagRequest extends BaseApiRequest<BossCheckUserInfoByTagResponse> {

    //信息类型 1职业类型 2固定补贴 3提成比例 4工作年限 5每月抽成 6奖金上限 7奖金下限
    //8奖金抽成 9提成起点 10提成封顶 11当前职位 12在职/离职 13面试一级标签 14面试二级标签
    @Expose
    public int infoType;

    public BossCheckUserInfoByTagRequest(HttpCallback<BossCheckUserInfoByTagResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_BOSS_CHECK_USER_INFO_BY_TAG;
    }

    /**
     * POST. infoType should be one of 1 to 14 listed above; an unset int stays 0, which matches
     * none of them.
     */
    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

}
