package com.mitera.hunter.net.bean.privilege;

import net.bradelia.api.bean.BaseServerBean;

/**
 * An entry of the set-meal list of a chat privilege item (HunterChatPrivilegeItemBean); the server
 * fills it, no screen reads its fields.
 */
public class HunterChatPrivilegeSetMealItemBean extends BaseServerBean {
}
