/*
 * Footer item that carries one text string under type 100.
 */
package com.mitera.hunter.component.job.entity.item;

public class FooterTextEntity extends BaseItemEntity {
    public String text;

    public FooterTextEntity(String text) {
        super(100);
        this.text = text;
    }
}
