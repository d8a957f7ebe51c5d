/*
 * Dialog content: title, body text, highlight ranges and button text.
 */
package net.bradelia.api.bean;

import java.util.List;

public class ServerOpenJobContentDialog extends BaseServerBean {
    public String title;
    public String text;
    public List<ServerHighlightListBean> highlightList;
    public String buttonText;
}
