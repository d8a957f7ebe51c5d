/*
 * Resume list row of type 2 wrapping one HunterGeekExpectBean, with no factory method.
 */
package com.mitera.hunter.component.resume.entity.items;

import com.mitera.hunter.net.bean.geek.HunterGeekExpectBean;

/**
 * 简历--期望
 */
public class ExpectItemEntity extends ResumeItemEntity {

    public HunterGeekExpectBean expect;

    public ExpectItemEntity(HunterGeekExpectBean expect) {
        super(2);

        this.expect = expect;
    }
}
