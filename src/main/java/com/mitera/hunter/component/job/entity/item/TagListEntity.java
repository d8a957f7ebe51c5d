/*
 * Item of type 3 that pairs a title with a list of tag strings; both the factory and the
 * constructor take the title first.
 */
package com.mitera.hunter.component.job.entity.item;

import java.util.List;

public class TagListEntity extends BaseItemEntity {
    public List<String> tags;
    public String title;

    public TagListEntity(String title, List<String> tags) {
        super(3);
        this.title = title;
        this.tags = tags;
    }

    public static TagListEntity create(String title, List<String> tags) {
        return new TagListEntity(title, tags);
    }
}
