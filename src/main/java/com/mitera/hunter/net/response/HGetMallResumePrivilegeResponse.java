/*
 * Response for the resume privilege page, matching the chat privilege response but with one VIP
 * logo; it reuses HunterChatMealBean for its meals.
 */
package com.mitera.hunter.net.response;

import com.mitera.hunter.net.bean.buy.HDescBean;
import com.mitera.hunter.net.bean.buy.props.HunterChatMealBean;

import java.util.List;

import net.bradelia.base.HttpResponse;

public class HGetMallResumePrivilegeResponse extends HttpResponse {
    public boolean checked;
    public List<String> sellHistory;
    public String icon;
    public String name;
    public String vipLogo;
    public List<HunterChatMealBean> setMeals;
    public List<HDescBean> descs;
}
