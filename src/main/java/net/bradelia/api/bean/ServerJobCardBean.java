/*
 * Holds one job card with job, boss, brand, salary, location and chat-state fields. The three
 * helper methods turn the integer codes jobValidStatus and bossCert into booleans for callers. The
 * class annotation ties this bean into the event module by naming lid and jobId as keys.
 */
package net.bradelia.api.bean;

import com.mitera.bradelia.event.EventFields;

import java.util.List;

import net.bradelia.api.ServerWordHighlightBean;

/**
 * The annotation lists lid and jobId as keys and maps four params, lid, jobId, expectId and
 * bossId, onto fields of the same names, so renaming those fields affects it.
 */
@EventFields(keys = {"lid", "jobId"}, params = {"lid:lid", "jobId:jobId", "expectId:expectId", "bossId:bossId"})
public class ServerJobCardBean extends BaseServerBean {

    // Plain mutable flag with no server meaning in this class, set and read by callers.
    public boolean clicked;

    public String lid;      // 本卡片唯一标识
    public String jobName;  // 职位名称
    public String bossName; // 招聘者姓名
    public String bossTitle;// 招聘者职位
    public String brandName;// 品牌名称
    public String brandStageName; // 品牌所处阶段
    public String brandScaleName; // 品牌规模
    public String bossAvatar; // 招聘者头像
    public String jobSalary; // 招薪资待遇
    public String jobExperience; // 招聘经验
    public String jobDegree; // 学历要求
    public List<String> jobLabels; // 职位标签列表

    //欢迎聊天透出卡片中使用的字段
    public List<ServerWordHighlightBean> hlmatches;
    // Nested highlight bean shown in the welcome-chat card.
    public ServerHighlightDescBean interactDesc;
    public String salaryDesc; // 薪资待遇
    public int salaryMonth;
    public long jobId;
    public long bossId;
    public long expectId; //礼貌的聊过之后有
    public String cityName;
    public String bottomRightText;
    public boolean hasChat;
    public String distance; // 距离
    public double latitude; // 纬度
    public double longitude; // 经度
    public String bottomRightURL;
    public String activeTimeDesc;//在作为老板群排序时 活跃销售：活跃时间
    public String actionDateDesc;//在作为老板群排序时 限时免费：发表时间 职位运营时间戳显示
    public int jobValidStatus; //0 无效时间 1有效  2无效招聘
    //职位位置信息（城市+区县）
    public String areaDistrict;
    public String businessDistrict;

    //是否认证
    public int bossCert;
    public String afterNameIcon;// 角标文字


    //与牛人交互动态
    public int friendSource;    //0互相关注  1牛人建立主动关系  2招聘者建立主动关系
    public String securityId;

    // True only for status 2; status 0 makes both this and isJobValid false, so the two are not
    // opposites.
    public boolean isJobInvalid() {
        return jobValidStatus == 2;
    }

    // True only for status 1, so 0 and 2 both read as not valid.
    public boolean isJobValid() {
        return jobValidStatus == 1;
    }

    // Only bossCert equal to 3 counts as certified; 0 and every other value return false.
    public boolean isCertificated() {
        return bossCert == 3;
    }

}
