/*
 * Public-field holder of a user's extra profile details: title, company, e-mail addresses,
 * description and company fields, where companyName and comName are kept as separate strings.
 */
package net.bradelia.api.bean.user;

import net.bradelia.api.bean.BaseServerBean;

public class ServerUserExtraBean extends BaseServerBean {
    public String title;
    public String companyName;
    public String email;
    public String resumeEmail;
    public boolean showComName;
    public String description;
    public long comId;// 公司ID
    public String officeWebsite;// 官网
    public String comName; // 公司名称
    public int comCertificate;//公司认证状态
}
