package com.mitera.hunter.net.bean.privilege;

import net.bradelia.api.bean.BaseServerBean;

/**
 * An entry of the desc list of a chat privilege item (HunterChatPrivilegeItemBean); the server
 * fills it, no screen reads its fields.
 */
public class HunterChatPrivilegeDescItemBean extends BaseServerBean {
}
