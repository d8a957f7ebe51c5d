package com.mitera.bradelia.module.main.entity;

import java.io.Serializable;

/**
 * The on-sale version of a mall item: its name, icon and note win over the item's own.
 */
public class ItemSellBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String itemName;
    public String itemIcon;
    public String itemNote;
}
