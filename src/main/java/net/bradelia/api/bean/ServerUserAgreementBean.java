package net.bradelia.api.bean;

import java.util.List;

/**
 * Data bean filled from server replies.
 */
public class ServerUserAgreementBean extends BaseServerBean {
    public String title;
    public String content;
    public List<ServerHighlightListBean> highlightList;
    public String url;
}
