/*
 * Pairs a discount tag text with its detailed discount entry.
 */
package net.bradelia.api.bean;

public class ServerPreferentialPrivilegeBean extends BaseServerBean {
    //优惠标签
    public String discountTag;
    public ServerPreferentialDiscountBean discount;
}
