package com.mitera.bradelia.module.main.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One item of the item mall (GetItemMallResponse.itemList).
 */
public class ItemBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public int itemType;
    public String itemName;
    public String itemIcon;
    public String itemNote;
    /** The protocol URL of the item's detail page. */
    public String detailUrl;
    public boolean isNew;
    /** Sale tag text; hidden when empty. */
    public String saleTag;
    /** Tags shown under the item. */
    public List<String> tagDesc;
    /** The on-sale version of the item, or null. */
    public ItemSellBean itemSellBean;
}
