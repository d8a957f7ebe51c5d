/*
 * Public-field holder for brand and company details, with no methods of its own; each numeric code
 * (scale, stage, industry) travels beside a ready-made display name, so text can be shown without
 * mapping the code.
 */
package net.bradelia.api.bean.job;

import java.util.List;

import net.bradelia.api.bean.BaseServerBean;

public class ServerBrandComInfoBean extends BaseServerBean {
    //BOSS详情---品牌信息
    public long brandId;
    public long comId;
    public String brandName;
    public String comName;
    public String logo;
    //是否品牌认证
    public boolean brandCertificate;
    //公司规模
    public int scale;
    public String scaleName;
    //融资阶段
    public int stage;
    public String stageName;
    //行业
    public int industry;
    public String industryName;
    //跨行业企业名称列表
    public List<String> multiIndustryName;
    //介绍图片
    public List<ServerBrandPictureBean> brandPictureList;
    //福利列表
    public List<ServerBrandWelfareBean> brandWelfareList;
}
