/*
 * Its result field is a list of the user's quick reply beans.
 */
package com.mitera.hunter.net.response;

import com.mitera.hunter.net.bean.HunterUserQuickReplyBean;

import java.util.List;

import net.bradelia.base.HttpResponse;

/**
 * Package:com.mitera.hunter.net.response
 * Description:查询用户快聊
 */
public class HunterQuickReplyResponse extends HttpResponse {
    public List<HunterUserQuickReplyBean> result;
}
