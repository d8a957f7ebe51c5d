/*
 * Holds one panel entry built from a PanItemType, copying the type's icon resource id and title at
 * construction and keeping a mutable hint flag; because the copies are made only then, setType
 * changes what getType returns but not the icon or title.
 */
package com.mitera.bradelia.module.contacts.entity;

import com.mitera.bradelia.base.BaseEntity;

public class PanItemBean extends BaseEntity {
    private int iconResId;
    private String title;
    private boolean isHint;
    private PanItemType type;

    /**
     * Leaves isHint at its default of false.
     */
    public PanItemBean(PanItemType type) {
        this.iconResId = type.getIconResId();
        this.title = type.getTitle();
        this.type = type;

    }

    public PanItemBean(PanItemType type, boolean isHint) {
        this.iconResId = type.getIconResId();
        this.title = type.getTitle();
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

    public void setType(PanItemType type) {
        this.type = type;
    }
}
