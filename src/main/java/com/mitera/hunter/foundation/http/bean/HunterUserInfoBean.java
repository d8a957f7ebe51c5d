/*
 * Basic hunter account profile with name, gender, phone, email, company, wechat and the large and
 * tiny fields, nested as hunterInfo in HGetAccountInfoResponse.
 */
package com.mitera.hunter.foundation.http.bean;

import net.bradelia.api.bean.BaseServerBean;

public class HunterUserInfoBean extends BaseServerBean {
    public long uid;
    public int gender;
    public String large;
    public String tiny;
    public String name;
    public String phone;
    public String email;
    public String company;
    public String wechat;
}
