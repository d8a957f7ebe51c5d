/*
 * Holds one job expectation: position, city and salary range, industries, home and expected
 * addresses, and blue-collar data. getIndustryCodes flattens the industry list into a single
 * string.
 */
package net.bradelia.api.bean.geek;

import com.mitera.bradelia.module.my.entity.LevelBean;
import com.zalsara.lbase.util.LList;

import java.util.List;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.api.bean.ServerPositionItemBean;

public class ServerExpectBean extends BaseServerBean {
    public long expectId;
    public int position;//职位码
    public String positionName;//职位
    public int location;//城市码
    public String locationName;//城市名
    public int lowSalary;
    public int highSalary;
    public String salaryDesc;//最低-最高 格式
    @Deprecated
    public String poiTitle;

    public List<LevelBean> industryList; //多行业代码
    public GeekAddressBean geekHomeAddress; // 用户的“家庭”位置
    public GeekAddressBean geekExpectAddress; // 岗位期望中的位置
    public boolean usingItem;//是否使用中

    public boolean blueCollarExpect; // 蓝领期望

    public List<ServerPositionItemBean> blueCollarRecommendList; // 根据个人期望推荐的蓝领岗位


    /**
     * Joins each LevelBean's code in list order with commas and no spaces. For example, codes 100
     * and 200 give "100,200". When LList.isEmpty reports the list empty, the result is "".
     */
    public String getIndustryCodes() {
        String industryCodes = "";
        if (!LList.isEmpty(industryList)) {
            StringBuilder sb = new StringBuilder();
            final int size = industryList.size();
            for (int i = 0; i < size; i++) {
                sb.append(industryList.get(i).code);
                // The comma goes in only before the last element, so there is never a trailing
                // comma. A null code is written as "null".
                if (i < size - 1) {
                    sb.append(",");
                }
            }
            industryCodes = sb.toString();
        }
        return industryCodes;
    }
}
