/*
 * Titled group of privilege items for the VIP offer.
 */
package net.bradelia.api.bean;

import java.util.List;

/**
 * 推优Vip特权
 */
public class ServerPureVipPrivilegeBean extends BaseServerBean {
    public String title;
    public List<ServerPureVipItemBean> items;
}
