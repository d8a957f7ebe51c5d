/*
 * Response to a chat pre-check with two lists: item info from the job bean package and greeting
 * messages from the geek bean package.
 */
package com.mitera.hunter.net.response;

import com.mitera.hunter.net.bean.geek.HunterGeekGreetingMessageItemBean;
import com.mitera.hunter.net.bean.job.HunterItemInfoBean;

import java.util.List;

import net.bradelia.base.HttpResponse;

public class HGetChatPreCheckResponse extends HttpResponse {
    public List<HunterItemInfoBean> itemInfo;
    public List<HunterGeekGreetingMessageItemBean> greetingMsgJobInfo;
}
