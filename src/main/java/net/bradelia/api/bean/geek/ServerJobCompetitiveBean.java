/*
 * Plain holder for ranking data: URL, texts, total count, a display code and popup tips. Nothing
 * here interprets showType.
 */
package net.bradelia.api.bean.geek;

import java.util.List;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.api.bean.ServerHighlightDescBean;

/**
 * 求职竞争力（精选职位）
 */
public class ServerJobCompetitiveBean extends BaseServerBean {
    public String url;            // 挽留半屏URL
    public String title;          // 求职竞争力文案
    public String itemText;       // 排名文案
    public int itemCount;         // 总人数
    public int showType;          // 0-不展示2-灰色排名3-蓝色排名
    public List<ServerHighlightDescBean> tips; // 竞争力弹窗文案
}
