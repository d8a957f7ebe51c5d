/*
 * School with highlight info plus start and end date strings.
 */
package net.bradelia.api.bean.geek;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.api.bean.ServerHighlightDescBean;

public class ServerVipEduBean extends BaseServerBean {
    public ServerHighlightDescBean school; //学校
    public String startDate;//开始时间
    public String endDate;//结束时间
}
