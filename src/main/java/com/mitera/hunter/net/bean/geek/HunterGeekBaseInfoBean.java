/*
 * Holds a candidate's basic profile: user id, image strings, text summaries, gender and flag ints,
 * plus highlight entries for the description; two helpers turn flag ints into booleans.
 */
package com.mitera.hunter.net.bean.geek;

import java.util.List;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.api.bean.ServerHighlightListBean;

public class HunterGeekBaseInfoBean extends BaseServerBean {
    public long userId;
    public String tiny;
    public String large;
    public String name;
    public String workEduDesc;
    public String activeTimeDesc;
    public String ageDesc;
    public String workYearDesc;
    public String applyStatusContent;
    public String userDescription;
    public int gender;
    public int blur;
    public int freshGraduate;//是否应届生，0否，1是
    public String degreeCategory; //学历分类
    public List<ServerHighlightListBean> userDescHighlightList;

    /**
     * Only the exact value 1 gives true; 0, 2 or a negative value all give false.
     */
    public boolean isBlur() {
        return blur == 1;
    }

    /**
     * Same rule as isBlur: only 1 counts, so the default 0 reads as false.
     */
    public boolean isFreshGraduate() {
        return freshGraduate == 1;
    }
}
