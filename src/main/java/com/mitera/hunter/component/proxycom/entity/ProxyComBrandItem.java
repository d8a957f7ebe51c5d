/*
 * Edit-list entry of item type 1 carrying the company brand text.
 */
package com.mitera.hunter.component.proxycom.entity;

public class ProxyComBrandItem extends ProxyComItem {
    public String brand;

    public ProxyComBrandItem(String brand) {
        super(1);
        this.brand = brand;
    }
}
