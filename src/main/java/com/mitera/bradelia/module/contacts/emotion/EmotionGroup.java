package com.mitera.bradelia.module.contacts.emotion;

import net.bradelia.api.bean.ServerEmotionGroupBean;
import net.bradelia.api.bean.ServerEmotionItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of emotions as the emotion panel shows it: its id (also the package id of its
 * emotions), names, icon, grid size, its emotions, and the range of pages it takes in the panel.
 */
public class EmotionGroup {
    private long id;
    private String name = "";
    private String title = "";
    private int iconId;
    private String coverUri = "";
    private int columns;
    private int rows;
    private List<GifItem> items = new ArrayList<>();
    private int startIndex;
    private int endIndex;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /** The package id of the group, which is its id. */
    public long getPackId() {
        return id;
    }

    /** The group id, which is its id. */
    public long getGroupId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public void setCoverUri(String coverUri) {
        this.coverUri = coverUri;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    /** The emotions, never null; changes to the list change the group. */
    public List<GifItem> getItems() {
        return items;
    }

    /** How many emotions the group has. */
    public int getCount() {
        return items.size();
    }

    /** The first panel page of the group. */
    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    /** The last panel page of the group. */
    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    /** The group as the server stores it: package id, name and emotions. */
    public ServerEmotionGroupBean toServerBean() {
        ServerEmotionGroupBean bean = new ServerEmotionGroupBean();
        bean.packId = id;
        bean.name = name;
        List<ServerEmotionItemBean> serverItems = new ArrayList<>();
        for (GifItem item : items) {
            if (item != null) serverItems.add(item.toServerItem());
        }
        bean.items = serverItems;
        return bean;
    }

    /** The same as {@link #toServerBean()}. */
    public ServerEmotionGroupBean toServerGroup() {
        return toServerBean();
    }
}
