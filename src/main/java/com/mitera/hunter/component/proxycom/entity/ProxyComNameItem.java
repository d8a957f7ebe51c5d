/*
 * Edit-list entry of item type 0 carrying the company name.
 */
package com.mitera.hunter.component.proxycom.entity;

public class ProxyComNameItem extends ProxyComItem {
    public String name;

    public ProxyComNameItem(String name) {
        super(0);
        this.name = name;
    }
}
