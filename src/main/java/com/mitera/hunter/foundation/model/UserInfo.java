/*
 * Serializable account profile built from an account-info response. createUserInfo copies fields
 * from the response's hunterInfo and itemInfo parts and from the response itself. Some fields are
 * public and set directly; others are private and reached through getters, a few of which have
 * setters.
 */
package com.mitera.hunter.foundation.model;

import com.mitera.hunter.foundation.http.bean.HunterCareerBean;
import com.mitera.hunter.foundation.http.bean.HunterUserInfoBean;
import com.mitera.hunter.foundation.http.response.HGetAccountInfoResponse;
import com.mitera.hunter.net.bean.HunterInfoItemBean;
import com.mitera.hunter.net.bean.HunterVipInfoBean;

import java.io.Serializable;

public class UserInfo implements Serializable {
    public static final int STATE_NONE = 0;
    /**
     * Holds the response's certStatus. A default instance has 0, the value of STATE_NONE.
     */
    public int state;
    private long uid;
    private String name;
    private String company;
    private String large;
    private String tiny;
    private String phone;
    private String toCertUrl;
    private String wechat;
    private String email;
    private boolean isCompleted;
    private int gender;
    //工作
    public String jobDesc;
    public String collectDesc;
    public String itemInfoDesc;
    public String itemPropsDesc;
    public String interestsUrl;
    public String faqUrl;
    public String interviewDesc;
    
    /**
     * Java serialization writes this and vipInfoBean too. If their types are not Serializable,
     * serializing a UserInfo with either one set throws NotSerializableException.
     */
    public HunterCareerBean career;

    public HunterVipInfoBean vipInfoBean;

    public long getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public int getGender() {
        return gender;
    }

    public String getCompany() {
        return company;
    }

    public String getTiny() {
        return tiny;
    }

    public String getLarge() {
        return large;
    }

    public void setLarge(String pic) {
        large = pic;
    }

    public void setTiny(String tiny) {
        this.tiny = tiny;
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    public String getPhone() {
        return phone;
    }

    public String getToCertUrl() {
        return toCertUrl;
    }

    public void setToCertUrl(String toCertUrl) {
        this.toCertUrl = toCertUrl;
    }

    public String getWechat() {
        return wechat;
    }

    public String getEmail() {
        return email;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getJobDesc() {
        return jobDesc;
    }

    public String getCollectDesc() {
        return collectDesc;
    }

    public void setCollectDesc(String collectDesc){
        this.collectDesc = collectDesc;
    }

    public String getItemInfoDesc() {
        return itemInfoDesc;
    }

    public String getInterestsUrl() {
        return interestsUrl;
    }

    public void setJobDesc(String jobDesc){
        this.jobDesc = jobDesc;
    }

    public HunterCareerBean getCareer() {
        return career;
    }

    public void setCareer(HunterCareerBean hunterCareerBean) {
        this.career = hunterCareerBean;
    }

    public static UserInfo createUserInfo(HGetAccountInfoResponse r) {
        // Neither r nor r.hunterInfo is null-checked, so a response without hunterInfo throws a
        // NullPointerException at the first field copy.
        HunterUserInfoBean hunterUser = r.hunterInfo;
        HunterInfoItemBean hunterInfoItemBean = r.itemInfo;

        UserInfo info = new UserInfo();
        info.name = hunterUser.name;
        info.uid = hunterUser.uid;
        info.company = hunterUser.company;
        info.large = hunterUser.large;
        info.phone = hunterUser.phone;
        info.gender = hunterUser.gender;
        info.tiny = hunterUser.tiny;
        // Completion and the certification URL come from the response itself, not from hunterInfo.
        info.isCompleted = r.isCompleted;
        info.toCertUrl = r.toCertUrl;
        info.wechat = hunterUser.wechat;
        info.email = hunterUser.email;
        info.phone = hunterUser.phone;
        info.career = r.career;
        info.faqUrl = r.faqUrl;
        //面试
        info.interviewDesc = r.interviewDesc;
        info.itemPropsDesc = r.itemPropsDesc;
        //收藏
        info.collectDesc = r.collectDesc;
        
        // itemInfo may be absent. In that case itemInfoDesc and interestsUrl stay null.
        if (hunterInfoItemBean != null) {
            info.itemInfoDesc = hunterInfoItemBean.itemInfoDesc;
            info.interestsUrl = hunterInfoItemBean.interestsUrl;
        }

        info.jobDesc = r.jobDesc;
        // itemPropsDesc, faqUrl and interviewDesc have no getters, so readers use the public
        // fields directly.
        info.state = r.certStatus;
        info.vipInfoBean = r.vipInfo;

        return info;
    }
}
