/*
 * One entry of a progress list: a date label, an action label and the tiny string, all as text.
 */
package com.mitera.hunter.net.bean.privilege;

import net.bradelia.api.bean.BaseServerBean;

/**
 * 进度列表
 */
public class HChatProgressBean extends BaseServerBean {
    public String dateDesc;
    public String actionDesc;
    public String tiny;

}
