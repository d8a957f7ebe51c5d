package com.mitera.hunter.net.bean;

import java.util.List;

/**
 * 邀请评价
 */

public class HEvaluateHunterBean {

    /**
     * starDesc is the text for this star count, and tags are the chosen labels.
     */
    public int starNum;//星数
    public String starDesc;//星数描述
    public List<String> tags;//标签描述
}
