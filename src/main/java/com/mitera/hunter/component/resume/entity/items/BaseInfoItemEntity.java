/*
 * Resume list row of type 1 carrying one HunterGeekBaseInfoBean for binding.
 */
package com.mitera.hunter.component.resume.entity.items;

import com.mitera.hunter.net.bean.geek.HunterGeekBaseInfoBean;

/**
 * 简历--基本信息
 */
public class BaseInfoItemEntity extends ResumeItemEntity {

    public HunterGeekBaseInfoBean baseInfo;

    public BaseInfoItemEntity(HunterGeekBaseInfoBean baseInfo) {
        super(1);

        this.baseInfo = baseInfo;
    }
}
