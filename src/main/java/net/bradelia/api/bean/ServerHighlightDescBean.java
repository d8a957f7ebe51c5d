/*
 * Holds text content with highlight index ranges and a jump link.
 */
package net.bradelia.api.bean;

import java.util.List;

public class ServerHighlightDescBean extends BaseServerBean {
    public String content;
    public List<ServerHighlightIndexBean> indexList;
    public String jumpUrl;
}
