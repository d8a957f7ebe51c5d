/*
 * Project entry: role and name with highlight info, plus date strings.
 */
package net.bradelia.api.bean.geek;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.api.bean.ServerHighlightDescBean;

public class ServerVipProjectBean extends BaseServerBean {
    public ServerHighlightDescBean roleName; //角色
    public ServerHighlightDescBean name; //项目名称
    public String startDate;//开始时间
    public String endDate;//结束时间
}
