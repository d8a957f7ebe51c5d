package net.bradelia.api.bean;

import java.util.List;

/**
 * Data bean filled from server replies.
 */
public class ServerBlockDialog extends BaseServerBean {
    public String title;
    public String content;
    public List<ServerButtonBean> buttonList;
    public String ba;
    /** 0 asks for the dialog to be shown at once; any other value defers it. */
    public int actionType;

    public boolean isShowImmediately() {
        return actionType == 0;
    }
}
