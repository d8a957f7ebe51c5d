/*
 * Response for a geek resume detail that groups detail info, relation info, interests item info,
 * greeting messages and question info, each in its own bean. Only the greeting messages come as a
 * list; the other four fields are single beans.
 */
package com.mitera.hunter.net.response;

import com.mitera.hunter.net.bean.geek.HunterGeekDetailInfoBean;
import com.mitera.hunter.net.bean.geek.HunterGeekGreetingMessageItemBean;
import com.mitera.hunter.net.bean.geek.HunterGeekInterestsItemInfoBean;
import com.mitera.hunter.net.bean.geek.HunterGeekRelationInfoBean;
import com.mitera.hunter.net.bean.geek.HunterQuestionInfoBean;

import java.util.List;

import net.bradelia.base.HttpResponse;

public class HGetGeekResumeDetailResponse extends HttpResponse {
    public HunterGeekDetailInfoBean geekDetailInfo;
    public HunterGeekRelationInfoBean relationInfo;
    public HunterGeekInterestsItemInfoBean itemInfo;
    public List<HunterGeekGreetingMessageItemBean> greetingMsgInfo;
    public HunterQuestionInfoBean geekQuestInfoV2;
}
