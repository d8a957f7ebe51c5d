/*
 * Server data for one colleague entry that can also serve as an adapter item. It carries ids,
 * display text, a certification flag, brand and boss ids, and ints for deletion, source and type.
 */
package net.bradelia.api.bean;

import com.mitera.bradelia.common.adapter.AdapterItem;

public class ColleagueBean extends BaseServerBean implements AdapterItem {
    /**
     * A fixed serialization id keeps Java serialization of this class stable as fields change.
     */
    private static final long serialVersionUID = 7456662230556538201L;

    public long colleaguesId;
    public String colleaguesName;
    public String colleaguesHead;
    public String colleaguesJob;
    public String colleaguesDesc;
    public boolean certification;
    public long colleaguesBrandId;
    public long colleaguesUserId;
    public long bossId;
    public int deleted;
    public String recommendDesc;
    public int source;
    public int colType;
}
