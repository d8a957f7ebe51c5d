/*
 * One privilege item: icon and description text.
 */
package net.bradelia.api.bean;

/**
 * 特权项
 */
public class ServerPureVipItemBean extends BaseServerBean {
    public String icon;
    public String desc;
}
