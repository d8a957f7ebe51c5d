package com.mitera.hunter.net.bean.privilege;

import net.bradelia.api.bean.BaseServerBean;

/**
 * An entry of the coupon list of a chat privilege item (HunterChatPrivilegeItemBean); the server
 * fills it, no screen reads its fields.
 */
public class HunterChatPrivilegeCouponItemBean extends BaseServerBean {
}
