/*
 * Data for a quick interview entry: a name, an avatar address, and the apply tip and addition
 * texts.
 */
package com.mitera.bradelia.module.interview.entity;

import com.mitera.bradelia.base.BaseEntity;

public class QuickInterviewParams extends BaseEntity {

    public String name;

    /**
     * 头像地址
     */
    public String avatar;

    public String applyTip;

    public String applyAddtion;
}
