/*
 * Resume list row of type 0 pairing a HunterGeekBaseInfoBean with a ContactExt; it shares type 0
 * with ResumeBaseInfoEntity, so a type-keyed adapter cannot tell the two apart.
 */
package com.mitera.hunter.component.resume.entity.items;

import com.mitera.hunter.foundation.entity.ContactExt;
import com.mitera.hunter.net.bean.geek.HunterGeekBaseInfoBean;

/**
 * 简历Header
 */
public class ResumeHeaderEntity extends ResumeItemEntity {

    public HunterGeekBaseInfoBean baseInfo;

    public ContactExt contact;

    public ResumeHeaderEntity(HunterGeekBaseInfoBean baseInfo, ContactExt contact) {
        super(0);

        this.baseInfo = baseInfo;
        this.contact = contact;
    }
}
