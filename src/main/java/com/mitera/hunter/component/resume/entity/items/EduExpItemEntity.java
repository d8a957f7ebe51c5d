/*
 * Resume list row of type 6 wrapping one HunterGeekEduExpBean; create is a plain factory that
 * forwards to the constructor.
 */
package com.mitera.hunter.component.resume.entity.items;

import com.mitera.hunter.net.bean.geek.HunterGeekEduExpBean;

/**
 * 简历--教育经历
 */
public class EduExpItemEntity extends ResumeItemEntity {

    public HunterGeekEduExpBean eduExp;

    public EduExpItemEntity(HunterGeekEduExpBean eduExp) {
        super(6);

        this.eduExp = eduExp;
    }

    public static EduExpItemEntity create(HunterGeekEduExpBean eduExp) {
        return new EduExpItemEntity(eduExp);
    }
}
