/*
 * Collects a company's brand profile: base info, introduction, welfare, work time, pictures,
 * products, seniors and work taste, each with completion values. Base info nests scale and finance
 * beans. The lists and nested beans start as empty instances, so a fresh object can be read
 * without null checks unless deserialization replaces them with null. brandWorkTime has no
 * initializer and starts null.
 */
package net.bradelia.api.bean;

import com.mitera.bradelia.module.company.entity.BrandAppBean;
import net.bradelia.api.GetBrandInfoResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Data bean filled from server replies.
 */
public class ServerCompanyBean extends BaseServerBean {
    /**
     * Created up front, so a chain such as companyBaseInfoBean.scale.name never hits a null bean
     * on a fresh instance, though the name itself is null.
     */
    public ServerCompanyBean.CompanyBaseInfoBean companyBaseInfoBean = new CompanyBaseInfoBean();
    public String companyInstruct;
    public int complete;
    public int brandIntroduceComplete;
    public int brandIntroduceTotalComplete;
    public List<GetBrandInfoResponse.BrandWelfare> welfareList = new ArrayList<>();
    public int brandWelfareComplete;
    public int brandWelfareTotalComplete;
    public GetBrandInfoResponse.BrandWorkTime brandWorkTime;
    public boolean brandPictureComplete;
    public List<GetBrandInfoResponse.BrandPicture> brandPictures = new ArrayList<>();
    public List<BrandAppBean> brandList = new ArrayList<>();
    /**
     * Products and seniors each have a boolean flag and a separate count, and nothing here keeps
     * the flag and the count in step.
     */
    public boolean brandProductionComplete;
    public int brandProductionCompleteNum;
    public List<GetBrandInfoResponse.BrandSenior> seniorList = new ArrayList<>();
    public boolean brandSeniorComplete;
    public int brandSeniorCompleteNum;
    public boolean hasBrandNews;
    public boolean brandWorkTasteComplete;

    /**
     * Nested part of ServerCompanyBean.
     */
    public static class CompanyBaseInfoBean extends BaseServerBean {
        public long brandId;
        public String logoUrl;
        public String shortName;
        public int industryCode;
        public String industry;
        /**
         * Initialized, so before any data arrives scale.code reads 0 and scale.name reads null;
         * finance behaves the same way.
         */
        public ServerCompanyBean.CompanyBaseInfoBean.ScaleBean scale = new ScaleBean();
        public ServerCompanyBean.CompanyBaseInfoBean.FinanceBean finance = new FinanceBean();
        public String officialWebsite;
        public String fullName;
        public int brandComplete;
        public int brandTotalComplete;
        public boolean brandNameUpdatePermission;
        public boolean industryUpdatePermission;
        /**
         * A string, unlike the int completion values beside it.
         */
        public String completeCount;

        /**
         * Nested part of CompanyBaseInfoBean.
         */
        public static class FinanceBean extends BaseServerBean {
            public String name;
            public int code;
        }

        /**
         * Nested part of CompanyBaseInfoBean.
         */
        public static class ScaleBean extends BaseServerBean {
            public String name;
            public int code;
        }
    }
}
