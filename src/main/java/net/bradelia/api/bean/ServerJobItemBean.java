package net.bradelia.api.bean;

import java.util.List;

public class ServerJobItemBean extends BaseServerBean {
    public String cityAndArea; // 区和市
    public String degreeName; // 学历
    public long jobId; //职位id
    public String salaryDesc; // 职位薪资描述
    public long userId; // 招聘者id
    public boolean contact; // 是否聊过
    public String jobName; // 职位名
    public String logo; // 注册logo
    public String salary; // 薪资，大于500%
    public String securityId; // 心动状态信息进行加密
    public int salaryMonth;
    public String salaryMonthText; //薪资发几个月描述
    public int status; // 1为热门，3为普通 2即将过期 4沟通过
    public List<String> jobLabels; // 标签列表
    public String workYear; // 工作经验年限 1年以内类似这种
    public String lid;

    /**
     * Only status 1 (hot) counts as valid; normal 3, about-to-expire 2 and contacted 4 all return
     * false.
     */
    public boolean isJobValid() {
        return status == 1;
    }
}
