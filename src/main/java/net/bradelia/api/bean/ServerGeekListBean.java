/*
 * Holds one candidate row in a list, such as the advanced-search result's geekCardList. It
 * combines profile fields, highlight texts, ids and several int flags, and its small getters turn
 * those flags into booleans. isSelect starts false and is a local field beside the server data.
 */
package net.bradelia.api.bean;

import com.mitera.bradelia.event.EventBind;

import java.util.List;

/**
 * The geekId param points at userId, because this class has no geekId field.
 */
@EventBind(keys = {"lid", "securityId"}, params = {"lid:lid", "securityId:securityId",
        "jobId:jobId", "expectId:expectId", "geekId:userId"})
public class ServerGeekListBean extends BaseServerBean {

    // Starts false for each new instance and is not driven by any method here.
    public boolean isSelect = false;

    public int               headImg;
    public int               gender;
    public String            headUrl;
    public String            highestDegreeName;
    public String            workYear;
    // Plain string matches, kept separately from the structured hlmatches list.
    public String[]          matches;
    public int               blur;

    public long              userId;
    public String            name;
    public long              tagTimeLong;
    public boolean           viewed;
    public boolean           contact;
    public ServerHlShotDescBean        current;
    public ServerHlShotDescBean        expect;
    public ServerHlShotDescBean        geekDesc;
    public ServerHlShotDescBean        geekEdu;
    public ServerHlShotDescBean        geekWork;
    public String            lid;
    public long              jobId;
    public long              expectId;
    public String            salary;
    public String            securityId;
    public List<ServerHighlightDescBean> hlmatches;

    public String ageDesc;
    public String activeDesc;

    public int searchChatCardCostCount;
    public String suid;
    public int    newGeek;//用户是否是新用户
    public int    eliteGeek;//精英候选人标识
    public String avatarBottomIcon;

    public List<String> allLabels;

    public boolean isBlur() {
        // Only the value 1 means blurred; 0, 2 or any other value return false.
        return blur == 1;
    }

    public long getTimeDate() {
        // Returns tagTimeLong unchanged, with no unit conversion.
        return tagTimeLong;
    }

    public boolean isEliteGeek() {
        // Only the value 1 marks an elite candidate.
        return eliteGeek == 1;
    }
    // Only the value 1 marks a new candidate.
    public boolean isNewGeek(){return newGeek == 1;}

}
