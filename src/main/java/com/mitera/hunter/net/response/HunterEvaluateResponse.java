/*
 * Carries a paged list of evaluations; hasMore tells whether another page follows.
 */
package com.mitera.hunter.net.response;

import com.mitera.hunter.net.bean.hunter.HunterEvaluateBean;

import java.util.List;

import net.bradelia.base.HttpResponse;

/**
 * Package: com.mitera.hunter.net.response
 * Description:官方评价返回实体
 */
public class HunterEvaluateResponse extends HttpResponse {

    /**
     * hasMore : true
     * list : [{"apprName":"评价名称评价","apprId":2,"apprLogo":"http","headIcon":"头像","apprScore":1000,"userName":"老板","geekHeadIcon":"牛人头像","apprDesc":"评估描述"},{"apprName":"评价名称评价","apprId":2,"apprLogo":"http","headIcon":"头像","apprScore":1000,"userName":"老板","geekHeadIcon":"牛人头像","apprDesc":"评估描述"}]
     * totalCount : 4
     */

    public boolean hasMore;
    /**
     * A count of its own, apart from the list. In the sample it is 4 while the list holds 2
     * entries, so it is not the page size.
     */
    public int totalCount;
    public List<HunterEvaluateBean> list;
}
