/*
 * Server bean tagging a list row type: TYPE_TITLE (0) by default, or TYPE_CONTENT (1).
 */
package com.mitera.hunter.component.contact.bean;

import net.bradelia.api.bean.BaseServerBean;

public class HunterChatItemBaseBean extends BaseServerBean {
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_CONTENT = 1;

    public int type = TYPE_TITLE;
}
