/*
 * Work entry: emphasis list, company, position, responsibility with highlight info, and date
 * strings.
 */
package net.bradelia.api.bean.geek;

import java.util.List;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.api.bean.ServerHighlightDescBean;

public class ServerVipWorkBean extends BaseServerBean {
    public List<String> workEmphasisList; //亮点列表
    public String company; //公司
    public String positionName; //职位
    public ServerHighlightDescBean responsibility; //职责
    public String startDate;//开始时间
    public String endDate;//结束时间
}
