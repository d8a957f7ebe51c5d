/*
 * Public string fields with no logic; implementing ListItem lets it be used wherever a ListItem is
 * expected, and the fixed serialVersionUID keeps its serialized form stable across field changes.
 */
package net.bradelia.api.bean;

import com.mitera.bradelia.common.adapter.ListItem;

public class ServerBossTalkListBean extends BaseServerBean implements ListItem {
    private static final long serialVersionUID = -2987537853908149141L;
    public String bossAvatar;
    public String bossName;
    public String bossTitle;
    public String zhiShuoTitle;
    public String buttonText;
    public String bottomHint;
    public String buttonUrl;
}
