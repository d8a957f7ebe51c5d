package com.mitera.hunter.net.bean;

import net.bradelia.api.bean.BaseServerBean;

public class HunterSkillWordBean extends BaseServerBean {
    public static final int TYPE_LABEL = 0;// type为 1 为加号
    public static final int TYPE_ADD = 1;

    public String name;//页面展示的文案
    /**
     * Defaults to a label, while TYPE_ADD (1) marks the plus entry.
     */
    public int type = TYPE_LABEL;//种类0 label 1加号
    public boolean checked;// 是否选中
}
