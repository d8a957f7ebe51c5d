package net.bradelia.api.bean.geek;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.api.bean.ServerRelatedGeekItem;

import java.util.List;

/**
 * Data bean filled from server replies.
 */
public class ServerRelatedExpectInfoBean extends BaseServerBean {
    public List<ServerRelatedGeekItem> relatedExpList;
}
