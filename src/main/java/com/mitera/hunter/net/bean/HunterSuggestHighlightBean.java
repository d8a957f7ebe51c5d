package com.mitera.hunter.net.bean;

import java.util.List;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.api.bean.ServerHighlightListBean;

/**
 * Server bean for a suggestion's display name, already highlighted, together with its highlight
 * ranges as ServerHighlightListBean entries.
 */
public class HunterSuggestHighlightBean extends BaseServerBean {

    public String name;// name，用于显示名字（已高亮）
    public List<ServerHighlightListBean> highlightList;// HighlightList，高亮列表【（HighlightBegin, HighlightEnd）】
}
