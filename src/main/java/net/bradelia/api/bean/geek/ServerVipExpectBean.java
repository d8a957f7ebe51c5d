/*
 * Expectation summary; unlike ServerExpectBean, industryList here holds plain strings, not
 * LevelBean codes.
 */
package net.bradelia.api.bean.geek;

import java.util.List;

import net.bradelia.api.bean.BaseServerBean;

public class ServerVipExpectBean extends BaseServerBean {
    public String positionName;     //职位
    public String locationName;     //城市名
    public String salaryDesc;       //最低-最高 格式
    public int lowSalary;           //最低薪资
    public int highSalary;          //最高薪资
    public List<String> industryList; //多行业代码
}
