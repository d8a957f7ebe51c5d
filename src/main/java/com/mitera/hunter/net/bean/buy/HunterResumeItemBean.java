/*
 * Holds one resume purchase option: icon and name, HDescBean description lines, recent buyer names
 * and packages, plus a local selection flag.
 */
package com.mitera.hunter.net.bean.buy;

import com.mitera.hunter.net.bean.buy.props.HunterChatMealBean;

import java.util.List;

import net.bradelia.api.bean.BaseServerBean;

public class HunterResumeItemBean extends BaseServerBean {
    public String icon;
    public String name;
    public List<HDescBean> descs;
    public List<String> sellHistory; //最近购买人
    public List<HunterChatMealBean> setMeals;

    public boolean checked; // 我们自己本地判断的，接口不会返回此字段
}
