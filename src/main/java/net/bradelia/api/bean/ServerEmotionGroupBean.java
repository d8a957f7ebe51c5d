package net.bradelia.api.bean;

import com.mitera.bradelia.module.contacts.emotion.EmotionGroup;
import com.mitera.bradelia.module.contacts.emotion.GifItem;

import java.util.List;

/**
 * Data bean filled from server replies.
 */
public class ServerEmotionGroupBean extends BaseServerBean {
    public long packId;
    public String name;
    public List<ServerEmotionItemBean> items;

    /**
     * The group as the emotion panel uses it: package id, name and its emotions (id, name, labels,
     * tinyUrl as cover, origUrl as uri). Null items are skipped.
     */
    public EmotionGroup transferServerEmotionItemToBusinessBean() {
        EmotionGroup group = new EmotionGroup();
        group.setId(packId);
        group.setName(name);
        group.setTitle(name);
        if (items != null) {
            for (ServerEmotionItemBean item : items) {
                if (item == null) {
                    continue;
                }
                GifItem gif = new GifItem();
                gif.setId(item.itemId);
                gif.setName(item.name);
                gif.setLabels(item.labels);
                gif.setCoverUri(item.tinyUrl);
                gif.setUri(item.origUrl);
                gif.setPackageId(packId);
                group.getItems().add(gif);
            }
        }
        return group;
    }
}
