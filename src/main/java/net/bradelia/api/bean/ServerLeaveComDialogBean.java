package net.bradelia.api.bean;

import java.util.List;

/**
 * Data bean filled from server replies.
 */
public class ServerLeaveComDialogBean extends BaseServerBean {
    public String title;
    public ServerLeaveComDialogBean.SearchItemBean searchItem;
    public List<ServerButtonBean> buttonList;

    /**
     * Nested part of ServerLeaveComDialogBean.
     */
    public static class SearchItemBean extends BaseServerBean {
        public String name;
        public List<ServerHighlightIndexBean> highlightList;
    }
}
