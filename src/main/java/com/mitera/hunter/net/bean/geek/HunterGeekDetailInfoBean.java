/*
 * Aggregates a full candidate profile: one HunterGeekBaseInfoBean plus separate lists of work,
 * project, volunteer, education, expectation, certificate and social entries, each element its own
 * bean type.
 */
package com.mitera.hunter.net.bean.geek;

import java.util.List;

import net.bradelia.api.bean.BaseServerBean;

public class HunterGeekDetailInfoBean extends BaseServerBean {
    public HunterGeekBaseInfoBean geekBaseInfoVO;
    public List<HunterGeekWorkExpBean> geekWorkExpList;
    public List<HunterGeekProjectExpBean> geekProjExpList;
    public List<HunterGeekVolunteerExpBean> geekVolunteerExpList;
    public List<HunterGeekEduExpBean> geekEduExpList;
    public List<HunterGeekExpectBean> geekExpPosList;
    public List<HunterGeekCertificationBean> geekCertificationExpList;
    public List<HunterGeekSocialBean> geekSocialExpList;
}
