package com.mitera.hunter.net.bean;

import net.bradelia.api.bean.BaseServerBean;

/**
 * Server bean for one highlight range, given as start and end positions within the owning
 * description's content.
 */
public class HunterHighlightIndexBean extends BaseServerBean {
    public int start;
    public int end;
}
