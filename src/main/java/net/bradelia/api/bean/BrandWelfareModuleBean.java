package net.bradelia.api.bean;

import java.util.List;

public class BrandWelfareModuleBean extends BaseServerBean {
    /**
     * 模块名 	memo 字段
     * 品牌介绍 	intro
     * 加分因素 	add
     * 系统福利 	welfare
     */
    public String module;

    /**
     * 福利列表
     */
    public List<BrandWelfareBean> welfares;

    public BrandWelfareModuleBean() {

    }

    /**
     * Keeps the given list itself, not a copy, so later changes to that list show here.
     */
    public BrandWelfareModuleBean(String module, List<BrandWelfareBean> welfares) {
        this.module = module;
        this.welfares = welfares;
    }
}
