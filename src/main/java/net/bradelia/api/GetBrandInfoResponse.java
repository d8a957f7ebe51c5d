/*
 * Holds the brand-detail payload the client receives. One GetBrandInfoResponse carries top-level
 * completion counters and permission flags, a Brand object, the working-hours record, company
 * registration details, and lists of welfare items, senior staff, pictures, videos, products,
 * addresses, workplace-style posts and recommended brands. Each nested static class extends
 * BaseServerBean and holds data only. BrandWorkTasteVO is the one nested class that keeps its
 * fields behind getters and setters. No method here computes anything, so every value is what the
 * payload held, while the transient fields hold client-side display state such as collapsed text
 * and expand or close flags.
 */
package net.bradelia.api;

import com.mitera.bradelia.module.commend.entity.SearchAggregationBean;

import java.util.List;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.api.bean.ContentBean;
import net.bradelia.base.HttpResponse;

/**
 * Nothing here fills in a missing value: ints stay 0, booleans false, and objects and lists null.
 * Callers must null-check brand, companyFullInfo and each list before use instead of expecting
 * empty lists.
 */
public class GetBrandInfoResponse extends HttpResponse {
    public int inviteNum;
    /**
     * This is an int, while Brand.complete is a boolean, so read each from its own object rather
     * than treating them as one value.
     */
    public int complete;                // 是否完善品牌
    /**
     * completeNum and completeTotalNum come as separate raw counts and no ratio is computed here.
     * Any progress display must divide them itself and guard against completeTotalNum being 0.
     */
    public int completeNum;
    public int completeTotalNum;
    public int brandTotalComplete;      // 品牌完善总进度
    public int brandComplete;           // 品牌基本信息完善进度
    public int brandIntroduceComplete;  // 品牌简介完善进度
    public int brandWelfareComplete;    // 品牌福利完善进度
    public int brandIntroduceTotalComplete;
    public int brandWelfareTotalComplete;
    public int brandSeniorCompleteNum;  // 品牌核心团队完善进度
    public int brandProductionCompleteNum; // 品牌服务产品完善进度

    public Brand brand;
    /**
     * The type comes from the commend module rather than being nested here, so its shape is
     * defined there.
     */
    public SearchAggregationBean brandAggregation;
    public BrandWorkTime brandWorkTime;

    public List<BrandWelfare> brandWelfareList;
    public List<BrandSenior> brandSeniorList;
    public List<BrandPicture> brandPictureList;
    public List<BrandVideo> brandVideoList;

    public List<BrandWorkTasteVO> brandWorkTasteVOList;
    /**
     * Unlike the int progress counters above, this flag and the Complete flags further down are
     * booleans, read as yes or no rather than as progress numbers.
     */
    public boolean brandWorkTasteComplete; // 是否完善职场风格
    public boolean showTasteEntrance; //在品牌详情中是否展示「成为“秒回”品牌」入口

    public boolean workTasteInterested; // 老板是否对职场风格感兴趣
    public int workTasteInterestedCnt;

    public boolean alreadyFocus;  // 是否关注
    public boolean alreadyInvite;
    public boolean canFocus;      // 能否关注
    public boolean canMask;       // 能否屏蔽
    public boolean brandPictureComplete;
    public boolean brandProductionComplete;
    public boolean brandSeniorComplete;
    public boolean hasBrandNews;  // 是否有品牌动态

    public boolean brandNameUpdatePermission;     // 品牌名字是否可编辑
    public boolean industryUpdatePermission;      // 行业是否可以编辑

    public List<BrandProduction> brandProductionList;
    public CompanyFullInfo companyFullInfo;
    public List<BrandAddress> brandAddressList;
    /**
     * These are plain String lists rather than beans, and they are null when the key is absent.
     */
    public List<String> brandTopicAvatarList;   // 品牌关联的职场话题头像列表
    public List<String> tasteGeekAvatarList;    // 品牌下职场风格管理者头像列表
    public boolean brandTopicOpenStatus;    // 品牌话题开关
    public String addressUrl;                   // 工商信息
    public List<RecBrand> recBrandList; //推荐品牌
    /**
     * This starts false on every newly built response, so a closed state set on the client is lost
     * when the data is fetched again.
     */
    public transient boolean alreadyClosed; // 本地状态，不参与序列化

    /**
     * Fields are private and reached only through the accessors below. The id is stored as
     * brandWorkTasteId but read and written through getId and setId.
     */
    public static class BrandWorkTasteVO extends BaseServerBean {
        private int brandWorkTasteId;
        private int brandId; // brand id
        private int seeCount;
        private int likeCount;
        private String lid;
        private List<Integer> tags; // 职场风格关联标签id组
        private boolean deletePermit;   // 删除权限
        private boolean editPermit;     // 编辑权限

        private String userTitle;    //职位
        private String userName;     //用户名
        private String hireDate;     //入职日期
        private String headPic;      //头像
        private String title;        //标题
        private String pics;         //图片，逗号分割
        private String workYears;   //工作年限
        private int status; //(0：待审核，1：通过，2：拒绝)
        private String forwardUrl;  //前往链接
        private boolean like; // 当前用户是否喜欢
        /**
         * This holds rich content as ContentBean items, kept apart from title and pics, and is
         * null when absent.
         */
        private List<ContentBean> content;

        /**
         * This transient client-side cache holds collapsed display text. It is public and sits
         * outside the accessor pattern, and it is null on every freshly parsed object.
         */
        public transient CharSequence collapsedIntroduce;

        public int getSeeCount() {
            return seeCount;
        }

        public void setSeeCount(int seeCount) {
            this.seeCount = seeCount;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public boolean isLike() {
            return like;
        }

        public void setLike(boolean like) {
            this.like = like;
        }

        public List<Integer> getTags() {
            return tags;
        }

        public void setTags(List<Integer> tags) {
            this.tags = tags;
        }

        public String getLid() {
            return lid;
        }

        public void setLid(String lid) {
            this.lid = lid;
        }

        /**
         * Returns brandWorkTasteId, the post's own id, not brandId; use getBrandId for the brand.
         */
        public int getId() {
            return brandWorkTasteId;
        }

        public void setId(int id) {
            this.brandWorkTasteId = id;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserTitle() {
            return userTitle;
        }

        public void setUserTitle(String userTitle) {
            this.userTitle = userTitle;
        }

        public int getBrandId() {
            return brandId;
        }

        public void setBrandId(int brandId) {
            this.brandId = brandId;
        }

        public String getHireDate() {
            return hireDate;
        }

        public void setHireDate(String hireDate) {
            this.hireDate = hireDate;
        }

        public String getHeadPic() {
            return headPic;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Returns the raw stored string with no splitting. Callers split it themselves and must
         * allow for null or an empty value.
         */
        public String getPics() {
            return pics;
        }

        public void setPics(String pics) {
            this.pics = pics;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getWorkYears() {
            return workYears;
        }

        public void setWorkYears(String workYears) {
            this.workYears = workYears;
        }

        public String getForwardUrl() {
            return forwardUrl;
        }

        public void setForwardUrl(String forwardUrl) {
            this.forwardUrl = forwardUrl;
        }

        public List<ContentBean> getContent() {
            return content;
        }

        public void setContent(List<ContentBean> content) {
            this.content = content;
        }

        public boolean isEditPermit() {
            return editPermit;
        }

        public void setEditPermit(boolean editPermit) {
            this.editPermit = editPermit;
        }

        public boolean isDeletePermit() {
            return deletePermit;
        }

        public void setDeletePermit(boolean deletePermit) {
            this.deletePermit = deletePermit;
        }
    }

    /**
     * Carries brand fields together with one job's id, name and salary fields. Its ids are longs,
     * while BrandWorkTasteVO holds brandId as an int.
     */
    public static class RecBrand extends BaseServerBean {
        public long brandId;
        public String brandName;
        public String brandLogo;
        public String businessArea;
        public long jobId;
        public String jobName;
        public String salaryDesc;
        /**
         * highSalary and lowSalary are raw ints next to the ready-made salaryDesc text. Nothing
         * here checks that lowSalary is not above highSalary.
         */
        public int highSalary;
        public int lowSalary;
        public String securityId;
        public String lid;
        public long bossId;
    }

    public static class CompanyFullInfo extends BaseServerBean {
        public long id; //主键ID
        public int accountId; //账号ID
        public int srcFrom; //来源1.自主注册 2.后台录入 3.爬虫
        /**
         * The field is typed Object, so its runtime type is whatever the deserializer builds from
         * the JSON value; check it with instanceof before casting.
         */
        public Object srcFromDesc; //来源描述
        public int certificationFrom; //0.未认证 1.后台认证 2.天眼查认证
        public int certification; //是否认证 1.认证 2.未认证
        public String creditCode; //组织机构代码
        public String orgCode;
        public String regCode; //工商注册码
        public String name; //公司名称
        public String regCapital; //公司注册资金
        public String regAuthority; //注册地址
        public String startDate; //注册时间
        public String checkDate; //审核时间
        public String enterpriseType; //公司类型
        public String companyType;
        public String industry; //行业类型
        public String parentIndustry;
        public String operatingPeriod; //营业期限
        public String businessScope; //经营范围
        public String address; //地址
        public String province; //省份
        public int status; //状态 1.存在 2.已注销 3.已吊销
        public String statusDesc; //状态描述
        public String legalPerson; //法人信息
        public String srcId; //来源公司ID
        public String srcUrl; //来源公司URL
        public String url; //天眼查URL
        public String email; //企业邮箱
        public String phoneNumber; //公司电话
        public int completeType;
        /**
         * latitude and longitude default to 0.0 when missing, which looks the same as a real zero
         * coordinate.
         */
        public double latitude; //纬度
        public double longitude; //经度
        public long addTime;
        /**
         * logo and website are transient, so default Gson and Java serialization rules skip them.
         * They stay null unless the client sets them.
         */
        transient public String logo;
        transient public String website;
    }

    public static class BrandAddress extends BaseServerBean {
        public long id; //id
        public long brandId; //品牌ID
        public int jobCount; //岗位数量
        public double latitude; //纬度
        public double longitude; //经度
        public int weight; //排序权重
        public long addTime; //添加时间
        public String address;
    }

    public static class BrandPicture extends BaseServerBean {
        public long id; //id
        public long brandId; //品牌ID
        public String url; //图片url
        public int sort; //图片排序
        public long addTime; //添加时间
        public int auditStatus; //审核状态 1=待审核、2=审核通过、3=审核不通过
    }

    public static class BrandProduction extends BaseServerBean {
        public long id; //id
        public long productionId; //第三方产品表ID
        public long brandId; //品牌表ID
        public String name; //产品名字
        public String logoUrl; //产品图标
        public String slogan; //产品底色
        public String website; //网址
        public String bright; //产品卖点
        public int sort; //排序规则
        public long addTime; //添加时间
        public int auditStatus; //审核状态（1=待审核、2=审核通过）
        /**
         * This transient cache holds the collapsed display form of bright and is null until the
         * client fills it.
         */
        transient public CharSequence collapsedBright;
    }

    public static class BrandSenior extends BaseServerBean {
        public long id; //id
        public long seniorId; //第三方核心团队表ID
        public long brandId; //品牌表ID
        public String name; //姓名
        public String introduce; //介绍
        public String avatar; //图片
        public String title; //职位
        public int sort; //排序规则
        public long addTime; //添加时间
        public int auditStatus; //(1=待审核、2=审核通过）
        /**
         * This client-side collapsed form of introduce is transient and null after parsing.
         */
        transient public CharSequence collapsedIntroduce;
    }

    public static class BrandVideo extends BaseServerBean {
        public long id;
        public long brandId; //品牌ID
        /**
         * videoId is a String, unlike the long id and brandId, so compare it as text.
         */
        public String videoId; //ugc内容表ID
        public String coverImg; //视频封面图
        public int sort; //排序规则
        public long addTime; //添加时间
        public int auditStatus; //审核状态 1=待审核、2=审核通过、3=审核不通过
    }

    public static class BrandWelfare extends BaseServerBean {
        public long id;             //  ID
        public long brandId;        //  品牌表ID
        public String logo;          //  logo 图标
        public String title;        //  标题
        public String introduce;    //  文本简介
        public int sort;               //  排序规则
        public int addUser;         //  添加人(1= 系统)
        public long addTime;        //   添加时间
        public int updateUser;      //   更新人，品牌方主动更新填-1（方便搜索）
        public long updateTime;       //  更新时间
        public int preset;         //  是否系统预设
        public String whiteLogo;  //  背景白色 logo 图标
    }

    public static class BrandWorkTime extends BaseServerBean {
        /**
         * id is an int here while brandId is a long, unlike most nested beans, where both are
         * longs.
         */
        public int id;
        public long brandId;        //  品牌表ID
        /**
         * startTime and endTime are kept as strings, with no parsing or order check here.
         */
        public String startTime;     //  工作开始时间
        public String endTime;       //  工作结束时间
        public int rest;      //  双休  1、不双休 2、双休 3、单周双休 4、大小周
        public int overTime;      //  加班制度  1、早十晚八 2、弹性工作 3、不加班 4、无加班费 5、无调休
        public int addUser;          //  添加人(1=系统)
        public long addTime;        //  添加时间
        public int updateUser;          //  更新人 品牌方主动更新 = -1(方便搜索)
        public long updateTime;        //   更新时间
    }

    /**
     * comName and name are separate fields, and neither is derived from the other here.
     */
    public static class Brand extends BaseServerBean {
        public long id;             //  品牌表ID
        public String comName;       //  品牌名称
        public String name;
        public String industryName;   //  所属行业
        public int industry;          // 所属行业ID
        public String scaleName;      //  公司规模描述
        public int scale;             //  公司规模
        public int bossCount;         //  管理者人数
        public int jobCount;         //  招聘中职位
        public int certificate;        //  是否认证 0=未认证，1=认证
        public String logo;          // 品牌logo
        public String website;
        public String introduce;    //  品牌简介
        public String stageName;  //  融资阶段
        public int stage;             //  融资阶段 1 => '已上市',2 => '战略融资',3 => 'D轮',4 => 'C轮', 5 => 'B轮', 6 => 'A轮', 7 => '天使轮', 8 => '未融资',
        public long addTime;        //   添加时间
        public long updateTime;        //   更新时间
        public boolean complete;       //  是否完善品牌
        public boolean rejected;       //  是否打回
        /**
         * This is transient client-side state. isExpanded starts false and collapsedIntroduce
         * starts null on each parsed Brand, so the expand state and cached text do not survive a
         * refetch.
         */
        public transient boolean isExpanded;
        public transient CharSequence collapsedIntroduce;
    }
}
