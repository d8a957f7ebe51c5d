/*
 * Resume list row of type 9 holding a list of HunterGeekSocialBean entries, kept by reference
 * rather than copied.
 */
package com.mitera.hunter.component.resume.entity.items;

import com.mitera.hunter.net.bean.geek.HunterGeekSocialBean;

import java.util.List;

/**
 * 简历--社交信息
 */
public class SocialItemEntity extends ResumeItemEntity {

    public List<HunterGeekSocialBean> socialList;

    public SocialItemEntity(List<HunterGeekSocialBean> socialList) {
        super(9);

        this.socialList = socialList;
    }

    public static SocialItemEntity create(List<HunterGeekSocialBean> socialList) {
        return new SocialItemEntity(socialList);
    }
}
