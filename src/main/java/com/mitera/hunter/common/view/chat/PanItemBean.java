/*
 * Holds one panel entry. The icon and title are copied from its PanItemType when it is built,
 * along with a flag for the "new" hint.
 */
package com.mitera.hunter.common.view.chat;

import com.mitera.bradelia.base.BaseEntity;

public class PanItemBean extends BaseEntity {

    private boolean isHint;

    private int iconResId;
    private String title;

    private PanItemType type;


    /**
     * isHint is left at false.
     */
    public PanItemBean(PanItemType type) {
        iconResId = type.getIconResId();
        title = type.getTitle();
        this.type = type;
    }

    public PanItemBean(PanItemType type, boolean isHint) {
        iconResId = type.getIconResId();
        title = type.getTitle();
        this.type = type;
        this.isHint = isHint;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isHint() {
        return isHint;
    }

    public void setHint(boolean hint) {
        isHint = hint;
    }

    public PanItemType getType() {
        return type;
    }

    /**
     * The icon and title keep the values copied from the original type.
     */
    public void setType(PanItemType type) {
        this.type = type;
    }
}
