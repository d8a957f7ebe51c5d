/*
 * Edit-list entry of item type 2 carrying the company description text.
 */
package com.mitera.hunter.component.proxycom.entity;

public class ProxyComDescItem extends ProxyComItem {
    public String description;

    public ProxyComDescItem(String description) {
        super(2);
        this.description = description;
    }
}
