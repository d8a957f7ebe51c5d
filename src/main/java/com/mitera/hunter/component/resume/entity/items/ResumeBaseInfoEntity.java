/*
 * Resume list row of type 0 wrapping a HunterGeekBaseInfoBean; ResumeHeaderEntity uses the same
 * type code.
 */
package com.mitera.hunter.component.resume.entity.items;

import com.mitera.hunter.net.bean.geek.HunterGeekBaseInfoBean;

/**
 * 简历--基本信息
 */
public class ResumeBaseInfoEntity extends ResumeItemEntity {

    public HunterGeekBaseInfoBean baseInfo;

    public ResumeBaseInfoEntity(HunterGeekBaseInfoBean baseInfo) {
        super(0);

        this.baseInfo = baseInfo;
    }
}
