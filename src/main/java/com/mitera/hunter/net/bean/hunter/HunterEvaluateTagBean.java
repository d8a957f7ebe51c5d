package com.mitera.hunter.net.bean.hunter;

import java.util.List;

import net.bradelia.api.bean.BaseServerBean;

/**
 * 猎头评价Tag Bean
 *
 */
public class HunterEvaluateTagBean extends BaseServerBean {
    // 评价星数
    public int starNum;
    // 描述
    public String starDesc;

    // 评价标签
    public List<String> tags;
}
