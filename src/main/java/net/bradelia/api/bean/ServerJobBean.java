package net.bradelia.api.bean;

/**
 * 职位
 */
public class ServerJobBean extends BaseServerBean {
    /**
     * Editable only when cannotEdit is exactly 0; any nonzero value reads as uneditable.
     */
    private static final int EDITABLE = 0;
    public static final int JOB_STATUS_OPEN = 0; //职位status-开启
    public static final int JOB_STATUS_CLOSE = 1; //职位status-关闭
    /**
     * Status 2 counts as neither open nor closed, so isJobAvailable still treats an
     * about-to-expire job as available.
     */
    public static final int JOB_STATUS_ABOUT_TO_OVERDUE = 2; //职位status-即将过期
    /**
     * Waiting-for-opening counts as closed in isJobStatusClosed but not in isJobStatusShutDown.
     */
    public static final int JOB_STATUS_WAIT_FOR_OPENING = 3; //职位status-待开启
    public static final int UNEDITABLE_TOP_CARD = 1; // 拒绝修改二次编辑顶卡
    public int jobAreaCode;//区域
    public String jobAreaCodeName;//区域名称
    public String areaDistrict;//地区
    public String businessDistrict;//商圈
    public long brandId; // 品牌ID
    public long customPositionId;
    public long jobId; // 职位ID
    public String positionName; // 职位名称
    public String positionCatgroy; // 一级分类名称
    public int positionLv2;
    public int salaryMonth; // 【发50%薪资】标签
    public String salaryDesc; // 薪资待遇
    public int lowSalary; // 低薪资
    public int highSalary; // 高薪资
    public int daysPerWeek; // 一周工作天数
    public String daysPerWeekDesc; // 一周工作天数描述
    public int leastMonth; // 最少工作月数
    public String leastMonthDesc; // 最少工作月数描述
    public String postDescription; // 职位描述
    public String address; // 详细地址
    public String poiTitle; // 地点名称
    public String city; // 城市名称
    public String province; // 省名称
    public String area; // 区/县名称
    public int jobType; // //职位类型 0蓝领 1普通 4快招
    public int jobStatus; // 职位投放状态0开启1关闭 2即将过期
    public String skillRequire; // 工作技能
    public String performance; // 加分项
    public long refreshTimeLong; // 刷新时间
    public int position; // 职位id
    /**
     * Only 1 means deleted; any other value reads as present.
     */
    public int deleted; // 职位被删除标识(1删除,0没有)
    public int browseCount; // 最近一周职位被浏览次数
    public String locationName; // 城市名称（包含市-区-商圈）
    public double latitude; //纬度
    public double longitude; //经度
    public long lureId; // 钓鱼姬id
    public int degree; // 学历
    public String degreeName; // 学历名称
    public int experience; // 经验
    public String experienceName; // 经验名称
    public int viewCount; //浏览量
    public int contactCount; // 联系人数
    public int favourCount; // 感兴趣数
    public int isRare;//是否稀缺职位 0：不是
    public boolean hot; // 是否是热点职位
    public String securityId; // 职位加密
    public long userId;
    public boolean isTopFuture;//未来之窗置顶

    public boolean canAudit;//true表示可以录用（封装同后台，招聘者投递拉黑并且更投递还是可以录用的）

    public String jobLocationInfo; //附近的岗位地址（老程序职位的tinyAddress）

    public String jobRoomInfo; //职位-包间费用信息

    public String expireDesc; //剩余有效期

    public int remainDays; //剩余天数

    public String jobShareText; //分享的文案

    /**
     * Only 2 and 5 count as failed, so jobs in audit (0) or pending withdrawal (4) still count as
     * available.
     */
    public int jobAuditStatus; // 职位审核状态（ 0-审核中、1-审核通过、2-审核拒绝、4-审核撤销审批中、5-审批拒绝）
    public String cannotEditReason; // 不可修改原因
    public int cannotEdit; // 是否可修改  （ 0-可修改、1-不可修改）

    public int editWarn;     // 修改警告（0 不警告  1开启警告）
    public int location;

    public boolean hasDiscount; //判断是否含有优惠

    public int showType;        // 3现在的样子 1右下角button 2不展示 4牛人匹配 5不匹配
    public String showTypeIcon;

    public boolean freeExperience;//免费约面经标识位 true 免费约面经

    public boolean blueCollar;

    public int rank; //大牛榜排名
    public int score; // 大牛榜分数
    public int sort;

    public int browseTimes;//被查看次数

    /**
     * 是否为开启状态的职位
     */
    public boolean isJobStatusOpen() {
        return jobStatus == JOB_STATUS_OPEN;
    }

    /**
     * 是否是停招的职位
     * 包含关闭和待开启状态
     *
     * @return boolean
     */
    public boolean isJobStatusClosed() {
        // Covers both 1 and 3; use isJobStatusShutDown for 1 alone.
        return jobStatus == JOB_STATUS_CLOSE || jobStatus == JOB_STATUS_WAIT_FOR_OPENING;
    }

    /**
     * 是否为即将过期的职位
     *
     * @return boolean
     */
    public boolean isJobStatusAboutToOverdue() {
        return jobStatus == JOB_STATUS_ABOUT_TO_OVERDUE;
    }

    /**
     * 待开启职位
     *
     * @return 是否是待开启职位
     */
    public boolean isJobStatusWaitForOpening() {
        return jobStatus == JOB_STATUS_WAIT_FOR_OPENING;
    }

    /**
     * 是否为停招职位
     *
     * @return boolean
     */
    public boolean isJobStatusShutDown() {
        return jobStatus == JOB_STATUS_CLOSE;
    }

    /**
     * 是否为删除的职位
     *
     * @return boolean
     */
    public boolean isPositionDeleted() {
        return deleted == 1;
    }

    /**
     * 是否职位认证失败，包括审核拒绝、审核驳回
     */
    public boolean isPositionAuthenticatedFailed() {
        return jobAuditStatus == 2 ||  //审核不通过
                jobAuditStatus == 5;   //审核拒绝
    }

    /**
     * 是否为可编辑状态
     *
     * @return boolean
     */
    public boolean isPositionEditable() {
        return cannotEdit == EDITABLE;
    }

    /**
     * 职位未停招、未被删除、审核未被拒绝
     *
     * @return boolean
     */
    public boolean isJobAvailable() {
        // Example: status 2, deleted 0, audit 0 gives true, while status 3 gives false. An unknown
        // status such as 4 also passes, because only 1 and 3 are excluded.
        return !isJobStatusClosed() && !isPositionDeleted() && !isPositionAuthenticatedFailed();
    }
}
