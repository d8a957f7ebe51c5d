/*
 * Item of type 6 that holds one key string and one value string; create takes them in the same
 * order as the constructor.
 */
package com.mitera.hunter.component.job.entity.item;

public class KeyValueEntity extends BaseItemEntity {
    public String key;
    public String value;

    public static KeyValueEntity create(String key, String value) {
        return new KeyValueEntity(key, value);
    }

    public KeyValueEntity(String key, String value) {
        super(6);
        this.key = key;
        this.value = value;
    }
}
