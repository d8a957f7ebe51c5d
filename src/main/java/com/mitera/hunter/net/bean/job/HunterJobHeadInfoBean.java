/*
 * Server data for a job page header: a background template number, title, description, two image
 * URLs and the title shown when the header is collapsed.
 */
package com.mitera.hunter.net.bean.job;

import net.bradelia.api.bean.BaseServerBean;

/**
 * 基础信息
 */
public class HunterJobHeadInfoBean extends BaseServerBean {
    public int bgTemplate;
    public String title;
    public String desc;
    public String imgUrl;
    public String tipImgUrl;
    public String collapseTitle;
}
