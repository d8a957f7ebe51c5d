/*
 * One brand entry from the server: company id, brand name and certification flag.
 */
package net.bradelia.api.bean;

public class BrandJoinBean extends BaseServerBean {

    /**
     * 公司id
     */
    public long comId;
    /**
     * 品牌名称
     */
    public String name;
    /**
     * 是否认证（0：未认证，1：已认证）
     */
    public int comCertificate;

}
