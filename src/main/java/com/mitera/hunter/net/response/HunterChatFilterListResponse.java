package com.mitera.hunter.net.response;

import com.mitera.hunter.net.bean.HunterFilterListBean;

import java.util.List;

import net.bradelia.base.HttpResponse;

/**
 * Package:com.mitera.hunter.net.response
 * Description:聊天标签列表
 */
public class HunterChatFilterListResponse extends HttpResponse {

    /**
     * filterLayoutList : [{"layoutPageName":"消息","coordinateList":[{"filterExtend":"","filterId":"aaa","filterName":"牛人","isDefault":false}],"layoutPageId":"222","layoutName":"布局黑名单牛人布局黑名单牛人布局黑名单牛人","filterLayoutStyle":1},{"layoutPageName":"消息","coordinateList":[{"filterExtend":"","filterId":"eee","filterName":"牛人","isDefault":false}],"layoutPageId":"333","layoutName":"布局个人资料","filterLayoutStyle":1},{"layoutPageName":"消息","coordinateList":[{"filterExtend":"","filterId":"qqq","filterName":"牛人","isDefault":false}],"layoutPageId":"111","layoutName":"布局不要我的牛人布局不要我的牛人布局不要我的牛人布局不要我的牛人","filterLayoutStyle":1}]
     */

    public List<HunterFilterListBean> filterLayoutList;
}
