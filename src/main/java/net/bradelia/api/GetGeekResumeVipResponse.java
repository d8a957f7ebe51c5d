/*
 * Gathers a resume as separate parts: base info, expected positions, work, project and education
 * lists, and question info, plus an int geekStatus. Two int counters, unreadWorkExpCount and
 * unreadQuestCount, sit beside the work and question parts; nothing here ties a counter to its
 * list's size.
 */
package net.bradelia.api;

import net.bradelia.api.bean.geek.ServerVipEduBean;
import net.bradelia.api.bean.geek.ServerVipExpectBean;
import net.bradelia.api.bean.geek.ServerVipGeekBaseInfoBean;
import net.bradelia.api.bean.geek.ServerVipGeekQuestionBean;
import net.bradelia.api.bean.geek.ServerVipProjectBean;
import net.bradelia.api.bean.geek.ServerVipWorkBean;
import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * Reply of GetGeekResumeVipRequest.
 */
public class GetGeekResumeVipResponse extends HttpResponse {
    public int geekStatus;
    public ServerVipGeekBaseInfoBean geekBase4Vip;
    public List<ServerVipExpectBean> geekExpPos4VipList;
    public int unreadWorkExpCount;
    public List<ServerVipWorkBean> geekWorkExp4VipList;
    public List<ServerVipProjectBean> geekProjExp4VipList;
    public List<ServerVipEduBean> geekEduExp4VipList;
    public ServerVipGeekQuestionBean geekQuestInfo4Vip;
    public int unreadQuestCount;
}
