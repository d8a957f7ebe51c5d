/*
 * Carries four separate HunterInteractBean fields, named interested, newer, viewed and
 * viewedAndInterested. No code here links them to one another.
 */
package com.mitera.hunter.net.response;

import com.mitera.hunter.net.bean.HunterInteractBean;

import net.bradelia.base.HttpResponse;

/**
 * Package:com.mitera.hunter.net.response
 * Description:获取招聘者主页数据（牛人）
 */
public class HunterGetInfoResponse extends HttpResponse {
    /**
     * interested : 4
     * viewed : 3
     * newer : 3
     * viewedAndInterested : 2
     */
    public HunterInteractBean interested;
    public HunterInteractBean newer;
    public HunterInteractBean viewed;
    public HunterInteractBean viewedAndInterested;
}
