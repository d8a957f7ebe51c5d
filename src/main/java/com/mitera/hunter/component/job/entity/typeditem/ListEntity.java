/*
 * Typed item of type 6 that holds a list of strings, kept by reference.
 */
package com.mitera.hunter.component.job.entity.typeditem;

import java.util.List;

public class ListEntity extends BaseTypedEntity {
    public List<String> values;

    public ListEntity(List<String> values) {
        super(6);
        this.values = values;
    }
}
