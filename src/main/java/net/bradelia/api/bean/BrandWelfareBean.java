/*
 * Server record of one brand welfare item, with display text, ordering and audit fields.
 * BrandWelfareRequestBean copies the editable fields and choice from it; the add and update times
 * and users stay behind.
 */
package net.bradelia.api.bean;

public class BrandWelfareBean extends BaseServerBean {

    /**
     * 自增ID
     */
    public long id;
    /**
     * 品牌id
     */
    public long brandId;
    /**
     * logo图标
     */
    public String logo;
    /**
     * 福利文字
     */
    public String title;
    /**
     * 福利详细
     */
    public String introduce;
    /**
     * 1表示系统福利
     */
    public int preset;
    /**
     * 排序值
     */
    public int sort;
    /**
     * 1表示是新增福利，其他值表示已有
     */
    public int optType;
    /**
     * 创建时间
     */
    public long addTime;
    /**
     * 创建人
     */
    public long addUser;
    /**
     * 更新时间
     */
    public long updateTime;
    /**
     * 更新人
     */
    public long updateUser;
    /**
     * 是否选择
     */
    public boolean choice;
}
