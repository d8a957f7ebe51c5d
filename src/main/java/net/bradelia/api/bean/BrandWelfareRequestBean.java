/*
 * Outgoing form of a brand welfare item, usually built from a BrandWelfareBean by the copy
 * constructor. Every field except choice carries @Expose. A Gson instance that excludes
 * unannotated fields therefore serializes the welfare data but leaves out the local selection
 * flag.
 */
package net.bradelia.api.bean;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.base.BaseEntity;

public class BrandWelfareRequestBean extends BaseEntity {
    /**
     * 自增ID 新增没传
     */
    public @Expose
    long id;
    /**
     * 品牌id
     */
    public @Expose
    long brandId;
    /**
     * logo图标
     */
    public @Expose
    String logo;
    /**
     * 福利文字
     */
    public @Expose
    String title;
    /**
     * 福利详细
     */
    public @Expose
    String introduce;
    /**
     * 1表示系统福利
     */
    public @Expose
    int preset;
    /**
     * 排序值
     */
    public @Expose
    int sort;
    /**
     * 1表示是新增福利，其他值表示已有
     */
    public @Expose
    int optType;

    /**
     * 是否选择
     */
    public boolean choice;

    /**
     * Leaves every field at its default, so id is 0 and the strings are null until the caller
     * fills them.
     */
    public BrandWelfareRequestBean() {

    }

    /**
     * Copies nine fields one by one and drops the source's audit fields. A null bean throws
     * NullPointerException on the first read.
     */
    public BrandWelfareRequestBean(BrandWelfareBean bean) {
        this.id = bean.id;
        this.brandId = bean.brandId;
        this.logo = bean.logo;
        this.title = bean.title;
        this.introduce = bean.introduce;
        this.preset = bean.preset;
        this.sort = bean.sort;
        this.optType = bean.optType;
        this.choice = bean.choice;
    }
}
