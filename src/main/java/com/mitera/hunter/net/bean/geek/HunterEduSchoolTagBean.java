/*
 * Holds one school tag: code, name, flag and an untyped subList.
 */
package com.mitera.hunter.net.bean.geek;

import net.bradelia.api.bean.BaseServerBean;

public class HunterEduSchoolTagBean extends BaseServerBean {
    public int code;
    public String name;
    public int flag;
    public Object subList;

}
