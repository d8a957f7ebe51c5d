/*
 * Typed item of type 10 that carries one url string.
 */
package com.mitera.hunter.component.job.entity.typeditem;

public class LinkEntity extends BaseTypedEntity {
    public String url;

    public LinkEntity(String url) {
        super(10);
        this.url = url;
    }
}
