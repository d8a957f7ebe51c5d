package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.base.HttpResponse;

/**
 * 获取助手信息
 */
public class BossCompanyInfoAssistantResponse extends HttpResponse {

    // 助手信息
    public CompanyAssistant companyAssistant;

    /**
     * Registration details are all kept as Strings, startDate included, so no parsing happens in
     * this class.
     */
    public static class CompanyAssistant extends BaseServerBean {
        public String regCapital;

        public String startDate;

        public String enterpriseType;

        public String industry;

        public String operatingPeriod;

        public String dataSource;
    }


    // 公司名
    public String comName;
    // 品牌助手信息
    public List<BrandAssistant> brandAssistantList;

    /**
     * One entry per brand; the list is null, not empty, when the reply omits it.
     */
    public static class BrandAssistant extends BaseServerBean {
        public String name;
        public String logo;
        public String stage;
        public String scale;
        public String industry;
        public String introduce;
    }

    // 特权介绍
    public PrivilegeExplain privilegeExplain;

    public static class PrivilegeExplain extends BaseServerBean {
        public String explain;
        /**
         * When the reply omits it, this stays false, meaning no VIP icon.
         */
        public boolean vipIcon;
    }

    // 外层公司名前的vip图标需要的话， 接口返回的Company Name文字前加上
    public String companyNameTip;
}
