/*
 * Holds friend and collect flags for an expectId and jobId pair; communicateType starts at -1,
 * outside its coded values 1 and 2.
 */
package com.mitera.hunter.net.bean.geek;

import net.bradelia.api.bean.BaseServerBean;

public class HunterGeekRelationInfoBean extends BaseServerBean {
    public long expectId;
    public long jobId;
    public boolean isFriend;
    public boolean isCollect;
    public int communicateType = -1; // 1：直接沟通，2：需要购买后沟通
}
