package com.mitera.hunter.net.bean;

import net.bradelia.api.bean.BaseServerBean;

/**
 * Server bean for one filter choice: its text, the parameter name it maps to, and whether it is
 * selected.
 */
public class HunterFilterOptionBean extends BaseServerBean {
    public String optionContent;//选项内容
    public String optionParamName;//选项对应参数名
    public boolean isSelected;//是否选中，用于前端回显
}
