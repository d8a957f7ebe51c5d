package com.mitera.hunter.net.bean;

import java.util.List;

import net.bradelia.api.bean.BaseServerBean;

/**
 * Server bean for one candidate card. It holds the ids (security, geek, expect, job, session) and
 * the name, gender and avatar. It also carries work and education summaries with their detailed
 * lists, expected position, salary, add time, a read flag, match tags, and two
 * HunterHighlightDescBean descriptions.
 */
public class HunterGeekCardBean extends BaseServerBean {

    public String securityId; // 安全加密
    public long geekId;                 //牛人id
    public long expectId;               //期望id
    public String geekName;             //牛人昵称
    public int geekGender;              //性別
    public String geekAvatar;           //牛人头像
    public String workEduDesc;          //工作经验/学历描叙
    public List<HunterGeekCardWorkBean> geekWorks; //工作经历
    public String geekWorkYear;         //工作年限描叙
    public String geekDegree;           //牛人最高学历
    public List<HunterGeekEdusBean> geekEdus; //教育经历
    public String expectPositionName;   //期望的职位名称
    public String salary;               //薪资要求
    public String sessionId;            //会话id
    public String addTime;              //推荐时间
    public boolean clicked;             //已读
    public long jobId; //jobId
    /**
     * May be null or empty, so check it before iterating.
     */
    public String[] matches;// 多维度匹配优势，可能为空
    public HunterHighlightDescBean geekDesc; //牛人描述
    public HunterHighlightDescBean interactDesc;//交互状态注释
}
