/*
 * Holds a dialog's texts, buttons, icon and display info, mapped as received from the server.
 */
package net.bradelia.api.bean;

import java.util.List;

public class ServerDialogBean extends BaseServerBean {

    public ServerShowInfoBean showInfo;

    public String title;
    public String content;
    public List<ServerButtonBean> buttonList;

    /**
     * 小图标URL
     */
    public String iconUrl;
    public String ba;
}
