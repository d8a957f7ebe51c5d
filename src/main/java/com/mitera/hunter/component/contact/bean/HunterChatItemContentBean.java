/*
 * Title row bean that also carries one filter option as content.
 */
package com.mitera.hunter.component.contact.bean;

import com.mitera.hunter.net.bean.HunterFilterOptionBean;

public class HunterChatItemContentBean extends HunterChatItemTitleBean {
    public HunterFilterOptionBean content;
}
