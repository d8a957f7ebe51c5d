/*
 * Holds one candidate's detail card: ids, basic profile, education and work lists, highlight texts
 * and flags for contact, view and click state. getListNlpSourceType is its only logic and derives
 * a source type from whether highlight matches exist.
 */
package net.bradelia.api.bean;

import com.mitera.bradelia.event.EventBind;
import com.zalsara.lbase.util.LList;

import java.util.List;

/**
 * 候选人详情信息
 */
@EventBind(keys = {"lid", "expectId"}
        , params = {"lid:lid", "expectId:expectId", "securityId:securityId", "jobId:jobId", "geekId:geekId"})
public class ServerGeekCardBean extends BaseServerBean {

    public ServerHighlightDescBean geekDesc;

    public boolean contacting;
    public String securityId;
    public boolean viewed;
    public long jobId;
    public String salary;
    public String time;
    public String actionDateDesc;
    public long expectId;
    public String applyContent;

    public boolean clicked;
    public String lid;

    //----- 基本信息 -----
    /**
     * 性别
     */
    public int geekGender;
    public String geekAvatar;
    public long geekId;
    public String geekDegree;
    public String geekName;
    /**
     * 工作年份
     */
    public String geekWorkYear;

    public List<ServerHighlightDescBean> hlmatches;

    //----- 教育经历 -----
    public List<ServerGeekCardEduBean> geekEdus;

    //----- 工作经历 -----
    public List<ServerGeekCardWorkBean> geekWorks;

    public List<String> colleagueTag;


    public ServerHighlightDescBean middleContent;
    public ServerHighlightDescBean interactDesc;

    public int getListNlpSourceType() {
        // Returns 2 when hlmatches has entries and 1 when it is null or empty.
        return !LList.isEmpty(hlmatches) ? 2 : 1;
    }

}
