/*
 * Holds one chat purchase option: display name and logos, description lines, recent buyer names
 * and its packages as HunterChatMealBean entries.
 */
package com.mitera.hunter.net.bean.buy;

import com.mitera.hunter.net.bean.buy.props.HunterChatMealBean;

import java.util.List;

import net.bradelia.api.bean.BaseServerBean;

public class HunterChatItemBean extends BaseServerBean {

    public String icon;
    public String name;
    public String vipLogo;
    public String vipPlaceLogo;
    public List<HDescBean> descs;
    public List<String> sellHistory; //最近购买牛人
    public List<HunterChatMealBean> setMeals;

    public boolean checked; // 我们自己本地判断的，接口不会返回此字段
}
