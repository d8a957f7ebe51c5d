package com.mitera.bradelia.module.my.entity;

import com.mitera.bradelia.base.BaseEntity;

import net.bradelia.api.bean.ServerPositionItemBean;
import net.bradelia.api.bean.geek.ServerExpectBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A job intent (expectation) of the job seeker: the position, city, salary range and industries
 * they look for.
 */
public class JobIntentBean extends BaseEntity {
    private static final long serialVersionUID = 1L;

    /** The server's id of the intent. */
    public long jobIntentId;
    public int positionClassIndex;
    public String positionClassName;
    public int locationIndex;
    public String locationName;
    public int lowSalary;
    public int highSalary;
    public String salaryDesc;
    public String poiTitle;
    /** The industries, and their codes joined by commas. */
    public List<LevelBean> industryList = new ArrayList<>();
    public String industryCodes;
    /** The blue-collar services (position classes) offered for this intent. */
    public List<ServerPositionItemBean> blueCollarRecommendList;

    /** Takes the facts of the server's intent (a null one leaves this unchanged). */
    public void parseFromServer(ServerExpectBean server) {
        if (server == null) {
            return;
        }
        jobIntentId = server.expectId;
        positionClassIndex = server.position;
        positionClassName = server.positionName;
        locationIndex = server.location;
        locationName = server.locationName;
        lowSalary = server.lowSalary;
        highSalary = server.highSalary;
        salaryDesc = server.salaryDesc;
        poiTitle = server.poiTitle;
        industryList = server.industryList == null ? new ArrayList<LevelBean>() : server.industryList;
        industryCodes = server.getIndustryCodes();
        blueCollarRecommendList = server.blueCollarRecommendList;
    }
}
