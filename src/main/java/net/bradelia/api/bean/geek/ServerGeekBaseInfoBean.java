/*
 * Flat base profile for one job seeker: identity, image URLs, descriptions and tags, work years,
 * degree, activity labels, and interaction status. It also holds highlight lists, guide and
 * greeting objects, and elite info. Two int flags are turned into booleans by isBlur and
 * isGraduate, which read only those fields.
 */
package net.bradelia.api.bean.geek;

import java.util.List;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.api.bean.ServerDesignGreetingBean;
import net.bradelia.api.bean.ServerEliteGeekInfo;
import net.bradelia.api.bean.ServerHighlightListBean;
import net.bradelia.api.bean.ServerResumeAssistGuideBean;

public class ServerGeekBaseInfoBean extends BaseServerBean {

    public long userId;
    public String name;
    public String ageDesc;
    public int freshGraduate;   //1==应届毕业生
    public int gender;          //1 male 2 female
    public String tiny;
    public String large;
    public String suid;
    public String userDescription;                      //描述补充
    public String workEduDesc;                          //工作经历+教育经历描述段
    public List<String> advantages;                     //描述标签
    public String workYearsDesc;
    public int workYears;
    public String degreeCategory;                       //学历
    public String activeTimeDesc;                       //猎聘用户标签
    public boolean isOpenMoment;                        //猎聘用户标签（是否开通了个人微信号）
    public int applyStatus;                             //互动状态，如：想找工作
    public String applyStatusDesc;                      //互动状态，如：想找工作
    public String applyStatusContent;
    public List<ServerHighlightListBean> ageDescHighLightList;
    public ServerResumeAssistGuideBean resumeAssistGuide;

    /**
     * Source code for where the info came from; nothing in this class interprets it.
     */
    public int geekSource; // 信息获取来源 1-boss卡密 2-直聘BOSS 3-大学生 4-校招 5-蓝领 9-线下

    @Deprecated
    public boolean unregister;

    public ServerEliteGeekInfo eliteGeekInfo; // eliteGeekInfo牛人信息

    public String rewardHat;

    /**
     * Per its note, only 0 and 2 are defined; no code here reads this field.
     */
    public int headImg;//0-未绑定， 2-已审核
    public int blur; // 1-保护隐私

    public String haveChattedText;              //已聊过文案
    public List<ServerHighlightListBean> userDescHighlightList;
    public ServerDesignGreetingBean designGreeting;
    /**
     * Only blur == 1 gives true; 0 and any other value count as not blurred.
     */
    public boolean isBlur() {
        return blur == 1;
    }

    /**
     * Only freshGraduate == 1 counts, so 0, 2 or any other value gives false.
     */
    public boolean isGraduate() {
        return freshGraduate == 1;
    }
}
