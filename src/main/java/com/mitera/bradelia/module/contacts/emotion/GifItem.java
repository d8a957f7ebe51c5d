/*
 * Holds one emotion item: its ids, comma-separated labels, image URIs, sizes, a drawable id, a
 * selection flag and a search weight. EmotionManager matches items by id and searches their
 * labels. toServerItem turns an item back into a server item bean.
 */
package com.mitera.bradelia.module.contacts.emotion;

import net.bradelia.api.bean.ServerEmotionItemBean;

public class GifItem {

    /**
     * Used as the item's identity: removal of custom emotions and de-duplication of recent
     * emotions compare only this value.
     */
    private long id = 0;
    /**
     * Set to 0 for custom local emotions; GifPage passes it to the click listener.
     */
    private long packageId = 0;
    private long creatorId = 0;
    private String name = "";
    private String type = "";
    /**
     * 标签字符串，由半角逗号分隔
     */
    private String labels = "";
    private String uri = "";
    private String coverUri = "";
    /**
     * Only getters are declared in this class for these four sizes.
     */
    private int tinyWidth = 0, tinyHeight = 0;
    private int origWidth = 0, origHeight = 0;
    private int drawableId = 0;
    /**
     * 是否选中
     */
    private boolean selected = false;
    /**
     * Defaults to 0; search sorts matches in groups 1 and 3 by this value, highest first.
     */
    private int weight;


    /**
     * The weight field is not included in this text.
     */
    @Override
    @SuppressWarnings("StringBufferReplaceableByString")
    public String toString() {
        return new StringBuilder("GifItem{")
                .append("id=")
                .append(id)
                .append(", packageId=")
                .append(packageId)
                .append(", creatorId=")
                .append(creatorId)
                .append(", name='")
                .append(name)
                .append('\'')
                .append(", type='")
                .append(type)
                .append('\'')
                .append(", labels='")
                .append(labels)
                .append('\'')
                .append(", uri='")
                .append(uri)
                .append('\'')
                .append(", coverUri='")
                .append(coverUri)
                .append('\'')
                .append(", tinyWidth=")
                .append(tinyWidth)
                .append(", tinyHeight=")
                .append(tinyHeight)
                .append(", origWidth=")
                .append(origWidth)
                .append(", origHeight=")
                .append(origHeight)
                .append(", drawableId=")
                .append(drawableId)
                .append(", selected=")
                .append(selected)
                .append('}').toString();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public String getCoverUri() {
        return coverUri;
    }

    public void setCoverUri(String coverUri) {
        this.coverUri = coverUri;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * May be null if set to null; search treats null and empty alike as "no labels".
     */
    public String getLabels() {
        return labels;
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }

    /**
     * Copies only id, name and labels, maps coverUri to tinyUrl and uri to origUrl. Package id,
     * type, sizes, drawable id, selection and weight are not carried over.
     */
    public ServerEmotionItemBean toServerItem() {
        ServerEmotionItemBean result = new ServerEmotionItemBean();
        result.itemId = getId();
        result.name = getName();
        result.labels = getLabels();
        result.tinyUrl = getCoverUri();
        result.origUrl = getUri();
        return result;
    }

    public int getTinyWidth() {
        return tinyWidth;
    }

    public int getTinyHeight() {
        return tinyHeight;
    }

    public int getOrigWidth() {
        return origWidth;
    }

    public int getOrigHeight() {
        return origHeight;
    }

    public long getPackageId() {
        return packageId;
    }

    public void setPackageId(long packageId) {
        this.packageId = packageId;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
